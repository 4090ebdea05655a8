/*
 * Shows one full-width recommendation card from a SingleCardItem: bind stores the item, fills the
 * subtitle text and passes the title and label to loadImage, and a tap on the image dispatches the
 * card's entry. Only the image gets a click listener here; the title view gets none.
 */
package com.jaltalor.platform.dynamicpage.view.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.card.SingleCardItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

public class RecommendSingleCard extends DynamicItemView implements ItemBindable<SingleCardItem> {

    private SingleCardItem item;
    private ImageView cardImage;
    private TextView titleView;

    public RecommendSingleCard(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_rmd_column_1;
    }

    @Override
    protected void initViews() {
        cardImage = findViewById(R.id.iv_img_1);
        titleView = findViewById(R.id.tv_title_1);
        findViewById(R.id.iv_img_1).setOnClickListener(this);
    }

    @Override
    public void bind(int position, SingleCardItem data) {
        item = data;
        setTextOrHide(titleView, item.card.subtitle);
        // The 334 by 166 arguments go with the two-to-one loading placeholder, where the
        // two-column card uses 158 by 158 with a square one.
        loadImage(cardImage, item.card.title, item.card.getLabelRes(), 8, 334, 166, R.mipmap.jaltalor_loading_img_2_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_img_1) {
            dispatchClick(v, item.card.getEntry());
        }
    }

}
