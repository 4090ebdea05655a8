/*
 * Drives the main screen: it loads the user's devices, subscribes to their MQTT topics, caches the
 * signed-in user's info, checks for an app upgrade and shows the update, download and permission
 * dialogs, turns QR scan results into a family-add screen, and logs in to the NIM IM client.
 * Results reach the screen only through the View2 interface, and every returned request call that
 * is not null is added to the inherited calls list. State is shared through GlobalInfo, SpUtils
 * preferences and the held Activity. The constructor registers an MQTT batch listener on the
 * MqttManager singleton, and detach unregisters it and aborts a pending IM login, so the two must
 * be paired.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.mqtt.MqttBatchListener;
import com.quavador.dca.mqtt.MqttManager;
import com.google.gson.Gson;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainPresenter extends BasePresenterImpl<MainContract.View2> implements MainContract.Presenter {
    private static final String TAG = "MainPresenter";
    /**
     * Presenter-owned device list that the view receives; getDeviceData replaces it with a new
     * empty list before each query.
     */
    private List<DeviceBean> deviceBeans;
    /**
     * Upgrade info last read from GlobalInfo by update(); the dialog's cancel handler reads it to
     * store the ignored version.
     */
    private UpgradeDataBean upgradeDataBean;
    /**
     * Pending IM login, kept so detach can abort it; each loginNim call replaces it.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * Reacts only to unbind events, by re-querying the device list through unbindDevice; online
     * and offline events are ignored.
     */
    MqttBatchListener batchListener = new MqttBatchListener() {
        @Override
        public void onUnbind(String deviceName) {
            unbindDevice();
        }

        @Override
        public void onOffline(String deviceName) {
        }

        @Override
        public void onOnline(String deviceName) {
        }
    };
    /**
     * Counts token refreshes for this presenter instance; refreshImToken allows only one.
     */
    private int imTokenUpdateCount = 0;
    /**
     * Used for dialogs, preferences, navigation and permission checks; finish() is called on it
     * when the device list is empty and binding is required, or when a forced update is declined.
     */
    private Activity activity;

    public MainPresenter(MainContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        // Registered for the presenter's lifetime; detach removes it, otherwise unbind events
        // would still reach this instance after the screen is gone.
        MqttManager.getInstance().registerBatchListener(batchListener);
    }

    /**
     * 获取设备数据
     */
    @Override
    public void getDeviceData(boolean needInit) {
        deviceBeans = new ArrayList<>();
        // The callback parameter hides the deviceBeans field, so inside it deviceBeans is the
        // server list and this.deviceBeans is reset only in updateDeviceList.
        Call devicesCall = AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                // Builds one MQTT topic name per device by adding the app_ prefix; for example
                // devices named abc and xyz give [app_abc, app_xyz], and an empty list connects
                // with no topics.
                String[] deviceNames = new String[deviceBeans.size()];
                for (int i = 0; i < deviceBeans.size(); i++) {
                    deviceNames[i] = "app_" + deviceBeans.get(i).getDeviceName();
                }
                Log.d(TAG, "connectAndSubscribe " + Arrays.toString(deviceNames));
                MqttManager.getInstance().connectAndSubscribe(deviceNames);
                // When binding is required, an empty result clears the stored device info, opens
                // the welcome page and finishes this activity instead of showing an empty list.
                if (GlobalInfo.isBindDeviceRequired) {
                    if (deviceBeans != null && deviceBeans.size() > 0) {
                        updateDeviceList(deviceBeans, needInit);
                    } else {
                        GlobalInfo.clearAllDeviceInfo();
                        ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                        activity.finish();
                    }
                } else {
                    updateDeviceList(deviceBeans, needInit);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                // On failure the view is still initialised when needInit is set, so the screen
                // comes up without device data rather than staying blank.
                if (view != null && needInit) {
                    view.init();
                }
            }
        });
        if (devicesCall != null) {
            calls.add(devicesCall);
        }
    }

    private void updateDeviceList(List<DeviceBean> deviceBeans, boolean needInit) {
        // Replaces the contents rather than the reference, so the view keeps getting the
        // presenter's own list, refilled with the latest server result.
        if (this.deviceBeans.size() > 0) {
            this.deviceBeans.clear();
        }
        this.deviceBeans.addAll(deviceBeans);
        Log.e(TAG, "queryDevices needInit = " + needInit + " , deviceBeans = " + deviceBeans.toString());
        if (view != null) {
            // init() runs before setDeviceData, so the view is set up before data arrives.
            if (needInit) {
                view.init();
            }
            view.setDeviceData(this.deviceBeans);
        }
    }

    /**
     * 获取登录用户的信息
     */
    @Override
    public void getQueryUserInfo() {
        retrofit2.Call queryUserInfoCall = DcaSdk.getUserManager().queryUserInfo(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user leaves the cached info and the view untouched.
                if (userInfo != null) {
                    Log.d(TAG, "queryUserInfo userInfo = " + userInfo.toString());
                    // The user is cached twice: in memory via GlobalInfo and as Gson JSON under
                    // the userinfo preference key.
                    GlobalInfo.setCurrentUserInfo(userInfo);
                    Gson gson = new Gson();
                    String result = gson.toJson(userInfo);
                    SpUtils.putValue(AppApplication.getInstance(), "userinfo", result);
                    if (view != null) {
                        view.initUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
                // Only error code -1 shows the network error dialog; any other failure is just
                // logged.
                if (errCode == -1) {
                    if (view != null) {
                        view.showNetworkErrorDialog();
                    }
                }
            }
        });
        if (queryUserInfoCall != null) {
            calls.add(queryUserInfoCall);
        }
    }

    @Override
    public void update() {
        // Reads what getVersionUpgrade stored; compulsory holds getCompulsory() as a string, so a
        // value of 1 is stored as "1", and an empty default skips both branches.
        boolean needUpgrade = SpUtils.getValue(activity, "need_upgrade", false);
        upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        final String compulsory = SpUtils.getValue(activity, "compulsory", "");
        int needshow = SpUtils.getValue(activity, "COME_FROM_SPLASH", 1);
        Log.i(TAG, "DownLoadManger 是否需要升级" + needUpgrade +
                " , compulsory = " + compulsory +
                " , needShow = " + needshow +
                ", upgradeDataBean = " + upgradeDataBean +
                " ,getThemeColor = " + GlobalInfo.getThemeColor());
        if (compulsory.equals("0")) {
            // COME_FROM_SPLASH defaults to 1; cancelling the optional dialog writes 0, so later
            // optional prompts return here until something sets it back to a non-zero value.
            if (needshow == 0) {
                return;
            }
            // The dialog is shown only when the upgrade status equals 1; otherwise only an error
            // is logged.
            if (upgradeDataBean != null && upgradeDataBean.getStatus() == 1) {
                final UpdateDialog dialog = new UpdateDialog(activity,
                        upgradeDataBean.getVersion(),
                        upgradeDataBean.getChange_notes(),
                        true);
                dialog.setListener(new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onClickOk() {
                        dialog.dismiss();
                        downloadVersionUpdate();
                    }

                    @Override
                    public void onClickCancel() {
                        if (upgradeDataBean != null) {
                            SpUtils.putValue(activity, "IGNORE_UPDATE_VERSION", upgradeDataBean.getVersion());
                        }
                        SpUtils.putValue(activity, "COME_FROM_SPLASH", 0);
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so the dialog closes only through its OK or Cancel handlers.
                dialog.setCancelable(false);
                dialog.showDialog();
                Log.d(TAG, "update getThemeColor: " + GlobalInfo.getThemeColor());
                // Color.parseColor throws IllegalArgumentException when the theme colour string
                // cannot be parsed.
                dialog.getTvUpdate().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            } else {
                Log.e(TAG, "update upgradeDataBean null 1 !! ");
            }
        } else if (compulsory.equals("1")) {
            // The forced branch ignores COME_FROM_SPLASH and shows its dialog whenever the upgrade
            // status is 1; unlike the optional branch, it passes false as the last constructor
            // argument.
            if (upgradeDataBean != null && upgradeDataBean.getStatus() == 1) {
                final UpdateDialog dialog = new UpdateDialog(activity,
                        upgradeDataBean.getVersion(),
                        upgradeDataBean.getChange_notes(),
                        false);
                dialog.setListener(new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onClickOk() {
                        dialog.dismiss();
                        downloadVersionUpdate();
                    }

                    @Override
                    public void onClickCancel() {
                        if (upgradeDataBean != null) {
                            SpUtils.putValue(activity, "IGNORE_UPDATE_VERSION", upgradeDataBean.getVersion());
                        }
                        SpUtils.putValue(activity, "COME_FROM_SPLASH", 0);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.showDialog();
                dialog.getTvUpdate().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            } else {
                Log.e(TAG, "update upgradeDataBean null 2 !! ");
            }
        }
    }

    /**
     * 下载更新包
     */
    @Override
    public void downloadVersionUpdate() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Downloading needs both storage permissions; without them the code either explains the
        // rationale or asks the view to request them.
        if (InputUtils.checkPermissions(activity, permissions)) {
            // 1 = WiFi, 0 = mobile data
            if (NetworkUtils.getNetWorkState(AppApplication.getInstance()) == 1
                    || (NetworkUtils.getNetWorkState(AppApplication.getInstance()) == 0
                    && SpUtils.getValue(activity, "WIFIOR4G", "WIFI").equals("WIFI4G"))) {
                // Download starts straight away on Wi-Fi, or on mobile data when the WIFIOR4G
                // preference is WIFI4G; with its default of WIFI, mobile data needs confirmation
                // first.
                Log.i(TAG, "DownLoadManger 当前网络Wifi 或者 用户设置了wifi4G");
                BindHelper.accordBindService(activity);
            } else {
                if (activity != null) {
                    // The mobile data prompt is shown only while the app is in the foreground;
                    // otherwise nothing happens and no download starts.
                    if (AppForegroundChecker.isAPPRunningForeground(AppApplication.getInstance())) {
                        Log.i(TAG, "DownLoadManger 弹选择框");
                        new CommonDialog(activity)
                                .builderContentTwoBtn(GlobalInfo.getThemeColor(), "当前手机不是在wifi网络下，是否允许用流量下载", "取消", "确定", new CommonDialog.TwoButtonClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        // Declining a forced update ("1") closes the activity, so
                                        // a forced update cannot be skipped; for an optional one
                                        // the dialog simply closes.
                                        if ("1".equals(SpUtils.getValue(activity, "compulsory", ""))) {
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        BindHelper.accordBindService(activity);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        } else {
            // When Android reports that a rationale should be shown, the user is sent to the
            // settings screen; otherwise the view performs the permission request itself.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (activity != null) {
                    if (AppForegroundChecker.isAPPRunningForeground(AppApplication.getInstance())) {
                        new CommonDialog(activity).builderContentTwoBtn(GlobalInfo.getThemeColor(), "需要开启存储权限才能下载更新包", "取消", "设置",
                                new CommonDialog.TwoButtonClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        if ("1".equals(SpUtils.getValue(activity, "compulsory", ""))) {
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        CommonUtil.startSetting(activity);
                                    }
                                }).setCancelable(false).show();
                    }
                }
            } else {
                if (view != null) {
                    view.getRequestPermission();
                }
            }
        }
    }

    /**
     * 获取设备入网二维码
     */
    @Override
    public void getDeviceNetState(int resultCode, Intent data) {

        // 扫描二维码/条码回传
        if (resultCode == 1111) {
            // Only results arriving with resultCode 1111 are read, which is also the request code
            // ScanActivity is started with below.
            if (data != null) {

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries a decoded string; result_type 2 shows the same invalid
                // code toast; any other type is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.d(TAG, "getDeviceNetState 解析结果 " + result);
                    // The text is split on every equals sign and the second piece is used, so
                    // userId=42 gives the id 42; a string with no value after the sign splits to
                    // one piece and is dropped.
                    if (result.contains("userId=")) {
                        String[] strings = result.split("=");
                        if (strings.length > 1) {
                            Log.d(TAG, "getDeviceNetState: " + strings[1]);
                            navigateToFamilyAdd(strings[1]);
                        }
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.sweep_code_msg4));
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.show(activity, activity.getString(R.string.sweep_code_msg4));
                }
            }
        }
    }

    private void navigateToFamilyAdd(final String userId) {
        // The scanned id is checked by fetching that user; the family add screen opens only when a
        // user comes back, and failures are only logged.
        retrofit2.Call queryUserInfoCall = DcaSdk.getUserManager().queryUserInfo(userId, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 扫描二维码拿到userId
                if (userInfo != null) {
                    Log.d(TAG, "queryUserInfo userInfo = " + userInfo.toString());
                    ARouter.getInstance().build("/device/activity/FamilyAddActivity")
                            .withBoolean("qrCode", true)
                            .withString("userId", userId)
                            .withString("nickName", userInfo.getNickName())
                            .withString("phone", String.valueOf(userInfo.getPhone()))
                            .navigation();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (queryUserInfoCall != null) {
            calls.add(queryUserInfoCall);
        }
    }

    /**
     * 扫描二维码
     */
    @Override
    @AfterPermissionGranted(10100)
    public void chickCameraPermissionScan() {
        Log.d(TAG, "chickCameraPermissionScan: " + PermissionsChecker.isSpecialDevice());
        // Devices flagged by PermissionsChecker use its own camera check and never get the system
        // request; otherwise the EasyPermissions path below is used.
        if (PermissionsChecker.isSpecialDevice()) {
            if (PermissionsChecker.checkCameraPermission(activity)) {
                // The scanner is started for a result with code 1111, which getDeviceNetState
                // later reads.
                ARouter.getInstance().build("/device/activity/network/ScanActivity").withBoolean("isSwipeFamily", true).navigation(activity, 1111);
            } else {
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.builderContentTwoBtn(GlobalInfo.getThemeColor(), "需要开启相机权限才能使用此功能", "取消", "设置",
                        new CommonDialog.TwoButtonClickListener() {
                            @Override
                            public void onLeftClick() {
                                // Cancel only closes the dialog, leaving the user on the current
                                // screen.
                                dialog.unShow();
                            }

                            @Override
                            public void onRightClick() {
                                CommonUtil.startSetting(activity);
                            }
                        });
                dialog.setCancelable(false);
                dialog.show();
            }
        } else {
            // Order matters: permission already held scans at once, a needed rationale sends the
            // user to settings, and only otherwise is the system request made.
            if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
                ARouter.getInstance().build("/device/activity/network/ScanActivity").withBoolean("isSwipeFamily", true).navigation(activity, 1111);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.builderContentTwoBtn(GlobalInfo.getThemeColor(), "需要开启相机权限才能使用此功能", "取消", "设置",
                        new CommonDialog.TwoButtonClickListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.unShow();
                            }

                            @Override
                            public void onRightClick() {
                                CommonUtil.startSetting(activity);
                            }
                        });
                dialog.setCancelable(false);
                dialog.show();
            } else {
                String permissionCamerar = activity.getResources().getString(R.string.sweep_code_camera_permissions);
                // Request code 10100 matches the @AfterPermissionGranted annotation, so
                // EasyPermissions calls this method again once the camera permission is granted
                // and the result is forwarded to it.
                EasyPermissions.requestPermissions(activity, permissionCamerar, 10100, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * 初始化权限
     */
    @Override
    public void initPermission() {
        // PermissionUtil returns the permissions still missing; an empty array means no request is
        // made.
        String[] permissions = PermissionUtil.checkPermission(activity);
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(activity, permissions, 10100);
        }
    }

    /**
     * 获取版本最新信息
     */
    @Override
    public void getVersionUpgrade() {

        // The current version name gets a V prefix, so 1.2.3 is sent as V1.2.3.
        retrofit2.Call checkAppVersionCall = DcaSdk.getAppManager().checkAppVersion(
                "V" + NetworkUtils.getAppVersionName(activity),
                new Callback<UpgradeDataBean>() {
                    @Override
                    public void onSuccess(UpgradeDataBean upgradeDataBean) {
                        // A null result stores nothing and leaves any earlier need_upgrade value
                        // in place.
                        if (upgradeDataBean != null) {
                            GlobalInfo.setUpgradeDataBean(upgradeDataBean);
                            Log.d(TAG, "getVersionUpgrade onSuccess: " + upgradeDataBean.toString());
                            String apk_url = upgradeDataBean.getApp_url();
                            String salt = upgradeDataBean.getSalt();
                            // The compulsory flag is stored as text so that update() can compare
                            // it with "0" and "1".
                            String compulsory = upgradeDataBean.getCompulsory() + "";
                            SpUtils.putValue(activity, "need_upgrade", true);
                            // The salt field is saved under the package_md5 key, next to the APK
                            // URL, for the download side to read.
                            SpUtils.putValue(activity, "package_md5", salt);
                            SpUtils.putValue(activity, "apk_url", apk_url);
                            SpUtils.putValue(activity, "compulsory", compulsory);
                            // The values are persisted before update() runs, because update()
                            // reads them back from preferences.
                            update();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.e(TAG, "getVersionUpgrade onFailure errCode : " + errCode + " , errMsg = " + errMsg);
                        // Failure clears need_upgrade, so a stale true from an earlier check does
                        // not remain.
                        SpUtils.putValue(activity, "need_upgrade", false);
                    }
                });
        if (checkAppVersionCall != null) {
            calls.add(checkAppVersionCall);
        }
    }

    @Override
    public void getDeviceStatus() {
        // With no current device id the animation stops at once and no request is made.
        if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
            if (view != null) {
                view.stopAnimation();
            }
        } else {
            retrofit2.Call getDeviceStatusRetrofit2Call = DcaSdk.getDeviceManager().getDeviceStatus(new Callback<DeviceStatus>() {

                @Override
                public void onSuccess(DeviceStatus status) {
                    // Any status other than online stops the animation; a failed request leaves it
                    // running.
                    if (!"online".equals(status.getStatus())) {
                        if (view != null) {
                            view.stopAnimation();
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
            calls.add(getDeviceStatusRetrofit2Call);
        }
    }

    @Override
    public void nimLogin() {
        // Login is attempted only when cached credentials exist; otherwise this does nothing.
        final LoginInfo info = NimLoginCache.getLoginInfo(AppApplication.getInstance());
        if (info != null) {
            loginNim(info.getAccount(), info.getToken());
        }
    }

    private void loginNim(final String account, final String token) {
        Log.i(TAG, "nimLogin account : " + account);
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.i(TAG, "onSuccess accid : " + param.getAccount());
                        // The returned login info is cached again, so later nimLogin and
                        // refreshImToken calls reuse it.
                        NimLoginCache.saveNimLoginInfo(AppApplication.getInstance(), param);
                        AVChatKit.setAccount(account);
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e(TAG, "onFailed i : " + i);
                        // Only failure code 302 triggers a token refresh and a retry; other codes
                        // and exceptions are just logged.
                        if (i == 302) {
                            refreshImToken();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "onException : " + exception.getMessage());
                    }
                };
        // The future is stored before the callback is attached so that detach can abort a login
        // still in flight.
        loginFuture = NIMClient.getService(AuthService.class).login(info);
        loginFuture.setCallback(callback);
    }

    private void refreshImToken() {
        // One refresh per presenter: the first call moves the count from 0 to 1, and every later
        // call returns here, which stops an endless loop of 302 failures and refreshes.
        if (imTokenUpdateCount >= 1) return;
        imTokenUpdateCount++;
        Log.i(TAG, "updateImToken");
        retrofit2.Call updateImTokenCall = DcaSdk.getUserManager().updateImToken(new Callback2() {
            @Override
            public void onSuccess() {
                // After a successful refresh the login is retried with whatever credentials are
                // cached at that moment; with none cached, nothing is retried.
                LoginInfo loginInfo = NimLoginCache.getLoginInfo(AppApplication.getInstance());
                if (loginInfo != null) {
                    loginNim(loginInfo.getAccount(), loginInfo.getToken());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(updateImTokenCall);
    }

    @Override
    public void unbindDevice() {
        // Without a network a toast is shown and the device list is not refreshed.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, activity.getString(R.string.str_net_err));
            return;
        }
        queryDevices();
    }


    public void queryDevices() {
        Call queryCall = AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> devInfos) {
                Log.i(TAG, "queryDevices deviceBeans = " + devInfos);
                // Unlike getDeviceData, this does not touch the view or the field list: it stores
                // the list in GlobalInfo and sends empty event 7900 for subscribers to pick up.
                GlobalInfo.setDevList(devInfos);
                RxEventBus.getDefault().sendEmptyRxEvent(7900);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (queryCall != null) {
            calls.add(queryCall);
        }
    }

    @Override
    public void detach() {
        // Unregistering first stops unbind events from starting new queries during teardown; the
        // pending login is aborted before the base class detaches.
        MqttManager.getInstance().unRegisterBatchListener(batchListener);
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        super.detach();
    }

}
