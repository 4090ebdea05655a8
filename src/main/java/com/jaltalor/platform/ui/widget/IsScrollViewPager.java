/*
 * A ViewPager whose swiping stays off until setScrollEnable(true) is called. While disabled, both
 * touch hooks short-circuit to false, so the pager neither intercepts gestures from its children
 * nor pages itself.
 */
package com.jaltalor.platform.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置是否可以滑动
 */

public class IsScrollViewPager extends ViewPager {

    public IsScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so a freshly inflated pager cannot be swiped.
     */
    private boolean scrollEnabled = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }
    //设置ViewPager能否滑动
    public void setScrollEnable(boolean enable){
        scrollEnabled = enable;
    }
}
