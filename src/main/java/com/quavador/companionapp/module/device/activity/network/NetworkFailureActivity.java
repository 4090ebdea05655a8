/*
 * Shows the network-configuration failure screen, where the retry button opens the preparation
 * screen and closes this one. It fills the SoftAp view contract so that it can own a
 * SoftApPresenter. Every contract method is empty or returns null, so this screen gives that
 * presenter no Wi-Fi input.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CommonUtil;
import unnamed.SoftApContract;
import unnamed.SoftApPresenter;

@Route(path = "/device/activity/network/NetworkFailureActivity")
public class NetworkFailureActivity extends BaseActivity<SoftApContract.SoftApPresenterApi> implements SoftApContract.SoftApViewApi {

    @BindView(R2.id.iv_network_failure)
    ImageView ivNetworkFailure;
    @BindView(R2.id.btn_again_network)
    Button     btnAgainNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setDrawable(btnAgainNetwork);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_network_failure;
    }

    @Override
    public SoftApContract.SoftApPresenterApi initPresenter() {
        // Passes this activity as both constructor arguments, so whatever the presenter asks of
        // its view gets the null and no-op answers below.
        return new SoftApPresenter(this, this);
    }

    @OnClick(R2.id.btn_again_network)
    public void onViewClicked() {
        // Finishing after navigating takes the failure screen off the back stack, so pressing back
        // on the preparation screen does not return here.
        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        finish();
    }

    @Override
    public void setData() {
    }

    @Override
    public EditText getWifiName() {
        // This layout has no Wi-Fi fields, so callers get null from this getter and from the two
        // getters below it.
        return null;
    }

    @Override
    public EditText getWifiPsk() {
        return null;
    }

    @Override
    public ImageView getConnectView() {
        return null;
    }

    @Override
    public void setWifiName(String name) {

    }
}
