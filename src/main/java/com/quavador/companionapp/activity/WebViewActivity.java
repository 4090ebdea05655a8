/*
 * Shows either a web page or a piece of HTML in a web view under a themed title bar, as chosen by
 * the launching intent. The content string comes from an extra keyed by this screen's own route
 * path and the title from TITLE_NAME. ADD_HEAD decides whether that string is a URL to load or
 * markup to render.
 */
package com.quavador.companionapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.web.CustomWebview;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/companionapp/activity/WebViewActivity")
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view_title)
    CommonTitle webViewTitle;
    @BindView(R.id.web_view)
    CustomWebview webView;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme color string must be one that Color.parseColor accepts, or this line throws
        // IllegalArgumentException.
        webViewTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        Intent intent = this.getIntent();
        String h5Url = intent.getStringExtra("/companionapp/activity/WebViewActivity");
        String srtTitleName = intent.getStringExtra("TITLE_NAME");
        boolean addHead = intent.getBooleanExtra("ADD_HEAD", false);
        Log.d("WebViewActivity", "h5Url = " + h5Url + " , srtTitleName = " + srtTitleName + " , addHead = " + addHead);
        webViewTitle.getTitle().setText(srtTitleName);
        webView.getSettings();
        // Only the literal text "null" is replaced by a fixed default page; a real null reference
        // passes through unchanged.
        if ("null".equals(h5Url)) {
            h5Url = "http://www.vendor.example/";
        }
        Log.v("WebViewActivity", "h5Url = " + h5Url);
        if (addHead) {
            //网页信息获取
            if (!TextUtils.isEmpty(h5Url) && !(h5Url.startsWith("http://")) && !(h5Url.startsWith("https://"))) {
                h5Url = "http://" + h5Url;
            }
            Log.d("WebViewActivity", "onCreate h5Url : " + h5Url);
            webView.loadUrl(h5Url);
        } else {
            //富文本资源
            webView.loadDataWithBaseURL(null, h5Url, "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }
}
