/*
 * Gates Android log output behind one static minimum priority: each method forwards to
 * android.util.Log only when its own priority is at or above the configured level.
 */
package com.ximalaya.ting.android.xmtrace.log;

import android.util.Log;

public class Logger {
    /**
     * Starts at Integer.MAX_VALUE, above every Log priority, so nothing is printed until setLevel
     * lowers it; setLevel(Log.WARN) lets only warn and error through.
     */
    private static int level = Integer.MAX_VALUE;
    public static void setLevel(int level){
        Logger.level = level;
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled(Log.VERBOSE)) {
            Log.v(tag,msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled(Log.DEBUG)) {
            // Appending "" turns a null message into the text "null".
            Log.d(tag,msg+"");
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled(Log.INFO)) {
            Log.i(tag,msg+"");
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled(Log.WARN)) {
            Log.w(tag,msg+"");
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled(Log.ERROR)) {
            Log.e(tag,msg+"");
        }
    }

    private static boolean isEnabled(int level) {
        return Logger.level <= level;
    }
}
