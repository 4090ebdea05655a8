/*
 * Full-screen activity that hosts a WebView for the page URL passed in the intent, with optional
 * theme and title-text colors. Page titles from the chrome client drive the title bar, and the buy
 * button, shown only for the store title, loads the uninstall URL. A JavaScript bridge named "dca"
 * gives the page app id, channel, token and user id, but token and user id are returned only while
 * currentPageUrl, set in onPageStarted, shares the skill home origin. A token-invalid call from
 * the page refreshes the token through AccountManager, pushes it into the page and reloads. Back
 * walks the WebView history before finishing.
 */
package com.quavador.dca.web.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.R;
import com.quavador.dca.log.Log;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

public class SkillTwoLevelActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; the color extras must hold strings Color.parseColor
     * accepts.
     */
    public static String PARAM_URL = "url";
    public static String PARAM_THEME_COLOR = "theme_url";
    public static String PARAM_TITLE_TEXT_COLOR = "title_text_color";

    WebView webView;
    TextView titleView;
    ImageView backView;
    TextView buySkillView;
    LinearLayout container;
    String url;

    private String themeColor;
    private String titleTextColor;
    /**
     * Created with the activity, so its posts run on the main thread; the bridge uses it to get
     * off the WebView's JavaScript thread.
     */
    private Handler handler = new Handler();
    /**
     * volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * the JavaScript thread.
     */
    private volatile String currentPageUrl;

    private boolean isSkillPage() {
        return CustomWebview.isSameOrigin(currentPageUrl, HttpConstants.SKILL_HOME_WEB_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_activity_skill_two_level);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title);
        backView = (ImageView) findViewById(R.id.back);
        buySkillView = (TextView) findViewById(R.id.gotobuyskill);
        container = (LinearLayout) findViewById(R.id.container);
        backView.setOnClickListener(this);
        buySkillView.setOnClickListener(this);
        Intent intent = getIntent();
        url = intent.getStringExtra(PARAM_URL);
        themeColor = intent.getStringExtra(PARAM_THEME_COLOR);
        titleTextColor = intent.getStringExtra(PARAM_TITLE_TEXT_COLOR);
        initWebView();
        if (!TextUtils.isEmpty(themeColor)) {
            // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on an unknown string.
            root.setBackgroundColor(Color.parseColor(themeColor));
        }
        if (!TextUtils.isEmpty(titleTextColor)) {
            titleView.setTextColor(Color.parseColor(titleTextColor));
            buySkillView.setTextColor(Color.parseColor(titleTextColor));
        }

    }

    private void initWebView() {
        // The interface is added before loadUrl so the first page already sees the "dca" object.
        webView.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                handleTitle(title);
            }
        });
        Log.i("SkillTwoLevelActivity", "load url " + url);
        webView.loadUrl(url);
    }

    /**
     * Empty titles keep the previous title text, but the buy button is still re-evaluated on every
     * title.
     */
    private void handleTitle(String title) {
        Log.d("SkillTwoLevelActivity", "handleTitle : " + title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (title.equals("技能商店")) {
            buySkillView.setVisibility(View.VISIBLE);
        } else {
            buySkillView.setVisibility(View.GONE);
        }
    }

    /**
     * Methods the page calls as dca.*; they run on the WebView's JavaScript thread, not the UI
     * thread.
     */
    class BaseJsToAndroid {

        @JavascriptInterface
        public void disFirstLoad() {

        }

        @JavascriptInterface
        public String getAppId() {
            return DcaSdk.getDynamicAppId();
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        @JavascriptInterface
        public String getManufacture() {
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public String getTheme() {
            return "default";
        }

        /**
         * Gives "" when no token is stored or the current page is off the skill origin, so other
         * sites in this WebView get no token.
         */
        @JavascriptInterface
        public String getToken() {
            String ret = AccountManager.getInstance().getAccessToken();
            Log.e("SkillTwoLevelActivity", "getToken");
            return TextUtils.isEmpty(ret) || !isSkillPage() ? "" : ret;
        }

        @JavascriptInterface
        public String getUserId() {
            // Appending "" turns the account's user id into a string; off-origin pages get "".
            return isSkillPage() ? AccountManager.getInstance().getUserId() + "" : "";
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e("SkillTwoLevelActivity", "onTokenInvalid");
            // Posted so the toast and refresh run on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dealTokenInvalid();
                }
            });

        }

        @JavascriptInterface
        public void openNewTab(String url) {
            Log.i("SkillTwoLevelActivity", "openNewTab : " + url);
        }

    }

    void loadUninstallUrl() {
        if (webView != null) {
            webView.loadUrl(HttpConstants.SKILL_UNINSTALL_URL);
        }
    }


    /**
     * If not logged in, only a toast is shown. Otherwise the token is refreshed, and on success
     * reloadWeb is posted to the main thread, since the listener's thread is not fixed here.
     */
    public void dealTokenInvalid() {
        if (!AccountManager.getInstance().isLogined()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int code, String errorMessage) {
                Toast.makeText(SkillTwoLevelActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Log.i("SkillTwoLevelActivity", "load url set token");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadWeb();
                    }
                });

            }
        });

    }

    /**
     * On a skill-origin page the new token is first handed to the page's setToken function with a
     * true flag; the page is then reloaded in every case.
     */
    public void reloadWeb() {
        String token = AccountManager.getInstance().getAccessToken();
        Log.i("SkillTwoLevelActivity", "load url set token");
        if (isSkillPage()) {
            if (webView != null) {
                webView.loadUrl("javascript:setToken(\"" + token + "\", true)");
            } else {
                webView.loadUrl("javascript:setToken(\"" + token + "\")");
            }
        }
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        Log.d("SkillTwoLevelActivity", "onDestroy");
        if (webView != null) {
            container.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Records each page URL as it starts loading, before the parent handling, so isSkillPage
     * checks the page being loaded.
     */
    class CustomWebViewClient extends CustomWebview.CustomWebviewClient {

        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Returns true only when a history step was taken.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The activity finishes only when the WebView has no history left.
     */
    @Override
    public void onBackPressed() {
        boolean isBack = goBack();
        Log.d("SkillTwoLevelActivity", "onBackPressed : " + isBack);
        if (!isBack) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar back icon acts like the system back key.
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.gotobuyskill) {
            loadUninstallUrl();
        }
    }
}
