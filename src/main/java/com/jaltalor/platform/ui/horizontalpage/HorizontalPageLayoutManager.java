/*
 * Lays out adapter items as a grid of rows by columns, one grid per page, with pages side by side
 * and scrolled horizontally. onLayoutChildren first measures every item page by page and stores
 * its frame, in unscrolled content coordinates, in itemRects, recycling the views again.
 * recycleAndLayoutItems then binds and places only the items whose stored frame meets the visible
 * window shifted by scrollX. scrollHorizontallyBy clamps scrollX to 0..maxScrollX and re-runs that
 * visible pass, so itemRects must be filled by a layout before any scroll.
 */
package com.jaltalor.platform.ui.horizontalpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Passed to measureChildWithMargins as space already taken, so each child is measured against
     * about one cell: with 4 columns of 270 in a 1080-wide view, 810 is used and 270 remains.
     */
    int widthUsed;
    int heightUsed;
    int scrollRangeStart;
    int maxScrollX;
    int scrollOffsetY;
    /**
     * Current horizontal offset in pixels, kept between 0 and maxScrollX; it is subtracted from
     * stored frames when views are placed.
     */
    int scrollX;
    /**
     * Frame of each adapter position in unscrolled content coordinates; Rect objects are reused
     * across layouts.
     */
    private SparseArray<Rect> itemRects;
    int rows;
    int columns;
    int pageCount;
    int columnWidth;
    int rowHeight;
    /**
     * Fixed at construction, so rows and columns must both be positive or the page and cell math
     * divides by zero.
     */
    int itemsPerPage;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.itemRects = new SparseArray<>();
        this.rows = 0;
        this.columns = 0;
        this.pageCount = 0;
        this.columnWidth = 0;
        this.rowHeight = 0;
        this.itemsPerPage = 0;
        this.scrollRangeStart = 0;
        this.maxScrollX = 0;
        this.scrollOffsetY = 0;
        this.scrollX = 0;
        this.rows = rows;
        this.columns = columns;
        this.itemsPerPage = rows * columns;
    }

    private int getAvailableWidth() {
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    private int getAvailableHeight() {
        return this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
    }

    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Detaches every view first, so offsetChildrenHorizontal has nothing to shift and the visible
     * pass rebinds views from scrap at their new place. Example: with maxScrollX 2160 and scrollX
     * 2000, a dx of 300 is cut to 160, and returning 160 tells RecyclerView how much was consumed.
     */
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.detachAndScrapAttachedViews(recycler);
        int pendingScrollX = this.scrollX + dx;
        if (pendingScrollX > this.maxScrollX) {
            dx = this.maxScrollX - this.scrollX;
        } else if (pendingScrollX < 0) {
            dx = 0 - this.scrollX;
        }

        this.scrollX += dx;
        this.offsetChildrenHorizontal(-dx);
        this.recycleAndLayoutItems(recycler, state);
        return dx;
    }

    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (this.getItemCount() == 0) {
            this.removeAndRecycleAllViews(recycler);
        } else {
            if (state.isPreLayout()) {
                return;
            }
            this.columnWidth = this.getAvailableWidth() / this.columns;
            this.rowHeight = this.getAvailableHeight() / this.rows;
            this.widthUsed = (this.columns - 1) * this.columnWidth;
            this.heightUsed = (this.rows - 1) * this.rowHeight;
            this.updatePageCount(state);
            // Pages are one width inside padding apart in scroll terms: 3 pages with 1080
            // available give maxScrollX 2160.
            this.maxScrollX = (this.pageCount - 1) * this.getAvailableWidth();
            this.detachAndScrapAttachedViews(recycler);
            int itemCount = this.getItemCount();

            for (int page = 0; page < this.pageCount; ++page) {
                for (int row = 0; row < this.rows; ++row) {
                    for (int column = 0; column < this.columns; ++column) {
                        // With 2 rows and 4 columns (8 per page), page 1, row 1, column 2 is index
                        // 8 + 4 + 2 = 14.
                        int index = this.itemsPerPage * page + this.columns * row + column;
                        // On a partly filled last page, reaching itemCount ends all three loops at
                        // once by pushing every counter to its bound.
                        if (index == itemCount) {
                            column = this.columns;
                            row = this.rows;
                            page = this.pageCount;
                            break;
                        }

                        View view = recycler.getViewForPosition(index);
                        this.addView(view);
                        // The decorated measured size, not the cell size, sets the stored frame's
                        // width and height.
                        this.measureChildWithMargins(view, this.widthUsed, this.heightUsed);
                        int decoratedWidth = this.getDecoratedMeasuredWidth(view);
                        int decoratedHeight = this.getDecoratedMeasuredHeight(view);
                        Rect rect = this.itemRects.get(index);
                        if (rect == null) {
                            rect = new Rect();
                        }

                        // Page offsets use the width inside padding: with 1080 available and 270
                        // per column, page 1 column 2 starts at 1080 + 540 = 1620.
                        int offsetLeft = this.getAvailableWidth() * page + this.columnWidth * column;
                        int offsetTop = this.rowHeight * row;
                        rect.set(offsetLeft, offsetTop, offsetLeft + decoratedWidth, offsetTop + decoratedHeight);
                        this.itemRects.put(index, rect);
                    }
                }

                // Views added for this page were only needed for measuring and are recycled here,
                // so after the loop no child is attached and only itemRects remains.
                this.removeAndRecycleAllViews(recycler);
            }

            this.recycleAndLayoutItems(recycler, state);
        }
    }

    private void updatePageCount(RecyclerView.State state) {
        // Ceiling division: 19 items at 8 per page give 2 + 1 = 3 pages, while 16 items give
        // exactly 2.
        this.pageCount = state.getItemCount() / this.itemsPerPage + (state.getItemCount() % this.itemsPerPage == 0 ? 0 : 1);
    }

    /**
     * Scrolling returns to the first page after detaching; stored frames are kept until the next
     * layout refills them.
     */
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.scrollX = 0;
        this.scrollOffsetY = 0;
    }

    private void recycleAndLayoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // The window is the padded area shifted right by scrollX, so it can be tested directly
        // against the unscrolled frames in itemRects.
        Rect displayFrame = new Rect(this.getPaddingLeft() + this.scrollX, this.getPaddingTop(), this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() + this.scrollX, this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());
        Rect childFrame = new Rect();
        int j;
        for (j = 0; j < this.getChildCount(); ++j) {
            View child = this.getChildAt(j);
            childFrame.left = this.getDecoratedLeft(child);
            childFrame.top = this.getDecoratedTop(child);
            childFrame.right = this.getDecoratedRight(child);
            childFrame.bottom = this.getDecoratedBottom(child);
            if (!Rect.intersects(displayFrame, childFrame)) {
                this.removeAndRecycleView(child, recycler);
            }
        }

        // Every adapter position is tested, so the cost grows with item count; a matching frame is
        // bound, measured and placed shifted left by scrollX.
        for (j = 0; j < this.getItemCount(); ++j) {
            if (Rect.intersects(displayFrame, this.itemRects.get(j))) {
                View scrap = recycler.getViewForPosition(j);
                this.addView(scrap);
                this.measureChildWithMargins(scrap, this.widthUsed, this.heightUsed);
                Rect frame = this.itemRects.get(j);
                this.layoutDecorated(scrap, frame.left - this.scrollX, frame.top, frame.right - this.scrollX, frame.bottom);
            }
        }

    }

    /**
     * Range is the width of all pages, against an extent of one width and an offset of scrollX;
     * RecyclerView uses these for its scroll computations and scrollbars.
     */
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        this.updatePageCount(state);
        return this.pageCount * this.getWidth();
    }

    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return this.scrollX;
    }

    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return this.getWidth();
    }
}
