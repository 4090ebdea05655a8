/*
 * Builds a default LogConfig when the class loads; calling init triggers that load.
 */
package com.jaltalor.platform.log;

public class LoggerHolder {
    private static LogConfig logger = LogConfig.newBuilder().build();

    public static void init() {
    }
}
