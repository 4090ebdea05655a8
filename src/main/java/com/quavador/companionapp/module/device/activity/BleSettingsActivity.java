/*
 * A Bluetooth settings page with one switch. Its starting state comes from the boolean intent
 * extra "isBluetooth", which is false when absent. Each toggle after that is logged and passed to
 * the presenter's setBluetoothState.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

import unnamed.BluetoothContract;
import unnamed.BluetoothPresenter;
import unnamed.GlobalInfo;

/**
 * 蓝牙连接
 */
@Route(path = "/device/activity/BleSettingsActivity")
public class BleSettingsActivity extends BaseActivity<BluetoothContract.Presenter> implements CompoundButton.OnCheckedChangeListener, BluetoothContract.View {

    private static final String TAG = "BleSettingsActivity";

    @BindView(R.id.ct_ble_settings)
    CommonTitle ctBleSettings;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.checkbox_item)
    CheckBox checkboxItem;
    @BindView(R.id.sbt_item)
    SwitchButton sbtItem;
    @BindView(R.id.rl_user_group)
    RelativeLayout rlUserGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ctBleSettings.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // The extra is applied before the listener is attached, so setting the initial state does
        // not reach the presenter.
        boolean isBluetooth = getIntent().getBooleanExtra("isBluetooth", false);
        sbtItem.setChecked(isBluetooth);
        sbtItem.setOnCheckedChangeListener(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_ble_settings;
    }

    @Override
    public BluetoothContract.Presenter initPresenter() {
        return new BluetoothPresenter(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fires for user toggles and for any later setChecked call; both reach the presenter.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "isChecked = " + isChecked);
        presenter.setBluetoothState(isChecked);
    }

    @Override
    public void setTitleName(String name) {

    }

}
