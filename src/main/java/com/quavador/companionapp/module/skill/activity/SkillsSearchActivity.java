/*
 * Runs a skill search screen: a search box with hot and history lists filled by the presenter, and
 * a web area that shows results. showWebView stores the query, tears down any old WebView, builds
 * a new CustomWebview with the dca bridge, hides the search panel and loads the skill home search
 * URL with the query encoded; retry runs it again with the stored query. The web client records
 * each page URL, so the bridge gives the token, refresh token and user id only to pages on the
 * skill home origin. A page that opens a new tab routes that URL to SkillTwoLevelActivity.
 */
package com.quavador.companionapp.module.skill.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.web.CustomWebview;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.GlobalInfo;
import unnamed.LogUtil;
import unnamed.SkillsSearchContract;
import unnamed.SearchPresenterImpl;

@Route(path = "/skill/activity/SkillsSearchActivity")
public class SkillsSearchActivity extends BaseActivity<SkillsSearchContract.SearchPresenter> implements
        SkillsSearchContract.SearchView {

    private static final String tag = SkillsSearchActivity.class.getSimpleName();

    @BindView(R2.id.ll_search_edit)
    View llSearchEdit;

    @BindView(R2.id.search_edittext)
    EditText searchEdittext;
    @BindView(R2.id.search_imageview)
    ImageView searchImageview;

    @BindView(R2.id.search_rl_search_history)
    RelativeLayout searchRlSearchHistory;
    @BindView(R2.id.search_tv_delete)
    TextView searchTvDelete;
    @BindView(R2.id.fl_search_one)
    FlowViewGroup flSearchOne;

    @BindView(R2.id.search_rl_search_two)
    RelativeLayout searchRlSearchTwo;
    @BindView(R2.id.search_tv_search_two)
    TextView searchTvSearchTwo;
    @BindView(R2.id.fl_search_two)
    FlowViewGroup flSearchTwo;

    @BindView(R2.id.search_btn_cancel)
    Button searchBtnCancel;
    @BindView(R2.id.webLayout)
    RelativeLayout webLayout;
    @BindView(R2.id.search_layout)
    LinearLayout searchLayout;

    @BindView(R2.id.search_tv_search_one)
    TextView searchTvSearchOne;
    @BindView(R2.id.fl_search_one_no_history)
    TextView tvNoHistory;

    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    private Handler handler = new Handler();
    private boolean hasLoadError = false;
    /**
     * The last query passed to showWebView, kept for retry. It is empty until a search runs, so a
     * retry before any search loads the search URL with an empty q.
     */
    private String searchQuery = "";
    /**
     * Volatile because the web client writes it on the UI thread while bridge methods read it on
     * the JavaScript thread.
     */
    private volatile String currentPageUrl;

    private boolean isSkillPage() {
        return CustomWebview.isSameOrigin(currentPageUrl, HttpConstants.SKILL_HOME_WEB_URL);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //填充热门搜索列表
        presenter.setSkillsSearchHotList(flSearchOne);

        llSearchEdit.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }


    /**
     * These accessors hand the bound views out through the SearchView interface.
     */
    @Override
    public EditText getEditInput() {
        return searchEdittext;
    }

    @Override
    public FlowViewGroup fgHistory() {
        return flSearchOne;
    }

    @Override
    public RelativeLayout rlHistory() {
        return searchRlSearchHistory;
    }

    @Override
    public TextView tvNoHistory() {
        return tvNoHistory;
    }

    @Override
    public ImageView getIvClearInput() {
        return searchImageview;
    }

    @Override
    public void setTitle(String title, boolean isWeb) {

    }

    @Override
    public void setData(List<String> data) {

    }

    /**
     * Null until the first showWebView and again after onDestroy; each search replaces it with a
     * new instance.
     */
    WebView webView;
    /**
     * Static, so every WebView this screen creates shares one params object that fills webLayout.
     */
    private static final RelativeLayout.LayoutParams webLayoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

    private void initWebView() {
        // A new WebView is built on each call, and the bridge is added before any loadUrl so the
        // first page can call dca methods.
        webView = new CustomWebview(SkillsSearchActivity.this);
        webView.addJavascriptInterface(new SkillsSearchJsBridge(), "dca");
        webView.setLayoutParams(webLayoutParams);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new SkillsSearchWebClient(SkillsSearchActivity.this));
        webLayout.addView(webView);
    }

    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    class SkillsSearchWebClient extends CustomWebview.CustomWebviewClient {

        public SkillsSearchWebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(tag, "onReceivedError : " + errorCode + " " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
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

    @OnClick(R2.id.btn_retry)
    public void retry() {
        showWebView(searchQuery);
    }

    @Override
    public void showWebView(String query) {
        LogUtil.i(tag, "showWebView : " + query);

        this.searchQuery = query;
        // Cleared before the new load so that an earlier error does not keep the panel up.
        hasLoadError = false;

        // The old WebView is destroyed and webLayout emptied before initWebView adds the new one,
        // so webLayout holds one WebView at a time.
        if (webView!=null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            webLayout.removeAllViews();
        }
        initWebView();
        searchLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        // For the query "a b", Uri.encode gives "a%20b", so the URL is the skill home URL followed
        // by searchSkill?q=a%20b.
        String url = HttpConstants.SKILL_HOME_WEB_URL + "searchSkill?q=" + Uri.encode(query);
        webView.loadUrl(url);

        LogUtil.i(tag, "loadurl  : " + url);
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_skills_search;
    }

    @Override
    public SkillsSearchContract.SearchPresenter initPresenter() {
        return new SearchPresenterImpl(this, this);
    }


    @OnClick(R2.id.search_btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.search_imageview)
    public void onImageViewClicked() {
        searchEdittext.setText("");
    }

    @OnClick(R2.id.search_tv_search_one)
    public void onClearViewClicked() {
        presenter.clearSkillsHistory();
    }

    class SkillsSearchJsBridge {


        @JavascriptInterface
        public void onTokenInvalid() {
            // Only logs the event; nothing else reacts to it here.
            Log.e(tag, "onTokenInvalid");
        }

        @JavascriptInterface
        public String getToken() {
            String token = AccountManager.getInstance().getAccessToken();
            Log.e(tag, "getToken");
            return TextUtils.isEmpty(token) || !isSkillPage() ? "" : token;
        }

        @JavascriptInterface
        public String getRefreshToken() {
            String refreshToken = AccountManager.getInstance().getRmemAuth();
            Log.e(tag, "getRefreshToken");
            // Returns an empty string when there is no refresh token or the page is outside the
            // skill origin.
            return TextUtils.isEmpty(refreshToken) || !isSkillPage() ? "" : refreshToken;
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
            Log.i(tag, "openNewTab : " + url);

            // Bridge calls arrive off the main thread, so navigation is posted to handler; the url
            // reaches SkillTwoLevelActivity as the "url" extra that its injection reads.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ARouter
                            .getInstance()
                            .build("/skill/activity/SkillTwoLevelActivity")
                            .withString("url", url)
                            .navigation();
                }
            });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(tag, "SkillsSearchActivity onDestroy");

        // webView is set to null after destroy so that nothing in the activity still refers to the
        // destroyed instance.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
