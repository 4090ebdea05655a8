/*
 * Binds a speaker by scanning a code and then pairing the app account with the device.
 * chickCameraPermissionScan opens the scanner for result 1111. getDeviceNetState parses productId,
 * clientId and deviceId from the result and calls getOAuth. getOAuth requests an auth code and
 * shows an alias dialog. Pressing OK calls bindDevice; on success, scanLoginPut sends the stored
 * code and verifier, and queryDevices refreshes the global device list and opens the main screen.
 * Most failures go through getNetworkFailure, which opens the failure screen and finishes the
 * activity. The fields carry state between these asynchronous steps.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class SweepBindingPresenter extends BasePresenterImpl<SweepBindingContract.SweepBindingViewApi> implements SweepBindingContract.SweepBindingPresenterApi{

    private static final String TAG = "SweepBindingPresenter";
    /**
     * Filled from the scanned code's query string and never reset, so a value from an earlier scan
     * stays until it is overwritten.
     */
    String productId,clientId,deviceId;
    /**
     * authCode and codeVerifier are stored together only on auth-code success, so scanLoginPut
     * always sends a code with the verifier that produced it.
     */
    private String authCode;
    private String codeVerifier;
    private Activity activity;
    /**
     * Created on auth-code success; dialogListener reads it when a button is clicked, and
     * queryDevices dismisses it.
     */
    private OkCancelDialog dialog;
    /**
     * A Handler built with no arguments uses the constructing thread's Looper, and bindDevice
     * posts its results to it.
     */
    private Handler handler = new Handler();

    public SweepBindingPresenter(Activity activity,SweepBindingContract.SweepBindingViewApi view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {

    }


    @Override
    public void getDeviceNetState(int requestCode, Intent data) {
        // 1111 is the request code chickCameraPermissionScan uses to launch ScanActivity.
        if (requestCode == 1111) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null){
                return;
            }
            // Type 1 carries the decoded text in result_string, type 2 goes to the failure screen,
            // and any other type does nothing.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                //注意，这里的result就是解析到的内容。
                Log.d(TAG, "onActivityResult 解析结果 " + result);
                // 字符串参数解析 productId&clientId&deviceId
                if (!result.contains("productId") || !result.contains("clientId") || !result.contains("deviceId")) {
                    getNetworkFailure();
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    // For "x?productId=p1&clientId=c1&deviceId=d1", params[1] is the query part. A
                    // string with no '?' returns silently, without the failure screen.
                    String[] params = result.split("\\?");
                    if (params == null || params.length < 2) {
                        return;
                    }
                    String[] splits = params[1].split("&");
                    for (String s : splits) {
                        // Limit 2 keeps any later '=' inside the value, so "deviceId=a=b" gives
                        // the value "a=b". Pairs without '=' or with an empty side are skipped,
                        // unknown keys are ignored, and a repeated key keeps its last value.
                        String[] split = s.split("=", 2);
                        if (split == null || split.length != 2){
                            continue;
                        }
                        String key = split[0];
                        String value = split[1];
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        Log.d(TAG, "key : " + key);
                        Log.d(TAG, "value : " + value);
                        if (key.equals("productId")){
                            productId = value;
                        }else if (key.equals("clientId")){
                            clientId = value;
                        }else if (key.equals("deviceId")){
                            deviceId = value;
                        }
                    }
                    // The device id becomes the global current device, and onClickOk later uses it
                    // as the bound device's name.
                    if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(deviceId)) {
                        getNetworkFailure();
                    } else {
                        GlobalInfo.setCurrentDeviceId(deviceId);
                        getOAuth();
                    }

                }


            } else if (bundle.getInt("result_type") == 2) {
                getNetworkFailure();

            }
        }
    }


    private void showCameraPermissionDialog() {
        final CommonDialog dialog = new CommonDialog(activity);
        // The left button only closes the dialog and the right one opens settings; the dialog
        // cannot be cancelled otherwise, so the user must pick one.
        dialog.builderContentTwoBtn(GlobalInfo.getThemeColor(), "需要开启相机权限才能使用此功能", "取消", "设置", new CommonDialog.TwoButtonClickListener() {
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
    }

    @Override
    @AfterPermissionGranted(10100)
    public void chickCameraPermissionScan() {
        // Both branches differ only in how camera permission is checked; each either opens
        // ScanActivity for result 1111 or shows the settings dialog.
        if (PermissionsChecker.isSpecialDevice()){
            // 特殊型号手机走一套权限处理逻辑
            if (PermissionsChecker.checkCameraPermission(activity)){
                //有权限时,开启activity
                ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(activity,1111);
            }else {
                //没有权限时,弹出提示框
                showCameraPermissionDialog();
            }
        }else {
            // 其他型号手机走原有逻辑
            if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)){
                //有权限时,开启activity
                ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(activity,1111);
            }else {
                showCameraPermissionDialog();
            }
        }
    }

    @Override
    public void initPermission() {
        // An empty array means nothing is left to request; otherwise the missing permissions are
        // requested with code 100.
        String[] permissions = PermissionUtil.checkPermission(activity);
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(activity, permissions, 100);
        }
    }

    public void getOAuth() {
        // The lambda captures a fresh verifier for each call, and it is copied to codeVerifier
        // only when the code comes back.
        String verifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth");
        String client = "";
        // Uses the scanned client id and falls back to the global default when it is empty.
        if (!TextUtils.isEmpty(clientId)) {
            client = clientId;
        } else {
            client = GlobalInfo.defaultClientId;
        }
        DcaSdk.getDeviceManager().getDcaAuthCode(client, verifier, new Callback<DcaAuthCodeResult>() {
            @Override
            public void onSuccess(DcaAuthCodeResult dcaAuthCodeResult) {
                if (dcaAuthCodeResult != null) {
                    Log.d(TAG, "onSuccess");
                    authCode = dcaAuthCodeResult.getCode();
                    codeVerifier = verifier;
                    // Dialog type 6 shows the success title with a default alias; its buttons go
                    // to dialogListener.
                    dialog = new OkCancelDialog(activity, 6, activity.getString(R.string.wifi_network_success), activity.getString(R.string.default_name));;
                    dialog.setListener(dialogListener);
                    dialog.showDialog();
                } else {
                    getNetworkFailure();
                }

            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "onFailure errCode : " + i + " , errMsg = " + s);
                getNetworkFailure();
            }
        });
    }




    /**
     * Finishing the activity ends the whole binding flow, so every failure branch leaves this
     * screen.
     */
    public void getNetworkFailure() {
        ARouter.getInstance().build("/device/activity/network/SweepCodeFailureActivity").navigation();
        activity.finish();
    }




    /**
     * dialog is read when a button is clicked, not when this listener is created, so it refers to
     * the dialog from the latest getOAuth success.
     */
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG,"libCommonDialogListener onClickOk ");
            // The alias is trimmed, so an all-space entry counts as empty, shows the toast and
            // leaves the dialog open for another try.
            String deviceAlias = dialog.getEditText().trim();
            if (!TextUtils.isEmpty(deviceAlias)){
                String deviceName = GlobalInfo.getCurrentDeviceId();
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(deviceName);
                deviceBean.setProductId(productId);
                deviceBean.setDeviceAlias(deviceAlias);
                // Type details are attached only when a device type has been selected beforehand.
                if (GlobalInfo.getSelectDevic() != null){
                    deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());
                    deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                }
                bindDevice(deviceBean);
            }else {
                ToastUtils.show(activity,"设备昵称不能为空");
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG,"libCommonDialogListener onClickCancel!!");
            dialog.dismiss();

        }
    };

    public void bindDevice(DeviceBean deviceBean){
        Log.i(TAG,"bindDevice  deviceBean = "+ deviceBean.toString());
        DcaSdk.getDeviceManager().bindDevice(deviceBean, new DcaListener() {
            @Override
            public void onResult(int code, String data) {
                // Handling is posted to the handler, so the JSON check, toast and navigation run
                // on the presenter's constructing thread.
                handler.post(() ->{
                    if (code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing errId defaults to -1. Only code 200 with errId 0 goes on
                            // to scanLoginPut; any other errId shows the already-bound toast.
                            int errId = jsonObject.optInt("errId", -1);
                            if (errId == 0) {
                                scanLoginPut(authCode, codeVerifier);
                            } else {
                                // The view is cast to Context, so the view implementation must be
                                // one; this branch stays on the screen instead of opening the
                                // failure screen.
                                Toast.makeText((Context) SweepBindingPresenter.this.view, "该音箱已经被绑定,请先执行解绑操作", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            getNetworkFailure();
                            e.printStackTrace();
                        }
                    } else {
                        getNetworkFailure();
                    }
                });
            }

            @Override
            public void onFailure(IOException e) {
                handler.post(() -> {
                    e.printStackTrace();
                    getNetworkFailure();
                });
            }
        });
    }

    public void queryDevices(){
        AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG,"queryDevices deviceBeans = "+deviceBeans);
                // The current device id is saved under CUR_SELECT_DEVICE before the list position
                // is worked out.
                SpUtils.putValue(activity, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);
                int  position = InputUtils.getDeviceListPosition(activity,deviceBeans);
                // The current device bean is set only for a non-empty list, using the position
                // InputUtils returns.
                if(deviceBeans!=null&&deviceBeans.size()>0){
                    GlobalInfo.setCurrentDeviceBean(deviceBeans.get(position));
                }
                // Event 7910 is sent before the dialog is dismissed and event 7900 after, then the
                // main screen opens and this activity finishes.
                RxEventBus.getDefault().sendEmptyRxEvent(7910);
                if(dialog!=null){
                    dialog.dismiss();
                }
                RxEventBus.getDefault().sendEmptyRxEvent(7900);
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG,"queryDevices errCode = "+errCode+" , errMsg = "+errMsg);
                getNetworkFailure();

            }
        });
    }



    /*
    将扫码所得到的 authCode 以及生成的 codeVerifier 传递给服务端。
     */
    public void scanLoginPut(String authCode,String codeVerifier){
        // deviceAuth returns a request handle, which is kept in calls so it can be cancelled
        // later; a null handle is not stored.
        Call call =  DcaSdk.getDeviceManager().deviceAuth(true, authCode, codeVerifier, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "scanLoginPut onSuccess: ");
                queryDevices();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG,"scanLoginPut errCode = "+i+" , errMsg = "+s);
                getNetworkFailure();
            }
        });
        if (call != null){
            calls.add(call);
        }

    }



}
