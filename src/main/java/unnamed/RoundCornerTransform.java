package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Rounded corners for both image loaders the app uses: with a context, a Glide transformation of
 * radius dp; with the radius alone, a Picasso transformation of radius px.
 */
public class RoundCornerTransform extends RoundedCornersTransform implements Transformation {

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }

    public RoundCornerTransform(int radiusPx) {
        super(radiusPx);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return RoundedCornerTransformation.round(source, radius);
    }

    @Override
    public String key() {
        return "roundCorner(" + radius + ")";
    }
}
