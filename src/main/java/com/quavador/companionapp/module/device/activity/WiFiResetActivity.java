/*
 * Screen that tints its title bar with the theme color and finishes when back is tapped. Its
 * StubPresenter is created with this activity as the view.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.StubContract;
import unnamed.StubPresenter;
import unnamed.GlobalInfo;

/**
 * 重置WIFI
 */
@Route(path = "/device/activity/WiFiResetActivity")
public class WiFiResetActivity extends BaseActivity<StubContract.Presenter> implements StubContract.View2 {
    @BindView(R.id.ct_wifi_reset)
    CommonTitle ctWifiReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title tint comes from GlobalInfo's theme color string, which Color.parseColor must
        // be able to read.
        ctWifiReset.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wi_fi_reset;
    }

    @Override
    public StubContract.Presenter initPresenter() {
        return new StubPresenter(this);
    }

    @Override
    public void setData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
