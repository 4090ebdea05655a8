/*
 * Sets the image that SkinManager returns for item 7001, once when the view is built; call
 * applySkin again to pick up a later change.
 */
package com.jaltalor.platform.ui.skin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 显示当前皮肤的标题图标（皮肤项 7001）。
 */
public class SkinImageView extends AppCompatImageView {

    public SkinImageView(Context context) {
        this(context, null);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    public int getImageResourceId() {
        return SkinManager.getColorById(7001);
    }

    public void applySkin() {
        int resId = getImageResourceId();
        // A result of 0 means no resource, so the drawable set by XML or code is kept.
        if (resId != 0) {
            setImageResource(resId);
        }
    }
}
