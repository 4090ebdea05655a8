/*
 * Opens the web page at a carousel's redirection URL and shows its title in a theme-colored title
 * bar whose back icon finishes the screen. carousel comes from the mCarousel extra through the
 * ARouter injector; when it is null neither the page nor the title is set. The screen has no
 * presenter.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.home.Carousel;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/home/Activity/BannerDetailActivity")
public class BannerDetailActivity extends BaseActivity {

    @Autowired(name = "mCarousel")
    Carousel carousel;

    @BindView(R2.id.webview)
    WebView mWebview;
    @BindView(R2.id.titleBar)
    CommonTitle mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        if (carousel != null) {
            Log.d("BannerDetailActivity", "load url : " + carousel.getRedirection());
            mWebview.loadUrl(carousel.getRedirection());

            String title = carousel.getTitle();
            // An empty or null title leaves the title view unchanged.
            if (!TextUtils.isEmpty(title)) {
                mTitle.getTitle().setText(title);
            }
        }

        mTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is destroyed, and both steps run
        // before super.onDestroy.
        if (mWebview != null) {
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed because the screen only loads the page.
        return null;
    }
}
