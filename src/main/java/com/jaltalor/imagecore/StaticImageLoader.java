/*
 * Contract for an image-loading backend: it starts a request tied to a Context, or applies
 * BitmapTransform steps directly to a given bitmap.
 */
package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片加载实现，由 {@link ImageLoader} 按类路径上的 Glide 版本选择
 */
public interface StaticImageLoader {

    ImageLoader.ImageRequest with(Context context);

    Bitmap transformBitmap(Context context, Bitmap source, ImageLoader.BitmapTransform... transforms);
}
