/*
 * Decides whether playback can start and calls canPlay only when the chosen output is ready.
 * Otherwise it shows a cancelable two-button failure dialog whose left button does nothing and
 * whose right button leads to where the problem can be fixed. In device mode a bound device id is
 * needed first, and then the device status is fetched asynchronously, so canPlay may run after
 * devicePlayMode has returned. In Bluetooth mode the current A2DP connection is checked at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceStatus;

/**
 * 播放检测类
 */
public class DevicePlayModeChecker {
    /**
     * isDevice is unboxed, so passing null throws a NullPointerException.
     */
    public static void devicePlayMode(Boolean isDevice, Activity activity, PlayModeCallback callback){
        if (isDevice) { //检验音箱
            //判断是否绑定了音箱，如果没有绑定弹出绑定提示
            if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
                // No device is bound, so no status query is made; the dialog's right button opens
                // device selection.
                CommonDialog commonDialog = new CommonDialog(activity);
                commonDialog.builderTipContenTwoBtn(GlobalInfo.getThemeColor(), "点播失败", "尚未绑定设备", "取消", "去绑定", new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onRightClick() {
                        //去绑定设备
                        CommonUtil.goToSelectDevice();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).setCancelable(true).show();
            } else { //已绑定音箱，判断音箱是否在线
                // The answer arrives in one of the two callbacks below, after this method has
                // already returned.
                DcaSdk.getDeviceManager().getDeviceStatus(new Callback<DeviceStatus>() {
                    @Override
                    public void onSuccess(DeviceStatus result) {
                        // Only the exact status "online" allows playback; any other status, null
                        // included, shows the offline dialog.
                        if ("online".equals(result.getStatus())){
                            callback.canPlay();
                        }else {
                            CommonDialog commonDialog = new CommonDialog(activity);
                            commonDialog.builderTipContenTwoBtn(GlobalInfo.getThemeColor(), "点播失败", "设备不在线", "取消", "去配网", new CommonDialog.TwoButtonClickListener() {
                                @Override
                                public void onRightClick() {
                                    //去配网
                                    CommonUtil.goToSelectDevice();
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            }).setCancelable(true).show();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // A failed status query is handled like an offline device, with the same
                        // dialog and the same route to device selection.
                        CommonDialog commonDialog = new CommonDialog(activity);
                        commonDialog.builderTipContenTwoBtn(GlobalInfo.getThemeColor(), "点播失败", "设备不在线", "取消", "去配网", new CommonDialog.TwoButtonClickListener() {
                            @Override
                            public void onRightClick() {
                                //去配网
                                CommonUtil.goToSelectDevice();
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }).setCancelable(true).show();
                    }
                });
            }
        }else { //a2dp播放模式 判断有没有蓝牙连接
            // A2DP mode plays only while a Bluetooth audio connection is reported.
            if (MusicPlayer.getA2dpConnect()){
                //已连接a2dp执行播放逻辑
                callback.canPlay();
            }else {
                //未连接a2dp 提示去连接
                CommonDialog commonDialog = new CommonDialog(activity);
                commonDialog.builderTipContenTwoBtn(GlobalInfo.getThemeColor(), "点播失败", "蓝牙未连接","取消","去连接",new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onRightClick() {
                        //执行跳转蓝牙设置界面
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        // The right button opens the system Bluetooth settings screen through the
                        // caller's activity.
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).setCancelable(true).show();
            }
        }
    }
    /**
     * Implemented by callers and invoked at most once per check, only when playback may proceed.
     */
    public interface PlayModeCallback {
        void canPlay();
    }
}
