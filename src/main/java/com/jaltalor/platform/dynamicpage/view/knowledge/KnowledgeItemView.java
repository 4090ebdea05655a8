/*
 * One row of a knowledge card: shows an audio's title, draws it bold and selected when the card's
 * tag provider reports this audio as playing, and reports taps. A title tap dispatches an
 * ItemEntry carrying the row position, and a detail tap builds an action from the audio's
 * more-link fields. bind must run before taps or initView, since both read the bound track.
 */
package com.jaltalor.platform.dynamicpage.view.knowledge;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.home.model.KnowledgeCard;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 功能描述：知识卡片的子项
 */
public class KnowledgeItemView extends DynamicItemView implements ItemBindable<KnowledgeCard.KnowledgeAudio> {
    private KnowledgeCard.KnowledgeAudio track;
    private KnowledgeCardView.PlayingTagProvider playingItem;
    private TextView titleView;
    private int boundPosition;

    public KnowledgeItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dyncpage_know_item;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(this);
        findViewById(R.id.tv_go_detail).setOnClickListener(this);
    }

    @Override
    public void bind(int position, KnowledgeCard.KnowledgeAudio data) {
        boundPosition = position;
        track = data;
        titleView.setText(data.getTitle());
        // The highlight is applied right after binding so a reused row does not keep the previous
        // audio's style.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            // Here the entry's first argument is the row position, not a link type.
            dispatchClick(v, new ItemEntry(boundPosition, null, null));
        } else if (v.getId() == R.id.tv_go_detail) {
            // The link type string is converted to an int and used both in the entry and in the
            // action.
            int type = DisplayUtils.toInt(track.getMoreLinkType());
            ItemEntry entry
                    = new ItemEntry(type, track.getMoreLinkValue(), "");
            dispatchClick(v, ActionBuilder.build(entry, "", type, track.getMoreLinkValue(), track.getMoreLinkSupplierId(), track.getMoreLinkOriginId(), 0));
        }
    }

    public void initView() {
        // Highlights only when a provider is set, it returns a non-null tag and that tag equals
        // the track id; every other case falls through to the plain style.
        if (playingItem != null && playingItem.getPlayingTag() != null) {
            if (track != null && playingItem.getPlayingTag().equals(track.getId())) {
                titleView.setSelected(true);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return;
            }
        }
        titleView.setSelected(false);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public void setPlayingItem(KnowledgeCardView.PlayingTagProvider playing) {
        this.playingItem = playing;
    }
}
