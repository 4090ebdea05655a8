/*
 * Shows two cards side by side from a PairGridItem. bind fills each card's caption from its
 * subtitle and its cover from its title field through loadImage, and keeps the item. onClick
 * matches the tapped card layout's id and dispatches the first or second entry.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.PairGridItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 动态分组的两列卡片视图.
 */

public class ColumnCardView extends DynamicItemView implements ItemBindable<PairGridItem> {
    private ImageView firstCover;
    private TextView firstTitle;
    private ImageView secondCover;
    private TextView secondTitle;
    /**
     * Stored by bind and needed by onClick, so bind must run before either card is tapped.
     */
    private PairGridItem item;

    public ColumnCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_rmd_column_2;
    }

    @Override
    protected void initViews() {
        firstCover = (ImageView) findViewById(R.id.iv_img_1);
        firstTitle = (TextView) findViewById(R.id.tv_title_1);
        secondCover = (ImageView) findViewById(R.id.iv_img_2);
        secondTitle = (TextView) findViewById(R.id.tv_title_2);
        // The whole card containers take clicks, not just the image or caption, which is why
        // onClick branches on these two ids.
        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int section, PairGridItem data) {
        item = data;
        setTextOrHide(firstTitle, data.first.subtitle);
        // Both cards pass the same numbers and placeholder, so the columns render alike; only the
        // URL and label come from each item.
        loadImage(firstCover, data.first.title, data.first.getLabelRes(), 8, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);
        setTextOrHide(secondTitle, data.second.subtitle);
        loadImage(secondCover, data.second.title, data.second.getLabelRes(), 8, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, including the ids handled below.
        super.onClick(v);
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, item.first.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, item.second.getEntry());
        }
    }
}
