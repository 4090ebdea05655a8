/*
 * Single-line tip view that shows a message from a string resource in its error text field.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

public class EmptyTipView extends BaseLayoutView {

    private TextView tipView;

    public EmptyTipView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_empty_list_tip;
    }

    @Override
    protected void initViews() {
        tipView = (TextView) findViewById(R.id.tv_error_info);
    }

    /**
     * setText with an int reads it as a string resource id, so the argument must be a valid
     * resource, not a number to display.
     */
    public void setErrorTip(int errorTipId) {
        tipView.setText(errorTipId);
    }
}
