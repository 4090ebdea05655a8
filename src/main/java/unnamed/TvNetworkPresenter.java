/*
 * Pairs the app account with a TV found on the local network and then binds it. getData passes the
 * TV list held by RemoteClient to the view. getOAuth stores the chosen UdpBean, requests an auth
 * code, and sends the code, verifier and user id to the TV as a framed socket message. showDialog
 * asks for an alias; pressing OK builds a DeviceBean from the stored UdpBean and binds it, and
 * success leads to queryDevices, which updates the global device state and opens the main screen.
 * getOAuth must run before OK is pressed, because it sets the bean that onClickOk reads. Failures
 * are only logged.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.tvui.OauthBean;
import com.quavador.dca.entity.tvui.UdpBean;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class TvNetworkPresenter extends BasePresenterImpl<TvNetworkContract.TvNetworkViewApi> implements TvNetworkContract.TvNetworkPresenterApi {

    private static final String TAG = "TVNetworkPresenter";
    private Activity activity;
    /**
     * Set by getOAuth and read by dialogListener's onClickOk.
     */
    private UdpBean udpBean ;
    private OkCancelDialog dialog;
    public TvNetworkPresenter(TvNetworkContract.TvNetworkViewApi view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    @Override
    public void getData() {

        // The list comes from the RemoteClient singleton; it is passed on only while a view is
        // attached.
        List<UdpBean> udpBeans = RemoteClient.getInstance().getUdpBeans();
        if(view!=null){
            view.setData(udpBeans);
        }
    }

    @Override
    public void showDialog() {
        // A new dialog replaces the reference on each call, and the theme colour is applied to the
        // right button after it is shown.
        dialog = new OkCancelDialog(activity, 6, activity.getString(R.string.wifi_network_success), activity.getString(R.string.default_tv_name));;
        dialog.setListener(dialogListener);
        dialog.showDialog();
        dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }


    @Override
    public void getOAuth( final UdpBean udpBean ) {
        this.udpBean = udpBean;
        String verifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG,"getOAuth");
        String client = "";
        // Uses the TV's own client id and falls back to the global default when it is empty.
        if (!TextUtils.isEmpty(udpBean.getClientid())) {
            client = udpBean.getClientid();
        } else {
            client = GlobalInfo.defaultClientId;
        }
        DcaSdk.getDeviceManager().getDcaAuthCode(client, verifier, new Callback< DcaAuthCodeResult>() {
            @Override
            public void onSuccess(DcaAuthCodeResult dcaAuthCodeResult) {
                // A null result sends nothing and gives no message.
                if (dcaAuthCodeResult != null) {
                    Log.i(TAG,"getOAuth  GlobalInfo.getCurrentUserId() = "+ GlobalInfo.getCurrentUserId());
                    OauthBean oauth = new OauthBean();
                    oauth.setAuthcode(dcaAuthCodeResult.getCode());
                    oauth.setCodeVerifier(verifier);
                    oauth.setUserId(GlobalInfo.getCurrentUserId());
                    // The bean is serialized to JSON, turned into bytes with the platform default
                    // charset, framed as an oauth message by SocketProtocol, and sent through
                    // RemoteClient.
                    String strOauthBean = JSON.toJSONString(oauth);
                    Log.d(TAG, "getOAuth onSuccess strOauthBean built");
                    byte[] data = strOauthBean.getBytes();
                    Log.d(TAG, "getOAuth onSuccess data : " + data);
                    byte[] sendData = SocketProtocol.getInstance().protocolOauthCode(ProtocolType.oauth,data);
                    RemoteClient.getInstance().sendByte(sendData);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failure is only logged, so the user gets no feedback and nothing is sent to the
                // TV.
                Log.e(TAG, "onFailure errCode : " + i + " , errMsg = " + s);
            }
        });
    }


    public void bindDevice(DeviceBean deviceBean){
        Log.i(TAG,"bindDevice  deviceBean = "+ deviceBean.toString());
        // Success goes straight to queryDevices, with no separate device-auth step.
        DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2() {
            @Override
            public void onSuccess( ) {
                Log.i(TAG,"bindDevice onSuccess");
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
               Log.i(TAG,"bindDevice  errCode = "+errCode+" , errMsg = "+errMsg);

            }
        });
    }

    public void queryDevices(){
        AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                // Element 0 and the element at position are read without a size check, so the list
                // is expected to be non-empty.
                Log.i(TAG,"queryDevices deviceBeans = "+deviceBeans+" type : "+ deviceBeans.get(0).getStandardDeviceTypeBean());
                SpUtils.putValue(activity, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);
                int  position = InputUtils.getDeviceListPosition(activity,deviceBeans);
                GlobalInfo.setCurrentDeviceBean(deviceBeans.get(position));
                RxEventBus.getDefault().sendEmptyRxEvent(7910);
                RxEventBus.getDefault().sendEmptyRxEvent(7900);
                if (dialog != null){
                    // The keyboard is hidden using the dialog's edit field before the dialog is
                    // dismissed.
                    ScreenUtils.hideKeyboard(dialog.getEditt());
                    dialog.dismiss();
                }
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                activity.finish();
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG,"queryDevices errCode = "+errCode+" , errMsg = "+errMsg);

            }
        });
    }
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG,"libCommonDialogListener onClickOk ");            String deviceAlias = dialog.getEditText().trim();
            if (!TextUtils.isEmpty(deviceAlias)){
                // The TV's device id becomes the current device, so queryDevices saves it under
                // CUR_SELECT_DEVICE.
                GlobalInfo.setCurrentDeviceId(udpBean.getDeviceid());
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(udpBean.getDeviceid());
                deviceBean.setProductId(udpBean.getProductid());
                deviceBean.setDeviceAlias(deviceAlias);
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
            // Cancel only dismisses the dialog; the stored udpBean stays for the next showDialog.
            dialog.dismiss();

        }
    };
}
