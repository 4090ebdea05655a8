/*
 * A Tangram cell view for a section header: a title that takes all width left over beside a "more"
 * label at the right end, both filled from the cell's "title" and "more" params on every bind,
 * while a tap anywhere on the row goes to the cell itself as click listener.
 */
package com.quavador.companionapp.module.home.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * Hi-Fi 首页的栏目标题（"header"）：标题和"更多"，点击进入栏目详情
 */
public class SimpleHeaderView extends LinearLayout implements ITangramViewLifeCycle {
    private final TextView titleView;
    private final TextView moreView;

    public SimpleHeaderView(Context context) {
        this(context, null);
    }

    public SimpleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        // Width 0 with weight 1 lets the title stretch, so the "more" label keeps its own width at
        // the far right.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        addView(moreView);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        titleView.setText(cell.optStringParam("title"));
        moreView.setText(cell.optStringParam("more"));
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
