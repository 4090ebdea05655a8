/*
 * Static entry points for SDK users that forward toasts, debug and info logging, and status-bar
 * theming to the internal ToastUtils, Logger and StatusBarCompat helpers.
 */
package com.jaltalor.platform.common.utils;

import android.app.Activity;
import android.support.annotation.Keep;

import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ToastUtils;

/**
 * 提供SDK对外暴露公共工具类
 */
@Keep
public class SDKUtils {

    public static void showToast(String msg){
        ToastUtils.showToast(msg);
    }

    public static void d(Object... values){
        Logger.debugValues(values);
    }

    public static void i(Object... values){
        Logger.infoValues(values);
    }
    public static boolean renderStatusBarTheme(Activity activity, boolean status){
        return StatusBarCompat.renderStatusBarTheme(activity,status);
    }
}
