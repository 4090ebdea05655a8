/*
 * Holds the registered PlatformDelegate class and the current NluLauncher in static fields.
 * getDelegate builds a new instance by reflection on every call, and returns null when no class is
 * registered or construction fails.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.reflect.ClassInstantiator;

/**
 * 小雅OS 的登记处：JaltalorPlatform.init 在这里登记平台能力的实现类，小雅OS 的实现
 * （XiaoyaOSImpl，按类名反射加载，这里没有）取用它，并放入自己的语音解析入口 NluLauncher.instance
 */
public class XiaoyaRegistry {

    public static Class<? extends PlatformDelegate> delegateClass;

    public static void register(Class<? extends PlatformDelegate> delegate) {
        delegateClass = delegate;
    }

    /**
     * 登记的平台能力的一个实例，没有登记时为 null
     */
    public static PlatformDelegate getDelegate() {
        return delegateClass == null ? null : (PlatformDelegate) ClassInstantiator.fromClass(delegateClass);
    }

    public abstract static class NluLauncher {
        /**
         * Null until it is set; ActionManager checks for null before it starts recognition.
         */
        public static NluLauncher instance;

        public abstract void startNlu(Context context, String message, NluCallback callback);
    }
}
