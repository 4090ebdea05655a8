/*
 * Static facade that sends each leveled log call to the registered ILog, or to android.util.Log
 * while none is registered.
 */
package com.quavador.dca.log;

public class Log {
    /**
     * Shared by every level method and read on each call; null means messages go straight to
     * android.util.Log.
     */
    private static ILog logImpl;

    /**
     * Replaces any earlier sink for all five levels at once; passing null restores the
     * android.util.Log fallback.
     */
    public static void setLogImpl(ILog logImpl) {
        Log.logImpl = logImpl;
    }
    public static void i(String TAG, String log) {
        if (logImpl == null) {
            android.util.Log.i(TAG, log);
        } else {
            logImpl.i(TAG, log);
        }
    }

    public static void d(String TAG, String log) {
        if (logImpl == null) {
            android.util.Log.d(TAG, log);
        } else {
            logImpl.d(TAG, log);
        }
    }

    public static void e(String TAG, String log) {
        if (logImpl == null) {
            android.util.Log.e(TAG, log);
        } else {
            logImpl.e(TAG, log);
        }
    }

    public static void w(String TAG, String log) {
        if (logImpl == null) {
            android.util.Log.w(TAG, log);
        } else {
            logImpl.w(TAG, log);
        }
    }

    public static void v(String TAG, String log) {
        if (logImpl == null) {
            android.util.Log.v(TAG, log);
        } else {
            logImpl.v(TAG, log);
        }
    }
}
