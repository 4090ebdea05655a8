/*
 * Shows three cards side by side in one row, each filled from the first, second or third entry of
 * a TripleItem with its own cover, title text and count text. initViews finds the three sets of
 * views and makes this view the click listener of each card container. bind stores the item and
 * fills all three cards. onClick maps the tapped container back to the matching entry of the
 * stored item and passes it to dispatchClick, so bind must have run before any card is tapped.
 */
package com.jaltalor.platform.dynamicpage.view.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.model.TripleItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 描述：一行并排展示三张卡片
 */
public class ThreeCardItemView extends DynamicItemView implements ItemBindable<TripleItem> {
    /**
     * Item from the latest bind; onClick reads it, so a tap before the first bind would find it
     * null.
     */
    private TripleItem cardData;
    private ImageView cover, cover2, cover3;
    private TextView play1, title1;
    private TextView play2, title2;
    private TextView play3, title3;

    public ThreeCardItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_card_w_3_n;
    }

    @Override
    protected void initViews() {
        cover = (ImageView) findViewById(R.id.iv_img_1);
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
        findViewById(R.id.layout_card_3).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, TripleItem data) {
        cardData = data;
        setTextOrHide(title1, data.first.subtitle);
        setTextOrHide(play1, data.first.countText, false);
        // The cover is loaded from the entry's title field, while its subtitle is what the title
        // text shows; the same values are used for all three cards.
        loadImage(cover, data.first.title, data.first.getLabelRes(), 8, 108, 108, R.mipmap.jaltalor_loading_img_1_to_1);

        setTextOrHide(title2, data.second.subtitle);
        setTextOrHide(play2, data.second.countText, false);
        loadImage(cover2, data.second.title, data.second.getLabelRes(), 8, 108, 108, R.mipmap.jaltalor_loading_img_1_to_1);

        setTextOrHide(title3, data.third.subtitle);
        setTextOrHide(play3, data.third.countText, false);
        loadImage(cover3, data.third.title, data.third.getLabelRes(), 8, 108, 108, R.mipmap.jaltalor_loading_img_1_to_1);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every click, including clicks on views that match
        // none of the three containers below.
        super.onClick(v);
        // The container id picks the entry; a click from any other view only reaches
        // super.onClick.
        if (v.getId() == R.id.layout_card_1) {
            dispatchClick(v, cardData.first.getEntry());
        } else if (v.getId() == R.id.layout_card_2) {
            dispatchClick(v, cardData.second.getEntry());
        } else if (v.getId() == R.id.layout_card_3) {
            dispatchClick(v, cardData.third.getEntry());
        }
    }
}
