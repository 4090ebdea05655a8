/*
 * Darkens colours that are too bright to sit behind white text.
 */
package com.jaltalor.platform.ui.graphics;

import android.graphics.Color;

/**
 * 颜色处理
 */
public class ColorUtils {

    /**
     * 取自封面的颜色作标题栏背景：过亮时压暗，让白色标题看得清
     */
    public static int adjustColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Caps brightness at 0.6 and keeps hue, saturation and alpha; for example, a value of 0.9
        // becomes 0.6, while 0.4 stays as it is.
        hsv[2] = Math.min(hsv[2], 0.6f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
