/* Stand-in for GraceViewPager (com.lancewu.graceviewpager, not served): a ViewPager with a GracePageTransformer. */
package com.lancewu.graceviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GraceViewPager extends ViewPager {
    public GraceViewPager(Context context) {
        super(context);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGracePageTransformer(boolean reverseDrawingOrder, GracePageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    /** Runs the page transformer again over the pages where they lie, without a drag (no scroll state changes). */
    public void transformPages() {
        if (getChildCount() > 0) onPageScrolled(getCurrentItem(), 0, 0);
    }
}
