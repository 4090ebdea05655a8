package com.jaltalor.platform.ui.base.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a page and calls its back action when a drag that starts at the left edge ends past a third of the width.
 */
public class SwipeBackLayout extends FrameLayout {

    private final Runnable backAction;
    private final int edge;
    private boolean enabled = true;
    private float downX = -1;

    public SwipeBackLayout(Context context, Runnable backAction) {
        super(context);
        this.backAction = backAction;
        edge = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Returns true when the event ends a swipe back. */
    public boolean track(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() <= edge ? event.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                boolean back = downX >= 0 && event.getX() - downX > getWidth() / 3f;
                downX = -1;
                if (back) {
                    backAction.run();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return track(event) || super.dispatchTouchEvent(event);
    }
}
