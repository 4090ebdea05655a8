/*
 * List adapter whose items choose their own view type: getItemViewType returns each item's
 * getViewType, which RecyclerView passes to onCreateViewHolder and on to ItemFactory.createView.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.content.Context;

/**
 * 支持多种可控类型View列表实现的 ListAdapter.
 */

public abstract class TypedListAdapter extends BaseListAdapter<ViewTypeProvider> {

    public TypedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        ViewTypeProvider viewTypeProvider = getItem(position);
        return viewTypeProvider.getViewType();
    }
}
