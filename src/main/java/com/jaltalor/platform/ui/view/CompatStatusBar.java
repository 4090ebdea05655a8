/*
 * A spacer view that takes the place of the system status bar. It measures to the status bar
 * height, which is read once at construction, or to zero when hidden or below API 19. Its
 * background comes from the contrast flag and the current StatusFontIcon. Every setter that can
 * change the background goes through setStatusBarColor, so the colour, contrast mode and icon can
 * be set in any order and the last call still gives a consistent background.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.utils.StatusBarUtils;

/**
 * 适配透明状态栏
 **/
public class CompatStatusBar extends View {

    private boolean showStatusBar = true;
    private boolean contrastMode = true;

    private int statusBarColor = 0;
    private int statusBarHeight = 0;
    private StatusBarCompat.StatusFontIcon statusIcon;

    public CompatStatusBar(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public CompatStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public CompatStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // The height is captured once. If the system bar height changes later, this view keeps the
        // old value.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorStatusBar);
            showStatusBar = a.getBoolean(R.styleable.JaltalorStatusBar_jaltalor_showStatusBar, showStatusBar);
            statusBarColor = a.getColor(R.styleable.JaltalorStatusBar_jaltalor_statusBarColor, statusBarColor);
            this.contrastMode = a.getBoolean(R.styleable.JaltalorStatusBar_jaltalor_contrastMode, contrastMode);
            a.recycle();
        }
        // Both calls are needed: setEnableShow applies the API-level check to the attribute value,
        // and setStatusBarColor applies the contrast rule. statusIcon is still null at this point,
        // so contrast mode starts with the grey background.
        setEnableShow(showStatusBar);
        setStatusBarColor(statusBarColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is forced. A hidden bar measures exactly 0 high but stays in the layout.
        if (showStatusBar) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY));
        } else {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
    }

    public void setEnableShow(boolean show) {
        // On API levels below 19 the bar stays hidden whatever the caller passes. requestLayout
        // lets onMeasure apply the new height.
        this.showStatusBar = show && isSupported();
        requestLayout();
    }

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
        // In contrast mode the stored colour is kept but ignored. A dark-theme icon makes the
        // background 0, and every other case, including no icon yet, uses the fixed grey.
        if (contrastMode) {
            if (statusIcon != null && statusIcon.isDarkTheme()) {
                setBackgroundColor(0);
            } else {
                // 默认灰色背景
                setBackgroundColor(0xff999999);
            }
        } else {
            // Only outside contrast mode does the caller's colour actually reach the background.
            setBackgroundColor(color);
        }
    }

    public void setContrastMode(boolean auto) {
        this.contrastMode = auto;
        // Re-runs the colour rule so that switching mode immediately swaps between the stored
        // colour and the contrast background.
        setStatusBarColor(statusBarColor);
    }

    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public void setStatus(StatusBarCompat.StatusFontIcon icon) {
        this.statusIcon = icon;
        // The icon's isDarkTheme result feeds the contrast branch, so the background is recomputed
        // with the existing colour.
        setStatusBarColor(statusBarColor);
    }

}
