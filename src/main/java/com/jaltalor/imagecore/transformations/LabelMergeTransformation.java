/*
 * Glide transformation that draws a drawable resource, such as a paid or VIP badge, over the
 * top-left corner of the loaded bitmap. The drawable's resource id is the only state, and it
 * drives the disk cache key, equals and hashCode.
 */
package com.jaltalor.imagecore.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jaltalor.imagecore.ImageLoader;

import java.security.MessageDigest;

/**
 * 把标签图片（如付费、VIP 角标）合到图片左上角
 */
public class LabelMergeTransformation implements Transformation<Bitmap>, ImageLoader.BitmapTransform<Transformation<Bitmap>> {

    /**
     * Drawable resource id of the badge; instances with different ids cache their results
     * separately.
     */
    private final int labelRes;

    public LabelMergeTransformation(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public Transformation<Bitmap> getValue() {
        return this;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Drawable label = context.getResources().getDrawable(labelRes);
        // If no drawable comes back, the input resource is returned untouched and nothing is
        // drawn.
        if (label == null) return resource;
        Bitmap source = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        // The output is a new ARGB_8888 bitmap taken from Glide's pool at the source's size, so
        // the source is copied rather than drawn on in place.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, null);
        // The badge is capped at the source's size so it never draws past the bitmap's edges.
        int labelWidth = Math.min(label.getIntrinsicWidth(), source.getWidth());
        int labelHeight = Math.min(label.getIntrinsicHeight(), source.getHeight());
        // A drawable with no intrinsic size reports 0 or a negative value, and then falls back to
        // a third of the width and a sixth of the height; on a 300x180 source that gives a 100x30
        // badge.
        label.setBounds(0, 0, labelWidth > 0 ? labelWidth : source.getWidth() / 3, labelHeight > 0 ? labelHeight : source.getHeight() / 6);
        label.draw(canvas);
        // Wrapping the result in a BitmapResource with the pool lets Glide return the bitmap to
        // the pool once it is released.
        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name plus the resource id form the key, so a change to labelRes changes the
        // cache key.
        messageDigest.update(("LabelMergeTransformation" + labelRes).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LabelMergeTransformation && ((LabelMergeTransformation) o).labelRes == labelRes;
    }

    @Override
    public int hashCode() {
        return ("LabelMergeTransformation" + labelRes).hashCode();
    }
}
