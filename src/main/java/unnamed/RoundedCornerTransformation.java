/*
 * Rounds bitmap corners for Picasso by calling Glide's rounding utility directly; the static round
 * is shared with RoundCornerTransform.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.squareup.picasso.Transformation;

/** Picasso transformation: the image with its corners rounded by radius px. */
public class RoundedCornerTransformation implements Transformation {
    private final int radius;

    public RoundedCornerTransformation(int radius) {
        this.radius = radius;
    }

    static Bitmap round(Bitmap source, int radius) {
        // BitmapPoolAdapter hands out newly created bitmaps instead of reused ones, since this
        // runs outside Glide's own pipeline.
        Bitmap result = TransformationUtils.roundedCorners(new BitmapPoolAdapter(), source, radius);
        // Picasso expects the source to be recycled when a different bitmap is returned; a source
        // returned as the result must stay alive.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return round(source, radius);
    }

    @Override
    public String key() {
        return "rounded(" + radius + ")";
    }
}
