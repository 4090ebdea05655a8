/*
 * GridView that measures tall enough for all its rows, so it does not limit its height and scroll.
 */
package com.quavador.companionapp.module.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度展开显示全部内容的GridView
 */

public class CustomGridView extends GridView {
    public CustomGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public CustomGridView(Context context) {

        super(context);

    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    /** * 设置不滚动 */

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit MeasureSpec size field;
        // with AT_MOST, GridView sizes itself to its full content.
        int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2,MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec );

    }
}
