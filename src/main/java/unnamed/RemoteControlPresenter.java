/*
 * Drives a remote-control screen. Each key method sends one command packet through the
 * RemoteClient singleton and gives a short vibration. Push-to-talk records audio through a bound
 * RecorderService and streams it as audio packets. The constructor starts and binds the service;
 * recorderBinder stays null until the connection callback fires, and recording calls do nothing
 * until then. A voice session is downAction (permission check, voice-down packet, start recording)
 * followed by releaseAction (pause recording, voice-up packet), and detach unbinds the service
 * after the base detach.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.record.service.RecorderService;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 遥控器界面
 */

public class RemoteControlPresenter extends BasePresenterImpl<RemoteControlContract.RemoteControlView> implements RemoteControlContract.RemoteControlPresenter {

    private Activity activity;
    /**
     * Vibration length in milliseconds, used by every key method.
     */
    private int vibrateDuration = 50;
    private Vibrator vibrator;  //定义手机震动
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; read by startRecording and
     * pauseRecording.
     */
    public RecorderService.RecorderBinder recorderBinder;

    public RemoteControlPresenter(RemoteControlContract.RemoteControlView view, Activity activity) {
        super(view);
        this.activity = activity;
        // The vibrator is fetched once here and reused for every key press.
        vibrator = (Vibrator) this.activity.getSystemService(this.activity.VIBRATOR_SERVICE);
        // The binder arrives asynchronously, so right after construction recording requests are
        // still ignored.
        bindRecorderService();
    }

    /**
     * 开启录音服务
     */
    private void bindRecorderService() {
        Intent intent = new Intent(activity, RecorderService.class);
        // Starting the service as well as binding it keeps it running after the unbindService call
        // in detach, until it is stopped elsewhere.
        activity.startService(intent);
        activity.bindService(intent, connection, Service.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("RemoteControlPresenter", "---------服务绑定成功了-----------");
            // The cast relies on the service returning a RecorderService.RecorderBinder from
            // onBind.
            recorderBinder = (RecorderService.RecorderBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("RemoteControlPresenter", "---------服务解绑了-----------");
            // Clearing the field turns later start and pause calls into no-ops until the service
            // reconnects.
            recorderBinder = null;
        }
    };

    @Override
    public void getData() {

    }

    /**
     * 电源
     */
    @Override
    public void getPower() {
        Log.d("RemoteControlPresenter", "getPower: ");
        // Every key method follows the same order: build the packet, send it with the activity,
        // then vibrate.
        byte[] cmd = RemoteCommandPackets.powerPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getReduce() {
        byte[] cmd = RemoteCommandPackets.volumeLowerPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getEnlarge() {
        byte[] cmd = RemoteCommandPackets.volumePlusPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getHome() {
        byte[] cmd = RemoteCommandPackets.homePackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getMore() {
        byte[] cmd = RemoteCommandPackets.menuPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getBack() {
        byte[] cmd = RemoteCommandPackets.backPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getDown() {
        byte[] cmd = RemoteCommandPackets.dpadDownPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getLeft() {
        byte[] cmd = RemoteCommandPackets.dpadLeftPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getUp() {
        byte[] cmd = RemoteCommandPackets.dpadUpPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getRight() {
        byte[] cmd = RemoteCommandPackets.dpadRightPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }

    @Override
    public void getOK() {
        byte[] cmd = RemoteCommandPackets.centerPackages();
        RemoteClient.getInstance().sendByte(cmd, activity);
        vibrator.vibrate(vibrateDuration);
    }
    /*--------------------------语音交互--------------------------*/

    private Runnable downRunnable = new Runnable() {
        public void run() {
            // Runs on the AudioRecordManager executor, so the voice-down packet is sent off the
            // calling thread.
            byte[] cmd = RemoteCommandPackets.voiceDownPackages();
            RemoteClient.getInstance().sendByte(cmd, activity);
            Log.i("RemoteControlPresenter", "down times client = " + System.currentTimeMillis());
        }
    };
    private Runnable upRunnable = new Runnable() {
        public void run() {
            // Queued by releaseAction on the same executor that sends the voice-down packet.
            byte[] cmd = RemoteCommandPackets.voiceUpPackages();
            RemoteClient.getInstance().sendByte(cmd, activity);
            Log.i("Avery", "up times client = " + System.currentTimeMillis());
        }
    };

    @Override
    public void downAction(WaterRippleView viewDown) {
        Log.d("RemoteControlPresenter", "downAction isSpecialDevice() : " + PermissionsChecker.isSpecialDevice());
        // Special devices are checked through PermissionsChecker and get a settings dialog; other
        // devices use EasyPermissions with request code 10011.
        if (PermissionsChecker.isSpecialDevice()) {
            if (PermissionsChecker.checkAudioPermission(activity)) {
                // With permission but a closed client nothing happens: no animation, no packet and
                // no recording.
                if (RemoteClient.getInstance().clientIsOpen()) {
                    viewDown.start();
                    // The voice-down packet is queued before startRecording is called.
                    AudioRecordManager.getInstance().getExecutor().execute(downRunnable);
                    startRecording();
                }
            } else {
                final CommonDialog dialog = new CommonDialog(activity);
                // The dialog's left button hides it, and the right button calls
                // CommonUtil.startSetting.
                dialog.builderContentTwoBtn( GlobalInfo.getThemeColor(), activity.getString(R.string.home_voice_permissions), "取消", "设置", new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.unShow();
                    }

                    @Override
                    public void onRightClick() {
                        CommonUtil.startSetting(activity);
                    }
                });

                // With cancelable off, a back press or an outside tap does not close the dialog.
                dialog.setCancelable(false);
                dialog.show();
            }
        } else {
            if (!EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                // After the request is made, downAction ends; recording does not start in this
                // call even if permission is granted afterwards.
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.home_voice_permissions), 10011, Manifest.permission.RECORD_AUDIO);
            } else {
                if (RemoteClient.getInstance().clientIsOpen()) {
                    viewDown.start();
                    AudioRecordManager.getInstance().getExecutor().execute(downRunnable);
                    startRecording();
                }
            }
        }

    }

    @Override
    public void releaseAction(WaterRippleView viewRelease) {
        // Stop and pause run even if downAction started nothing. Pause is a no-op without a
        // binder, but the voice-up packet is still queued.
        viewRelease.stop();
        pauseRecording();
        AudioRecordManager.getInstance().getExecutor().execute(upRunnable);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        if (null != recorderBinder) {
            // audioCallback receives the recorded chunks, and the label changes only when the
            // binder exists.
            recorderBinder.startRecord(audioCallback);
            if (null != view) {
                view.tvDownTalk().setText(R.string.home_tv_in_the_recording);
            }
        }
    }

    /**
     * 暂停录音
     */
    private void pauseRecording() {
        if (null != recorderBinder) {
            recorderBinder.pauseRecord();
        }
    }

    /**
     * 录音回调
     */
    private RecordListener audioCallback = new RecordListener() {
        @Override
        public void recordOfByte(byte[] data, int begin, int end) {
            try {
                Log.d("RemoteControlPresenter", "\n sendAudio data = " + data
                        + " begin = " + begin + " , isRcup = " + RemoteClient.getInstance().isReleased);
                // Chunks are sent only while RemoteClient's isReleased flag is false; otherwise
                // they are dropped.
                if (RemoteClient.getInstance().isReleased == false) {
                    // protocolAudio receives the whole data array; begin and end are not used to
                    // slice it.
                    byte[] cmd = SocketProtocol.getInstance().protocolAudio(data);
                    RemoteClient.getInstance().sendByte(cmd, activity);
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so a failed send does not propagate into
                // the recorder's callback.
                Log.e("RemoteControlPresenter", Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }

        @Override
        public void recordError(String error) {
            // Errors are only logged, and the view is not told.
            Log.e("RemoteControlPresenter", "sendAudio error = " + error);

        }

    };

    @Override
    public void detach() {
        super.detach();

        // Unbinding after super.detach ends this presenter's binding, but the started service
        // itself keeps running.
        activity.unbindService(connection);
    }

}
