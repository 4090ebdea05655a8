/*
 * Item decoration that reserves room after each item of a linear list and paints a drawable
 * divider there. getItemOffsets adds the divider's intrinsic height below each item, or its
 * intrinsic width to the right in horizontal mode. onDraw fills that space for every attached
 * child, spanning the list's padded width or height. Orientation must be HORIZONTAL or VERTICAL
 * from LinearLayoutManager and is checked through setOrientation, including during construction.
 */
package com.jaltalor.platform.ui.base.adapter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.util.Logger;

public class OrientedDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int orientation = LinearLayoutManager.VERTICAL;

    public OrientedDividerDecoration(Context context, int orientation, @DrawableRes int dividerResId) {
        // The drawable's intrinsic size sets both the reserved gap and the line thickness.
        divider = context.getResources().getDrawable(dividerResId);
        Logger.traceValuesQuietly("ItemDecoration", "mDivider height = " + divider.getIntrinsicHeight());
        setOrientation(orientation);
    }

    public OrientedDividerDecoration(Context context, int orientation) {
        this(context, orientation, R.drawable.jaltalor_list_divider);
    }

    public void setOrientation(int orientation) {
        // Any other value throws IllegalArgumentException and leaves the current orientation
        // unchanged.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Spans the parent's padded width, not the child's, so margins on the child's left and
        // right don't shorten the line.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The line starts just below the child's bottom margin; for example a child bottom of
            // 100, bottom margin 4 and intrinsic height 2 give bounds from 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Mirrors drawVertical along x: the line begins after the child's right margin and is
            // as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
