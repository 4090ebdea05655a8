/*
 * Sends Wi-Fi credentials to a device as sound and then binds it. setPlayer builds a player over
 * 19 tones and plays two encoded parts: the SSID and password, followed by a generated uid. Each
 * time both parts end, they are replayed and the device manager is polled with the uid for the
 * device's network state. A connected result stops playback and starts the chain of auth code,
 * device authorisation, naming dialog, bind and device-list refresh that ends on the main screen.
 * Six unconnected poll responses, or a failure later in the chain, release any held audio focus
 * and open the failure screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import voice.encoder.DataEncoder;
import voice.encoder.StringEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class SoundWavesNetPresenter extends
        BasePresenterImpl<AnimPlayerContract.AnimPlayerViewApi> implements AnimPlayerContract.AnimPlayerPresenterApi {
    private Activity activity;
    /**
     * 开始 的 播放的次数
     */
    private int playStartCount = 0;
    /**
     * Built once per setPlayer from the user id, an underscore and InputUtils.getTime(). It is
     * played as the second sound part and used as the poll key, so the device is looked up by this
     * exact string.
     */
    private String uid;
    /**
     * Created in setPlayer; onStop and stopFrameAnim call player.stop, so setPlayer must have run
     * before them.
     */
    private VoicePlayer player;

    /**
     * Set from the first poll that reports a connection; getOAuth reads its client id and the
     * naming dialog reads its product id.
     */
    private DeviceNetState deviceNetState;
    private AnimationDrawable frameAnimation;
    /**
     * Poll and authorisation requests are recorded here for detach to cancel.
     */
    private List<Call> pendingCalls = new ArrayList<>();
    /**
     * 获取配网结果的次数。达到6次就走失败页面。
     */
    private int netCheckCount =0;
    /**
     * Repeat count passed to each play call.
     */
    private int s_repeat = 1;
    /**
     * Limit for netCheckCount. With one poll per full playback cycle, the sixth unconnected
     * response ends the flow.
     */
    private int netCount = 6;
    AudioManager audioManager;
    /**
     * True only between a requestAudioFocus call and the matching abandonAudioFocus, so focus is
     * abandoned at most once per request.
     */
    private boolean audioFocusHeld = false;
    /**
     * 添加设备的对话框
     */
    private OkCancelDialog dialog;
    public SoundWavesNetPresenter(AnimPlayerContract.AnimPlayerViewApi view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    /**
     * Stopping also zeroes playStartCount, so a half-finished cycle does not shift later parity
     * checks.
     */
    @Override
    public void onStop() {
        stopFrameAnim();
        playStartCount = 0;
    }
    @Override
    public void onDestroy() {
        playStartCount = 0;
    }

    /**
     * Order matters: the UTF-8 string encoder is installed before anything is encoded, and the
     * listener and uid are set before the first playSoundWaves, which needs both.
     */
    @Override
    public void setPlayer(final String ssId, final String password) {
        autoSetAudioVolumn();
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String s) {
                try {
                    // UTF-8 is a charset every Java runtime must support, so the catch and the
                    // null return are not expected to be reached.
                    return s.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String bytes2String(byte[] bytes, int offset, int length) {
            try {
                return new String(bytes,offset,length, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        return null;
    }
        });

        // 19 tones spaced 150 apart starting at 4000: 4000, 4150 and so on, up to 4000 + 18 * 150
        // = 6700.
        int[] freqs = new int[19];
        int baseFreq = 4000; //frequency
        int stopGap = 150;
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = baseFreq + i * stopGap;
        }

        player = new VoicePlayer();
        Log.v(SoundWavesNetPresenter.class.getSimpleName(), "\n setListener  onPlayStart !!");

        player.setFreqs(freqs);
        player.setListener(new VoicePlayerListener() {

            @Override
            public void onPlayStart(VoicePlayer voicePlayer) {
                Log.v(SoundWavesNetPresenter.class.getSimpleName(), "\n setListener  onPlayStart !!");
                // Two parts are queued per cycle, so this counter rises by two per full cycle.
                playStartCount ++;
            }

            @Override
            public void onPlayEnd(VoicePlayer voicePlayer) {
                Log.d(SoundWavesNetPresenter.class.getSimpleName(), "\n setListener  onPlayEnd % 2 = " + (playStartCount % 2 == 0));
                // Parity tells whether both parts have played. The first part ends at count 1 and
                // is ignored; the second ends at 2, so the counter resets, both parts are queued
                // again and one poll is sent.
                if(playStartCount % 2 == 0) {//两段声波都播放完
                    playStartCount = 0;
                    playSoundWaves(ssId, password);
                    // Playback is restarted before polling, so the sound continues while the
                    // request is pending.
                    checkDeviceNetwork();
                }

            }
        });
        uid = GlobalInfo.getCurrentUserId() + "_" + InputUtils.getTime();
        playSoundWaves(ssId, password);
        startFrameAnim();
    }

    /**
     * Sets the music stream to 70% of its maximum, truncated: a maximum of 15 gives (int) 10.5 =
     * 10. Flags 0 means no volume UI is shown.
     */
    public void autoSetAudioVolumn(){

        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.7), 0);
    }

    public void startFrameAnim() {
        if (view != null) {
            // The image's background is cast to AnimationDrawable, so any other drawable type
            // throws ClassCastException; a null background just skips the animation.
            frameAnimation = (AnimationDrawable) view.getIvAnim().getBackground();
            if (frameAnimation == null) return;
            frameAnimation.start();
        }
    }

    public void stopFrameAnim() {
        player.stop();
        if (frameAnimation == null) return;
        // Returning to frame 0 before stopping leaves the image on its first frame.
        frameAnimation.selectDrawable(0);
        frameAnimation.stop();
    }

    /**
     * Releases any audio focus held for playback before leaving, then opens the sound-wave failure
     * screen and finishes this activity.
     */
    public void getNetworkfailure() {
        if (audioFocusHeld) {
            audioManager.abandonAudioFocus(null);
            audioFocusHeld = false;
        }
        ARouter.getInstance().build("/device/activity/network/SoundWavesNetFailureActivity")
                .navigation();
        activity.finish();
    }

    private void playSoundWaves(final String ssid, final String password) {

        // generate audio data
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested only while other music is playing, as a transient gain with no
        // listener; the flag records that it must be abandoned later.
        if (audioManager.isMusicActive()) {
            //如果音乐处于播放状态
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audioFocusHeld = true;
        }
        // Credentials first, then the uid, each with the same repeat count and the value 1000; the
        // listener's parity check relies on exactly these two plays.
        player.play(DataEncoder.encodeSSIDWiFi(ssid, password), s_repeat, 1000);
        player.play(DataEncoder.encodeString(uid), s_repeat, 1000);
        Log.i("SoundWavesNetPresenter", "\n getNetworkV2 setListener  uid length = " + uid.trim().length() + " ，uid = " + uid.trim());
    }

    private void checkDeviceNetwork() {
        Log.d("SoundWavesNetPresenter", "getDeviceNetWork  uid = " + uid);
        // One poll is sent per playback cycle. A failed request only logs and is not counted, so
        // polling continues with the next cycle.
        Call call = DcaSdk.getDeviceManager().getDeviceNetWork(uid, new Callback<DeviceNetState>() {
            @Override
            public void onSuccess(DeviceNetState netState) {
                // Counts every successful response, connected or not; the limit is checked only on
                // unconnected ones.
                netCheckCount++;
                if (netState != null)
                Log.d("SoundWavesNetPresenter", "getDeviceNetWork \n getNetworkV2Number = " + netCheckCount + " , " +
                "getProductId = " + netState.getProductId() + " , isNetworkConnected = " + netState.isNetworkConnected() + " , deviceId = " + netState.getDeviceId());
                // A connection stops sound and animation, releases focus and resets the counter,
                // and only then are the device id and state kept for authorisation.
                if (netState != null && netState.isNetworkConnected()) {
                    stopFrameAnim();
                    if(audioFocusHeld){
                        audioManager.abandonAudioFocus(null);
                        audioFocusHeld = false;
                    }
                    playStartCount = 0;
                    GlobalInfo.setCurrentDeviceId(netState.getDeviceId());
                    deviceNetState = netState;
                    getOAuth();
                } else {
                    if (netCheckCount >= netCount) {
                        netCheckCount = 0;
                        stopFrameAnim();
                        getNetworkfailure();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("SoundWavesNetPresenter", "getDeviceNetWork \n errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (call != null)
            pendingCalls.add(call);
    }

    public void getOAuth() {
        final String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i("SoundWavesNetPresenter", "getOAuth  codeVerifier generated");
        // An empty client id from the device falls back to GlobalInfo.defaultClientId.
        String clientId = TextUtils.isEmpty(deviceNetState.getClientId())?GlobalInfo.defaultClientId:deviceNetState.getClientId();
        DcaSdk.getDeviceManager().getDcaAuthCode(clientId, codeVerifier,
                new Callback<DcaAuthCodeResult>() {

                    @Override
                    public void onSuccess(DcaAuthCodeResult result) {
                        if (result != null) {
                            Log.d("SoundWavesNetPresenter", "onSuccess");
                            String authCode = result.getCode();
                            // The auth code travels with the verifier generated above, so both
                            // requests share one verifier.
                            sendOAuthInfo(authCode, codeVerifier);
                        } else {
                            getNetworkfailure();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.e("SoundWavesNetPresenter", "onFailure errCode : " + errCode + " , errMsg = " + errMsg);
                        getNetworkfailure();
                    }
                });
    }



    public void sendOAuthInfo(String authCode, String codeVerifier) {
        // Authorises with the first argument false, where scan binding passes true; on success the
        // naming dialog opens.
        Call call = DcaSdk.getDeviceManager().deviceAuth(false, authCode, codeVerifier, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i("SoundWavesNetPresenter", "sendOAuthInfo onSuccess");
                dialog = new OkCancelDialog(activity, 6,
                        activity.getString(R.string.wifi_network_success),
                        activity.getString(R.string.default_name));
                dialog.setListener(dialogListener);
                dialog.showDialog();
                dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("SoundWavesNetPresenter", "sendOAuthInfo  errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkfailure();
            }
        });
        if (call != null)
            pendingCalls.add(call);
    }


    /**
     * Builds the DeviceBean from the connected device: its id as the name, the polled product id,
     * the trimmed dialog text as the alias and a fixed type string.
     */
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i("SoundWavesNetPresenter", "libCommonDialogListener onClickOk ");
            String uid = GlobalInfo.getCurrentDeviceId();
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceName(uid);
            deviceBean.setProductId(deviceNetState.getProductId());//必须要选择绑定的类别
            deviceBean.setDeviceAlias(dialog.getEditText().toString().trim());
            deviceBean.setDeviceType("小乐音箱");//必须要选择绑定的类别
            if (GlobalInfo.getSelectDevic() != null) {
                deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
            }
            bindDevice(deviceBean);
        }

        @Override
        public void onClickCancel() {
            Log.i("SoundWavesNetPresenter", "libCommonDialogListener onClickCancel!!" );
            dialog.dismiss();
        }
    };
    public void bindDevice(DeviceBean deviceBean) {
        Log.i("SoundWavesNetPresenter", "bindDevice  deviceBean = " + deviceBean.toString());

        // Success goes on to queryDevices; failure opens the failure screen.
        DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2() {

            @Override
            public void onSuccess() {
                Log.i("SoundWavesNetPresenter", "bindDevice  o = ");
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("SoundWavesNetPresenter", "bindDevice  errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkfailure();
            }
        });
    }


    /**
     * 查询设备列表，完成后跳转到首页。
     */
    public void queryDevices() {
        // Saves the current device id under CUR_SELECT_DEVICE, stores the list, and selects the
        // entry at the position InputUtils returns. It then posts events 7910 and 7900 around
        // closing the dialog, opens the main screen and finishes this activity.
        AppContext.get().getDeviceManagerAdapter().innerQueryDevices(new Callback<List<DeviceBean>>() {

            @Override
            public void onSuccess(List<DeviceBean> devList) {

                Log.i("SoundWavesNetPresenter", "queryDevices deviceBeans = " + devList);
                SpUtils.putValue(activity, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(devList);
                int position = InputUtils.getDeviceListPosition(activity, devList);
                GlobalInfo.setCurrentDeviceBean(devList.get(position));//选择当前设备
                RxEventBus.getDefault().sendEmptyRxEvent(7910);
                if(dialog != null)
                    dialog.dismiss();
                RxEventBus.getDefault().sendEmptyRxEvent(7900);
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                activity.finish();

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("SoundWavesNetPresenter", "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkfailure();
            }
        });

    }

    /**
     * Cancels every recorded request not yet cancelled, before the base class detaches the view.
     */
    @Override
    public void detach() {
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (call != null && !call.isCanceled())
                    call.cancel();
            }
        }
        super.detach();
    }
}
