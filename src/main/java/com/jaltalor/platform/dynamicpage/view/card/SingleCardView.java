/*
 * Shows one card from a SingleItem's product, with a cover, caption and count line. bind stores
 * the item and fills the views, and a click on the card layout dispatches the product's entry.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.SingleItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 单卡片视图
 */

public class SingleCardView extends DynamicItemView implements ItemBindable<SingleItem>{
    private ImageView cover1;
    private TextView title1;
    private TextView play1;
    /**
     * Kept for onClick, which reads the product again, so it must be the item that was bound.
     */
    private SingleItem item;

    public SingleCardView(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_w_1_n;
    }

    @Override
    protected void initViews() {
        cover1 = (ImageView) findViewById(R.id.iv_img_1);
        title1 = (TextView) findViewById(R.id.tv_title_1);
        play1 = (TextView) findViewById(R.id.tv_play_1);
        findViewById(R.id.layout_card_1).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int section, SingleItem singleItem) {
        item = singleItem;
        setTextOrHide(title1, singleItem.product.subtitle);
        setTextOrHide(play1, singleItem.product.countText, false);
        // 336 by 168 is 2:1, the same shape as the placeholder's name.
        loadImage(cover1, singleItem.product.title, singleItem.product.getLabelRes(), 8, 336, 168, R.mipmap.jaltalor_loading_img_2_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_card_1) {
            // Only layout_card_1 is wired, so this is the only branch that dispatches.
            dispatchClick(v, item.product.getEntry());
        }
    }

}
