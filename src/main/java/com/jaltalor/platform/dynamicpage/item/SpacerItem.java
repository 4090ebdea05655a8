/*
 * Blank spacer row, view type 1538, whose size is given in dp and converted to pixels once, at
 * construction, by DisplayUtils.dip2px; the no-argument form uses 5 dp.
 */
package com.jaltalor.platform.dynamicpage.item;

import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.util.DisplayUtils;

public class SpacerItem extends BaseItem implements ViewTypeProvider {
    public int size;
    public int offset = 0;
    public boolean visible = true;

    public SpacerItem() {
        size = DisplayUtils.dip2px(5);
    }

    public SpacerItem(int size) {
        this.size = DisplayUtils.dip2px(size);
    }

    /**
     * Both setters return this so calls chain, e.g. new
     * SpacerItem(10).setOffset(4).setVisible(false).
     */
    public SpacerItem setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public SpacerItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public int getViewType() {
        return 1538;
    }
}
