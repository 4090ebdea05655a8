/*
 * Initialization only writes a quiet trace log entry and sets up nothing else.
 */
package com.jaltalor.platform.util.trace;

import com.jaltalor.platform.util.Logger;

/**
 * 行为统计的初始化。统计在这里没有服务（见 Tracker），只记日志
 */
public class TraceManager {

    public static void init() {
        Logger.traceValuesQuietly("TraceManager", "init()");
    }
}
