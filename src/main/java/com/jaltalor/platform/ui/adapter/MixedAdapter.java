/*
 * Renders a list mixing play history entries with other items. A PlayHistoryEntry maps to view
 * type 0, and every other item supplies its own type through ViewTypeProvider. The factory turns
 * type 2 into a DividerView and every other type, 0 included, into a RecentPlayView.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.net.bean.response.history.PlayHistoryResponse.PlayHistoryEntry;
import com.jaltalor.platform.ui.adapter.holder.DividerView;
import com.jaltalor.platform.ui.adapter.holder.RecentPlayView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class MixedAdapter extends BaseListAdapter<Object> {

    public MixedAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                if (viewType == 2) {
                    return new DividerView(context);
                }
                return new RecentPlayView(context);
            }
        };
    }

    /**
     * Items that are not PlayHistoryEntry must implement ViewTypeProvider, or the cast throws
     * ClassCastException during layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof PlayHistoryEntry) {
            return 0;
        } else {
            return ((ViewTypeProvider) item).getViewType();
        }
    }
}
