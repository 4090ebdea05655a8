/*
 * Item views implementing it get the adapter's bind listener and position on each bind.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.view.View;

public interface ItemSelector {
    void bindItem(ItemBindListener bindListener, int index);

    interface ItemBindListener {
        void onItemBind(View holder, int index);
    }
}
