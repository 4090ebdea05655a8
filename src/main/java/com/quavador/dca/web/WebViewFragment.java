/*
 * Shows a product web page inside a fragment and lets that page talk to the app through a
 * JavaScript bridge named dca. onCreate copies the WebViewParam from the arguments and fills in
 * defaults, and onCreateView builds the web view and its bridge. loadPage must come after both,
 * because it reads param and webView to fill the URL placeholders and load the page. Bridge calls
 * arrive on the web view's bridge thread, so anything that touches views, listeners or activities
 * is posted through handler. User id and token go to the page only while isOwnPage holds, and
 * release tears down the view, pending token requests and posted work.
 */
package com.quavador.dca.web;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.R;
import com.quavador.dca.log.Log;
import com.quavador.dca.web.skill.SkillTwoLevelActivity;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WebViewFragment extends Fragment {
    private static final String TAG = "WebViewFragment";
    protected CustomWebview webView;
    protected String productId;
    protected String userId;
    /**
     * Written on the main thread by loadPage and read from the bridge thread by isOwnPage;
     * volatile makes the latest value visible across those threads.
     */
    protected volatile String currentUrl = "";
    /**
     * Value substituted for %productVersion% when the caller gives none; onCreate also resets an
     * empty version to it.
     */
    protected String productVersion = "-1";
    protected String aliasKey = "";
    /**
     * Set only when arguments exist. loadPage and the bridge's isHideTitle read it, so the
     * fragment needs its arguments before those run.
     */
    protected WebViewParam param;
    /**
     * Optional receiver for title changes and exit requests; every use checks it for null first.
     */
    protected WebViewFragmentListener listener;
    /**
     * Bound to the looper of the thread that constructs the fragment. Bridge and token callbacks
     * post through it, and release clears it.
     */
    protected Handler handler = new Handler();
    /**
     * Token refresh requests started by refreshTokenAndReload, kept so that release can cancel
     * them.
     */
    private List<Call> callList = new ArrayList<>();
    /**
     * This field and the two below stay null unless the param supplies non-empty values. getOdmId
     * and getTheme substitute defaults for empty values, while openNewTab forwards the values as
     * they are.
     */
    private String themeColor;
    private String odmId;
    private String titleTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The param is expected under the key webViewParam as a serialized WebViewParam.
            param = (WebViewParam) getArguments().getSerializable("webViewParam");
            productId = param.getProductId();
            // Concatenating with an empty string turns the account id into text so it can be
            // substituted into URLs.
            userId = AccountManager.getInstance().getUserId() + "";
            productVersion = param.getProductVersion();
            Log.i(TAG, "product version is " + productVersion);
            // Both null and empty versions become -1, so the %productVersion% placeholder always
            // gets a value.
            if (TextUtils.isEmpty(productVersion)) {
                productVersion = "-1";
            }
            aliasKey = param.getAliasKey();
            // A null or empty alias key defaults to prod for the %aliasKey% placeholder.
            if (TextUtils.isEmpty(aliasKey)) {
                aliasKey = "prod";
            }
            // Colour and ODM values are copied only when non-empty, so an empty string from the
            // caller leaves the field null.
            if (!TextUtils.isEmpty(param.getThemeColor())) {
                themeColor = param.getThemeColor();
            }
            if (!TextUtils.isEmpty(param.getOdmId())) {
                odmId = param.getOdmId();

            }
            if (!TextUtils.isEmpty(param.getTitleTextColor())) {
                titleTextColor = param.getTitleTextColor();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.webview);
        // Pages reach BaseJsToAndroid as window.dca, and every method marked with
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new BaseJsToAndroid(), "dca");
        // Downloads are not handled inside the web view. The URL is handed to another app, and the
        // page then steps back.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d(TAG, "onDownloadStart url : " + url + " userAgent : " + userAgent + " mimetype : " + mimetype + " contentDisposition : " + contentDisposition + " contentLength : " + contentLength);
                openInBrowser(url);
            }
        });
        return view;
    }

    private void openInBrowser(String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE lets the system choose an app that can open the URL.
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri u = Uri.parse(url);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(u);
        getActivity().startActivity(i);
        // Steps the web view back one page when its history allows; the boolean result is ignored
        // here.
        goBack();
    }

    public void refreshView() {
        Log.i(TAG, "refreshView");
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The web view must still be attached to a parent, because it is removed from that parent
     * before being destroyed.
     */
    public void release() {
        Log.i(TAG, "release");
        if (webView != null) {
            // Detaching before destroy keeps a destroyed web view out of the view hierarchy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
        }
        for (Call call : callList) {
            call.cancel();
        }
        // Passing null drops every pending runnable and message, so no posted bridge work or token
        // callback runs against the destroyed web view.
        handler.removeCallbacksAndMessages(null);
    }

    // Answer for the page's isFirstLoad query; subclasses may override.
    protected boolean isFirstLoadFlag() {
        return false;
    }

    // Called when the page reports that its first load is over; subclasses may override.
    protected void disableFirstLoad() {

    }

    /**
     * Needs webView from onCreateView. Returns true only when it actually navigated back; false
     * tells a caller such as the bridge's goback that nothing was unwound and the fragment should
     * exit.
     */
    public boolean goBack() {
        String url = webView.getUrl();
        Log.i(TAG, "goBack url : " + url);
        // A null URL means nothing is loaded. The bundled no-service page is treated as a dead
        // end, so both cases report false without touching history.
        if (url == null || url.equals("file:///android_asset/dca/noService.html")) {
            Log.i(TAG, "return false");
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Unlike goBack, it checks only that webView exists, not the URL or whether history allows
     * going back, and it returns nothing.
     */
    private void goBackInWebView() {
        if (webView != null) {
            webView.goBack();
        }
    }


    // Whether the page now shown is on the host of the page this fragment loaded.
    private boolean isOwnPage() {
        return CustomWebview.isSameOrigin(webView.startedUrl, currentUrl);
    }

    /**
     * Bridge methods run on the web view's JavaScript thread rather than the main thread. That is
     * why the methods that touch views, listeners or activities post to handler, while the others
     * only read values.
     */
    class BaseJsToAndroid {
        @JavascriptInterface
        public int getH5Version() {
            // Fixed bridge version number that the page can check.
            return 1;
        }

        @JavascriptInterface
        public String getUserId() {
            // Re-read on each call so the page sees the current account, and the field is
            // refreshed for later loadPage calls as a side effect.
            userId = "" + AccountManager.getInstance().getUserId();
            Log.i(TAG, "js called getUserId : " + userId);
            // A page from another origin gets an empty string instead of the id.
            return isOwnPage() ? userId : "";
        }


        @JavascriptInterface
        public boolean isFirstLoad() {
            Log.i(TAG, "js called isFirstLoad");
            // Delegates to the overridable hook, which returns false in this base class.
            boolean firstLoad = isFirstLoadFlag();
            Log.i(TAG, "return isFirstLoad : " + firstLoad);
            return firstLoad;
        }

        @JavascriptInterface
        public void disFirstLoad() {
            Log.i(TAG, "js called disFirstLoad");
            disableFirstLoad();
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");
            // Token refresh can reload the web view, so it runs on the handler's thread instead of
            // this bridge thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshTokenAndReload();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e(TAG, "getToken, empty : " + TextUtils.isEmpty(token));
            // An empty string covers both a missing token and a foreign page, so the page cannot
            // tell the two apart.
            if (TextUtils.isEmpty(token) || !isOwnPage()) {
                token = "";
            }
            return token;
        }

        @JavascriptInterface
        public String getManufacture() {
            Log.i(TAG, "js called getManufacture : " + DcaSdk.getChannel());
            return DcaSdk.getChannel();
        }


        @JavascriptInterface
        public String getAppId() {
            return DcaSdk.getDynamicAppId();
        }

        @JavascriptInterface
        public boolean isHideTitle() {
            // Reads straight from param, so it reflects the caller's hideTitle choice and is false
            // when the builder never set it.
            return param.isHideTitle();
        }

        @JavascriptInterface
        public void onTitleChange(final String title) {
            Log.i(TAG, "onTitleChange : " + title);
            // Listeners receive the title on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTitleChange(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void retry() {
            Log.i(TAG, "js called retry");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    goBackInWebView();
                }
            });
        }

        @JavascriptInterface
        public void goback() {
            Log.i(TAG, "goback");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When goBack cannot unwind history, for example on the no-service page or the
                    // first page, the listener is told to exit instead.
                    if (!goBack()) {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void jumpUrl(String url) {
            Log.d(TAG, "jumpUrl url : " + url);
        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i(TAG, "openNewTab : " + url);
            // Starting an activity is moved from the bridge thread to the handler. The new
            // SkillTwoLevelActivity gets the URL plus this fragment's colours, which may be null.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra(SkillTwoLevelActivity.PARAM_URL, url);
                    i.putExtra(SkillTwoLevelActivity.PARAM_THEME_COLOR, themeColor);
                    i.putExtra(SkillTwoLevelActivity.PARAM_TITLE_TEXT_COLOR, titleTextColor);
                    i.setClass(getActivity(), SkillTwoLevelActivity.class);
                    startActivity(i);
                }
            });
        }

        @JavascriptInterface
        public String getOdmId() {
            // A null or empty odmId makes the page see PUBLIC_VERSION.
            if (TextUtils.isEmpty(odmId)) {
                return "PUBLIC_VERSION";
            } else {
                return odmId;
            }
        }

        @JavascriptInterface
        public String getTheme() {
            // Without a theme colour, the page gets this fixed hex colour as its default.
            if (TextUtils.isEmpty(themeColor)) {
                return "#4285F3";
            } else {
                return themeColor;
            }
        }
    }

    /**
     * Runs on the handler's thread after the page reports an invalid token. When nobody is logged
     * in, it only calls the SDK's need-login listener, if one is set, and sends no request.
     * Otherwise it refreshes the token and reloads the page on success, so the page can fetch the
     * new token through getToken.
     */
    private void refreshTokenAndReload() {
        if (!AccountManager.getInstance().isLogined()) {
            if (DcaSdk.getOnNeedLoginListener() != null) {
                DcaSdk.getOnNeedLoginListener().onNeedLogin();
            }
            return;
        }
        Call call = AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(final int code, final String message) {
                // An error is shown as a long toast with the returned message, and the page is not
                // reloaded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                // Both callbacks post through handler, so the toast and the reload run on its
                // thread whichever thread delivers the result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "reload");
                        webView.reload();
                    }
                });
            }
        });
        // A null Call is not recorded, so release has nothing to cancel for it.
        if (call != null) callList.add(call);
    }

    /**
     * Picks a URL template by type, fills its placeholders and loads it; a type with no branch
     * leaves the URL empty. For example, a template ending in
     * ?v=%productVersion%&alias=%aliasKey%, with no version or alias given, loads as
     * ?v=-1&alias=prod. Needs webView from onCreateView and param from the arguments.
     */
    public void loadPage(WebType webType) {
        String originalUrl = "";
        if (webType == WebType.SMARTHOME) {
            originalUrl = HttpConstants.SMART_HOME_SKILL_URL;
        } else if (webType == WebType.SMARTHOME_DEVICE_LIST) {
            originalUrl = HttpConstants.SMART_HOME_DEVICE_URL;
        } else if (webType == WebType.DIALOG_MESSGAE) {
            originalUrl = HttpConstants.DIALOG_URL;
        } else if (webType == WebType.CUSTOM_QA_CREATE) {
            originalUrl = HttpConstants.QA_CREATE_URL;
        } else if (webType == WebType.CUSTOM_QA) {
            originalUrl = HttpConstants.QA_URL;
        } else if (webType == WebType.SKILL_CENTER) {
            originalUrl = HttpConstants.SKILL_HOME_WEB_URL;
        } else if (webType == WebType.SKILL_STORE) {
            originalUrl = DcaConstants.SKILL_STORE_URL;
        } else if (webType == WebType.PRODUCT_SKILL) {
            originalUrl = DcaConstants.PRODUCT_SKILL_URL;
        } else if (webType == WebType.SKILL_TEST) {
            originalUrl = DcaConstants.SKILL_TEST_URL;
        }
        // Empty identity values leave their placeholders, such as %userId%, in the URL untouched
        // rather than replacing them with blanks.
        if (!TextUtils.isEmpty(userId)) {
            originalUrl = originalUrl.replace("%userId%", userId);
        }
        if (!TextUtils.isEmpty(productId)) {
            originalUrl = originalUrl.replace("%productId%", productId);
        }
        if (!TextUtils.isEmpty(param.getDeviceId())) {
            originalUrl = originalUrl.replace("%deviceId%", param.getDeviceId());
        }
        // Replaced unconditionally, relying on the defaults that onCreate sets when arguments were
        // given.
        originalUrl = originalUrl.replace("%productVersion%", productVersion);
        originalUrl = originalUrl.replace("%aliasKey%", aliasKey);
        Log.d(TAG, "load url : " + originalUrl);
        // Recorded before loading, so isOwnPage compares against the URL this fragment chose even
        // while the page is still loading.
        currentUrl = originalUrl;
        webView.removeAllViews();
        webView.loadUrl(originalUrl);
    }

    /**
     * Implemented by the host to receive page title updates and exit requests, both delivered on
     * the handler's thread.
     */
    public interface WebViewFragmentListener {
        void onTitleChange(String title);

        void onExit();

        void onError(int code, String message);
    }

    /**
     * May be set or replaced at any time; a null listener simply drops title and exit events.
     */
    public void setListener(WebViewFragmentListener listener) {
        this.listener = listener;
    }
}
