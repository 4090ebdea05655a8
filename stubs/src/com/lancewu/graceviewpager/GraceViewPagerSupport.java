/*
 * Stand-in for GraceViewPager's layout-change helper, GraceViewPagerSupport (com.lancewu.graceviewpager,
 * not served): runs the pager's page transformer again after each layout, so pages added or
 * resized without a scroll get their transform too.
 */
package com.lancewu.graceviewpager;

import android.support.v4.view.ViewPager;

public class GraceViewPagerSupport {

    public static void supportLayoutChange(final ViewPager pager) {
        pager.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> pager.post(() -> {
            if (pager instanceof GraceViewPager) ((GraceViewPager) pager).transformPages();
        }));
    }
}
