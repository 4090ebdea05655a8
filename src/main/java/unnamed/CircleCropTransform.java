package unnamed;

import android.content.Context;

import com.jaltalor.imagecore.transformations.CropCircleTransformation;

/** Glide transformation: the image cut to a circle (avatars); the image core's circle crop. */
public class CircleCropTransform extends CropCircleTransformation {

    public CircleCropTransform(Context context) {
    }
}
