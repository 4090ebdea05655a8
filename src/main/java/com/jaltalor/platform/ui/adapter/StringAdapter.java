/*
 * Lists plain strings, creating a SearchHistoryItemView for every row and leaving item storage and
 * binding to BaseListAdapter.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.ui.search.item.SearchHistoryItemView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

public class StringAdapter extends BaseListAdapter<String> {

    public StringAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                return new SearchHistoryItemView(context);
            }
        };
    }
}
