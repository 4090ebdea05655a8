package com.jaltalor.platform.ui.base.swipe;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Base of the platform's activities: a swipe from the left edge past a third of the width goes back, unless disabled.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeTracker;

    public void setSwipeBackEnable(boolean enable) {
        tracker().setSwipeEnabled(enable);
    }

    private SwipeBackLayout tracker() {
        if (swipeTracker == null) {
            swipeTracker = new SwipeBackLayout(this, new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
        return swipeTracker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getWindow() != null && getWindow().getDecorView().getWidth() > 0) {
            tracker().layout(0, 0, getWindow().getDecorView().getWidth(), 0);
            if (tracker().track(event)) return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
