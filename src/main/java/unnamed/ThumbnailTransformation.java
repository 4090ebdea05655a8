/*
 * Scales a bitmap for Picasso so its longer side is 200px, keeping the aspect ratio, and returns
 * smaller images untouched.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Picasso transformation: the image scaled down to a thumbnail, its longer side at most MAX_SIZE px. */
public class ThumbnailTransformation implements Transformation {
    private static final int MAX_SIZE = 200;

    @Override
    public Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIZE) {
            return source;
        }
        // 800x600 gives 200x150; Math.max keeps very thin images at least 1px, since 1000x2 would
        // otherwise give 0 rows.
        Bitmap result = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() * MAX_SIZE / longer),
                Math.max(1, source.getHeight() * MAX_SIZE / longer), true);
        // The source is recycled only when a different bitmap comes back, as Picasso expects of a
        // transformation.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "thumbnail(" + MAX_SIZE + ")";
    }
}
