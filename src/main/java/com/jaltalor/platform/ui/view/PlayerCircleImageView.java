/*
 * Draws its image as a circle filled through a BitmapShader, optionally surrounded by a stroked
 * ring. Every image setter turns the new drawable into a bitmap and calls updateShader.
 * updateShader rebuilds the shader, the ring paint and both circles from the view size, border
 * width and padding, plus a matrix that scales the shorter bitmap side to the circle's diameter
 * and centres it. onDraw paints only through these paints, never the drawable itself. Subclasses
 * change the look through the initDefaults and initBorderPaint hooks.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.jaltalor.platform.util.DisplayUtils;

/**
 *     文件描述：圆形图像View
 */
public class PlayerCircleImageView extends android.support.v7.widget.AppCompatImageView {
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.FIT_CENTER;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageBounds = new RectF();
    private final RectF borderBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    protected final Paint borderPaint = new Paint();

    protected int borderColor = 0xff000000;
    protected int borderWidth = 0;
    protected int borderPadding;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;

    private ColorFilter colorFilter;

    /**
     * False until this class's constructor body runs. The super constructor may already call the
     * overridden image setters, and updateShader then only sets pendingUpdate, because the final
     * paints and rects are not initialized yet. ready, pendingUpdate and bitmap have no
     * initializers, so values stored during that call survive.
     */
    private boolean ready;
    private boolean pendingUpdate;
    private float circleRadius;
    private float borderRadius;

    public PlayerCircleImageView(Context context) {
        super(context);

        initView();
    }

    public PlayerCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public PlayerCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        super.setScaleType(DEFAULT_SCALE_TYPE);

        ready = true;

        // Defaults are set before the pending shader build is replayed, so the first geometry
        // already uses a subclass's border values.
        initDefaults();

        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * An 8 dp ring with no gap between the ring and the image.
     */
    protected void initDefaults() {
        borderPadding = DisplayUtils.dp2px(0.0F);
        borderWidth = DisplayUtils.dp2px(8.0F);
        borderColor = 0x22000000; // 透明度的黑色
    }

    /**
     * Stores all three values and rebuilds the shader and geometry, unlike setBorderPadding.
     */
    public void setBorder(int padding, int width, int color){
        this.borderPadding = padding;
        this.borderWidth = width;
        this.borderColor = color;
        updateShader();
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            // Only true is rejected; passing false is silently ignored.
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the drawable itself is never drawn and the image
        // appears only through imagePaint's shader.
        if (getDrawable() == null) {
            return;
        }
        // 画圆内部
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        // The ring is skipped entirely at zero width. DownloadingCircleImageView depends on this.
        if (borderWidth != 0) {
            // 画圆环外部边界
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the shader matrix depend on the view size, so they are recomputed on
        // every size change.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // The colour does not affect geometry, so only the paint is updated and no shader rebuild
        // is needed.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width changes both radii and the image inset, so a full rebuild is needed.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every setter keeps a bitmap copy for the shader. If the conversion returns null,
        // updateShader returns early and the previous shader stays in use.
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter goes on imagePaint rather than the drawable, because onDraw only paints
        // through imagePaint.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is reused without drawing it again.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A ColorDrawable has no intrinsic size, so a 2x2 bitmap is enough to hold its single
            // colour. Other drawables without an intrinsic size are drawn into the same 2x2 bitmap.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // With no bitmap the earlier shader and geometry are left unchanged.
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        // Calls the overridable hook on every rebuild, so subclasses can change the ring paint
        // after the border values change.
        initBorderPaint();

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        borderBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centred on this radius, so its outer edge touches the view edge. For
        // example, a 100 px view with an 8 px border gives a radius of 46, and the stroke covers
        // 42 to 50.
        borderRadius = Math.min((borderBounds.height() - borderWidth) / 2, (borderBounds.width() - borderWidth) / 2);

        // Continuing that example with no padding, the image area spans 8 to 92 (84 px), so
        // circleRadius becomes 42.
        imageBounds.set(borderWidth + borderPadding
                , borderWidth + borderPadding
                , borderBounds.width() - borderWidth - borderPadding
                , borderBounds.height() - borderWidth - borderPadding);

        circleRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);

        updateMatrix();
        invalidate();
    }

    protected void initBorderPaint() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private void updateMatrix() {
        shaderMatrix.set(null);

        float scale;
        float dx;
        float dy;

        // Scales the shorter bitmap side to the circle's diameter, so the image fills the circle
        // and the longer side is cropped. For example, a 200x100 bitmap with a 42 px radius gives
        // a scale of 0.84 and a size of 168x84.
        float scaleX = circleRadius * 2 / Math.min(bitmapWidth, bitmapHeight);

        scale = scaleX;
        dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;

        // The offsets centre the scaled bitmap in the image area and are rounded to whole pixels.
        // In the example, dx is -42 and dy is 0, which gives a translation of about -33 and 8
        // after the 8 px inset.
        shaderMatrix.setScale(scale, scale);
        //通过这个matrix平移到正方形的中心，居中显示
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth + borderPadding, (int) (dy + 0.5f) + borderWidth + borderPadding);

        shader.setLocalMatrix(shaderMatrix);
    }

    public void setBorderPadding(int borderPadding) {
        // Only stores the value. The new padding takes effect at the next updateShader, triggered
        // by a size, image or border-width change.
        this.borderPadding = borderPadding;
    }
}
