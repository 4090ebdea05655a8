/*
 * Lifecycle hooks for a WebView hosted by WebViewActivity: attach and release, the URL override
 * decision, page finish, pause and resume, and fullscreen entry and exit.
 */
package com.jaltalor.platform.ui.webview.config;

import android.webkit.WebView;

import com.jaltalor.platform.ui.activity.WebViewActivity;

public interface WebPageListener {
    void onWebViewAttached(WebViewActivity activity, WebView webView);

    void onWebViewRelease();

    boolean shouldOverrideUrl(WebView webView, String url);

    void onPageFinished(WebView view, String url);

    void onWebViewPause();

    void onWebViewResume();

    void onFullscreenEnter();

    void onFullscreenExit();
}
