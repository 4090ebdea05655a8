/*
 * Base for page rows that hold a mutable sourceSort value, 0 until set. Subclasses supply the view
 * type required by ViewTypeProvider.
 */
package com.jaltalor.platform.dynamicpage.item;

import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public abstract class BaseItem implements SourceSortable, ViewTypeProvider {
    private int sourceSort;

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }

}
