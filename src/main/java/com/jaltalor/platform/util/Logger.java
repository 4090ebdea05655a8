/*
 * Sends log lines to android.util.Log under one fixed tag, but only while the static enabled flag
 * is set. The trace methods and setTraceEnabled have empty bodies, so their calls print nothing
 * whatever the flag. The Values variants add a space after each argument: warnValues("a", 1) logs
 * "a 1 ".
 */
package com.jaltalor.platform.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "JaltalorPlatformTAG";
    /**
     * False until setEnabled(true) is called, so nothing is logged by default.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void traceQuietly(String prefix, String suffix, Throwable t) {

    }

    public static void setTraceEnabled(boolean enabled) {

    }

    public static void traceValuesQuietly(Object... arrays) {

    }

    /**
     * The message has the form prefix === suffix, and Log appends the throwable's stack trace.
     */
    public static void debug(String prefix, String suffix, Throwable t) {
        if (enabled) {
            Log.d(TAG, prefix + " === " + suffix, t);
        }
    }

    public static void debugValues(Object... arrays) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            for (Object o : arrays) {
                sb.append(o).append(" ");
            }
            Log.d(TAG, sb.toString());
        }
    }

    public static void info(String prefix, String suffix, Throwable t) {
        if (enabled) {
            Log.i(TAG, prefix + " === " + suffix, t);
        }
    }

    public static void infoValues(Object... arrays) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            for (Object o : arrays) {
                sb.append(o).append(" ");
            }
            Log.i(TAG, sb.toString());
        }
    }

    public static void warn(String prefix, String suffix, Throwable t) {
        if (enabled) {
            Log.w(TAG, prefix + " === " + suffix, t);
        }
    }

    public static void warnValues(Object... arrays) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            for (Object o : arrays) {
                sb.append(o).append(" ");
            }
            Log.w(TAG, sb.toString());
        }
    }

    public static void error(Object... arrays) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            for (Object o : arrays) {
                sb.append(o).append(" ");
            }
            Log.e(TAG, sb.toString());
        }
    }
}
