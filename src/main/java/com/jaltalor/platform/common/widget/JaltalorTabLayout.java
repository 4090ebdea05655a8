/*
 * Adds nothing to BaseTabLayout; the three constructors pass straight through, so the view can be
 * built in code or inflated from layout XML.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltalor.platform.ui.widget.tab.BaseTabLayout;

public class JaltalorTabLayout extends BaseTabLayout {

    public JaltalorTabLayout(Context context) {
        super(context);
    }

    public JaltalorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JaltalorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
