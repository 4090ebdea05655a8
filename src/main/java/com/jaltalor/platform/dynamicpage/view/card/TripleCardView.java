/*
 * Shows three cards from a ShelfItem in a 1-2 arrangement. The first passes 336 and 112 to
 * loadImage with the 2_to_1 placeholder, while the second and third pass 166 and 83 with the
 * 1_to_1 one. bind writes each slot's subtitle, countText and cover (from title) into the numbered
 * views and keeps the item. onClick turns a tapped card layout id into first, second or third and
 * dispatches that entry. The only difference from TripleCardAltView is which slot gets the larger
 * numbers.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.ShelfItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 动态分组的三卡片(1-2次序，一大两小).
 */

public class TripleCardView extends DynamicItemView implements ItemBindable<ShelfItem> {

    private ImageView cover1;
    private TextView title1;
    private TextView play1;
    private ImageView cover2;
    private TextView title2;
    private TextView play2;
    private ImageView cover3;
    private TextView title3;
    private TextView play3;
    /**
     * Read by onClick for all three entries, so bind must have run.
     */
    private ShelfItem item;

    public TripleCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_w_1_2;
    }

    @Override
    protected void initViews() {
        cover1 = (ImageView) findViewById(R.id.iv_img_1);
        title1 = (TextView) findViewById(R.id.tv_title_1);
        play1 = (TextView) findViewById(R.id.tv_play_1);
        cover2 = (ImageView) findViewById(R.id.iv_img_2);
        title2 = (TextView) findViewById(R.id.tv_title_2);
        play2 = (TextView) findViewById(R.id.tv_play_2);
        cover3 = (ImageView) findViewById(R.id.iv_img_3);
        title3 = (TextView) findViewById(R.id.tv_title_3);
        play3 = (TextView) findViewById(R.id.tv_play_3);
        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
        // The three containers share this view as their listener, and onClick tells them apart by
        // id.
        findViewById(R.id.layout_card_3).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int section, ShelfItem data) {
        item = data;
        setTextOrHide(title1, data.first.subtitle);
        // Count lines use the three-argument setTextOrHide with false, unlike the captions.
        setTextOrHide(play1, data.first.countText, false);
        // Only the first card passes 336 and 112, which makes it the larger top slot in this
        // order.
        loadImage(cover1, data.first.title, data.first.getLabelRes(), 8, 336, 112, R.mipmap.jaltalor_loading_img_2_to_1);
        setTextOrHide(title2, data.second.subtitle);
        setTextOrHide(play2, data.second.countText, false);
        // Second and third share numbers and placeholder so the lower pair matches.
        loadImage(cover2, data.second.title, data.second.getLabelRes(), 8, 166, 83, R.mipmap.jaltalor_loading_img_1_to_1);
        setTextOrHide(title3, data.third.subtitle);
        setTextOrHide(play3, data.third.countText, false);
        loadImage(cover3, data.third.title, data.third.getLabelRes(), 8, 166, 83, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on any view other than the three containers reaches only super.onClick.
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, item.first.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, item.second.getEntry());
        } else if (v.getId() == R.id.layout_card_3) {
            dispatchClick(v, item.third.getEntry());
        }
    }

}
