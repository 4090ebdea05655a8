/*
 * Checks that a CustomWebview's own web view client shows a progress dialog when a page starts and
 * hides it when the page finishes.
 */
package com.quavador.dca.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomWebviewTest {

    @Test
    public void aLoadingPageShowsTheSpinnerUntilItFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebview webview = new CustomWebview(activity);
        WebViewClient client = shadowOf(webview).getWebViewClient();

        client.onPageStarted(webview, "http://127.0.0.1/skills", null);
        // The most recently shown dialog is taken to be the spinner that the page start opened.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());

        // Finishing the same URL is expected to dismiss that dialog.
        client.onPageFinished(webview, "http://127.0.0.1/skills");
        assertFalse(spinner.isShowing());
    }
}
