/*
 * Blurs a bitmap for Picasso. transform shrinks the source, copies out its pixels and recycles
 * both bitmaps, then runs boxBlur twice along rows and columns in turn and wraps the result in a
 * new ARGB_8888 bitmap of the reduced size.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Picasso transformation: the image blurred (scaled down by SAMPLING, then two box-blur passes). */
public class BlurTransformation implements Transformation {
    private static final int SAMPLING = 8;
    private static final int RADIUS = 3;

    @Override
    public Bitmap transform(Bitmap source) {
        // Integer division floors, so 100x20 becomes 12x2; max(1, …) keeps a side under 8 pixels
        // from becoming zero.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // createScaledBitmap may return the source itself when the size is unchanged, so the small
        // copy is recycled only when it is a separate bitmap; its pixels are already copied out.
        if (small != source) {
            small.recycle();
        }
        // Picasso requires a transformation that returns a new bitmap to recycle the source it was
        // given.
        source.recycle();
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, w, h, true);
            pixels = boxBlur(pixels, w, h, false);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One box-blur pass along the rows (horizontal) or the columns. */
    private static int[] boxBlur(int[] in, int w, int h, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so
                // with RADIUS 3 a corner pixel averages 4 values and an inner one averages 7.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Integer division drops fractions; each average stays within 0–255, so packing
                // the four channels back cannot spill into a neighbouring byte.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String key() {
        return "blur(" + SAMPLING + "," + RADIUS + ")";
    }
}
