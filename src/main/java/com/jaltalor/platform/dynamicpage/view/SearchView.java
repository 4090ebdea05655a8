/*
 * Search bar row. initViews tints the search text and its left icon, and gives it a fully rounded
 * background, each only when its skin color is nonzero. A tap on it sends a type 12 page entry up
 * through dispatchClick, and a source sort value is stored through SourceSortEditable.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.PageItem.PageItemBean;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.ui.skin.SkinManager;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 搜索框
 *
 */
public class SearchView extends DynamicItemView implements SourceSortEditable {
    private int sourceSort;

    public SearchView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_search;
    }

    @Override
    public void initViews() {
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        // Zero skips the tint and keeps the layout's own colors.
        int textColor = SkinManager.getColorById(4001);
        if (textColor != 0) {
            tvSearch.setTextColor(textColor);
            // Index 0 is the left drawable, so the layout must supply one. It keeps its existing
            // bounds, which setCompoundDrawables needs because it does not set bounds itself.
            Drawable searchDrawable = tvSearch.getCompoundDrawables()[0];
            searchDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            tvSearch.setCompoundDrawables(searchDrawable, null, null, null);
        }

        int color = SkinManager.getColorById(4002);
        if (color != 0) {
            GradientDrawable drawable = new GradientDrawable();
            // A radius far above the view's height rounds both ends fully.
            drawable.setCornerRadius(DisplayUtils.dp(300));
            drawable.setColor(color);
            // setBackground exists only from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tvSearch.setBackgroundDrawable(drawable);
            } else {
                tvSearch.setBackground(drawable);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_search) {
            // The entry carries no id or name, only a type 12 bean as its target.
            ItemEntry entry = new ItemEntry(2561, null, null);
            PageItemBean pageItem = new PageItemBean();
            pageItem.setType(12);
            entry.setTarget(pageItem);
            dispatchClick(view, entry);
        }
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
