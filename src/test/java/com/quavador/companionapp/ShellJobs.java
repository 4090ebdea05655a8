package com.quavador.companionapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.view.ViewGroup;

import com.quavador.companionapp.activity.MainActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.stubs.StandIns;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GlobalInfo;

/** What the shell's tests share beside StandIns: a signed-in user with their info, waiting on an SDK callback. */
public final class ShellJobs {

    /** The main screen a test opened: until destroyed it stays on the app's event buses and answers later tests' events. */
    private static ActivityController<MainActivity> main;

    private ShellJobs() {
    }

    /** Opens the main screen from the intent (null: as the launcher would); {@link #closeMain} destroys it. */
    public static MainActivity openMain(Intent intent) {
        return (main = Robolectric.buildActivity(MainActivity.class, intent).setup()).get();
    }

    public static void closeMain() {
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    /**
     * Signs the seed's user in through the SDK, as the login dialog does, and keeps the user's info.
     * ARouter, set up once a process, is pointed at this test's application first.
     */
    public static void signIn() {
        routeFromThisApplication();
        StandIns.signIn();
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

    /** Runs the call and the main looper until its callback answered. */
    public static <T> T await(Consumer<AtomicReference<Object>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result);
        StandIns.await(() -> result.get() != null);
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

    /**
     * Taps the view as a finger can: once the screen is laid out it must show, with a width and a height, a layout must
     * hold something shown and an image its picture; then a touch at its centre goes through the window's views, and the
     * view itself must take it (performClick alone would also reach a view nobody can touch, a blank box, or one under
     * another view).
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        boolean holds = view instanceof ImageView ? ((ImageView) view).getDrawable() != null || view.getBackground() != null : !(view instanceof ViewGroup);
        for (int i = 0; !holds && i < ((ViewGroup) view).getChildCount(); i++) holds = ((ViewGroup) view).getChildAt(i).isShown();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !holds)
            throw new AssertionError("not shown with a size and content to tap: " + view + " " + view.getWidth() + "x" + view.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
        boolean taken = view.isPressed();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        if (!taken) throw new AssertionError("a touch at its centre (" + x + ", " + y + ") goes to another view: " + view);
    }

    /** The view, once the screen is laid out and scrolled to show it, as a user scrolls to a row below the screen. */
    public static View scrolledTo(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** The next screen the app starts, letting the app's clock run (the splash counts down) while the stand-ins answer. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        StandIns.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = shadowOf(AppApplication.getInstance()).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
