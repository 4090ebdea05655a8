/*
 * Renders text into a QR code bitmap with ZXing. The short method fills in fixed hints and
 * colours. The full method checks its input, encodes a bit matrix at the requested size and copies
 * it pixel by pixel into an ARGB bitmap. Bad input and encoding errors yield null instead of
 * throwing.
 */
package com.quavador.dca.skill;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    @Nullable
    public static Bitmap createQrCode(String content, int widthPix, int heightPix) {
        // Defaults: UTF-8 text, error correction level H, a margin of 2, and black modules on a
        // white background.
        return createQrCodeWithHints(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrCodeWithHints(String url, int widthPix, int heightPix, @Nullable String character_set,
                                        @Nullable String error_correction, @Nullable String margin, @ColorInt int color_black,
                                        @ColorInt int color_white) {
        // Empty content and negative sizes return null before ZXing is called.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (widthPix < 0) {
            return null;
        }
        if (heightPix < 0) {
            return null;
        }
        try {
            // Each hint is added only when given, so a null or empty argument leaves ZXing's own
            // default for that setting.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            //设置字符集编码
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //指定纠错等级
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            //白边大小
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] mPixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {//设置二维码数据二维颜色数组
                        // Pixels are stored row-major. With widthPix 200, pixel (x=3, y=2) lands
                        // at index 2*200+3 = 403.
                        mPixels[y * widthPix + x] = color_black; //黑色色块像素设置
                    } else {
                        mPixels[y * widthPix + x] = color_white; //白色色块像素设置
                    }
                }
            }
            //创建Bitmap对象,根据色块数组设置的颜色创建二维码位图
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            //为位图进行像素着色
            bitmap.setPixels(mPixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
