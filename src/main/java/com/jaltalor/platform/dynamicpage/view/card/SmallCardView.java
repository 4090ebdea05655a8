/*
 * Shows a compact track row from a TrackItem, with a cover, title and description. bind stores the
 * item and fills the views, hiding empty text. A tap on the root layout dispatches the item's
 * entry.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.TrackItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 动态分组的小卡片.
 */
public class SmallCardView extends DynamicItemView implements ItemBindable<TrackItem> {
    private ImageView cover;
    private TextView title;
    private TextView desc;
    private TrackItem item;

    public SmallCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_l_small_1;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img);
        title = (TextView) findViewById(R.id.tv_title);
        desc = (TextView) findViewById(R.id.tv_desc);
        // Uses the same root id as the large card layout, and onClick checks that id.
        findViewById(R.id.layout_l_big_1_root).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int section, TrackItem data) {
        item = data;
        setTextOrHide(title, data.title);
        setTextOrHide(desc, data.subtitle);
        // The cover URL is read from the author field, and the numbers passed are 60 by 60 where
        // LargeCardView passes 80 by 80.
        loadImage(cover, data.author, data.getLabelRes(), 8, 60, 60, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_l_big_1_root) {
            dispatchClick(v, item.getEntry());
        }
    }
}
