/*
 * Filters item clicks by time and passes the accepted ones to onSingleClick.
 */
package com.jaltalor.platform.ui.listener;

import android.view.View;

import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

/**
 * 列表项防连续点击：两次点击间隔不足 500 毫秒时忽略后一次
 */
public abstract class SingleClickListener<T> implements BaseListAdapter.OnItemClickListener<T> {
    private long lastClickTime;

    @Override
    public final void onItemClick(int position, View view, T item) {
        long now = System.currentTimeMillis();
        // A click at 1200 ms after one accepted at 1000 ms is dropped and doesn't reset the timer,
        // while one at 1500 ms passes; the first click passes because lastClickTime starts at 0.
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onSingleClick(position, view, item);
        }
    }

    public abstract void onSingleClick(int position, View view, T item);
}
