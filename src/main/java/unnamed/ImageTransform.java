/*
 * Turns each loaded bitmap into a circle with Glide's circle crop. When the border is positive, it
 * strokes a white ring just inside the edge. The border in pixels also feeds the cache key,
 * equality and hash code, so images with different rings are cached apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Glide transformation: the image cut to a circle with a white ring borderWidth dp wide (0: none). */
public class ImageTransform extends BitmapTransformation {
    private static final String ID = "unnamed.ImageTransform";
    private final float border;

    public ImageTransform(Context context, int borderWidth) {
        // Converts dp to pixels, for example borderWidth 2 on a density-3 screen gives 6 px.
        border = borderWidth * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (border > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(Color.WHITE);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap: a 100 px crop with a 6 px border draws at
            // radius 47, painting 44 to 50.
            float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, r - border / 2, paint);
        }
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins the ID and the pixel border, for example "unnamed.ImageTransform6.0", so a
        // cached image is reused only for the same ring.
        messageDigest.update((ID + border).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equal exactly when the pixel border matches, in step with the cache key and hashCode.
        return o instanceof ImageTransform && ((ImageTransform) o).border == border;
    }

    @Override
    public int hashCode() {
        return (ID + border).hashCode();
    }
}
