package com.quavador.dca.mqtt;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;

public interface MqttListener {

    /**
     * 播放
     *
     * @param musicBean 音乐实体类
     */
    void onPlayerPlay(MusicBean musicBean);

    /**
     * 上一首
     *
     * @param musicBean 音乐实体类
     */
    void onPlayerPre(MusicBean musicBean);

    /**
     * 下一首
     *
     * @param musicBean 音乐实体类
     */
    void onPlayerNext(MusicBean musicBean);

    /**
     * 暂停
     */
    void onPlayerPause();

    /**
     * 继续播放
     */
    void onPlayerResume();

    /**
     * 设备信息
     *
     * @param deviceInfo 设备信息
     * @param musicInfo  音乐实体类
     */
    void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicInfo);

    /**
     * 播放音量
     *
     * @param volume 音量
     */
    void onVolume(int volume);

    /**
     * 蓝牙状态
     *
     * @param mode 上报的蓝牙状态值为 0 时为 true
     */
    void onBlueToothState(boolean mode);

    /**
     * 播放模式
     *
     * @param mode 播放模式
     */
    void onPlayerMode(int mode);

    /**
     * 设备上线
     */
    void onAppOnline();

    /**
     * 设备离线
     */
    void onAppOffline();

    /**
     * 取消赞
     *
     * @param musicBean 音乐实体类
     */
    void onCancelLike(MusicBean musicBean);

    /**
     * 点赞
     *
     * @param musicBean 音乐实体类
     */
    void onLike(MusicBean musicBean);

    /**
     * 解绑定
     */
    void onUnbind();

}
