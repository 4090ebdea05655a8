package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

// 加载第三方网页

@Route(path = "/companionapp/activity/AdDetailActivity")
public class AdDetailActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.titleBar)
    CommonTitle mTitle;
    @Autowired(name = "url")
    String url;

    /**
     * Created while the activity is built, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadUrl so the first page already sees the "dca" object.
        mWebview.addJavascriptInterface(new JsInterface(), "dca");
        if (!TextUtils.isEmpty(url)) {
            String finalUrl = url;
            if (!finalUrl.startsWith("http")) {
                finalUrl = "https://" + finalUrl;
            }
            // Logs the address as received, not the one with the prefix added.
            Log.d("AdDetailActivity", "load url : " + url);
            mWebview.loadUrl(finalUrl);
        }
        mTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; jumpActivity then still opens the
        // main route and calls finish again.
        super.onBackPressed();
        jumpActivity();
    }

    @Override
    protected void onDestroy() {
        // retry checks for null, so setting the field to null here stops a late retry from using a
        // destroyed WebView.
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    // 跳转回home
    public void jumpActivity() {
        ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter, so this screen never uses the base class's presenter.
        return null;
    }

    class JsInterface {

        /**
         * Called from the page's script on a WebView thread, not the main thread, which is why the
         * work is posted to the handler.
         */
        @JavascriptInterface
        public void retry() {
            Log.i("AdDetailActivity", "js called retry");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable because the activity may have been destroyed
                    // between the post and the run.
                    if (mWebview != null && !TextUtils.isEmpty(url)) {
                        String finalUrl = url;
                        if (!finalUrl.startsWith("http")) {
                            finalUrl = "https://" + finalUrl;
                        }
                        Log.d("AdDetailActivity", "load url : " + url);
                        mWebview.loadUrl(finalUrl);
                    }
                }
            });
        }
    }
}
