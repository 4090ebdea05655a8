package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Registers the route index classes by name, as ARouter's auto-register plugin makes LogisticsCenter do
 * at init. Without it ARouter finds them by scanning the installed APK's dex files, which a run on the
 * JVM (Robolectric) has not. A class that is not there is only logged. Called after ARouter.init, it
 * also lets ARouter look up its interceptor service again, as init does once its routes are known.
 */
public final class RouteRegister {

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$device",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$home",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$skill",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$smarthome",
    };

    private RouteRegister() {
    }

    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                register.invoke(null, className);
            }
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            if (hasInit.getBoolean(null)) {
                Method afterInit = router.getDeclaredMethod("afterInit");
                afterInit.setAccessible(true);
                afterInit.invoke(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration", e);
        }
    }
}
