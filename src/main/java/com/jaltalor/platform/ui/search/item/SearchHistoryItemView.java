/*
 * Renders one search-history row: bind puts the query text into the title, and a tap on the delete
 * icon is forwarded, with the stored row position, to the listener registered through bindItem.
 * The title comes only from bind, while the position and listener come only from bindItem, so both
 * must be called before a delete tap reports the right row. initData relies on deleteView having
 * already been found in initViews.
 */
package com.jaltalor.platform.ui.search.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

/**
 * 搜索历史记录
 */
public class SearchHistoryItemView extends BaseLayoutView implements ItemSelector, ItemBindable<String> {

    private TextView titleView;
    private ImageView deleteView;
    /**
     * Row index reported on delete; it is set by bindItem, while bind ignores its own position
     * argument.
     */
    private int position;
    private ItemBindListener clickListener;

    public SearchHistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_search_history;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        deleteView = findViewById(R.id.iv_delete);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        deleteView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, String item) {
        titleView.setText(item);
    }

    @Override
    public void onClick(View view) {
        // Only the delete icon is handled; any other view that reaches this handler is ignored.
        if (deleteView != view) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItemBind(view, position);
        }
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        clickListener = listener;
        this.position = position;
    }
}
