/*
 * A screen where the user types or picks a Wi-Fi network name and password, then hands them to the
 * pairing screen that suits the selected device. The SoftApPresenter created in initPresenter
 * works through the view methods here, filling the name and password fields and reading them back.
 * Tapping the network row starts a scan through the presenter and shows the results in a
 * WifiSelectWindow; picking one fills in the name. Tapping the link button routes to one of four
 * pairing activities and finishes this screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.WifiSelectWindow;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.CommonUtil;
import unnamed.ScreenUtils;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.LogUtil;
import unnamed.SoftApContract;
import unnamed.SoftApPresenter;
import unnamed.SoftKeyboardHelper;
import unnamed.SpUtils;
import unnamed.ToastUtils;

@Route(path = "/device/activity/network/WiFiInputActivity")
@SuppressWarnings("JavaDoc")
public class WiFiInputActivity extends BaseActivity<SoftApContract.SoftApPresenterApi>implements SoftApContract.SoftApViewApi {
    private static final String TAG = "WiFiInputActivity";
    @BindView(R.id.ct_wifi_input)
    CommonTitle ctWifiInput;
    @BindView(R.id.tv_wifi_input_name)
    EditText tvWifiInputName;
    @BindView(R.id.et_input_psw)
    EditText etInputPsw;
    @BindView(R.id.btn_link_input)
    Button btnLinkInput;
    @BindView(R.id.root)
    RelativeLayout rootLayout;
    /**
     * Created once in onCreate and reused on every tap of the network row; the isShowing check
     * keeps it from being opened twice.
     */
    WifiSelectWindow wifiSelectWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 asks for location access. When it is granted, permissionSuccess calls
        // presenter.getData() again, so data is loaded a second time after the call further down.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1);
        SoftKeyboardHelper.assistActivity(this);
        CommonUtil.setDrawable(btnLinkInput);
        // Color.parseColor throws if the theme color string cannot be parsed as a color.
        ctWifiInput.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        presenter.getData();
        wifiSelectWindow = new WifiSelectWindow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wi_fi_input;
    }

    @Override
    public SoftApContract.SoftApPresenterApi initPresenter() {
        return new SoftApPresenter(this,this);
    }

    @Override
    public TextView getWifiName() {
        return tvWifiInputName;
    }

    @Override
    public void setData() {

    }

    @Override
    public void setWifiName(String wifiName) {
        tvWifiInputName.setText(wifiName);
        // The password field is filled with the value stored in SpUtils under the network name, or
        // left empty if nothing is stored. For example, setting the name "Home" loads whatever is
        // stored under the key "Home".
        etInputPsw.setText(SpUtils.getValue(this, wifiName, ""));
    }

    @Override
    public EditText getWifiPsk() {
        return etInputPsw;
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        this.finish();
    }

    @OnClick(R.id.btn_link_input)
    public void onLinkViewClicked() {
        // The click goes on only when ScreenUtils.isFastClick() returns true; otherwise the tap is
        // ignored.
        if(!ScreenUtils.isFastClick()){
            return;
        }
        // An empty network name stops here with a toast. An empty password is allowed and passed
        // on as an empty string.
        if(TextUtils.isEmpty(tvWifiInputName.getText().toString())){
            ToastUtils.show(this,getString(R.string.device_please_connect_network));
            return;
        }
        // Routing rule: a device with an ODM config is routed by the first entry of its
        // personality network list, which is compared with the localized names for BLE, sound,
        // scan and AP pairing. A device without one falls back to its product scope flags. If
        // nothing matches, or no device is selected, the screen stays open.
        StandardDeviceTypeBean tmp = GlobalInfo.getSelectDevic();
        if (tmp != null && tmp.getOdmConfig() != null && tmp.getOdmConfig().hasNetwork()){
            OdmConfigBean configBean = tmp.getOdmConfig();
            LogUtil.d(TAG, "odmConfig = " + configBean.getPersonality().getNetwork());
            if (getString(R.string.device_ble_network).equals(configBean.getPersonality().getNetwork().get(0))){
                // The BLE route passes the credentials under the keys ssid and password, while the
                // sound and AP routes use wifiName and wifiPsw.
                ARouter.getInstance().build("/device/activity/network/WifiLinkActivity")
                        .withString("ssid", tvWifiInputName.getText().toString())
                        .withString("password", etInputPsw.getText().toString()).navigation();
                this.finish();
            }else if (getString(R.string.device_sound_network).equals(configBean.getPersonality().getNetwork().get(0))){
                ARouter.getInstance().build("/device/activity/network/SoundWavesNetActivity")
                        .withString("wifiName", tvWifiInputName.getText().toString())
                        .withString("wifiPsw", etInputPsw.getText().toString()).navigation();
                this.finish();
            }else if (getString(R.string.device_scan_network).equals(configBean.getPersonality().getNetwork().get(0))){
                // Scan pairing takes no credentials, so nothing is passed along.
                ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
                this.finish();
            }else if (getString(R.string.device_ap_network).equals(configBean.getPersonality().getNetwork().get(0))){
                ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity")
                        .withString("wifiName", tvWifiInputName.getText().toString())
                        .withString("wifiPsw", etInputPsw.getText().toString()).navigation();
                this.finish();
            }
        } else if(tmp != null && tmp.getProductConfig() != null && tmp.getProductConfig().getScope() != null){
            ProductConfig.ScopeBean scopeBean = tmp.getProductConfig().getScope();
            // The flags are tested in the order BLE, sound, scan, Wi-Fi AP, and the first true one
            // wins. For example, with both isBind_ble and isBind_sound true, the BLE route is
            // taken.
            if(scopeBean.isBind_ble()){
                ARouter.getInstance().build("/device/activity/network/WifiLinkActivity")
                        .withString("ssid", tvWifiInputName.getText().toString())
                        .withString("password", etInputPsw.getText().toString()).navigation();
                this.finish();
            }else if (scopeBean.isBind_sound()){
                ARouter.getInstance().build("/device/activity/network/SoundWavesNetActivity")
                        .withString("wifiName", tvWifiInputName.getText().toString())
                        .withString("wifiPsw", etInputPsw.getText().toString()).navigation();
                this.finish();
            }else if (scopeBean.isBind_scan()){
                ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
                this.finish();
            } else if (scopeBean.isBind_wifiap()){
                ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity")
                        .withString("wifiName", tvWifiInputName.getText().toString())
                        .withString("wifiPsw", etInputPsw.getText().toString()).navigation();
                this.finish();
            }
        }
    }

    @Override
    public ImageView getConnectView() {
        return null;
    }

    @OnClick(R.id.wifi_input_ll)
    void onWifiInputClicked() {
        presenter.startScanNetwork();
        // The list is read right after the scan is started. A null or empty list shows a long
        // toast instead of the popup.
        List<ScanResult> scanResultList = presenter.getWifiList();
        CommonUtil.hideKeyboard(this);
        if (scanResultList == null || scanResultList.size() == 0) {
            Toast.makeText(this, "未检查到wifi", Toast.LENGTH_LONG).show();
        } else {
            darkBackground();
            if (!wifiSelectWindow.isShowing()) {
                // setUI receives the scan results and the current name text. Choosing an entry
                // only writes its SSID into the name field; the password field is left unchanged.
                wifiSelectWindow.setUI(scanResultList, tvWifiInputName.getText().toString());
                wifiSelectWindow.show(rootLayout, new WifiSelectWindow.SelectListener() {
                    @Override
                    public void onSelect(ScanResult scanResult) {
                        tvWifiInputName.setText(scanResult.SSID);
                    }
                });
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Log.d(TAG, "permissionSuccess: "+requestCode);
        // Reloads the presenter's data once the permission is granted.
        presenter.getData();
    }
}
