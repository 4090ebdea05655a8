/*
 * Adds nothing to TabLayout: its three constructors pass their arguments straight to the matching
 * TabLayout ones, so it can be made in code or inflated from XML.
 */
package com.jaltalor.platform.ui.widget.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 频道页顶部可滑动的标签栏，随 ViewPager 切换
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
