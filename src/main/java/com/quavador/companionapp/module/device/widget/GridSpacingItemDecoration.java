/*
 * Spaces RecyclerView grid cells evenly by deriving each item's offsets from its column (position
 * modulo spanCount), so every gap between neighbours adds up to spacing. With includeEdge the
 * outer edges also get spacing.
 */
package com.quavador.companionapp.module.device.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    //获取item四周间距
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. Each inner gap is then 10 + 20 = 30, and each outer edge is 30.
            outRect.left = spacing - (column * spacing / spanCount);

            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        } else {
            // The same numbers give 0/20, 10/10 and 20/0 here. Inner gaps stay 30, the grid's
            // outer edges get nothing, and only rows after the first get a top offset.
            outRect.left = (column * spacing) / spanCount;
            outRect.right = spacing - ((column + 1) * spacing) / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

    }
}
