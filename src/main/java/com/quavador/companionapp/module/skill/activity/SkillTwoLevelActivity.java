/*
 * Shows the page given by the routed url in a WebView, with a native title bar, a back button, a
 * store button and a no-service panel. The page reaches the app through a JavaScript object named
 * dca. The token and user id are handed out only while the page last started by the web client has
 * the same origin as the skill home URL; otherwise the page gets an empty string. Load errors set
 * hasLoadError and show the panel, and a finished load hides the panel only if no error came since
 * the last initWebView. Back moves through the web history before it closes the activity.
 */
package com.quavador.companionapp.module.skill.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.GlobalInfo;
import unnamed.WebContract;
import unnamed.WebPresenterImpl;

@Route(path = "/skill/activity/SkillTwoLevelActivity")
public class SkillTwoLevelActivity extends BaseActivity<WebContract.WebPresenter> implements WebContract.WebView2{

    private static final String TAG = "SkillTwoLevelActivity";

    /**
     * Filled from the intent extra "url" by the ARouter injection; initWebView loads whatever it
     * holds.
     */
    @Autowired(name = "url")
    String url;

    @BindView(R2.id.webview)
    WebView mWebview;

    @BindView(R2.id.title)
    TextView mTitle;

    @BindView(R2.id.back)
    ImageView mBackIcon;

    @BindView(R2.id.gotobuyskill)
    TextView mGotoBuySkill;

    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    @BindView(R2.id.container)
    LinearLayout mWebViewContainer;

    @BindView(R2.id.root)
    RelativeLayout mRoot;

    /**
     * Created along with the activity on the main thread, so posted work runs there; bridge
     * methods use it to leave the WebView's JavaScript thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by onReceivedError and cleared by initWebView, so a page that finishes after an error
     * keeps the no-service panel visible.
     */
    private boolean hasLoadError = false;
    /**
     * Volatile because the web client writes it on the UI thread while bridge methods read it on
     * the JavaScript thread.
     */
    private volatile String currentPageUrl;

    /**
     * True only when the page last started shares the skill home URL's origin; the token and user
     * id given to the page depend on it.
     */
    private boolean isSkillPage() {
        return CustomWebview.isSameOrigin(currentPageUrl, HttpConstants.SKILL_HOME_WEB_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView();
        mRoot.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    private void initWebView() {
        // The bridge is registered before loadUrl so that the first page loaded can already call
        // dca methods.
        mWebview.addJavascriptInterface(new SkillTwoLevelJsBridge(), "dca");
        mWebview.setWebViewClient(new SkillTwoLevelWebClient(this));
        mWebview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                handleTitle(title);
            }
        });

        Log.i(TAG, "load url "+url);
        // Cleared before each load so that an error from an earlier attempt does not keep the
        // panel up after a retry.
        hasLoadError = false;
        mWebview.loadUrl(url);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_skill_two_level;
    }

    @Override
    public WebContract.WebPresenter initPresenter() {
        return new WebPresenterImpl(this, this);
    }

    @OnClick(R2.id.back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R2.id.gotobuyskill)
    void goToBuySkill() {
        if (mWebview != null) {
            // Loads the target URL in the same WebView, so Back returns to the page shown before.
            mWebview.loadUrl(HttpConstants.SKILL_UNINSTALL_URL);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        // The WebView is removed from its container before destroy is called, and all of this
        // happens before super.onDestroy.
        if (mWebview != null) {
            mWebViewContainer.removeView(mWebview);
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // goBack returns false only when there is no history to go back to, and only then does the
        // activity close.
        if (!goBack()) {
            finish();
        }
    }

    @Override
    public void reloadWeb() {
        // On a skill-origin page the current access token is passed in through the page's setToken
        // function; the page is then reloaded in every case.
        String token = AccountManager.getInstance().getAccessToken();
        Log.i(TAG, "load url set token");
        if (isSkillPage()) {
            if (mWebview != null) {
                mWebview.loadUrl("javascript:setToken(\"" + token + "\", true)");
            } else {
                mWebview.loadUrl("javascript:setToken(\"" + token + "\")");
            }
        }
        mWebview.reload();
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // Reuses the same WebView: it registers the bridge and clients again, clears hasLoadError
        // and loads url again.
        initWebView();
    }

    private void handleTitle(String title) {
        Log.d(TAG, "handleTitle : " + title);

        // An empty title leaves the previous title on screen.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // The buy button is shown only while the page title equals this fixed store title, and
        // hidden for any other title.
        if (title.equals("技能商店")) {
            mGotoBuySkill.setVisibility(View.VISIBLE);
        } else {
            mGotoBuySkill.setVisibility(View.GONE);
        }
    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread, which is why
     * onTokenInvalid posts to handler before it reaches the presenter.
     */
    class SkillTwoLevelJsBridge {

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.dealTokenInvalid();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e(TAG, "getToken");
            // Returns an empty string, not null, when there is no token or the page is outside the
            // skill origin.
            return TextUtils.isEmpty(token) || !isSkillPage() ? "" : token;
        }

        @JavascriptInterface
        public String getUserId() {
            return isSkillPage() ? GlobalInfo.getCurrentUserId() : "";
        }

        @JavascriptInterface
        public String getManufacture() {
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public void openNewTab(String url) {
            Log.i(TAG, "openNewTab : " + url);
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }

        @JavascriptInterface
        public String getTheme() {
            return GlobalInfo.getThemeColor();
        }

        @JavascriptInterface
        public String getAppId() {
            return DcaSdk.getDynamicAppId();
        }

        @JavascriptInterface
        public void disFirstLoad() {

        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }
    }

    /**
     * Records the current page URL for isSkillPage and shows or hides the no-service panel from
     * load results.
     */
    class SkillTwoLevelWebClient extends CustomWebview.CustomWebviewClient {

        public SkillTwoLevelWebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the base class handles the start, so bridge calls from the new page
            // already see its URL.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error arrives before onPageFinished and sets the flag, so the finish that
            // follows leaves the panel visible.
            showNoServiceLayout();
            hasLoadError = true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            if (!hasLoadError) {
                hideNoServiceLayout();
            }
        }
    }

    /**
     * Moves one page back in the WebView history; false means there was nothing to go back to.
     */
    public boolean goBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }
}
