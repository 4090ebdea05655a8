/*
 * Device-binding screen that scans a code. When it is created, it asks the presenter to set up
 * permissions. Tapping the scan icon asks the presenter to check the camera permission and start
 * scanning. The result of any activity it launched goes back to the presenter with the request
 * code and data. The back icon only closes the screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.SweepBindingContract;
import unnamed.SweepBindingPresenter;

@Route(path = "/device/activity/network/SweepCodeBindingActivity")
public class SweepCodeBindingActivity extends BaseActivity<SweepBindingContract.SweepBindingPresenterApi> implements SweepBindingContract.SweepBindingViewApi {

    @BindView(R.id.iv_sweep_code_back)
    ImageView ivSweepCode;
    @BindView(R.id.iv_sweep_scan)
    ImageView ivSweepScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permission setup starts as soon as the screen is created, before the user taps scan.
        presenter.initPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sweep_code_binding;
    }

    @Override
    public SweepBindingContract.SweepBindingPresenterApi initPresenter() {
        return new SweepBindingPresenter(this,this);
    }

    @Override
    public void setData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SweepCodeBindingActivit", "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode);
        // resultCode is only logged; the presenter receives only the request code and the returned
        // intent. The intent is null when the launched screen returned no data.
        presenter.getDeviceNetState(requestCode,data);
    }
    @OnClick(R.id.iv_sweep_code_back)
    public void onBackClicked(){
        finish();
    }

    @OnClick(R.id.iv_sweep_scan)
    public void onScanClicked(){
        // The presenter handles the permission check and what follows from it; this view only
        // passes on the tap.
        presenter.chickCameraPermissionScan();
    }
}
