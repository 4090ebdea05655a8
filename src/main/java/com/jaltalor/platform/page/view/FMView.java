/*
 * Base view for dynamic page items that stores the sort position given through the
 * SourceSortEditable contract; subclasses must supply setup to build their content.
 */
package com.jaltalor.platform.page.view;

import android.content.Context;

import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;

public abstract class FMView extends DynamicItemView implements SourceSortEditable {

    private int sourceSort;

    public FMView(Context context) {
        super(context);
    }

    @Override
    public void setSourceSort(int position) {
        this.sourceSort = position;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    public abstract void setup(Context context);
}
