/*
 * Hosts a WebView and hands its loading, link handling and lifecycle hooks to a Delegate instance.
 * Starters pass the URL and title as intent extras. start also adds JSON parameters and a Delegate
 * class name, which onCreate instantiates by reflection, falling back to webViewClass or a plain
 * Delegate. onCreate turns JavaScript on, gives the delegate the activity and view, routes link
 * decisions to it, installs a WebViewChromeClient built on this host, and calls delegate.loadUrl
 * last. The back and destroy events reach the delegate before the platform handles them; on resume
 * and pause, super runs first.
 */
package com.jaltalor.platform.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.webview.config.WebViewChromeClient;
import com.jaltalor.platform.ui.webview.config.WebViewHost;
import com.jaltalor.platform.util.GsonHelper;

/**
 * Shows a web page ("mUrl", titled "mTitle"); a Delegate, chosen by the starter or webViewClass, loads it and
 * takes part in its navigation and lifecycle (the pay page's PayWebController is one).
 */
public class WebViewActivity extends SwipeBackActivity implements WebViewHost {

    /** The delegate of pages started without one. */
    public static Class<? extends Delegate> webViewClass = Delegate.class;

    /**
     * Created in onCreate from the mDelegate extra; every lifecycle method below assumes it is
     * set.
     */
    private Delegate delegate;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout fullViewContainer;

    /**
     * Puts no mDelegate extra, so the delegate comes from webViewClass, and getParams has no
     * mParams to read.
     */
    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("mTitle", title);
        // Starting an activity from a non-activity context needs a new task; from an activity, the
        // page joins that activity's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String url, String title, Object params, Class<? extends Delegate> delegateClass) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("mTitle", title);
        // Parameters travel as JSON and are read back by getParams with whatever type the caller
        // asks for.
        intent.putExtra("mParams", GsonHelper.toJson(params));
        // Stored by name so onCreate can instantiate it; the class needs an accessible no-argument
        // constructor, otherwise a plain Delegate is used.
        intent.putExtra("mDelegate", delegateClass.getName());
        activity.startActivity(intent);
    }

    public <T> T getParams(Class<T> type) {
        return GsonHelper.fromJson(getIntent().getStringExtra("mParams"), type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_web_view);
        // Because setPageTitle writes only while the title view is empty, a non-empty title from
        // the starter is kept over any later call.
        setPageTitle(getIntent().getStringExtra("mTitle"));
        progressBar = findViewById(R.id.pb_loading);
        fullViewContainer = findViewById(R.id.layout_full_view);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The delegate must exist and be given the view before the clients below call into it and
        // before loadUrl runs.
        delegate = createDelegate(getIntent().getStringExtra("mDelegate"));
        delegate.onCreate(this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the base Delegate
                // always returns false.
                return delegate.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebViewChromeClient(this));
        // Loading comes last, so the clients are already in place for the first navigation.
        delegate.loadUrl();
    }

    private Delegate createDelegate(String className) {
        try {
            // A null class name, as sent by loadUrl, selects webViewClass; otherwise the named
            // class is created by reflection.
            return className == null ? webViewClass.newInstance() : (Delegate) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            // If the class can't be found or instantiated, a plain Delegate is used, which just
            // loads mUrl.
            return new Delegate();
        }
    }

    /** The page's own title, when the starter gave none. */
    public void setPageTitle(String title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView.getText().length() == 0) titleView.setText(title);
    }

    public void fullViewAddView(View view) {
        fullViewContainer.addView(view);
    }

    public FrameLayout getFullViewContainer() {
        return fullViewContainer;
    }

    /**
     * The four fullscreen steps swap the WebView and fullViewContainer: entering hides the page,
     * then shows the container; exiting hides the container, then shows the page.
     */
    @Override
    public void onEnterFullscreenStart() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onEnterFullscreenEnd() {
        fullViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitFullscreenStart() {
        fullViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onExitFullscreenEnd() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar shows below 100 and hides at 100 or more; for example, 40 shows it at 40%, while
        // 100 hides it.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onBackPressed() {
        // The delegate sees back first, but its method returns nothing, so it can't stop super
        // from handling the event.
        delegate.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The delegate is told before the WebView is destroyed, so it can still use the view.
        delegate.onDestroy();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Loads the page and takes part in its navigation and the page's lifecycle.
     */
    public static class Delegate {
        /**
         * These three fields are set in onCreate and are null before it, so subclasses can rely on
         * them only from that call on.
         */
        protected WebViewActivity activity;
        protected WebView webView;
        protected String url;

        public void onCreate(WebViewActivity base, WebView webView) {
            this.activity = base;
            this.webView = webView;
            this.url = base.getIntent().getStringExtra("mUrl");
        }

        public void loadUrl() {
            webView.loadUrl(url);
        }

        /**
         * Returning false lets the WebView load every link itself.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void onBackPressed() {
        }

        public void onDestroy() {
        }
    }
}
