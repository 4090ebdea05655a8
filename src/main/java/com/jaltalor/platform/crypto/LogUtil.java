/*
 * Static error-logging entry point taking a tag, a message and a throwable.
 */
package com.jaltalor.platform.crypto;

public class LogUtil {
    public static void logError(String tag, String s, Throwable e) {
        // No-op.
    }
}
