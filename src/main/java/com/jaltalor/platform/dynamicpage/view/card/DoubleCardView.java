/*
 * Lays out two cards in one row from a PairItem, each with a cover image, a caption and a count
 * line. bind writes first into the views suffixed 1 and second into those suffixed 2, and keeps
 * the item for onClick. onClick maps the tapped card layout id to the matching entry and passes it
 * to dispatchClick.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.PairItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

public class DoubleCardView extends DynamicItemView implements ItemBindable<PairItem> {
    private ImageView cover1;
    private TextView title1;
    private TextView play1;
    private ImageView cover2;
    private TextView title2;
    private TextView play2;
    /**
     * Set by bind and dereferenced by onClick, so a card must be bound before it is tapped.
     */
    private PairItem item;

    public DoubleCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_w_2_n;
    }

    @Override
    protected void initViews() {
        cover1 = (ImageView) findViewById(R.id.iv_img_1);
        title1 = (TextView) findViewById(R.id.tv_title_1);
        play1 = (TextView) findViewById(R.id.tv_play_1);
        cover2 = (ImageView) findViewById(R.id.iv_img_2);
        title2 = (TextView) findViewById(R.id.tv_title_2);
        play2 = (TextView) findViewById(R.id.tv_play_2);
        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int section, PairItem item) {
        this.item = item;
        setTextOrHide(title1, item.first.subtitle);
        // The count line passes false as a third argument, unlike the caption, so it goes through
        // the other setTextOrHide overload.
        setTextOrHide(play1, item.first.countText, false);
        // Both covers use identical numbers and placeholder so the pair stays uniform; only the
        // URL and label vary.
        loadImage(cover1, item.first.title, item.first.getLabelRes(), 8, 190, 126, R.mipmap.jaltalor_loading_img_14_to_10);
        setTextOrHide(title2, item.second.subtitle);
        setTextOrHide(play2, item.second.countText, false);
        loadImage(cover2, item.second.title, item.second.getLabelRes(), 8, 190, 126, R.mipmap.jaltalor_loading_img_14_to_10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The card is picked by id, not by view reference, because initViews put the listeners on
        // the layout containers.
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, item.first.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, item.second.getEntry());
        }
    }

}
