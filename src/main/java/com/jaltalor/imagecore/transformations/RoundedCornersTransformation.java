/*
 * Glide transformation that draws the source through a rounded-rectangle mask, inset by a margin,
 * with either all four corners rounded or only the top two. All three settings are written into
 * toString, which then serves as the disk cache key, the equality test and the hash.
 */
package com.jaltalor.imagecore.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltalor.imagecore.ImageLoader;

import java.security.MessageDigest;

/**
 * 圆角变换：radius 为圆角半径，margin 为四周留白，cornerType 指定圆角位置
 */
public class RoundedCornersTransformation extends BitmapTransformation implements ImageLoader.BitmapTransform<BitmapTransformation> {

    /**
     * ALL rounds every corner; TOP rounds only the upper two, and transform squares off the lower
     * ones afterwards.
     */
    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public BitmapTransformation getValue() {
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output keeps the source's size and ignores outWidth and outHeight; a nonzero margin
        // shrinks the drawn area inside it.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the pixels outside the rounded shape and the margin stay transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP shader paints each source pixel at its own position, so the shape below only
        // masks the image and never scales it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With a 200x200 source and margin 10, the shape spans from (10,10) to (190,190).
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // 下半部分不要圆角
            canvas.drawRect(new RectF(margin, Math.max(margin, bottom - radius), right, bottom), paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // toString includes radius, margin and cornerType, so changing any of them gives a
        // separate cache entry.
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when all three settings match, as shown by their toString
        // text.
        return o instanceof RoundedCornersTransformation && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
