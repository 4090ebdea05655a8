/*
 * Checks the gallery path of ScanActivity: a click on the album entry must start an ACTION_PICK
 * for result, and a QR image built here, returned as that pick's result, must come back as the
 * activity's own result carrying the encoded text.
 */
package com.quavador.companionapp.module.device.activity.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavador.companionapp.module.device.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Binding by QR code: a code picked from the gallery is read and handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void aPickedQrImageIsReadAndReturned() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.findViewById(R.id.tv_scan_photo_album).performClick();
        // ButterKnife takes clicks again once the main looper has run
        ShadowLooper.idleMainLooper();
        // The pick's intent is kept so that receiveResult below can match it to the request code
        // the activity used.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        BitMatrix code = new QRCodeWriter().encode("device:speaker-01", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap image = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module paints opaque black and any other module opaque white, one module
                // per pixel, because the 240 by 240 matrix matches the bitmap's size.
                image.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(activity.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder sees exactly the painted modules; the quality value
            // of 100 has no effect for PNG.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with a file Uri in place of a gallery choice, which reaches the
        // activity's onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent result = shadowOf(activity).getResultIntent();
        // getIntExtra falls back to 0 here, so a result that lacks "result_type" fails this check.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("device:speaker-01", result.getStringExtra("result_string"));
    }
}
