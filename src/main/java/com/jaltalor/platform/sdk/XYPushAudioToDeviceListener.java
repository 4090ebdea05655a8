/*
 * Integrator callback that receives an album, its track list and a position when custom audio is
 * pushed to a device.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

import java.util.List;

/**
 * 推送自定义声音到设备：由接入方实现并通过 {@link XYPushAudioToDeviceManager#addListener} 注册
 */
@NotProguard
public interface XYPushAudioToDeviceListener {
    void pushAudioCommonToDevice(XmlyAlbum album, List<XmlyTrack> audios, int position);
}
