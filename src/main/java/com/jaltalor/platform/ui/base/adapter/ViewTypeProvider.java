/*
 * Supplies the view type that TypedListAdapter reports for an item.
 */
package com.jaltalor.platform.ui.base.adapter;

public interface ViewTypeProvider {

    int getViewType();
}
