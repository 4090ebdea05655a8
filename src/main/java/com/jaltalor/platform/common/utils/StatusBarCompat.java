/*
 * Switches the status bar between dark and light icons through the decor view's system UI flags.
 * This only takes effect from Android 6.0 (API 23) on.
 */
package com.jaltalor.platform.common.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Keep;
import android.view.View;

/**
 * 控制状态栏的兼容类
 */

public class StatusBarCompat {
    private StatusFontIcon fontIcon;
    private static StatusBarCompat instance;

    @Keep
    public interface StatusFontIcon{
        boolean isDarkTheme();
    }

    /**
     * Created on the first request. Its answer is the same API-level check as
     * isDarkThemeSupported, so it never depends on an activity or the current theme.
     */
    public StatusFontIcon getStatusFontIcon() {
        if (fontIcon == null){
            fontIcon = new StatusFontIcon(){

                @Override
                public boolean isDarkTheme() {
                    return isDarkThemeSupported();
                }
            };
        }
        return fontIcon;
    }
    public static boolean isDarkThemeSupported(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 如果是6.0以上，使用系统api修改 View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 参数来修改状态栏颜色
     *
     * @param activity   需要修改状态栏图标及字体颜色的 activity
     * @param darkColor 是否白底黑图标，false 时表示白底白图标
     */
    @Keep
    public static boolean renderStatusBarTheme(Activity activity, boolean darkColor) {
        // Both branches set SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content is laid out behind the
        // status bar either way; only LIGHT_STATUS_BAR differs. Below API 23 nothing changes and
        // false is returned.
        if (isDarkThemeSupported()) {
            if (darkColor) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return true;
        }
        return false;
    }
    public static StatusBarCompat getInstance() {
        if (instance == null){
            instance = new StatusBarCompat();
        }
        return instance;
    }
}
