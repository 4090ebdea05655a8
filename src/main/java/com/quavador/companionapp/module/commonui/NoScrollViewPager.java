/*
 * A ViewPager whose swiping is off by default. While noScroll is true it neither intercepts nor
 * handles touches, and setNoScroll(false) brings back normal paging.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll=true;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the gesture, so it never pages by
        // swipe.
        if (noScroll) return false;
        else return super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the page's children.
        if (noScroll) return false;
        else return super.onInterceptTouchEvent(ev);
    }
}
