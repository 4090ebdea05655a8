/*
 * Shows one wide album card with a cover, title, description, episode count and play-count line.
 * bind fills these from an AlbumItem and keeps it. The root layout is the only click target and
 * dispatches the item's entry.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.AlbumItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 动态分组的大卡片.
 */
public class LargeCardView extends DynamicItemView implements ItemBindable<AlbumItem> {
    private ImageView cover;
    private TextView title;
    private TextView desc;
    private TextView episodeCount;
    private TextView playCount;
    /**
     * Read by onClick, so bind must run first.
     */
    private AlbumItem item;

    public LargeCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_l_big_1;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img);
        title = (TextView) findViewById(R.id.tv_title);
        desc = (TextView) findViewById(R.id.tv_desc);
        episodeCount = (TextView) findViewById(R.id.tv_episode_count);
        playCount = (TextView) findViewById(R.id.tv_play_count);
        findViewById(R.id.layout_l_big_1_root).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int section, AlbumItem data) {
        item = data;
        // The title and description are set directly and stay visible even when empty, while the
        // two count lines go through setTextOrHide.
        title.setText(data.title);
        desc.setText(data.subtitle);
        // playCount shows the duration field, not a count.
        setTextOrHide(playCount, data.duration);
        setTextOrHide(episodeCount, data.countText);
        // The cover URL is read from the author field.
        loadImage(cover, data.author, data.getLabelRes(), 8, 80, 80, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_l_big_1_root) {
            dispatchClick(v, item.getEntry());
        }
    }
}
