/*
 * Looks up string resources through the application context, and falls back to a default when a
 * message is null or empty.
 */
package com.jaltalor.platform.util;

import android.text.TextUtils;

/**
 * 取字符串资源，以及给界面显示的错误信息
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return AppContext.getApplication().getString(resId);
    }

    /**
     * @return 有信息时原样返回，否则为 defaultMessage
     */
    public static String getMessageOrDefault(String message, String defaultMessage) {
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }
}
