/*
 * Turns a past timestamp in epoch milliseconds into a short Chinese relative-time label, choosing
 * the largest unit that the gap strictly exceeds.
 */
package com.jaltalor.platform.component.myfm.util;

public class TimeFormatter {
    // A month counts as 31 days and a year as 12 such months.
    public static String formatAgo(long createdAt) {
        long now = System.currentTimeMillis();
        // The thresholds are strict: a 90-minute gap (5,400,000 ms) gives 1 hour, while a gap of
        // exactly 60,000 ms, or a negative gap from a future timestamp, gives the just-now label.
        long gap = now - createdAt;
        if (gap > 3600_000 * 24 * 372L) {
            return gap / (3600_000 * 24 * 372L) + "年前";
        } else if (gap > 3600_000 * 24 * 31L) {
            return gap / (3600_000 * 24 * 31L) + "个月前";
        } else if (gap > 3600_000 * 24L) {
            return gap / (3600_000 * 24L) + "天前";
        } else if (gap > 3600_000L) {
            return gap / 3600_000L + "小时前";
        } else if (gap > 60_000L) {
            return gap / 60_000L + "分钟前";
        } else {
            return "刚刚";
        }
    }
}
