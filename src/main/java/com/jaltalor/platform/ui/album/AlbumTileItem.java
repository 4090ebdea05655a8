/*
 * Serves as a base album row. It inflates the album layout and looks up the cover, title,
 * description, episode count and play count views into protected fields. Subclasses such as
 * SubjectAlbumStyleItem and VipAlbumStyleItem fill these fields in their own bind methods.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

/**
 * 专辑列表项
 */
public class AlbumTileItem extends BaseLayoutView {
    protected ImageView coverView;
    protected TextView titleView, descView, episodeCountView, playCountView;

    public AlbumTileItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_album;
    }

    @Override
    protected void initViews() {
        coverView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        //共NN集
        episodeCountView = findViewById(R.id.tv_episode_count);
        playCountView = findViewById(R.id.tv_play_count);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }
}
