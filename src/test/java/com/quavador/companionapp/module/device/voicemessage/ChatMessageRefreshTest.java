package com.quavador.companionapp.module.device.voicemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.stubs.StandIns;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The speaker's voice messages: pulling the list down once all of them are shown says there are no more. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRefreshTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void pullingDownWithAllMessagesShownSaysThereAreNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        // the Paho client binds its service, which Robolectric runs only when told
        IBinder binder = Robolectric.buildService(MqttService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
        DcaSdk.init(app);
        UserLoginBean login = new UserLoginBean();
        login.setUserName("13800000001");
        login.setPassword("standin123");
        AtomicReference<Object> signedIn = new AtomicReference<>();
        DcaSdk.getAccountApiClient().login(login, new Callback<User>() {
            public void onSuccess(User user) {
                signedIn.set(user);
            }

            public void onFailure(int code, String message) {
                signedIn.set(message);
            }
        });
        loopUntil(() -> signedIn.get() != null);
        DcaSdk.setCurrentDeviceId("speaker-01");

        ChatMessageActivity activity = Robolectric.buildActivity(ChatMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.id_listview);
        loopUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        SmartRefreshLayout refresh = activity.findViewById(R.id.baby_tell_me_smart_refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(activity.getString(R.string.not_more_info), ShadowToast.getTextOfLatestToast());
    }

    private static void loopUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
    }
}
