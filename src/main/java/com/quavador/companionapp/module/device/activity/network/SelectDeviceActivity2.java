/*
 * Lets the user pick a device type from a three-column grid or scan a code with the camera. The
 * grid is set up empty in onCreate and is filled only after onShowDeviceClicked asks the presenter
 * for data, which comes back through setData. onScanClicked asks for the camera permission; once
 * it is granted, ScanActivity opens for a result, and whatever it returns goes to the presenter's
 * analyseScanResult.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.SelectDeviceAdapter;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.DeviceTypeContract;
import unnamed.GlobalInfo;
import unnamed.SelectDevicePresenter2;

@Route(path = "/device/activity/network/SelectDeviceActivity2")
public class SelectDeviceActivity2 extends BaseActivity<DeviceTypeContract.SelectDevicePresenterContract> implements DeviceTypeContract.SelectDeviceView {

    @BindView(R2.id.ct_select_device)
    CommonTitle ctSelectDevice;
    @BindView(R2.id.rl_select_device)
    RecyclerView rlSelectDevice;

    private SelectDeviceAdapter adapter;
    /**
     * Only the camera is requested, with code 1, on the scan path.
     */
    private String[] cameraPermissions = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();

    }

    public void requestPermission() {
        requestPermission(cameraPermissions, 1);
    }

    private void bindFloatListener() {
        ctSelectDevice.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // The layout manager and the item decoration are both built for 3 columns, and the adapter
        // is handed the same layout manager through setSpanCount.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlSelectDevice.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        adapter = new SelectDeviceAdapter(this);
        adapter.setSpanCount(layoutManager);
        rlSelectDevice.setLayoutManager(layoutManager);
        rlSelectDevice.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_select_device2;
    }

    @Override
    public DeviceTypeContract.SelectDevicePresenterContract initPresenter() {
        return new SelectDevicePresenter2(this, this);
    }

    @Override
    public void setData(List<DeviceTypeBean> data) {
        // Null or empty data hides the grid; there is no placeholder view here, and the adapter
        // keeps its previous items.
        if (data == null || data.size() <= 0) {
            rlSelectDevice.setVisibility(View.GONE);
            return;
        }
        rlSelectDevice.setVisibility(View.VISIBLE);
        adapter.refresh(data);
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    public void onScanClicked() {
        requestPermission();
    }

    public void onShowDeviceClicked() {
        presenter.getData();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Every granted request opens ScanActivity for a result with request code 1111, whatever
        // requestCode was granted.
        ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(this, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data from every result, whatever its requestCode and resultCode, is passed to
        // analyseScanResult.
        Log.d("SelectDeviceActivity2", "onActivityResult requestCode = " + requestCode + " , resultCode = "+resultCode);
        presenter.analyseScanResult(data);
    }

}
