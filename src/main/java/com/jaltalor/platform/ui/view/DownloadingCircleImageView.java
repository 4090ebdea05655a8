/*
 * A PlayerCircleImageView that drops the border ring and instead draws a filled, translucent
 * circle over the round image, shading the cover.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 *     文件描述：下载中专辑封面遮罩
 */
public class DownloadingCircleImageView extends PlayerCircleImageView {
    public DownloadingCircleImageView(Context context) {
        super(context);
    }

    public DownloadingCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadingCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the parent's constructor, so it may only set parent fields. Zero width and
     * padding let the image fill the view and make the parent skip its ring.
     */
    @Override
    protected void initDefaults() {
        borderPadding = 0;
        borderWidth = 0;
        borderColor = 0x66000000; // 透明度的黑色
    }

    @Override
    protected void initBorderPaint() {
        // The border paint becomes a fill with no stroke width. updateShader calls this hook again
        // on every rebuild.
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlay radius and centre come from the width alone, so a non-square view gets a
        // circle sized by its width.
        super.onDraw(canvas);
        // 画半透明遮罩
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth() / 2, borderPaint);
    }

}
