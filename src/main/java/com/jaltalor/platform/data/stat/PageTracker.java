package com.jaltalor.platform.data.stat;

import android.os.SystemClock;

import com.jaltalor.platform.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面停留时长统计：start 记下进入页面的时刻，stop 算出停留时长并写入日志（没有统计服务，同 Tracker）。
 */
public class PageTracker {

    private static final Map<String, PageTracker> pages = new HashMap<>();

    private final String pageId;
    private long startAt;

    private PageTracker(String pageId) {
        this.pageId = pageId;
    }

    public static synchronized PageTracker get(String pageId) {
        PageTracker tracker = pages.get(pageId);
        if (tracker == null) {
            tracker = new PageTracker(pageId);
            pages.put(pageId, tracker);
        }
        return tracker;
    }

    public void start() {
        startAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startAt == 0) {
            return;
        }
        Logger.debugValues("PageTracker", pageId, "stay", SystemClock.elapsedRealtime() - startAt);
        startAt = 0;
    }
}
