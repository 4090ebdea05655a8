/*
 * Starts WebViewActivity through its loadUrl helper and checks that the built page shows the given
 * title and that its WebView was last asked to load the given URL.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltalor.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aWebLinkOpensItsPageUnderItsTitle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.loadUrl(from, "http://127.0.0.1:1/banner.html", "活动");
        // loadUrl starts the page from the given activity; its shadow hands the intent over for
        // building.
        Intent started = shadowOf(from).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView's shadow records the requested URL, so the check needs no page to arrive.
        assertEquals("http://127.0.0.1:1/banner.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
