/*
 * A static help page for calls, reached from AvActivity by its route path; it only tints the title
 * bar with the theme color and closes on back.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/AvHelpActivity")
public class AvHelpActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    CommonTitle mCommonTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalArgumentException if the theme color string cannot be parsed.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_av_help;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created; the page loads no data.
        return null;
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
