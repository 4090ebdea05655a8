/*
 * Spacer bound to a SpacerItem. It takes its color from the item and sets a full-width height,
 * which drops to zero when the item is not visible. It also stores a source sort value through
 * SourceSortEditable.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;

/**
 * 分隔符视图。
 *
 *
 */
public class DividerView extends View implements SourceSortEditable, ItemBindable<SpacerItem> {
    private int sourceSort;

    public DividerView(Context context) {
        super(context);
    }

    @Override
    public void bind(int position, SpacerItem data) {
        // The item's offset field is used as the color.
        setBackgroundColor(data.offset);
        // New layout params are set on each bind. A hidden item gets height 0, so the view is
        // still laid out rather than set GONE.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, data.visible ? data.size : 0));
    }

    @Override
    public void setSourceSort(int sort) {
        sourceSort = sort;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }
}
