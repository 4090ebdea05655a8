package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;

/**
 * 小雅OS 的登记处：JaltalorPlatform.init 在这里登记平台能力的实现类，小雅OS 的实现
 * （XiaoyaOSImpl，按类名反射加载，这里没有）取用它，并放入自己的语音解析入口 NluLauncher.instance
 */
public class XiaoyaRegistry {

    public static Class<? extends PlatformDelegate> delegateClass;

    public static void register(Class<? extends PlatformDelegate> delegate) {
        delegateClass = delegate;
    }

    public abstract static class NluLauncher {
        public static NluLauncher instance;

        public abstract void startNlu(Context context, String message, NluCallback callback);
    }
}
