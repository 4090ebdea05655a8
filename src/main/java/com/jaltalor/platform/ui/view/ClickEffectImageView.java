/*
 * An ImageView that turns semi-transparent while pressed, as press feedback, and keeps no extra
 * state.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that dims while it is pressed.
 */
public class ClickEffectImageView extends ImageView {

    public ClickEffectImageView(Context context) {
        super(context);
    }

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever the pressed state flips, so alpha drops to 0.6 on
        // press and returns to 1 on release; a view that is not clickable never dims.
        setAlpha(isPressed() && isClickable() ? 0.6f : 1f);
    }
}
