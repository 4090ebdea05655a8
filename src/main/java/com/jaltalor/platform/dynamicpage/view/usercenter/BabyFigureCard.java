/*
 * Provides a fixed three-entry user-centre card with no bound data. initViews makes the like,
 * bought and recent-play layouts send clicks to this view, and onClick builds a fresh ItemEntry
 * for the tapped one and hands it to dispatchClick. The source sort index is only stored and
 * returned for SourceSortEditable callers.
 */
package com.jaltalor.platform.dynamicpage.view.usercenter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;

public class BabyFigureCard extends DynamicItemView implements SourceSortEditable {

    private int sourceSort;

    public BabyFigureCard(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_baby_figure;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.layout_like).setOnClickListener(this);
        findViewById(R.id.layout_bought).setOnClickListener(this);
        findViewById(R.id.layout_recent_play).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the recommend cards, this does not call super.onClick. Each branch builds a new
        // entry with its own fixed code and a PageItemBean target of type 6, 7 or 8; for example,
        // a tap on layout_bought yields code 3075 with target type 7. Any other id is ignored.
        int id = v.getId();
        if (id == R.id.layout_like) {
            ItemEntry entry = new ItemEntry(3074, null, null);
            PageItem.PageItemBean bean = new PageItem.PageItemBean();
            bean.setType(6);
            entry.setTarget(bean);
            dispatchClick(v, entry);
        } else if (id == R.id.layout_bought) {
            ItemEntry entry = new ItemEntry(3075, null, null);
            PageItem.PageItemBean bean = new PageItem.PageItemBean();
            bean.setType(7);
            entry.setTarget(bean);
            dispatchClick(v, entry);
        } else if (id == R.id.layout_recent_play) {
            ItemEntry entry = new ItemEntry(3076, null, null);
            PageItem.PageItemBean bean = new PageItem.PageItemBean();
            bean.setType(8);
            entry.setTarget(bean);
            dispatchClick(v, entry);
        }
    }

    @Override
    public void setSourceSort(int index) {
        sourceSort = index;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    /**
     * Has an empty body, since this card holds no bound state to refresh.
     */
    public void initView() {

    }

}
