package com.jaltalor.platform.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.imagecore.transformations.ScaleTransformation;

/**
 * The image loads the platform's pages share: rounded covers and the blurred cover behind a page header.
 */
public class ImageTransforms {

    /** Loads the cover cropped to widthDp x heightDp with cornerDp rounded corners; the placeholder shows meanwhile. */
    public static void loadImage(ImageView view, String url, int placeholder, int cornerDp, int widthDp, int heightDp) {
        Context context = view.getContext();
        ImageLoader.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .bitmapTransform(new ScaleTransformation(dp(context, widthDp), dp(context, heightDp)),
                        new RoundedCornersTransformation(dp(context, cornerDp), 0))
                .into(view);
    }

    /** The cover shrunk to a few pixels: stretched over a header it shows as a blur of its colours. */
    public static ImageLoader.BitmapTransform backgroundTransform() {
        return new ScaleTransformation(24, 24);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
