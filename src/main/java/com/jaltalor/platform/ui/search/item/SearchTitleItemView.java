/*
 * Renders a section title row on the search page: bind shows the TextItem's text, and a tap on the
 * more button is forwarded, with the stored position, to the listener set by bindItem. The text
 * and the click target are bound separately, so bindItem must be called before a more tap reaches
 * anyone.
 */
package com.jaltalor.platform.ui.search.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.adapter.item.TextItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

/**
 * 搜索页 标题项
 */
public class SearchTitleItemView extends BaseLayoutView implements ItemSelector, ItemBindable<TextItem> {

    private TextView titleView;
    private int position;
    private ItemBindListener clickListener;

    public SearchTitleItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_search_title;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The more button is looked up only to attach this view as its click handler; no field
        // keeps it, so onClick matches it by id.
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.tv_more) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItemBind(view, position);
        }
    }

    @Override
    public void bind(int position, TextItem item) {
        // item must not be null; its text field is read directly.
        titleView.setText(item.text);
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        clickListener = listener;
        this.position = position;
    }
}
