/*
 * Adapts the library's ImageLoader request API to Glide 4. with() returns a fresh Request whose
 * chained calls only record state: a URL, a RequestOptions, a cross-fade duration and a listener.
 * Nothing reaches Glide until one of the into() calls, which builds the Glide request from
 * whatever state is recorded at that moment. transformBitmap works outside any request and runs
 * Glide Transformations directly on a Bitmap. Both places cast each BitmapTransform's getValue()
 * unchecked to a Glide Transformation<Bitmap>, so any other value fails with ClassCastException.
 */
package com.jaltalor.wrapper.glide4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.StaticImageLoader;

/**
 * Glide 4.x 的图片加载实现
 */
public class StaticImageLoaderImpl implements StaticImageLoader {

    @Override
    public ImageLoader.ImageRequest with(Context context) {
        return new Request(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bitmap transformBitmap(Context context, Bitmap source, ImageLoader.BitmapTransform... transforms) {
        // Wraps the source in a Resource backed by Glide's bitmap pool because Transformations
        // take and return Resources. Each transform receives the previous one's output.
        Resource<Bitmap> resource = BitmapResource.obtain(source, Glide.get(context).getBitmapPool());
        for (ImageLoader.BitmapTransform transform : transforms) {
            // Every transform gets the source's original width and height, not the size of the
            // previous result. With no transforms the loop is skipped and the source bitmap itself
            // comes back.
            resource = ((Transformation<Bitmap>) transform.getValue()).transform(context, resource, source.getWidth(), source.getHeight());
        }
        return resource.get();
    }

    private static class Request implements ImageLoader.ImageRequest {
        private final Context context;
        private final RequestOptions options = new RequestOptions();
        private String url;
        /**
         * -1 means no cross-fade. build() adds a transition for any value of zero or more, so
         * crossFade(0) still installs a zero-length fade.
         */
        private int crossFade = -1;
        private ImageLoader.RequestListener listener;

        Request(Context context) {
            this.context = context;
        }

        @Override
        public ImageLoader.ImageRequest load(String url) {
            this.url = url;
            return this;
        }

        @Override
        public ImageLoader.ImageRequest placeholder(int placeholderId) {
            options.placeholder(placeholderId);
            return this;
        }

        @Override
        public ImageLoader.ImageRequest error(int resourceId) {
            options.error(resourceId);
            return this;
        }

        @Override
        public ImageLoader.ImageRequest crossFade() {
            // The no-argument form uses a 300 ms fade.
            crossFade = 300;
            return this;
        }

        @Override
        public ImageLoader.ImageRequest crossFade(int duration) {
            crossFade = duration;
            return this;
        }

        @Override
        public ImageLoader.ImageRequest diskCacheStrategy(ImageLoader.DiskCacheStrategy strategy) {
            // Maps the library's strategies onto Glide 4 names: SOURCE keeps the fetched data
            // (DATA), and RESULT keeps the decoded resource (RESOURCE). Any other constant falls
            // through to ALL, and a null strategy throws NullPointerException at the switch.
            switch (strategy) {
                case NONE:
                    options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                    break;
                case SOURCE:
                    options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                    break;
                case RESULT:
                    options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                    break;
                default:
                    options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            }
            return this;
        }

        @Override
        public ImageLoader.ImageRequest listener(ImageLoader.RequestListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImageLoader.ImageRequest bitmapTransform(ImageLoader.BitmapTransform... transformations) {
            // The array is filled by index, so the MultiTransformation runs the transforms in the
            // caller's order.
            Transformation<Bitmap>[] values = new Transformation[transformations.length];
            for (int i = 0; i < transformations.length; i++) {
                values[i] = (Transformation<Bitmap>) transformations[i].getValue();
            }
            options.transform(new MultiTransformation<>(values));
            return this;
        }

        /**
         * Turns the recorded state into a Glide RequestBuilder: URL and options first, then the
         * optional cross-fade and listener. It is rebuilt on every into() call, so later setter
         * calls on the same Request affect only later loads.
         */
        private RequestBuilder<Drawable> build() {
            RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options);
            if (crossFade >= 0) {
                builder = builder.transition(DrawableTransitionOptions.withCrossFade(crossFade));
            }
            if (listener != null) {
                // Adapts Glide's listener to the library's. Both callbacks report the recorded URL
                // rather than Glide's model, and a ready resource counts as from memory only when
                // Glide reports MEMORY_CACHE. The boolean results pass straight back, so returning
                // true stops Glide from updating the target itself.
                builder = builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return listener.onException(e, url, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return listener.onResourceReady(resource, url, dataSource == DataSource.MEMORY_CACHE, isFirstResource);
                    }
                });
            }
            return builder;
        }

        @Override
        public void into(final ImageLoader.Target target) {
            // A SimpleTarget asks Glide for the image at its original size and hands over only a
            // ready Drawable. Load failures reach the caller only through listener().
            build().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    target.onResourceReady(resource);
                }
            });
        }

        @Override
        public void into(ImageView imageView) {
            // Here Glide sizes the load to the view and sets the placeholder, error and result
            // images on it directly.
            build().into(imageView);
        }
    }
}
