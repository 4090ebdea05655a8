/*
 * Shows two recommendation cards side by side from one PairCardItem. initViews looks up each
 * card's image and title and makes both card layouts send clicks to this view. bind stores the
 * item and fills each half. onClick maps the tapped layout back to the matching card's entry, so
 * bind must run before either card can be tapped.
 */
package com.jaltalor.platform.dynamicpage.view.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.card.PairCardItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

public class RecommendDoubleCard extends DynamicItemView implements ItemBindable<PairCardItem> {

    private PairCardItem item;
    private ImageView imageOne;
    private TextView titleOne;
    private ImageView imageTwo;
    private TextView titleTwo;

    public RecommendDoubleCard(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_rmd_column_2;
    }

    @Override
    protected void initViews() {
        imageOne = findViewById(R.id.iv_img_1);
        titleOne = findViewById(R.id.tv_title_1);
        imageTwo = findViewById(R.id.iv_img_2);
        titleTwo = findViewById(R.id.tv_title_2);

        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
    }

    @Override
    public void bind(int position, PairCardItem data) {
        // Kept for onClick, which reads firstCard or secondCard from it when a card layout is
        // tapped.
        item = data;

        setTextOrHide(titleOne, item.firstCard.subtitle);
        // Each half passes its card's title and label resource to loadImage with the same
        // arguments of 8, 158 and 158 and the square loading placeholder, so the two halves match.
        loadImage(imageOne, item.firstCard.title, item.firstCard.getLabelRes(), 8, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);

        setTextOrHide(titleTwo, item.secondCard.subtitle);
        loadImage(imageTwo, item.secondCard.title, item.secondCard.getLabelRes(), 8, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, item.firstCard.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, item.secondCard.getEntry());
        }
    }

}
