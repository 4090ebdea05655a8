/*
 * Formats play counts and durations for display, and converts a Drawable to a Bitmap.
 */
package com.jaltalor.platform.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * 播放次数、时长的显示格式
 */
public class NumberFormatUtil {

    /**
     * 次数：12345 → "1.2万"，123456789 → "1.2亿"
     */
    public static String format(long count) {
        if (count >= 100000000L) return String.format(Locale.CHINA, "%.1f亿", count / 100000000f);
        if (count >= 10000L) return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        return String.valueOf(count);
    }

    /**
     * 时长（秒）：185 → "03:05"
     */
    public static String format(int seconds) {
        // Minutes are not capped and no hour field is shown: 3725 seconds gives 62 and 5, printed
        // as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap rather than a copy; any other drawable is
        // drawn onto a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // A drawable without an intrinsic size reports -1, so each side is clamped to at least 1
        // pixel, because createBitmap rejects sizes of zero or below.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
