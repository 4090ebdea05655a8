/*
 * Shrinks ViewPager pages vertically by distance from centre: scale is 1 - |position| floored at
 * 0.8, so position 0 gives 1.0, 0.1 gives 0.9, and from 0.2 outward every page stays at 0.8.
 */
package com.jaltalor.platform.dynamicpage.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYPageTransformer implements ViewPager.PageTransformer {

    public ScaleYPageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1.0f){
           page.setScaleY(0.8f);
        } else if (position <= 1.0f) {
            page.setScaleY(Math.max(0.8f, 1.0f - Math.abs(position)));
        }else{
           page.setScaleY(0.8f);
        }
    }

}
