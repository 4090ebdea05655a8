/*
 * Wraps the standard linear layout manager with a switch that, when off, makes it report no
 * vertical or horizontal scrolling, so the list ignores scroll gestures.
 */
package com.quavador.companionapp.module.device.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager scrolls exactly like its parent until setScrollEnabled(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //是否允许垂直滚动
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        //是否允许水平滚动
        return scrollEnabled && super.canScrollHorizontally();
    }

}
