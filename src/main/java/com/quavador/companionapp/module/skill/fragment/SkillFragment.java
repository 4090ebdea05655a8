/*
 * Shows the skill home page in a WebView and exposes an object named "dca" to the page's
 * JavaScript, which provides tokens, the user ID, the theme and the app ID. initView asks the
 * presenter to refresh the token, and loadWeb and reloadWeb are the TokenWebView callbacks that
 * load the page; retry also calls loadWeb directly. SkillWebViewClient records the URL of each
 * page it starts and shows or hides the no-service overlay. That recorded URL decides whether the
 * bridge hands out tokens or opens new tabs. An event-bus subscription, made in onCreateView and
 * disposed in onDestroyView, reloads the page on event code 7909 while the fragment is visible,
 * and un-hiding the fragment reloads it when the app ID changes.
 */
package com.quavador.companionapp.module.skill.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.GlobalInfo;
import unnamed.ProductConfigCache;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;
import unnamed.TokenWebContract;
import unnamed.TokenWebPresenterImpl;

/**
 * Registered with ARouter under this path, so other code can obtain the fragment by its path
 * string.
 */
@Route(path = "/skill/fragment/SkillFragment")
public class SkillFragment extends BaseFragment<TokenWebContract.TokenWebPresenter>
        implements View.OnClickListener, TokenWebContract.TokenWebView {
    private static final String TAG = "SkillFragment";

    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    private CommonTitle commonTitle;

    private Handler handler = new Handler();
    /**
     * Mirrors onHiddenChanged; the event-bus handler skips reloads while this is true.
     */
    private boolean isHidden = false;
    private Disposable tokenSubscription;
    /**
     * The same object that initPresenter returns, kept with its concrete type so the bridge's
     * onTokenInvalid can call dealTokenInvalid on it.
     */
    private TokenWebPresenterImpl presenter;
    /**
     * Starts as the SDK's app ID and can be replaced in updateAppId; the page reads it through the
     * bridge's getAppId.
     */
    private String appId = DcaSdk.getAppId();
    /**
     * Set by onReceivedError and reset at each page start and in loadWeb; onPageFinished hides the
     * overlay only while it is false, so a failed load leaves the overlay visible.
     */
    private boolean loadFailed = false;
    /**
     * Written in WebView client callbacks and read by bridge methods, which WebView runs on a
     * separate background thread, hence volatile.
     */
    private volatile String currentPageUrl;

    /**
     * Compares only the scheme and host of the last started page with the home URL, ignoring case;
     * path, port and query are ignored. A page on the home host under another path matches, but
     * the same host over a different scheme does not, and an unset or empty URL gives false.
     */
    private boolean isSkillPage() {
        String url = currentPageUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(HttpConstants.SKILL_HOME_WEB_URL);
        // Only the home URI is null-checked; a page URI without a host makes equalsIgnoreCase
        // return false.
        return home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView(View rootView) {
        // Requires the host activity to be a BaseActivity. The fragment registers itself as the
        // title's click listener, and onClick reacts only to the view with ID right_second_icon.
        commonTitle  = (CommonTitle) ((BaseActivity) getActivity()).getCommonTitle();
        commonTitle.setOnClickListener(this);
        commonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // Only the token refresh is started here; the page itself is loaded later, through loadWeb
        // or reloadWeb.
        mPresenter.refreshToken();
    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Subscribing here, with disposal in onDestroyView, ties the event subscription to the
        // view's lifetime; subscribeRxEvents first disposes any earlier subscription.
        subscribeRxEvents();
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.d(TAG, "onHiddenChanged = " + hidden);
        if (!hidden) {
            updateAppId();
        }
    }

    /**
     * Uses the current device's type bean first and falls back to the default product config. It
     * reloads only when a non-empty ID differs from the held one: if the held ID is A and B
     * arrives, appId becomes B and the page reloads; if A arrives again, or an empty ID, nothing
     * happens.
     */
    private void updateAppId() {
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigCache.getDefaultProductConfig() != null) {
            standardDeviceTypeBean = ProductConfigCache.getDefaultProductConfig();
        }
        if (standardDeviceTypeBean != null) {
            String newId = standardDeviceTypeBean.getAppId();
            if (!TextUtils.isEmpty(newId) && !newId.equals(appId)) {
                appId = newId;
                mWebview.reload();
            }
        }
    }

    class SkillWebViewClient extends CustomWebview.CustomWebviewClient {

        public SkillWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated on every navigation, including those started from inside the page, so
            // isSkillPage always refers to the page now loading.
            currentPageUrl = url;
            loadFailed = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : "  + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The flag stops the onPageFinished that follows an error from hiding the overlay
            // again.
            showNoServiceLayout();
            loadFailed = true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadFailed) {
                hideNoServiceLayout();
            }
        }
    }

    /**
     * The page calls these methods as dca.name(). They run on a WebView background thread, not the
     * main thread, so any UI or navigation work is posted through the fragment's handler.
     */
    class JsBridge {

        @JavascriptInterface
        public String getToken() {
            Log.e(TAG, "getToken");
            // Returns an empty string unless the current page's scheme and host match the home
            // URL. An empty stored token also gives an empty string, so the page cannot tell the
            // two cases apart.
            if (!isSkillPage()) {
                return "";
            }
            String accessToken = AccountManager.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                return accessToken;
            }
            return "";
        }

        @JavascriptInterface
        public String getRefreshToken() {
            Log.e(TAG, "getRefreshToken");
            // Uses the same page check as getToken, but applied to the remembered auth value from
            // AccountManager.
            if (!isSkillPage()) {
                return "";
            }
            String refreshToken = AccountManager.getInstance().getRmemAuth();
            if (!TextUtils.isEmpty(refreshToken)) {
                return refreshToken;
            }
            return "";
        }

        @JavascriptInterface
        public String getUserId() {
            // Unlike the token getters, this is not limited by isSkillPage.
            String userId = GlobalInfo.getCurrentUserId();
            return userId;
        }

        @JavascriptInterface
        public boolean isFirstLoad() {
            return false;
        }

        @JavascriptInterface
        public String getManufacture() {
            return DcaSdk.getChannel();
        }

        @JavascriptInterface
        public int getH5Version() {
            return 1;
        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            Log.i(TAG, "openNewTab : " + url);
            // Ignored unless the current page passes isSkillPage; the URL is passed on unchanged
            // as the "url" extra.
            if (!isSkillPage()) {
                return;
            }
            // Navigation is posted because bridge calls arrive off the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/skill/activity/SkillTwoLevelActivity")
                            .withString("url", url).navigation();
                }
            });
        }

        @JavascriptInterface
        public String getTheme() {
            return GlobalInfo.getThemeColor();
        }

        @JavascriptInterface
        public String getAppId() {
            Log.i(TAG, "getAppId : " + appId);
            return appId;
        }

        @JavascriptInterface
        public void onTokenInvalid() {
            Log.e(TAG, "onTokenInvalid");
            // Posted to the main thread; it relies on the presenter field that initPresenter sets.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.dealTokenInvalid();
                }
            });
        }

        @JavascriptInterface
        public void disFirstLoad() {

        }
    }

    @Override
    public TokenWebContract.TokenWebPresenter initPresenter() {
        presenter = new TokenWebPresenterImpl(this, getActivity());
        return presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_second_icon) {
            ARouter.getInstance().build("/skill/activity/SkillsSearchActivity").navigation();
        }
    }

    @Override
    public void loadWeb() {
        // Installs a new client and bridge object on every call, including each retry, then loads
        // the home URL from the start.
        mWebview.setWebViewClient(new SkillWebViewClient(getActivity()));
        mWebview.addJavascriptInterface(new JsBridge(), "dca");
        loadFailed = false;
        Log.d(TAG, "load url " + HttpConstants.SKILL_HOME_WEB_URL);
        mWebview.loadUrl(HttpConstants.SKILL_HOME_WEB_URL);
    }

    @Override
    public void reloadWeb() {
        // When the current page is the skill site, pushes the current access token into it by
        // calling the page's setToken function, then reloads the WebView in every case.
        String newToken = AccountManager.getInstance().getAccessToken();
        Log.i(TAG, "load url set token");
        if (isSkillPage()) {
            if (mWebview != null) {
                mWebview.loadUrl("javascript:setToken(\"" + newToken + "\", true)");
            } else {
                mWebview.loadUrl("javascript:setToken(\"" + newToken + "\")");
            }
        }
        mWebview.reload();
    }

    @OnClick(R.id.btn_retry)
    public void retry() {
        // With no network, only a toast is shown and the overlay stays; otherwise loadWeb resets
        // loadFailed and loads the home page again.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.show(getActivity(), getString(R.string.please_check_network));
            return;
        }
        loadWeb();
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Receives every event on the shared bus but acts only on code 7909, reloading the WebView if
     * the fragment is not hidden. Errors are only logged, and under RxJava's rules an error also
     * ends the subscription.
     */
    private void subscribeRxEvents() {
        destroySubscribe();
        tokenSubscription = RxEventBus.getDefault().toObservableRxEvent()
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        int code = rxEvent.code;
                        Log.d(TAG, "event = " + code);
                        if (code == 7909 && !isHidden) {
                            mWebview.reload();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "rxSubscription throwable = " + throwable);
                    }
                });
    }

    /**
     * Disposes and clears the subscription only while it is still active, so calling it again does
     * nothing.
     */
    public void destroySubscribe() {
        if (tokenSubscription != null && !tokenSubscription.isDisposed()) {
            tokenSubscription.dispose();
            tokenSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before the superclass tears down the view, so no later event can trigger a
        // reload on the destroyed WebView.
        destroySubscribe();
        super.onDestroyView();
    }
}
