package com.jaltalor.platform.sdk.config;

import android.app.Activity;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 播放入口，由接入方实现并通过 {@link JaltalorSetting#setPlayerEntrance(Class)} 设置
 */
@NotProguard
public interface PlayerEntrance {
    /**
     * @return true：已由接入方处理，不再打开 SDK 自带的播放页
     */
    boolean onPlayerEntranceClick(Activity activity);
}
