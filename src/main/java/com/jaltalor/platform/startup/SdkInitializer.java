/*
 * Startup hook; init only passes the application to Logger.traceValuesQuietly under the tag
 * SdkInitializer.
 */
package com.jaltalor.platform.startup;

import android.app.Application;

import com.jaltalor.platform.util.Logger;

/**
 * SDK 启动时的初始化步骤，JaltalorPlatform.init 在设置好请求处理后调用
 */
public class SdkInitializer {

    public static void init(Application application) {
        Logger.traceValuesQuietly("SdkInitializer", "init()", application);
    }
}
