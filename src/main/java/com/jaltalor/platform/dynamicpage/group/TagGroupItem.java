/*
 * Carries a category tag list and the outer scrolling RecyclerView for AlbumClassifyTagView. That
 * view shows the tags and scrolls the outer list after it expands.
 */
package com.jaltalor.platform.dynamicpage.group;

import android.support.v7.widget.RecyclerView;

import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;
import com.jaltalor.platform.dynamicpage.item.BaseItem;

import java.util.List;

/**
 * 标签组项。
 *
 */
public class TagGroupItem extends BaseItem {
    //子视图项集合
    public final List<CategoryWrapper.Category> tags;
    //外层滚动视图
    public RecyclerView recyclerView;

    public TagGroupItem(List<CategoryWrapper.Category> tags, RecyclerView recyclerView) {
        // Stores the list reference as given, so later changes to that list show up on the next
        // bind.
        this.tags = tags;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getViewType() {
        return 0x0901;
    }
}
