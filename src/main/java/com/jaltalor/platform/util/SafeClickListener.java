/*
 * Throttles clicks: onClick is final and passes a click on only after 500 ms or more since the
 * last accepted one; ignored clicks leave lastClickTime unchanged.
 */
package com.jaltalor.platform.util;

import android.view.View;

/**
 * 防止连续点击：两次点击间隔不足 500 毫秒时忽略后一次
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onSafeClick(view);
        }
    }

    protected abstract void onSafeClick(View view);
}
