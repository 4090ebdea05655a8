/*
 * Builds a plot box from the stroke width and text size, then scales every unit against the
 * largest value, so the tallest point touches the top and zero sits on the bottom. feed() copies
 * the list, and each setter updates a paint or flag and then invalidates. onDraw rebuilds both
 * paths from scratch on every frame. Units are spread evenly across the width, or centred when
 * there is only one.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.LineUnit;

/**
 * A line chart of the fed units: one point a unit, its label under the x axis, optional horizontal
 * grid lines and the area under the line filled ("cover line").
 */
public class SuitLines extends View {

    /** Line style bits: dashed line, smoothed curve. */
    public static final int DASHED = 1;
    /**
     * CURVE is bit value 8, so the styles combine with OR: DASHED | CURVE is 9.
     */
    public static final int CURVE = 8;

    private final List<LineUnit> units = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean coverLine;
    private boolean showYGrid;
    private int lineStyle;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        fillPaint.setStyle(Paint.Style.FILL);
        // Label text is 12 sp, converted to pixels with the display's scaled density.
        hintPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        setDefaultOneLineColor(0xFF1E88E5);
        setHintColor(0xFF757575);
    }

    public void feed(List<LineUnit> data) {
        units.clear();
        units.addAll(data);
        invalidate();
    }

    public void setCoverLine(boolean coverLine) {
        this.coverLine = coverLine;
        invalidate();
    }

    public void setLineSize(float size) {
        linePaint.setStrokeWidth(size);
        invalidate();
    }

    public void setDefaultOneLineColor(int color) {
        linePaint.setColor(color);
        // The fill keeps the line's RGB and forces alpha to 0x40, about a quarter opaque:
        // 0xFF1E88E5 becomes 0x401E88E5.
        fillPaint.setColor(color & 0x00FFFFFF | 0x40000000);
        invalidate();
    }

    public void setHintColor(int color) {
        hintPaint.setColor(color);
        invalidate();
    }

    public void setShowYGrid(boolean showYGrid) {
        this.showYGrid = showYGrid;
        invalidate();
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        // Only the DASHED bit changes the paint, as 12 px on and 8 px off; CURVE is read in
        // onDraw.
        linePaint.setPathEffect((lineStyle & DASHED) != 0 ? new DashPathEffect(new float[]{12, 8}, 0) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom strip is two text heights tall for the x labels. The other three sides keep a
        // margin of stroke width plus text size.
        float labelHeight = hintPaint.getTextSize() * 2;
        float pad = linePaint.getStrokeWidth() + hintPaint.getTextSize();
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - labelHeight;
        if (showYGrid) {
            for (int i = 0; i <= 4; i++) {
                // Five lines, i from 0 to 4, split the plot into quarters, including its top and
                // bottom edges, and use the hint paint.
                float y = top + (bottom - top) * i / 4;
                canvas.drawLine(left, y, right, y, hintPaint);
            }
        }
        if (units.isEmpty()) {
            return;
        }
        // max starts at 0, so negative values never raise it. If no value is above 0, every point
        // sits on the bottom edge instead of dividing by zero.
        float max = 0;
        for (LineUnit unit : units) {
            max = Math.max(max, unit.getValue());
        }
        float step = units.size() > 1 ? (right - left) / (units.size() - 1) : 0;
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < units.size(); i++) {
            LineUnit unit = units.get(i);
            float x = units.size() > 1 ? left + step * i : (left + right) / 2;
            // Example: with a plot 200 px tall and max 50, a value of 25 lands 100 px above the
            // bottom.
            float y = max > 0 ? bottom - (bottom - top) * unit.getValue() / max : bottom;
            if (i == 0) {
                line.moveTo(x, y);
            } else if ((lineStyle & CURVE) != 0) {
                float midX = (prevX + x) / 2;
                // Both control points sit at the horizontal midpoint, at the previous and the
                // current height. This gives an S-shaped join that flattens at each data point.
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            // Each label is centred on its point's x, with its baseline half a text size above the
            // view's bottom.
            canvas.drawText(unit.getXValue(), x, getHeight() - hintPaint.getTextSize() / 2, hintPaint);
        }
        if (coverLine) {
            Path fill = new Path(line);
            fill.lineTo(prevX, bottom);
            // The fill runs from the last point down to the bottom and back to left, under the
            // first point. For a single unit it has no area.
            fill.lineTo(units.size() > 1 ? left : prevX, bottom);
            fill.close();
            canvas.drawPath(fill, fillPaint);
        }
        // The line is drawn after the fill so it stays on top.
        canvas.drawPath(line, linePaint);
    }
}
