/*
 * Searches for a device to set up on the network, in one of two modes chosen from the selected
 * device's config: BLE scanning or a Wi-Fi AP scan. onCreate picks the mode, which switches the
 * layout and the continue button's state, then hands the RecyclerView to the presenter. Scanning
 * starts only in permissionSuccess, after coarse location is granted. If the grant fails, a dialog
 * can send the user to the app's settings page, and coming back from it (request code 5) asks
 * again. Continue stops the scan and routes to WiFiInputActivity (BLE) or WifiLinkActivity (AP),
 * while back and re-search clear the shared GlobalInfo network config.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.OkCancelDialog;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.LogUtil;
import unnamed.WifiConfigContract;
import unnamed.WifiConfigPresenter;

@Route(path = "/device/activity/network/SearchDeviceActivity")
public class SearchDeviceActivity extends BaseActivity<WifiConfigContract.Presenter> implements WifiConfigContract.View2 {

    private static final String TAG = SearchDeviceActivity.class.getSimpleName();
    /**
     * Starts as true, so BLE mode stays in force when no device is selected or its config names
     * neither mode; permissionSuccess, onActivityResult, onContinueViewClicked and
     * onAgainViewClicked all branch on it.
     */
    private boolean bleMode = true;
    @BindView(R2.id.ct_search_device)
    CommonTitle ctSearchDevice;
    @BindView(R2.id.wrv_search_device)
    WaterRippleView wrvSearchDevice;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.tv_again_search)
    TextView tvAgainSearch;
    @BindView(R2.id.btn_continue)
    Button btnContinue;
    @BindView(R2.id.rl_device_scan)
    RecyclerView rlDeviceScan;
    @BindView(R2.id.rl_search_ap)
    LinearLayout rlSearchAp;
    @BindView(R2.id.rl_search_device)
    RelativeLayout rlSearchDevice;
    @BindView(R2.id.iv_search_ico)
    ImageView ivSearchIco;

    /**
     * 路由配网模式，wifi名称
     */
    @Autowired(name = "wifiName")
    String wifiName;

    /**
     * 路由配网模式，wifi密码
     */
    @Autowired(name = "wifiPsw")
    String wifiPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is fixed here before any scan can start, because every later handler reads
        // bleMode.
        initNetworkMode();
        presenter.initRecyclerView(rlDeviceScan);
        // Color.parseColor throws IllegalArgumentException unless GlobalInfo.getThemeColor()
        // returns a color string it accepts, such as "#RRGGBB"; the same holds for every
        // parseColor call on the theme color below.
        ctSearchDevice.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        tvAgainSearch.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Granting coarse location is what starts the search: BLE mode scans for devices and AP
        // mode scans Wi-Fi networks, both driving the ripple view.
        if (bleMode){
            presenter.startScanDevices(wrvSearchDevice);
        } else {
            presenter.scanWifi(wrvSearchDevice);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        Log.d(TAG, "\n permission Fail  requestCode = " + requestCode);
        // Dialog type 5 uses dialogListener: its OK button opens the app settings page through
        // closeFloatIfNeeded, while Cancel only dismisses the dialog and leaves no scan running.
        commonDialog = new OkCancelDialog(this, 5);
        commonDialog.setListener(dialogListener);
        commonDialog.showDialog();
        commonDialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one closeFloatIfNeeded uses, so this branch runs on return from
        // the settings page whatever resultCode comes back.
        if (requestCode == 5){
            //在从应用设置页面返回之后再申请权限
            if (bleMode){
                // In BLE mode the permission is asked for again only while Bluetooth is on; with
                // it off nothing is requested and no scan starts.
                if (presenter.getBluetoothAdapter().isEnabled()){
                    requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            } else {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    @Override
    public WifiConfigContract.Presenter initPresenter() {
        return new WifiConfigPresenter(this, this);
    }

    @Override
    public void requestPermission() {
        // Code 1 has no branch in onActivityResult; the grant or denial comes back through
        // permissionSuccess or permissionFail.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    @Override
    public boolean isBle() {
        return bleMode;
    }

    @Override
    public ImageView getSearchIco() {
        return ivSearchIco;
    }

    @Override
    public Button getBtnContinue() {
        return btnContinue;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Clearing the shared network config keeps a stale device choice from carrying into the
        // next search; onBackPressed does the same.
        GlobalInfo.setNetworkConfigInfo(null);
        finish();
    }

    @OnClick(R2.id.btn_continue)
    public void onContinueViewClicked() {
        if (bleMode) {
            // BLE mode needs a device already chosen into GlobalInfo's network config; while that
            // is null the tap does nothing and the scan keeps running.
            if (GlobalInfo.getNetworkConfigInfo() != null) {
                presenter.stopScan(wrvSearchDevice);
                ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
                finish();
            }
        } else {
            // AP mode needs a target AP SSID from the presenter; if it is null or empty, a toast
            // is shown and the user stays on this screen.
            if (TextUtils.isEmpty(presenter.getTargetApSsid())) {
                Toast.makeText(this, "请选择设备", Toast.LENGTH_LONG).show();
                return;
            }
            presenter.stopScan(wrvSearchDevice);
            // The router credentials received as the extras "wifiName" and "wifiPsw" are forwarded
            // under "ssid" and "password", together with the chosen AP SSID; either credential is
            // null if the caller did not supply it.
            ARouter.getInstance().build("/device/activity/network/WifiLinkActivity")
                    .withString("ssid", wifiName)
                    .withString("password", wifiPassword)
                    .withString("targetApSsid", presenter.getTargetApSsid())
                    .navigation();
            finish();
        }
    }

    @OnClick(R2.id.tv_again_search)
    public void onAgainViewClicked() {
        if (bleMode) {
            // The previous BLE choice is cleared before rescanning, so Continue does nothing until
            // a device is picked again.
            GlobalInfo.setNetworkConfigInfo(null);
            presenter.startScanDevices(wrvSearchDevice);
        } else {
            presenter.scanWifi(wrvSearchDevice);
        }
    }

    @Override
    public void onBackPressed() {
        GlobalInfo.setNetworkConfigInfo(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs before super.onDestroy, while the activity and its views still
        // exist.
        presenter.getDestruction();
        super.onDestroy();
    }

    private void closeFloatIfNeeded() {
        // Opens this app's system details page (Settings.ACTION_APPLICATION_DETAILS_SETTINGS) so
        // the user can grant the permission by hand; the result arrives in onActivityResult with
        // code 5.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 5);//此处的5为requestCode
    }

    /**
     * Set in permissionFail; the listener below dismisses whichever instance this field holds at
     * the time a button is tapped.
     */
    OkCancelDialog commonDialog;

    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk!!");
            commonDialog.dismiss();
            closeFloatIfNeeded();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            commonDialog.dismiss();
        }
    };

    /**
     * 初始化搜索模式，判断配网模式是ble还是路由
     */
    private void initNetworkMode() {
        // The odm config takes priority over the product config. Only the first entry of its
        // network list is compared, against the device_ble_network and device_ap_network strings:
        // a match sets the mode, title, layout and continue button's look, and any other value
        // changes nothing, leaving BLE mode.
        StandardDeviceTypeBean deviceBean = GlobalInfo.getSelectDevic();
        if (deviceBean == null) {
            return;
        }
        if (deviceBean.getOdmConfig() != null && deviceBean.getOdmConfig().hasNetwork()) {
            OdmConfigBean odmConfigBean = deviceBean.getOdmConfig();
            LogUtil.d(TAG, "odmConfig = " + odmConfigBean.getPersonality().getNetwork());
            if (getString(R.string.device_ble_network).equals(odmConfigBean.getPersonality().getNetwork().get(0))) {
                bleMode = true;
                ctSearchDevice.getTitle().setText("");
                switchSearchLayout(true);
                CommonUtil.setDrawable(btnContinue, GlobalInfo.getThemeColor());
            } else if (getString(R.string.device_ap_network).equals(odmConfigBean.getPersonality().getNetwork().get(0))) {
                bleMode = false;
                ctSearchDevice.getTitle().setText(R.string.device_select_wifi);
                switchSearchLayout(false);
                // AP mode starts with Continue disabled and drawn grey (#DCDCDC), so it cannot be
                // tapped until it is enabled again.
                btnContinue.setEnabled(false);
                CommonUtil.setDrawable(btnContinue, "#DCDCDC");
            }
        } else if (deviceBean.getProductConfig() != null) {
            // The product config path sets only bleMode, with BLE winning when both bind flags are
            // true; the title, panels and button keep what the layout gives them. A null scope, or
            // neither flag set, keeps the default.
            if (deviceBean.getProductConfig().getScope() == null) {
                return;
            }
            ProductConfig.ScopeBean scopeBean = deviceBean.getProductConfig().getScope();
            if (scopeBean.isBind_ble()) {
                bleMode = true;
            } else if (scopeBean.isBind_wifiap()) {
                bleMode = false;
            }
        }
    }

    /**
     * 切换ble和路由两种搜索样式
     * @param isBle true:配置的是蓝牙类型设备，false:配置的是AP+路由热点配置
     */
    private void switchSearchLayout(boolean isBle) {
        // Exactly one of the two search panels is visible at any time.
        if (isBle) {
            rlSearchAp.setVisibility(View.GONE);
            rlSearchDevice.setVisibility(View.VISIBLE);
        } else {
            rlSearchAp.setVisibility(View.VISIBLE);
            rlSearchDevice.setVisibility(View.GONE);
        }
    }
}
