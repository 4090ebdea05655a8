/*
 * Stand-in for pager-layoutmanager's PagerGridLayoutManager (com.gcssloop.widget, not served): pages of
 * rows x columns items side by side, scrolled horizontally, each column a page's width divided by the
 * columns (pages are filled column by column). Tells the PageListener the page count and the page the
 * list settles on.
 */
package com.gcssloop.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PagerGridLayoutManager extends GridLayoutManager {
    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private int pageCount = -1;
    private int currentPage;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    /** @param orientation 1, horizontal: the one there is */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, rows, RecyclerView.HORIZONTAL, false);
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            lp.width = width / columns - lp.leftMargin - lp.rightMargin;
        }
        return super.checkLayoutParams(lp);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int pages = (state.getItemCount() + rows * columns - 1) / (rows * columns);
        if (pages != pageCount && pageListener != null) {
            pageCount = pages;
            pageListener.onPageSizeChanged(pages);
            pageListener.onPageSelect(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int first = findFirstCompletelyVisibleItemPosition();
        if (state == RecyclerView.SCROLL_STATE_IDLE && first != RecyclerView.NO_POSITION) {
            int page = first / (rows * columns);
            if (page != currentPage && pageListener != null) {
                currentPage = page;
                pageListener.onPageSelect(page);
            }
        }
    }
}
