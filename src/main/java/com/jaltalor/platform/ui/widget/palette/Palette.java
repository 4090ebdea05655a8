/*
 * Finds one dominant color in a bitmap. Builder samples a grid of pixels, groups the mostly opaque
 * ones by the top 4 bits of each channel, and averages the largest group into a Swatch. generate
 * runs that work on a new thread and hands the Palette to the listener on the main thread.
 */
package com.jaltalor.platform.ui.widget.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 从图片中取主色：像素按每通道 4 位归类，取像素最多的一类的平均颜色
 */
public class Palette {
    private final Swatch dominantSwatch;

    private Palette(Swatch dominantSwatch) {
        this.dominantSwatch = dominantSwatch;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public Swatch getDominantSwatch() {
        return dominantSwatch;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Swatch {
        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }
    }

    public static class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        private Palette compute() {
            // 最多取约 100x100 个采样点
            int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100);
            Map<Integer, long[]> buckets = new HashMap<>();
            // Example: a 1000x500 bitmap gives step 10, so 100 by 50 pixels are read; below 200px
            // on both sides every pixel is read.
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                for (int x = 0; x < bitmap.getWidth(); x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    // Pixels under half opacity are ignored.
                    if (Color.alpha(pixel) < 128) {
                        continue;
                    }
                    int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                    // Example: r 0xAB, g 0x12 and b 0xFF fall in bucket 0xA1F, one of 4096
                    // buckets.
                    int key = (r >> 4) << 8 | (g >> 4) << 4 | (b >> 4);
                    long[] sum = buckets.get(key);
                    if (sum == null) {
                        // Slots hold the sums of red, green and blue and the pixel count.
                        sum = new long[4];
                        buckets.put(key, sum);
                    }
                    sum[0] += r;
                    sum[1] += g;
                    sum[2] += b;
                    sum[3]++;
                }
            }
            long[] top = null;
            for (long[] sum : buckets.values()) {
                // Ties keep the first bucket the HashMap yields, so which one wins is not fixed.
                if (top == null || sum[3] > top[3]) {
                    top = sum;
                }
            }
            if (top == null) {
                // A bitmap with no sampled pixel of enough opacity yields a Palette with a null
                // dominant swatch.
                return new Palette(null);
            }
            int rgb = Color.rgb((int) (top[0] / top[3]), (int) (top[1] / top[3]), (int) (top[2] / top[3]));
            return new Palette(new Swatch(rgb));
        }

        /**
         * 在后台线程计算，结果在主线程交给 listener
         */
        public void generate(final PaletteAsyncListener listener) {
            // Bound to the main looper, so generate may be called from any thread.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Palette palette = compute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGenerated(palette);
                        }
                    });
                }
            }, "Palette").start();
        }
    }
}
