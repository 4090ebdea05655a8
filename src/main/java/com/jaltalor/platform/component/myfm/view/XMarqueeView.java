/*
 * A ViewFlipper that builds one child per adapter item and flips through them every 3000 ms.
 */
package com.jaltalor.platform.component.myfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * 竖向轮播的跑马灯：逐条翻过适配器给出的各项。
 */
public class XMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private MarqueeBaseAdapter adapter;

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setAdapter(MarqueeBaseAdapter adapter) {
        this.adapter = adapter;
        // Flipping stops and old children are removed first, so a new adapter replaces the
        // previous items instead of adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createView(this);
            adapter.bindView(this, view, i);
            addView(view);
        }
        // With zero or one item there is nothing to flip.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    /**
     * 当前显示的项的序号
     */
    public int getNowMarqueeData() {
        return getDisplayedChild();
    }
}
