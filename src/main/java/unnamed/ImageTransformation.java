/*
 * Crops a Picasso source bitmap to a circle as wide as its shorter side, reusing Glide's circle
 * crop with a pool adapter that keeps no bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.squareup.picasso.Transformation;

/** Picasso transformation of the artists' pictures: cut to a circle. */
public class ImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = TransformationUtils.circleCrop(new BitmapPoolAdapter(), source, size, size);
        // Picasso expects the source to be recycled when a new bitmap is returned; recycling it
        // when it is the result would destroy the output.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
