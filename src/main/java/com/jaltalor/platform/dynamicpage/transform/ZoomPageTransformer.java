/*
 * Page transformer for a padded ViewPager that scales pages between minScale and maxScale and
 * shifts them sideways so shrunk neighbours sit closer to the centre page. Padding ratio, page
 * width and shift offset are measured on the first call that finds them zero and then cached, so
 * every page is taken to have the first page's width.
 */
package com.jaltalor.platform.dynamicpage.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;

    private float offset = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;
    private float maxScale = 1;
    private float minScale = 0.8f;
    private int extraOffset;

    public ZoomPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (paddingRatio == 0) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            paddingRatio = paddingLeft / ((viewPager.getMeasuredWidth() - paddingLeft - paddingRight));
        }
        // Shift the position so that the page right after the left padding counts as 0
        position -= paddingRatio;
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // With maxScale 1 and minScale 0.8 this is 0.1 of the page width, e.g. 50 px for a 500
            // px page: the space one side loses when a page is scaled to 0.8 about its centre.
            offset = (2 - maxScale - minScale) * pageWidth / 2f;
        }

        if (position <= -1.0f) {
            page.setTranslationX(offset + extraOffset);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1.0f) {
            // Scale falls linearly with distance: position 0 gives 1.0, ±0.5 gives 0.9 and ±1
            // gives 0.8.
            float scale = (maxScale - minScale) * Math.abs(1 - Math.abs(position));
            float defaultPageLeft = -offset * position;
            // extraOffset is blended in linearly, from none at |position| 0.5 to its full value at
            // |position| 1, meeting the fixed shift used beyond ±1.
            if (position <= -0.5f) {
                page.setTranslationX(defaultPageLeft + extraOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f);
            } else if (position <= 0f) {
                page.setTranslationX(defaultPageLeft);
            } else if (position >= 0.5f) {
                page.setTranslationX(defaultPageLeft - extraOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f);
            } else {
                page.setTranslationX(defaultPageLeft);
            }
            page.setScaleX(minScale + scale);
            page.setScaleY(scale + minScale);
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-offset - extraOffset);
        }
    }

}
