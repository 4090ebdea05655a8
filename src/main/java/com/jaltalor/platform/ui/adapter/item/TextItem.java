/*
 * Text entry reporting view type 1; SelectableAdapter shows it as a SearchTitleItemView and binds
 * the TextItem itself through its default branch.
 */
package com.jaltalor.platform.ui.adapter.item;

import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class TextItem implements ViewTypeProvider {
    public String text;
    public int position;

    public TextItem(String text, int position) {
        this.text = text;
        this.position = position;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
