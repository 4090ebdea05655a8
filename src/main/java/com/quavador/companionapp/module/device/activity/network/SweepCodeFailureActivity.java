/*
 * Failure page for code scanning. Back only closes it. Retry opens the SweepCodeBindingActivity
 * route and then closes this page, so the user lands on a new scan screen. It has no presenter,
 * and initPresenter returns null.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;
import unnamed.CommonUtil;

@Route(path = "/device/activity/network/SweepCodeFailureActivity")
public class SweepCodeFailureActivity extends BaseActivity  {
    @BindView(R.id.iv_network_failure)
    ImageView ivNetworkFailure;
    @BindView(R.id.btn_again_scan)
    Button btnAgainScan;
    @BindView(R.id.iv_scan_failure_back)
    ImageView ivScanFailureBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();

        // Because the button is styled in onResume rather than onCreate, the style is applied
        // again each time the page comes back to the front.
        CommonUtil.setDrawable(btnAgainScan);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sweep_code_failure;
    }

    @OnClick(R.id.iv_scan_failure_back)
    public void onBackViewClicked(){
        finish();
    }

    @OnClick(R.id.btn_again_scan)
    public void onAgainScanViewClicked(){
        // Starts a new scan screen before finishing, so this failure page leaves the back stack.
        ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        finish();
    }
    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, because this page only navigates.
        return null;
    }

}
