/*
 * Glide bitmap transformation that crops images to a circle and also serves as its own
 * ImageLoader.BitmapTransform value. It holds no state, so every instance gives the same cache key
 * and compares equal.
 */
package com.jaltalor.imagecore.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.jaltalor.imagecore.ImageLoader;

import java.security.MessageDigest;

/**
 * 裁剪为圆形
 */
public class CropCircleTransformation extends BitmapTransformation implements ImageLoader.BitmapTransform<BitmapTransformation> {

    /**
     * One fixed ID feeds both the disk cache key and hashCode, so results cached by any instance
     * are reused by every other instance.
     */
    private static final String ID = "com.jaltalor.imagecore.transformations.CropCircleTransformation";

    @Override
    public BitmapTransformation getValue() {
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Glide's circleCrop sizes the circle from Glide's requested outWidth and outHeight, not
        // from the source's own size.
        return TransformationUtils.circleCrop(pool, source, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Since there are no fields, any CropCircleTransformation equals any other, which keeps
        // equals consistent with the constant hashCode.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
