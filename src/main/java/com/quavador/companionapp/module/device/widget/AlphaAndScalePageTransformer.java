/*
 * Shrinks and fades pager pages by their distance from the centre, as a GracePageTransformer built
 * on the pager's adapter. Pages within one page width of the centre are interpolated linearly, and
 * pages farther out only get the minimum scale.
 */
package com.quavador.companionapp.module.device.widget;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.lancewu.graceviewpager.GracePageTransformer;
import com.lancewu.graceviewpager.GracePagerAdapter;

public class AlphaAndScalePageTransformer extends GracePageTransformer {

    final float MAX_SCALE = 0.88f;
    final float alpha = 0.5f;

    public AlphaAndScalePageTransformer(@NonNull GracePagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void transformPageWithCorrectPosition(@NonNull View page, float position) {
        Log.d("AlphaAndScalePage"," position = " + position);
        if (!(position >= -1 && position <= 1)) {
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        }else {
            // At position 0 the scale and alpha are both 1. At ±0.5 the scale is 0.88 + 0.12 × 0.5
            // = 0.94 and the alpha is 0.5 + 0.5 × 0.5 = 0.75. At ±1 they reach their minimums of
            // 0.88 and 0.5.
            final float scale = MAX_SCALE + (1-MAX_SCALE)*(1-Math.abs(position));
            float alphaFactor = alpha + (1-alpha)*(1-Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(alphaFactor));
        }
    }
}
