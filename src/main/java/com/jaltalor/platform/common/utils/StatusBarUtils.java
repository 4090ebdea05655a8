/*
 * Two static helpers: one reads the status bar height in pixels, the other sets decor view layout
 * flags.
 */
package com.jaltalor.platform.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 状态栏高度与全屏（内容延伸到状态栏下）
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimension wasn't found, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
