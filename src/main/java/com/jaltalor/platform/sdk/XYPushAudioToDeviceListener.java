package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.entity.XYAlbums;
import com.jaltalor.platform.sdk.entity.XYAudioEntity;

import java.util.List;

/**
 * 推送自定义声音到设备：由接入方实现并通过 {@link XYPushAudioToDeviceManager#addListener} 注册
 */
@NotProguard
public interface XYPushAudioToDeviceListener {
    void pushAudioCommonToDevice(XYAlbums xyAlbums, List<XYAudioEntity> audios, int position);
}
