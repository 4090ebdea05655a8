/*
 * Row view for one AlbumItem. getLayoutId names its layout, initViews caches the cover and four
 * text views, and bind fills them from the item. setBackground can restyle the row root and
 * returns the view, which lets SelectableAdapter create and restyle a row in one expression.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;

public class AlbumItemView extends BaseLayoutView implements ItemBindable<AlbumItem> {
    /**
     * Protected so that subclasses can rebind or restyle the same views.
     */
    protected TextView titleView;
    protected TextView descView;
    protected TextView episodeCountView;
    protected TextView playCountView;
    protected ImageView cover;

    @Override
    protected void initData() {
    }

    public AlbumItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_album;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        episodeCountView = (TextView) findViewById(R.id.tv_episode_count);
        playCountView = (TextView) findViewById(R.id.tv_play_count);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void bind(int position, AlbumItem item) {
        DynamicItemView.loadImage(cover, item.getMiddleCoverUrl(), PurchaseLabelHelper.getLabelResource(item), 8, 90, 90, R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(item.getAlbumTitle());
        descView.setText(item.getAlbumIntro());
        episodeCountView.setText(String.valueOf(item.getIncludeTrackCount()));
        playCountView.setText(NumberFormatUtil.format(item.getPlayCount()));
    }

    /**
     * Leaves the background unchanged when the layout has no view with this root id, and returns
     * this so the call can be chained after the constructor.
     */
    public AlbumItemView setBackground(int drawableId) {
        View root = findViewById(R.id.layout_l_big_1_root);
        if (root != null) {
            root.setBackgroundResource(drawableId);
        }
        return this;
    }
}
