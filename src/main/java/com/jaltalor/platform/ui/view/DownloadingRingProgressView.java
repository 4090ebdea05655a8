/*
 * Draws a thin stroked ring that grows clockwise from the top, based on a percentage it pulls from
 * a ProgressProvider each time it draws. The view never receives progress pushed to it. While
 * polling is enabled it invalidates itself every 100 ms, and each redraw asks the provider again.
 * onSizeChanged fixes the circle geometry that onDraw uses.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;

/**
 * Description: 环形进度条
 */

public class DownloadingRingProgressView extends View {

    private Paint paint;
    private int strokeWidth;
    private int centerX, centerY;
    private int radius;
    private RectF arcBounds;
    private boolean needRefresh;
    private ProgressProvider progressProvider;

    public DownloadingRingProgressView(Context context) {
        super(context);
        initPaint();
    }

    public DownloadingRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DownloadingRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // A stroke of 1 dp in pixels, used for the paint and for the inset of the radius.
        strokeWidth = DisplayUtils.dp2px(1.0F);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xffea6242);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a provider is set. The arc starts at 270 degrees, the top, and
        // sweeps 360 * progress / 100 degrees in integer math, so progress 25 gives 90 and
        // progress 33 gives 118.
        if (progressProvider == null) {
            return;
        }

        //画圆弧
        canvas.drawArc(arcBounds, 270, 360 * progressProvider.getProgress() / 100, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Insets the radius by the stroke width so the ring stays inside the view. For example, a
        // 48x48 view with a 3 px stroke gives centre 24, radius 21 and bounds 3 to 45.
        radius = Math.min(centerX, centerY) - strokeWidth;
        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * Reposts itself only while needRefresh is true. Setting the flag to false ends the loop at
     * the next run.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            Logger.traceValuesQuietly("RingProgressView", "refreshRunnable run() needRefresh = "+ needRefresh);
            if (needRefresh) {
                postDelayed(refreshRunnable, 100);
            }
        }
    };

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        // Pending runs are removed first, so repeated calls never start a second 100 ms chain.
        removeCallbacks(refreshRunnable);
        if (needRefresh) {
            postDelayed(refreshRunnable, 100);
        }
    }

    public void setProgress(ProgressProvider progressProvider) {
        // Only stores the provider. The view redraws when the polling loop or another invalidate
        // runs.
        this.progressProvider = progressProvider;
    }

    public interface ProgressProvider {
        int getProgress();
    }

}
