/*
 * Shows a voice-entry card. initViews shows the session's welcome word when set, makes the whole
 * card send clicks to this view and takes the icon's background as a frame animation. initView and
 * stopAnimation start and stop that animation together with the FloatingAlphaView glint. Any tap
 * dispatches one fixed entry, and bind ignores its VoiceViewType because the card has no per-item
 * data.
 */
package com.jaltalor.platform.dynamicpage.view.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

public class VoiceHintView extends DynamicItemView implements SourceSortEditable, ItemBindable<VoiceViewType> {

    private TextView hintView;
    private ImageView voiceIcon;
    private FloatingAlphaView floatingView;
    private AnimationDrawable animation;
    private int sourceSort;

    public VoiceHintView(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dyncpage_voice_view;
    }

    @Override
    protected void initViews() {
        hintView = findViewById(R.id.voice_hint);
        voiceIcon = findViewById(R.id.voice_iv);
        floatingView = findViewById(R.id.voice_floatingAlphaView);

        String prompt = UserSession.getInstance(getContext()).getOsWelcomeWord();
        // With an empty or null welcome word, the layout's own hint text stays.
        if (!TextUtils.isEmpty(prompt)) {
            hintView.setText(prompt);
        }
        setOnClickListener(this);
        // The cast needs the icon's background in the layout to be an AnimationDrawable, or
        // initViews throws ClassCastException.
        animation = (AnimationDrawable) voiceIcon.getBackground();
    }

    @Override
    public void onClick(View v) {
        // The view is not checked, because only the card itself has this listener; the entry
        // carries code 3589 with a type 13 target.
        ItemEntry entry = new ItemEntry(3589, null, null);
        PageItem.PageItemBean bean = new PageItem.PageItemBean();
        bean.setType(13);
        entry.setTarget(bean);
        dispatchClick(v, entry);
    }

    @Override
    public void setSourceSort(int index) {
        sourceSort = index;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    @Override
    public void bind(int pos, VoiceViewType data) {

    }

    public void initView() {
        floatingView.startAnimation();
        animation.start();
    }

    public void stopAnimation() {
        floatingView.stopAnimation();
        animation.stop();
    }
}
