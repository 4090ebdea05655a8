package com.quavador.companionapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.stubs.StandIns;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import unnamed.GlobalInfo;

/** What the shell's tests share: the stand-in servers, a signed-in user, waiting on the main looper. */
public final class ShellJobs {

    private ShellJobs() {
    }

    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /**
     * Signs the seed's user in through the SDK, as the login dialog does, and keeps the user's info.
     * ARouter, set up once a process, is pointed at this test's application first.
     */
    public static void signIn() {
        routeFromThisApplication();
        UserLoginBean login = new UserLoginBean();
        login.setUserName("13800000001");
        login.setPassword("standin123");
        await(r -> DcaSdk.getAccountApiClient().login(login, callback(r)));
        UserInfo info = await(r -> DcaSdk.getUserManager().queryUserInfo(callback(r)));
        GlobalInfo.setCurrentUserInfo(info);
    }

    private static void routeFromThisApplication() {
        try {
            for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(holder).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void loopUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the call and the main looper until its callback answered. */
    public static <T> T await(Consumer<AtomicReference<Object>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result);
        loopUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    public static <T> Callback<T> callback(AtomicReference<Object> r) {
        return new Callback<T>() {
            @Override public void onSuccess(T t) { r.set(t); }
            @Override public void onFailure(int code, String message) { r.set(new AssertionError(code + " " + message)); }
        };
    }
}
