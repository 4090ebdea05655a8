/*
 * Stand-in for the content platform's behaviour statistics service, which can't be had here: page and
 * element events go to the log.
 */
package com.jaltalor.platform.track;

import android.content.Context;

import com.jaltalor.platform.util.Logger;

/**
 * 行为统计：页面展示/离开、元素曝光/点击。事件写入日志（没有统计服务）。
 */
public class Tracker {

    public static void trackPageShow(String page) {
        Logger.debugValues("Tracker", "pageShow", page);
    }

    public static void trackPageExit(String page) {
        Logger.debugValues("Tracker", "pageExit", page);
    }

    public static void trackElementExpose(String element, String extra) {
        Logger.debugValues("Tracker", "expose", element, extra);
    }

    public static void trackElementClick(String element, String extra) {
        Logger.debugValues("Tracker", "click", element, extra);
    }

    public static void onEvent(String element, String extra) {
        trackElementClick(element, extra);
    }

    public static void sendTraceEvent(Context context, String versionName, String traceKey, String token) {
        Logger.debugValues("Tracker", "trace", versionName, traceKey, token);
    }
}
