/*
 * Header row for a recent-play list that shows a HistoryHeaderItem's title; MixedAdapter creates
 * it for view type 2.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.album3.RecentPlayFragment.HistoryHeaderItem;

public class DividerView extends BaseLayoutView implements ItemBindable<HistoryHeaderItem> {
    private TextView titleView;

    public DividerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_recent_play_divider;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, HistoryHeaderItem item) {
        titleView.setText(item.title);
    }
}
