/*
 * Draws one dot per page in a row centred in the view, with the current page in a highlight color;
 * setPageCount and setCurrentItem drive what is drawn.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalor.platform.util.DisplayUtils;

/**
 * 分页列表的圆点页码指示器。
 */
public class RecyclePageCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentItem;

    public RecyclePageCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Width depends on the page count, so a new layout pass is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = DisplayUtils.dpToPx(6);
        // Each page gets a slot twice 6dp wide, so 5 pages ask for 60dp wide and 12dp tall.
        setMeasuredDimension(resolveSize(Math.max(pageCount * dot * 2, 0), widthMeasureSpec), resolveSize(dot * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DisplayUtils.dpToPx(3);
        // Dots sit 4r apart; with r = 3dp, 3 pages and width W, the centres land at W/2 - 12dp,
        // W/2 and W/2 + 12dp.
        float startX = (getWidth() - pageCount * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < pageCount; i++) {
            // A currentItem outside 0..pageCount-1 leaves every dot in the plain color.
            paint.setColor(i == currentItem ? 0xFFFD703F : 0xFFD7D7D7);
            canvas.drawCircle(startX + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
