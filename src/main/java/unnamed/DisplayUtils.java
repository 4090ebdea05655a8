package unnamed;

import android.content.res.Resources;

public class DisplayUtils {
    /** dp to px by the screen's density, for code that has no Context at hand. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
