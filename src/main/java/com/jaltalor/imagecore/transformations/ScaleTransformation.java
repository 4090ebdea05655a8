/*
 * Glide transformation that center-crops the source to a fixed width and height given at
 * construction. Those two numbers, through toString, form the cache key, equality and hash.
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
 * 居中裁剪并缩放到指定宽高
 */
public class ScaleTransformation extends BitmapTransformation implements ImageLoader.BitmapTransform<BitmapTransformation> {

    private final int width;
    private final int height;

    public ScaleTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public BitmapTransformation getValue() {
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Glide's outWidth and outHeight are ignored in favour of the constructor's size.
        // centerCrop scales the source until it covers the target, then trims the overflow evenly:
        // a 400x300 source aimed at 100x100 is scaled to about 133x100, and about 17 px is cut
        // from each side.
        return TransformationUtils.centerCrop(pool, source, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds both dimensions, so a 100x100 result and a 200x100 result are cached
        // apart.
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "ScaleTransformation(width=" + width + ", height=" + height + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the toString text, so it holds exactly when width and height both
        // match.
        return o instanceof ScaleTransformation && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
