/*
 * Rounds bitmap corners for Glide, with the radius held in pixels; the public constructor converts
 * from dp, and the same radius feeds the transform, the disk cache key, equals and hashCode, so
 * Glide caches one result per radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Glide transformation: the image with its corners rounded by radius dp. */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "unnamed.RoundedCornersTransform";
    final int radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // For example, 8 dp at density 2.75 gives 22 px, and 5 dp at density 1.5 rounds 7.5 up to
        // 8 px.
        this(Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
    }

    RoundedCornersTransform(int radiusPx) {
        radius = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius 8 writes the bytes of "unnamed.RoundedCornersTransform8"; equals and hashCode
        // must keep agreeing with this key.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
