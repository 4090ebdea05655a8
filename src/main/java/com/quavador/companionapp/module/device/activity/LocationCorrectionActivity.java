/*
 * Shows a screen with only a themed title bar and a back control. onCreate tints the title root
 * with the theme color. The presenter is built with this activity as its view, and the view
 * callbacks setData and setTitle do nothing.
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

import unnamed.LocationCorrectionContract;
import unnamed.LocationCorrectionPresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/LocationCorrectionActivity")
public class LocationCorrectionActivity extends BaseActivity<LocationCorrectionContract.Presenter> implements LocationCorrectionContract.View2 {

    @BindView(R.mipmap.jaltalor_login_icon_enter)
    CommonTitle ctLocation; //标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctLocation must be bound by the time this runs. Color.parseColor throws
        // IllegalArgumentException if the theme string is not a color it can parse, which stops
        // the screen from opening.
        ctLocation.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_location_correction;
    }

    @Override
    public LocationCorrectionContract.Presenter initPresenter() {
        return new LocationCorrectionPresenter(this, this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void setTitle(String title) {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
