/*
 * Title row for a recommended album, bound to a TitleRecommendItem. bind shows or hides the age
 * text, age layout, title, highlight and the right-side "more" parts according to the item's
 * flags. Taps on the age parts send an entry carrying the age suffix, and taps on the "more" parts
 * send the item's own entry.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.title.TitleRecommendItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.skin.view.SkinImageView;

/**
 *
 * 标题 知识块。
 *
 */
public class TitleRecommendView extends DynamicItemView implements ItemBindable<TitleRecommendItem> {
    private TextView tvCardLeft;
    private TextView tvDesc;
    private TextView tvAge;
    private View layoutAge;
    private View cardRight;
    private View ivMore;
    private SkinImageView ivCardLeft;

    /**
     * Last bound item; the click handlers read it.
     */
    private TitleRecommendItem data;

    public TitleRecommendView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_title_recommend;
    }

    @Override
    public void initViews() {
        tvCardLeft = (TextView) findViewById(R.id.tv_card_left);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvAge = (TextView) findViewById(R.id.tv_age);
        layoutAge = findViewById(R.id.layout_age_adv);
        ivCardLeft = (SkinImageView) findViewById(R.id.iv_card_left);
        cardRight = findViewById(R.id.tv_card_right);
        cardRight.setOnClickListener(this);
        ivMore = findViewById(R.id.iv_more_icon);
        ivMore.setOnClickListener(this);
        tvAge.setOnClickListener(this);
        layoutAge.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bind(int position, TitleRecommendItem data) {
        this.data = data;
        // The left icon is shown only when SkinImageView reports an image resource.
        ivCardLeft.setVisibility(ivCardLeft.getImageResourceId() == 0 ? GONE : VISIBLE);
        tvAge.setVisibility(data.showAge ? VISIBLE : GONE);
        layoutAge.setVisibility(data.showAgeLayout ? VISIBLE : GONE);
        tvAge.setText(data.suffix);
        // Title and highlight are hidden when empty.
        setTextOrHide(tvCardLeft, data.title);
        setTextOrHide(tvDesc, data.highlight);
        // showDivider controls both the right card and the "more" icon.
        cardRight.setVisibility(data.showDivider ? VISIBLE : GONE);
        ivMore.setVisibility(data.showDivider ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvAge || view == layoutAge) {
            // Both age views send the same entry, with the suffix as its value.
            dispatchClick(view, new ItemEntry(3329, data.suffix, null));
        } else if(view == cardRight || view == ivMore){
            // Sends the entry held by the item's ModelItem base.
            dispatchClick(view, data.getEntry());
        }
    }
}
