/*
 * Static switches that forward each SDK display setting to the PlayerEntrancePreferences
 * singleton; this class keeps no state of its own.
 */
package com.jaltalor.platform.sdk.config;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntrancePreferences;

/**
 * SDK功能设置类
 *
 */
@NotProguard
public final class JaltalorSetting {

    /**
     * 设置ListView多项“批量操作”按钮是否显示
     *
     * @param enable true：显示 false：不显示
     */
    public static void setShowViewPushAllButton(boolean enable) {
            PlayerEntrancePreferences.getInstance().setShowPushAllButton(enable);
    }

    /**
     * 设置 “播放按钮”是否显示
     *
     * @param enable true：显示 false：不显示
     */
    public static void setShowItemPlayButton(boolean enable) {
        // The play-button switch maps to the preferences' general enabled flag.
        PlayerEntrancePreferences.getInstance().setEnabled(enable);
    }

    /**
     * 是否展示普通页面“播放条目”入口
     *
     * @param enable 是否开启
     */
    public static void setShowPagePlayEntrance(boolean enable) {
        PlayerEntrancePreferences.getInstance().setCommonTitleFlag(enable);
    }

    /**
     * 设置播放入口，可自行扩展
     *
     * @param cls 播放入口类
     */
    public static <T extends PlayerEntrance> void setPlayerEntrance(Class<T> cls) {
        // Stores the entrance class, not an instance, so the preferences decide when to create it.
        PlayerEntrancePreferences.getInstance().setPlayerEntrance(cls);
    }
}
