/*
 * A ViewPager that keeps horizontal drags from its parent and gives vertical ones back. On
 * ACTION_DOWN it stops the parent from intercepting. On each ACTION_MOVE it compares the absolute
 * raw x and y change since the previous event: if x wins or ties it keeps blocking the parent,
 * otherwise it releases the parent and drops the event.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Raw screen coordinates of the previous DOWN or MOVE event; the -1 values are replaced on the
     * first DOWN.
     */
    int lastX = -1;
    int lastY = -1;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // The deltas start at 0 on every event, so each comparison covers only the step since the
        // last event. Example: (100,200) to (103,210) gives 3 against 10, so the parent may
        // intercept.
        int dealtX = 0;
        int dealtY = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false skips super, so the pager itself never sees this vertical
                    // move.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
