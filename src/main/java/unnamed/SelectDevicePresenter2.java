/*
 * Runs the add-device-by-QR-code flow. analyseScanResult pulls appId, productId, clientId and
 * deviceId out of the scanned text's query string. dispatchDeviceTypes then looks up the device
 * type whose appId matches, in a list fetched once and cached in deviceTypeList. A match is stored
 * in GlobalInfo and is either routed to a network setup screen or, for scan binding, taken through
 * an auth-code request, device authorisation, a naming dialog, binding and a device-list refresh
 * that ends on the main screen. Each step starts only from the previous step's success callback,
 * and failures after the lookup open the scan-failure screen and finish the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class SelectDevicePresenter2 extends
        BasePresenterImpl<DeviceTypeContract.SelectDeviceView> implements DeviceTypeContract.SelectDevicePresenterContract  {
    private Activity activity;
    /**
     * Cached, filtered device-type list. It stays null until a load succeeds while the view is
     * attached, and dispatchDeviceTypes loads it on demand while it is still null.
     */
    private List<DeviceTypeBean> deviceTypeList;
    String appId; //扫码解析出的值，用来匹配设备类型
    /**
     * Like appId, these come from the scanned query string. Scan binding needs all three
     * non-empty: clientId is sent with the auth-code request and productId goes into the bound
     * DeviceBean.
     */
    String clientId;
    String productId;
    String deviceId;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the presenter; getOAuth posts its callback work through it.
     */
    private Handler handler = new Handler();
    /**
     * Bind and query requests are recorded here so detach can cancel any that are still live; the
     * type-list and auth requests go into the separate calls list.
     */
    protected List<Call> pendingCalls = new ArrayList<>();

    /**
     * 添加设备的对话框
     */
    private OkCancelDialog dialog;
    /**
     * The activity supplies strings, toasts and the network check, and it is finished whenever the
     * flow leaves this screen.
     */
    public SelectDevicePresenter2(DeviceTypeContract.SelectDeviceView view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    @Override
    public void getData() {
        // Passing true sends the fetched list to the view instead of resuming a scan lookup.
        loadDeviceTypes(true);
    }

    /**
     * isLoadList decides what a successful load does: true hands the list to the view, false
     * resumes dispatchDeviceTypes. Example: a scan finishes before any list is cached, so
     * dispatchDeviceTypes sees null and calls this with false; the response is cached, and
     * dispatchDeviceTypes runs again and now finds the list.
     */
    private void loadDeviceTypes(boolean isLoadList) {

        // Without a network only a toast is shown: no request starts, and a pending scan lookup is
        // not resumed.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity,activity.getString(R.string.str_net_err));
            return;
        }
        if (view != null) {
            view.showLoadingDialog(null);
        }
        //设备列表
        retrofit2.Call deviceTypesCall = DcaSdk.getDeviceManager()
                .getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
                    @Override
                    public void onSuccess(List<DeviceTypeBean> list) {
                        // 设备 类型的列表
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        if(list != null) {

                            // An explicit iterator lets entries be removed while walking the list;
                            // removing through the list inside a for-each loop would throw
                            // ConcurrentModificationException.
                            Iterator<DeviceTypeBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                DeviceTypeBean bean = iterator.next();
                                // Drops types with no product config and types whose scope marks
                                // device_info as false; a type with a config but a null scope is
                                // kept.
                                if(bean.getProductConfig() ==null || (bean.getProductConfig() != null && bean.getProductConfig().getScope() != null &&!bean.getProductConfig().getScope().isDevice_info())) {
                                    iterator.remove();
                                    continue;
                                }

                            }
                            Log.d("SelectDevicePresenter2", "onSuccess: "+list.toString());
                            // The list is cached and used only while a view is attached; with no
                            // view the response is discarded and deviceTypeList stays null.
                            if (view != null) {
                                deviceTypeList = list;
                                if(isLoadList){
                                    view.setData(list);
                                }else{
                                    dispatchDeviceTypes();
                                }

                            }

                        }

                    }

                         @Override
          public void onFailure(int errCode, String errMsg) {
              if (view != null) {
                  view.dismissLoadingDialog();
              }
              ToastUtils.show(activity, activity.getString(R.string.str_net_not_ok));
          }
      });
        if (deviceTypesCall != null)
            calls.add(deviceTypesCall);
    }


    @Override
    public void analyseScanResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();

            if(bundle == null) return;

            // result_type 1 carries the decoded text and 2 sends the user to the failure screen;
            // any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String content = bundle.getString("result_string");//解析相应二维码，获取appId,productId，clientId,deviceId等，
                Log.d("SelectDevicePresenter2", "扫码 解析结果 " + content );
                if (TextUtils.isEmpty(content)) return;
                // The regex escapes ? so the split is literal: "x?appId=a&deviceId=d" gives ["x",
                // "appId=a&deviceId=d"]. Text without ? yields one piece and is ignored, and
                // anything after a second ? is dropped.
                String array[] = content.split("\\?");
                if (array == null || array.length < 2) return;

                String params[] = array[1].split( "&");
                for (String param : params) {
                    // Limit 2 keeps any further = inside the value, so "k=a=b" gives key k and
                    // value a=b; pairs without = are skipped.
                    String keyValue[] = param.split("=", 2);
                    if (keyValue == null || keyValue.length != 2) continue;
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // Empty keys or values are skipped, and keys other than the four below are
                    // ignored.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                        continue;

                    Log.d("SelectDevicePresenter2", "key : " + key);
                    Log.d("SelectDevicePresenter2", "value : " + value);



                    if (key.equals("appId")) {
                        appId = value;
                    } else if (key.equals("productId")) {
                        productId = value;
                    } else if (key.equals("clientId")) {
                        clientId = value;
                    } else if (key.equals("deviceId")) {
                        deviceId = value;
                    }
                }

                // 根据获取的appId 在列表中查找设备类型
            if(!TextUtils.isEmpty(appId)){
                // Without an appId the scan handling ends here and no lookup runs.
                dispatchDeviceTypes();
            }


            } else if (bundle.getInt("result_type") == 2) {
                getNetworkFailure();
            }
        }

    }

    /**
     * Opens the scan-failure screen and finishes this activity, ending the flow.
     */
    public void getNetworkFailure() {
        ARouter.getInstance().build("/device/activity/network/SweepCodeFailureActivity")
                .navigation();
        activity.finish();
    }

    /**
     * Walks the whole cached list and handles every type whose appId equals the scanned one.
     * Callers only reach it with a non-empty appId, and with no cached list it starts a load that
     * calls back here.
     */
    private void dispatchDeviceTypes() {
        if(deviceTypeList == null)

        {
            loadDeviceTypes(false);
            return;

        }
        for (DeviceTypeBean bean : deviceTypeList) {
            if (bean.getAppId().equals(appId)) {

                StandardDeviceTypeBean deviceTypeBean = bean.genStandardDeviceTypeBean();
                // The matched type is stored globally before any null check, so later steps such
                // as the naming dialog read it from GlobalInfo.
                GlobalInfo.setSelectDevic(deviceTypeBean);//选择的设备类型
                if(deviceTypeBean != null && deviceTypeBean.getProductConfig() != null) {
                    ProductConfig.ScopeBean scope = deviceTypeBean.getProductConfig().getScope();

                    // Product type code DS is sent to the TV network screen without looking at the
                    // scope; continue moves on to any further matching types.
                    if ("DS".equals(deviceTypeBean.getProductTypeCode())) {
                        //DS 类型进入 TV 配网页面
                        ARouter.getInstance().build("/device/activity/network/TVNetworkActivity")
                                .navigation();
                        continue;
                    }

                    if (scope == null) continue;
                    // BLE, sound and Wi-Fi AP binding take precedence: a scope with both bind_ble
                    // and bind_scan goes to the prepare-configuration screen, and a scope with no
                    // bind flag does nothing.
                    if (scope.isBind_ble() || scope.isBind_sound() || scope.isBind_wifiap()) {
                        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity")
                                .navigation();
                    } else if (scope.isBind_scan()) {
                        // Scan binding needs clientId, productId and deviceId from the code. If
                        // any is missing, the failure screen opens and return ends the loop.
                        if(TextUtils.isEmpty(clientId)||TextUtils.isEmpty(productId)||TextUtils.isEmpty(deviceId)){
                            getNetworkFailure();
                            return;
                        }
                        // Stored globally for the later bind request, which names the device by
                        // it, and for queryDevices, which saves it as the selected device.
                        GlobalInfo.setCurrentDeviceId(deviceId);
                        getOAuth();
                    }

                }
            }

        }
    }
    /**
     * Generates a code verifier and asks for an auth code for the scanned clientId with it. The
     * code and the same verifier are then passed to scanLoginPut, so both requests use one
     * verifier.
     */
    public void getOAuth() {
        if (view != null) {
            view.showLoadingDialog(null);
        }
        final String codeVerifier =OAuthManager.getInstance().genCodeVerifier();
        Log.i("SelectDevicePresenter2", "getOAuth  codeVerifier generated");
        DcaSdk.getDeviceManager().getDcaAuthCode(clientId, codeVerifier,
                new Callback<DcaAuthCodeResult>() {

                    @Override
                    public void onSuccess(final DcaAuthCodeResult result) {

                        // 授权码的信息
                        if (result != null) {
                            Log.d("SelectDevicePresenter2", "onSuccess");
                            // The follow-up runs through the handler on its looper rather than
                            // inside the SDK callback; the failure path does the same.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String authCode = result.getCode();
                                    Log.i("SelectDevicePresenter2", "getOAuth  authCode received");
                                    if (view != null) {
                                        view.dismissLoadingDialog();
                                    }
                                    scanLoginPut(authCode, codeVerifier);
                                }
                            });
                        } else {
                            // A null result goes straight to the failure screen.
                            getNetworkFailure();
                        }

                    }

                    @Override
                    public void onFailure(int errCode, final String errMsg) {

                        Log.e("SelectDevicePresenter2", "onFailure errCode : " + errCode + " , errMsg = " + errMsg);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SelectDevicePresenter2", "getOAuth  errCode = " + errMsg);
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                }
                                getNetworkFailure();
                            }
                        });

                    }
                });
    }


    /**
     * Sends the auth code and verifier for device authorisation. On success the naming dialog
     * opens; on failure the failure screen does.
     */
    public void scanLoginPut(String authCode, String codeVerifier){
        if (view != null) {
            view.showLoadingDialog(null);
        }

        retrofit2.Call authCall = DcaSdk.getDeviceManager().deviceAuth(true, authCode, codeVerifier, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d("SelectDevicePresenter2", "scanLoginPut onSuccess: ");
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                // A new dialog is stored in the field each time, because dialogListener and the
                // bind and query callbacks act on whichever dialog is current.
                dialog = new OkCancelDialog(activity, 6,
                        activity.getString(R.string.wifi_network_success),
                        activity.getString(R.string.default_name));
                dialog.setListener(dialogListener);
                dialog.showDialog();
                // Color.parseColor throws IllegalArgumentException if the theme color string
                // cannot be parsed.
                dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("SelectDevicePresenter2", "scanLoginPut errCode = " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                getNetworkFailure();
            }
        });
        if (authCall != null)
            calls.add(authCall);


    }
    /**
     * Handles the naming dialog. A non-empty trimmed name builds a DeviceBean from the global
     * device id, the scanned productId and the selected type, then binds it; an empty name only
     * shows a toast and does not dismiss the dialog.
     */
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i("SelectDevicePresenter2", "libCommonDialogListener onClickOk ");
            String name = dialog.getEditText();
            name = name.trim();
            if(!TextUtils.isEmpty(name)) {
                // This is the device id stored by dispatchDeviceTypes before authorisation. It
                // becomes the device name, while the user's text becomes the alias.
                String uid = GlobalInfo.getCurrentDeviceId();
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(uid);
                deviceBean.setProductId(productId);//必须要选择绑定的类别
                deviceBean.setDeviceAlias(name);
                deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());//必须要选择绑定的类别
                if (GlobalInfo.getSelectDevic() != null) {
                    deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                }
                bindDevice(deviceBean);
            }else{
                ToastUtils.show(activity, "设备昵称不能为空");
            }
        }

        @Override
        public void onClickCancel() {
            Log.i("SelectDevicePresenter2", "libCommonDialogListener onClickCancel!!");
            dialog.dismiss();
        }
    };
    /**
     * Binds the device. Success continues to queryDevices; failure closes the naming dialog if it
     * is showing and opens the failure screen.
     */
    public void bindDevice(DeviceBean deviceBean) {
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2() {

            @Override
            public void onSuccess() {
                Log.i("SelectDevicePresenter2", "bindDevice  o = ");
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("SelectDevicePresenter2", "bindDevice  errCode = " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
                getNetworkFailure();
            }
        });
        if (call != null)
            pendingCalls.add(call);
    }


    /**
     * 查询设备列表，完成后跳转到首页。
     */
    public void queryDevices() {

        // Saves the current device id under CUR_SELECT_DEVICE, stores the list, and picks the
        // current device at the position InputUtils returns. It then posts events 7910 and 7900
        // around closing the dialog, opens the main screen and finishes this activity.
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {

            @Override
            public void onSuccess(List<DeviceBean> devList) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                Log.i("SelectDevicePresenter2", "queryDevices deviceBeans = " + devList);
                SpUtils.putValue(activity, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(devList);
                int position = InputUtils.getDeviceListPosition(activity, devList);
                // The position is only used when the list has entries, so an empty or null list
                // leaves the current device unchanged.
                if(devList != null && devList.size()>0) {
                    GlobalInfo.setCurrentDeviceBean(devList.get(position));//选择当前设备
                }
                RxEventBus.getDefault().sendEmptyRxEvent(7910);
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();

                RxEventBus.getDefault().sendEmptyRxEvent(7900);
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                activity.finish();

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Log.e("SelectDevicePresenter2", "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkFailure();
            }
        });
        if (call != null)
            pendingCalls.add(call);
    }

    /**
     * Closes the loading dialog and cancels every recorded request not already cancelled, before
     * the base class detaches the view.
     */
    @Override
    public void detach() {
        if (view != null) {
            view.dismissLoadingDialog();
        }
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (call != null && !call.isCanceled())
                    call.cancel();
            }
        }
        super.detach();
    }
}
