/*
 * Vertical list divider that leaves no gap or line under the item at adapter position 0.
 * getItemOffsets reserves the drawable's intrinsic height below every other item. drawVertical
 * paints the line in that space for each attached child except the last attached one and the one
 * at position 0.
 */
package com.jaltalor.platform.ui.base.adapter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {


    private Drawable divider;
    private int orientation = LinearLayoutManager.VERTICAL;

    public SimpleDividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.jaltalor_list_divider);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Stops one short of childCount; for example with five attached children starting at
        // position 0, dividers go under children 1, 2 and 3 only.
        for (int i = 0; i < childCount - 1; i++) {
            final View item = parent.getChildAt(i);
            if (parent.getChildPosition(item) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    item.getLayoutParams();
            final int top = item.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // For example with intrinsic height 1, item 0 gets a bottom offset of 0 and item 3
            // gets a bottom offset of 1.
            outRect.set(0, 0, 0, itemPosition == 0 ? 0 : divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
