/*
 * A LinearLayoutManager whose vertical scrolling can be switched off with setScrollEnabled; it
 * starts enabled.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        scrollEnabled = true;
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * With horizontal orientation super already returns false, so the flag changes nothing there.
     */
    @Override
    public boolean canScrollVertically() {
        /**
         * 默认true支持滑动，如果设置不支持滑动，则表示不处理 滑动距离
         *所以它的作用是用来禁用RecuclerView的滑动功能 **/
        return scrollEnabled && super.canScrollVertically();
    }
}
