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
}
