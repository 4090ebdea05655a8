/*
 * Pages navigation entries in a grid of at most 2 rows and 5 columns per page. bind sizes the list
 * to one or two 72dp rows from the item count, shows a page indicator only above ten items,
 * rebuilds the layout manager from the new count and then passes the items to the base setItems.
 */
package com.jaltalor.platform.dynamicpage.view.nav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltalor.platform.dynamicpage.group.CardGroupItem;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.horizontalpage.HorizontalPageLayoutManager;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 描述：
 * 分页展示的导航项，每页最多2行5列。
 */
public class NavHorizontalPageView extends NavBasePageView implements SourceSortEditable, ItemBindable<CardGroupItem> {
    private int itemCount;
    private int sourceSort;

    public NavHorizontalPageView(Context context) {
        super(context);
    }

    @Override
    public void bind(int position, CardGroupItem data) {
        // Worked cases: 4 items give 72dp and one row of 4 columns; 8 items give 144dp and one 2×5
        // page; 23 items give 144dp and 3 indicator pages.
        int height = DisplayUtils.dpToPx(72);
        itemCount = data.items.size();
        if (itemCount <= 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            recyclerView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 2);
            recyclerView.setLayoutParams(params);
        }
        if (itemCount > 10) {
            //如果指示器不为空，则设置页数
            if (pageIndicator != null) {
                pageIndicator.setVisibility(VISIBLE);
                // Rounds up: 23 items give 23/10 = 2 plus 1 for the remainder, so 3 pages; 20
                // items give exactly 2.
                pageIndicator.setPageCount(itemCount / 10 + (itemCount % 10 == 0 ? 0 : 1));
                pageIndicator.setCurrentItem(0);
            }
        } else {//如果指示器不为空，则隐藏
            if (pageIndicator != null) {
                pageIndicator.setVisibility(GONE);
            }
        }
        // itemCount must already be updated here, since getLayoutManager reads it.
        recyclerView.setLayoutManager(getLayoutManager());
        super.setItems(position, data.items);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // With 5 or fewer items there is one row with as many columns as items, so zero items give
        // zero columns.
        int rows = 1, columns = itemCount;
        //如果超过5个，则每页排5列2行
        if (itemCount > 5) {
            rows = 2;
            columns = 5;
        }
        return new HorizontalPageLayoutManager(rows, columns);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // The base initData skips a null decoration, so none is added.
        return null;
    }

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        if (pageIndicator != null) {
            // Keeps the indicator on the page the snap helper reports.
            pageIndicator.setCurrentItem(index);
        }
    }

    @Override
    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }
}
