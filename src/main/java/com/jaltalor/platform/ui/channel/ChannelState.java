/*
 * Holds the current channel type in a static field shared by the whole process; it is null until a
 * channel load sets it.
 */
package com.jaltalor.platform.ui.channel;

/**
 * 当前展示的频道类型（频道名），点击统计时带上
 */
public class ChannelState {
    private static String channelType;

    public static String getChannelType() {
        return channelType;
    }

    public static void setChannelType(String type) {
        channelType = type;
    }
}
