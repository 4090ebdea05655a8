/*
 * Static helpers for dp-to-pixel conversion, screen size, keyboard hiding, lenient number parsing
 * and app metadata. Conversions use the application's display metrics from AppContext, while the
 * screen-size methods use the Context passed in. Many methods are aliases of one implementation,
 * so changing dpToPx or parseLong changes all of their aliases too.
 */
package com.jaltalor.platform.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;

/**
 * 尺寸换算、屏幕信息、数值解析等常用方法
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return AppContext.getApplication().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at
        // density 2.75, 10dp is 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dp * metrics().density + 0.5F);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightByRatio(Context context, float ratio) {
        return (int) (getScreenHeight(context) * ratio);
    }

    public static Drawable getDrawable(int resId) {
        return AppContext.getApplication().getResources().getDrawable(resId);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long toIdKey(String id) {
        return parseLong(id);
    }

    /**
     * Unlike parseLong, the caller chooses the fallback here, so invalid input can be told apart
     * from a parsed 0.
     */
    public static long parseExpiresIn(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null comes back when the app declares no metadata, the key is absent, or the package
            // lookup fails; other values go through String.valueOf, so an integer entry is
            // returned as its decimal text.
            if (info.metaData == null) return null;
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static String formatToken(String token) {
        // Maps null and empty tokens to an empty string, so callers never receive null.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * 只在应用主进程上报统计
     */
    public static boolean checkCallStatistics(Application application) {
        // True only when the current process name equals the package name; any process with a
        // different name returns false.
        return application.getPackageName().equals(Application.getProcessName());
    }
}
