package unnamed;

import android.content.Context;

/** Glide transformation of the avatars and covers on the app's screens: cut to a circle. */
public class ActivityImageTransform extends CircleCropTransform {
    public ActivityImageTransform(Context context) {
        super(context);
    }
}
