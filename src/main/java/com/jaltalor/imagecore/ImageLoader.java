/*
 * Gives callers a single image-loading entry point whose backend is chosen on first use by probing
 * which Glide request classes are on the classpath. Both static entry points call
 * checkStaticImageLoader first. That method creates one StaticImageLoader, caches it in a static
 * field and reuses it afterwards. Callers then build a request fluently through ImageRequest and
 * finish it with an into call that delivers to a Target or an ImageView.
 */
package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.jaltalor.reflect.ClassInstantiator;

public class ImageLoader {

    /**
     * Stays null until checkStaticImageLoader succeeds; after that every call to with or
     * transformBitmap reuses the same instance.
     */
    private static StaticImageLoader staticImageLoader;

    public static ImageRequest with(Context context) {
        checkStaticImageLoader();
        return staticImageLoader.with(context);
    }

    public static Bitmap transformBitmap(Context context, Bitmap source, BitmapTransform... transforms) {
        checkStaticImageLoader();
        return staticImageLoader.transformBitmap(context, source, transforms);
    }

    private static void checkStaticImageLoader() {
        if (staticImageLoader == null) {
            // The probes run in order and the first match wins, so if both probe classes exist the
            // reflectively created implementation is chosen.
            if (ClassInstantiator.classExists("com.bumptech.glide.DrawableTypeRequest")) {
                // Created by class name through ClassInstantiator, whereas the other branch
                // constructs its implementation directly with new.
                staticImageLoader = (StaticImageLoader) ClassInstantiator.instantiate("com.jaltalor.wrapper.glide3.StaticImageLoaderImpl");
            } else if (ClassInstantiator.classExists("com.bumptech.glide.request.RequestOptions")) {
                staticImageLoader = new com.jaltalor.wrapper.glide4.StaticImageLoaderImpl();
            } else {
                // When neither probe class is found the error is logged and thrown, and the field
                // stays null. Every later call therefore probes again and throws again.
                RuntimeException exception = new RuntimeException("Glide not exist. please setting 3.xx or 4.xx version.");
                Log.e("JaltalorPlatformTAG", "ImageLoader with()", exception);
                throw exception;
            }
        }
    }

    /**
     * 图片请求接口
     */
    public interface ImageRequest {

        ImageRequest load(String url);

        ImageRequest placeholder(int placeholderId);

        ImageRequest error(int resourceId);

        ImageRequest crossFade();

        ImageRequest crossFade(int duration);

        ImageRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);

        ImageRequest listener(RequestListener listener);

        ImageRequest bitmapTransform(BitmapTransform... transformations);

        void into(Target target);

        void into(ImageView imageView);
    }

    /**
     * 请求监听
     */
    public interface RequestListener {

        boolean onException(Exception e, String model, boolean isFirstResource);

        boolean onResourceReady(Drawable resource, String model, boolean isFromMemoryCache, boolean isFirstResource);
    }

    /**
     * 请求目标
     */
    public interface Target {

        void onResourceReady(Drawable resource);
    }

    /**
     * 缓存策略
     */
    public enum DiskCacheStrategy {
        ALL, NONE, SOURCE, RESULT
    }

    /**
     * Bitmap变换
     */
    public interface BitmapTransform<T> {
        T getValue();
    }
}
