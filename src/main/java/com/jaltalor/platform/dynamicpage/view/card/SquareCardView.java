/*
 * Shows two square cards side by side from a PairListItem, each a cover with rounded top corners
 * and a caption. bind fills first into the views suffixed 1 and second into those suffixed 2, and
 * keeps the item. onClick maps the tapped card layout id to that card's entry for dispatchClick.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.PairListItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 两列方形卡片视图
 */

public class SquareCardView extends DynamicItemView implements ItemBindable<PairListItem> {
    private ImageView cover1;
    private TextView title1;
    private ImageView cover2;
    private TextView title2;
    /**
     * Read by onClick, so bind must run before either card is tapped.
     */
    private PairListItem item;

    public SquareCardView(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_w_2_n_square_white;
    }

    @Override
    protected void initViews() {
        cover1 = (ImageView) findViewById(R.id.iv_img_1);
        title1 = (TextView) findViewById(R.id.tv_title_1);
        cover2 = (ImageView) findViewById(R.id.iv_img_2);
        title2 = (TextView) findViewById(R.id.tv_title_2);
        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int section, PairListItem pairListItem) {
        item = pairListItem;
        setTextOrHide(title1, pairListItem.first.subtitle);
        // This loadImage overload takes a corner type; CornerType.TOP from
        // RoundedCornersTransformation rounds only the upper corners.
        loadImage(cover1, pairListItem.first.title, pairListItem.first.getLabelRes(), 10, RoundedCornersTransformation.CornerType.TOP, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);
        setTextOrHide(title2, pairListItem.second.subtitle);
        loadImage(cover2, pairListItem.second.title, pairListItem.second.getLabelRes(), 10, RoundedCornersTransformation.CornerType.TOP, 158, 158, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the id check for every click.
        super.onClick(v);
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, item.first.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, item.second.getEntry());
        }
    }

}
