package com.jaltalor.platform.ui.webview.config;

/**
 * The page that holds a WebView: told when a video enters or leaves full screen and how far a page has loaded.
 */
public interface WebViewHost {

    void onEnterFullscreenStart();

    void onEnterFullscreenEnd();

    void onExitFullscreenStart();

    void onExitFullscreenEnd();

    void onLoadProgress(int progress);
}
