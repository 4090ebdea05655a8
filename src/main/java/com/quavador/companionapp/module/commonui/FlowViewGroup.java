/*
 * Lays out the visible children left to right and starts a new row when the next child's width
 * plus margins would pass the inner width. It shows at most maxLines rows. onMeasure and onLayout
 * each walk the children with the same wrap rule. Both reset and reuse the shared lineCount field,
 * so the rows that are measured match the rows that are placed. Both passes cast each child's
 * params to MarginLayoutParams, and the two generate methods supply that type.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** 最多展示2行的流式布局 */
public class FlowViewGroup extends ViewGroup {
    /**
     * 最多显示的行数
     */
    int maxLines = 2;
    /**
     * 行计数
     */
    int lineCount = 0;

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowViewGroup(Context context) {
        this(context, null);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        // Reset on each pass because the field keeps its value between measures and onLayout
        // reuses it.
        lineCount = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;


        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children take no row space and never cause a wrap.
            if (View.GONE == childView.getVisibility())
                continue;
            // 测量每一个child的宽和高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) childView
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = childView.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            /**
             * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，累加height 然后开启新行
             */
            if (lineWidth + childWidth > mWidth - getPaddingLeft()
                    - getPaddingRight()) {  // 换行
                // Closes the current row: its width may become the widest so far, its height is
                // added, and the child opens the next row. Example: with an inner width of 280 and
                // children 100 wide, the third child gives 300 > 280 and wraps.
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
                lineCount ++;
                // With maxLines 2, the first wrap sets lineCount to 1 and the loop goes on; the
                // second wrap sets it to 2 and the loop stops, with both full rows already added
                // to height.
                if (lineCount >= maxLines) break;  // 限制显示的最大行数
            } else {    // 本行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // 循环结束后，若未超出最大行数，则将当前记录的最大宽度和当前lineWidth做比较，并累加最后一行的高度
        if (lineCount < maxLines) {
            // After a break, the open row would be a third row, so the last row is added only when
            // the loop ran to the end.
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }

        // EXACTLY keeps the given size; other modes use the content size plus padding, with no
        // clamp to the spec size.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY) ? mWidth : width
                        + getPaddingLeft() + getPaddingRight(),
                (heightMode == MeasureSpec.EXACTLY) ? mHeight : height
                        + getPaddingTop() + getPaddingBottom());
    }




    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // Right limit for children. lineRight starts at the left padding, so this test matches the
        // inner-width check in onMeasure.
        int mWidth = getWidth() - getPaddingRight();
        int startLeft = 0 + getPaddingLeft();
        int top = 0 + getPaddingTop();
        lineCount = 0;
        int lineHeight = 0;
        // 当前行已占据到的右边界
        int lineRight = startLeft;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (View.GONE == childView.getVisibility())
                continue;
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) childView
                    .getLayoutParams();
            int occupiedWidth = lp.leftMargin + childWidth + lp.rightMargin;
            int occupiedHeight = lp.topMargin + childHeight + lp.bottomMargin;
            int nextRight = lineRight + occupiedWidth;
            int left;
            int childTop;
            int right;
            int bottom;
            // 本行之前宽度再加上当前占据的宽度，如果超过组件的长度则换行
            if (nextRight > mWidth) {
                top += lineHeight;
                lineHeight = 0;
                left = lp.leftMargin + startLeft;
                childTop = lp.topMargin + top;
                right = childWidth + left;
                bottom = childHeight + childTop;
                nextRight = startLeft + occupiedWidth;
                lineCount++;
                // Returns before placing the child that opens a row past maxLines, so that child
                // and every later one get no layout() call in this pass.
                if (lineCount >= maxLines) return; // 限制显示最大行数
            } else {
                left = lineRight + lp.leftMargin;
                childTop = lp.topMargin + top;
                right = childWidth + left;
                bottom = childHeight + childTop;
            }
            childView.layout(left, childTop, right, bottom);
            // Row height is the tallest margin-inclusive box in the row; the next wrap steps down
            // by this amount.
            lineHeight = Math.max(lineHeight, occupiedHeight);
            lineRight = nextRight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin params, which the casts in onMeasure and onLayout need. The
        // default params below do the same for children added without any params.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
