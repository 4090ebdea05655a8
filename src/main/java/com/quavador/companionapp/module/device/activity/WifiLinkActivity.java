/*
 * Starts device network configuration as soon as the screen opens. bindFloatListener looks at the
 * selected device from GlobalInfo to choose between a BLE route and an AP route. onCreate then
 * calls presenter.startConfigNetwork with the Wi-Fi ssid and password, plus either GlobalInfo's
 * network config info or the target AP ssid. The three strings are filled from the intent extras
 * by the generated Autowired class.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.LogUtil;
import unnamed.NetworkConfigContract;
import unnamed.NetworkConfigPresenterImpl;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/network/WifiLinkActivity")
public class WifiLinkActivity extends BaseActivity<NetworkConfigContract.Presenter> implements NetworkConfigContract.View {
    @Autowired(name = "ssid")
    String ssid;
    @Autowired(name = "password")
    String password;
    @Autowired(name = "targetApSsid")
    String targetApSsid;

    /**
     * Defaults to the BLE route. It stays true when the selected device has no usable config, or
     * when none of the checks below match.
     */
    private boolean useBleNetwork = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_link);
        bindFloatListener();
        // bindFloatListener has to run first, because its result decides which third argument is
        // passed here.
        if (useBleNetwork) {
            presenter.startConfigNetwork(ssid, password, GlobalInfo.getNetworkConfigInfo());
        } else {
            presenter.startConfigNetwork(ssid, password, targetApSsid);
        }
    }

    private void bindFloatListener() {
        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
        // odmConfig takes priority; productConfig's scope is consulted only when the device has no
        // odmConfig network entry.
        if (selectDevic != null && selectDevic.getOdmConfig() != null && selectDevic.getOdmConfig().hasNetwork()) {
            OdmConfigBean odmConfig = selectDevic.getOdmConfig();
            LogUtil.d("WifiLinkActivity", "odmConfig = " + odmConfig.getPersonality().getNetwork());
            // Only the first entry of the personality network list is compared, against the BLE
            // and AP string resources. Any other value leaves useBleNetwork unchanged.
            if (getString(R.string.device_ble_network).equals(odmConfig.getPersonality().getNetwork().get(0))) {
                //会用到的值：1、蓝牙绑定（会使用接口值）；2、AP绑定（不会使用接口值）
                useBleNetwork = true;
            } else if (getString(R.string.device_ap_network).equals(odmConfig.getPersonality().getNetwork().get(0))) {
                useBleNetwork = false;
            }
        } else if (selectDevic != null && selectDevic.getProductConfig() != null && selectDevic.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scopeBean = selectDevic.getProductConfig().getScope();
            // bind_ble is checked first, so it wins when both scope flags are set.
            if (scopeBean.isBind_ble()) {
                useBleNetwork = true;
            } else if (scopeBean.isBind_wifiap()) {
                useBleNetwork = false;
            }
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wifi_link;
    }

    @Override
    public NetworkConfigPresenterImpl initPresenter() {
        return new NetworkConfigPresenterImpl(this, this);
    }
}
