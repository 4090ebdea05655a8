/*
 * Backs a device settings screen: it shows the device name from the launching Intent, unbinds the
 * device or rebinds it with a new alias, and reads and sets its volume. The constructor registers
 * mqttListener with MqttManager so pushed volume changes move the seek bar, and detach unregisters
 * it. A successful unbind goes on to queryDevices, which refreshes GlobalInfo's device list, sends
 * event 7900 and finishes the activity. OkHttp and retrofit calls are kept in two lists because
 * they are different types, and detach cancels both.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.SeekBar;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceControlPresenter extends BasePresenterImpl<DeviceSettingContract.View2> implements DeviceSettingContract.Presenter {

    private final static String TAG = "fk";
    private Intent intent;
    /**
     * OkHttp calls from unbind, bind and device queries, cancelled in detach.
     */
    private List<Call> okCalls = new ArrayList<>();
    /**
     * Retrofit calls from getVolume, cancelled in detach.
     */
    private List<retrofit2.Call> retrofitCalls = new ArrayList<>();
    /**
     * Used for network checks, string lookups, toasts and finishing the screen after an unbind.
     */
    private Activity activity;

    public DeviceControlPresenter(DeviceSettingContract.View2 view, Intent intent, Activity activity) {
        super(view);
        this.intent = intent;
        this.activity = activity;
        Log.d(TAG, "registerListener");
        //注册音量 mqtt监听
        MqttManager.getInstance().registerListener(mqttListener);
    }

    @Override
    public void getTitleName() {
        // Reads the "getDeviceName" extra; if it is absent, null is passed to the view.
        String title = intent.getStringExtra("getDeviceName");
        view.setTitleName(title);
    }
    @Override
    public void unBundling(final OkCancelDialog dialog) {
        if(!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.show(activity,activity.getString(R.string.str_net_err));
            return ;
        }
        Call call = DcaSdk.getDeviceManager().unbindDevice(new Callback2() {
            public void onSuccess() {
                Log.d(TAG, "unbindDevice o = ");
                MqttManager.getInstance().unbind(GlobalInfo.getCurrentDeviceId());
                queryDevices(dialog);
            }

            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "unbindDevice errCode = " + errCode + " , errMsg = " + errMsg);
                dialog.dismiss();
            }
        });
        if (call != null) {
            okCalls.add(call);
        }

    }

    @Override
    public void modify(final DeviceBean deviceBean , final OkCancelDialog dialog) {
        if(!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.show(activity,activity.getString(R.string.str_net_err));
            return ;
        }
        Call call = DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2(){
            public void onSuccess() {
                Log.d(TAG, "bindDevice  o = ");
                if (view != null) {
                    view.setTitleName(deviceBean.getDeviceAlias());
                }
                dialog.dismiss();
            }

            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "bindDevice errCode = " + errCode + " , errMsg = " + errMsg);

                dialog.dismiss();
            }
        });
        if(call!=null){
            okCalls.add(call);
        }
    }

    /**
     * On success the global device list is replaced, empty event 7900 is sent, and the activity
     * finishes. On failure only the dialog closes and the screen stays open.
     */
    public void queryDevices(final OkCancelDialog dialog) {
        Call call = AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                GlobalInfo.setDevList(deviceBeans);
                RxEventBus.getDefault().sendEmptyRxEvent(7900);
                dialog.dismiss();
                activity.finish();
            }

            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                dialog.dismiss();
            }
        });
        if(call!=null){
            okCalls.add(call);
        }
    }

    /**
     * Offset added to the seek bar progress before it is sent as a volume. At 0, progress 35 sends
     * setVolume(35), and the clamp in onStopTrackingTouch never fires because progress is never
     * negative.
     */
    private int minVolume = 0;

    @Override
    public void getVolume() {
        if(!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.show(activity,activity.getString(R.string.str_net_err));
            return ;
        }

        retrofit2.Call volumeCall = DcaSdk.getMediaCtrlManager().getVolume(new Callback<Volume>() {

            @Override
            public void onSuccess(Volume volume) {
                Log.e(TAG, "getVolume volume = " + volume.getVolume());
                view.setSeekBarProgress(volume.getVolume());
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getVolume errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });

        if(volumeCall!=null) {
            retrofitCalls.add(volumeCall);
        }

        retrofit2.Call basicInfoCall = DcaSdk.getDeviceManager().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {

            @Override
            public void onSuccess(DeviceBasicInfo object) {
                Log.e(TAG, "setDeviceBasicInfo deviceBasicInfo = " + object.toString());
                if(view!=null){
                    view.setDeviceBasicInfo(object);
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "setDeviceBasicInfo errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if(basicInfoCall!=null) {
            retrofitCalls.add(basicInfoCall);
        }
    }

    /**
     * Only onVolume acts: it mirrors a pushed volume on the seek bar while a view is attached.
     * Every other callback is empty.
     */
    public MqttListener mqttListener = new MqttListener() {
        @Override
        public void onAppOnline() {

        }

        @Override
        public void onAppOffline() {

        }

        @Override
        public void onVolume(int volume) {
            Log.d(TAG, " onVolume ：" + volume);
            if (view != null) {
                view.setSeekBarProgress(volume);
            }
        }

        @Override
        public void onUnbind() {

        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean) {

        }

        @Override
        public void onBlueToothState(boolean isOpen) {

        }

        @Override
        public void onPlayerPlay(MusicBean musicBean) {

        }

        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onPlayerResume() {

        }

        @Override
        public void onPlayerPre(MusicBean musicBean) {

        }

        @Override
        public void onPlayerNext(MusicBean musicBean) {

        }

        @Override
        public void onPlayerMode(int playMode) {

        }

        @Override
        public void onCancelLike(MusicBean musicBean) {

        }

        @Override
        public void onLike(MusicBean musicBean) {

        }
    };


    @Override
    public void setVolume() {
        //参考设置音量值
        if (view != null) {
            view.mSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The value is computed from the progress before any clamp below, so the clamp
                    // does not change what is sent.
                    int seekBarNumber = seekBar.getProgress() + minVolume;
                    if (seekBar.getProgress() < minVolume) {
                        view.mSeekBar().setProgress(minVolume);
                        Log.d(TAG, "setVolume  mSeekBar.setProgress(10)");
                    }
                    Log.d(TAG, "setVolume 当前音量 = " + seekBarNumber);

                    DcaSdk.getMediaCtrlManager().setVolume(seekBarNumber, new Callback2() {
                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "setVolume o = ");
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            Log.e(TAG, "setVolume errCode = " + errCode + " , errMsg = " + errMsg);
                        }
                    });
                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                }
            });
        }
    }


    public void detach() {
        // The listener is removed first so no MQTT push reaches a view being detached. Then the
        // call lists are cancelled and the base detach runs.
        MqttManager.getInstance().unRegisterListener(mqttListener);
        if (null != okCalls && okCalls.size() > 0) {
            for (Call call : okCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        if (null != retrofitCalls && retrofitCalls.size() > 0) {
            for (retrofit2.Call call : retrofitCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
