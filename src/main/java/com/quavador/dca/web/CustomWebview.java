/*
 * A WebView that applies a fixed set of settings when it is built and installs a default client.
 * That client shows a spinner while a page loads and, on a load error, hides the view and loads a
 * bundled no-service page. It passes links that do not start with http to the system as intents.
 * It also records each started url in startedUrl, which isSameOrigin can compare with an expected
 * origin by scheme and host. Fragments replace the client with subclasses that override one
 * callback and call up to keep this behaviour.
 */
package com.quavador.dca.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavador.dca.log.Log;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 自定义 WebView
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomWebview extends WebView {

    /**
     * This bundled asset is loaded after a load error. The client shows no spinner for it, and
     * makes the view visible again when it finishes loading.
     */
    public final static String NO_SERVICE_URL = "file:///android_asset/dca/noService.html";

    // The page last started, for bridge calls, which run off the main thread.
    volatile String startedUrl;

    /**
     * Whether url is on the scheme and host of origin; false for an empty url. The bridges hand the
     * user's token and id only to such pages.
     */
    public static boolean isSameOrigin(String url, String origin) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri own = Uri.parse(origin);
        return own.getHost() != null && own.getHost().equalsIgnoreCase(page.getHost())
                && own.getScheme() != null && own.getScheme().equalsIgnoreCase(page.getScheme());
    }

    public CustomWebview(Context context) {
        super(context);
        initSettings(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }

    @SuppressLint("NewApi")
    private void initSettings(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //19
            // Older platform levels add this built-in script interface to every WebView. Removing
            // it leaves only interfaces added by the app.
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        WebSettings settings = getSettings();
        // The try keeps a setting that throws on some platform level from stopping construction.
        // The default client below is installed either way.
        try {
            settings.setAllowFileAccess(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            // With LOAD_NO_CACHE, every load goes to the network instead of the HTTP cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDatabaseEnabled(true);
            // Geolocation data is stored in the app's private directory returned by
            // getDir("database").
            String cacheDirPath = context.getApplicationContext().getDir("database", context.MODE_PRIVATE).getPath();
            // 启用地理定位
            settings.setGeolocationDatabasePath(cacheDirPath);
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(false);
            setVerticalScrollbarOverlay(true);
            // Reading the user agent and writing it back leaves the platform default in place.
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fragments that need other handling replace this client after construction.
        setWebViewClient(new CustomWebviewClient(context));
    }

    /**
     * 自定义webViewClient
     */
    public static class CustomWebviewClient extends WebViewClient {

        /**
         * Only one dialog is held at a time. showProgress dismisses the old one before it creates
         * a new one, so back-to-back page starts do not stack spinners.
         */
        private KProgressHUD progressHud;
        private Context mContext;
        /**
         * This handler is bound to the main looper, so the delayed focus request runs on the UI
         * thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public CustomWebviewClient(Context context) {
            this.mContext = context;
        }

        private void showProgress() {
            if (progressHud != null) {
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
            }
            // The spinner is cancellable, so the user can dismiss it with back while the page is
            // still loading.
            progressHud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
            progressHud.show();
        }

        private void dismissProgress() {
            if (progressHud != null) {
                progressHud.dismiss();
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            Log.i("CustomWebview", "onPageFinished");
            super.onPageFinished(view, url);
            // For a real page, the spinner is closed and, 2000 ms later, the view asks for touch
            // focus. For the no-service page, the view that onReceivedError hid is made visible
            // again.
            if (!url.equals(NO_SERVICE_URL)) {
                dismissProgress();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.requestFocusFromTouch();
                        }
                    }
                }, 2000);
            }

            if (url.equals(NO_SERVICE_URL)) {
                view.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("CustomWebview", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            // Only CustomWebview instances carry the field, so other WebViews using this client
            // record nothing.
            if (view instanceof CustomWebview) {
                ((CustomWebview) view).startedUrl = url;
            }
            if (!url.equals(NO_SERVICE_URL)) {
                showProgress();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("CustomWebview", "onReceivedError : " + errorCode + " " + description);
            // The view is hidden before the bundled page is loaded, and onPageFinished for that
            // page shows it again, so the failed page is not visible in between.
            view.setVisibility(GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl(NO_SERVICE_URL);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any url not starting with "http", such as tel:123, is handed to the system as an
            // intent. If no app can take it, startActivity throws, and the default handling runs
            // instead.
            if (!url.startsWith("http") && !url.startsWith("https")) { // 交给系统处理！！
                try {
                    Intent intent = new Intent();
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    // NEW_TASK lets startActivity work even when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
