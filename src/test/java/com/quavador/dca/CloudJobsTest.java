package com.quavador.dca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.stubs.StandIns;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the device-cloud SDK against the stand-in servers of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        DcaSdk.init(RuntimeEnvironment.getApplication());
        UserLoginBean login = new UserLoginBean();
        login.setUserName("13800000001");
        login.setPassword("standin123");
        User user = await(r -> DcaSdk.getAccountApiClient().login(login, callback(r)));
        assertEquals(10001, user.getUserId());
        assertTrue(AccountManager.getInstance().isLogined());
        DcaSdk.setCurrentDeviceId("speaker-01");
    }

    @Test
    public void signedInUserListsBoundDevices() {
        List<DeviceBean> devices = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        assertEquals(2, devices.size());
        assertEquals("speaker-01", devices.get(0).getDeviceName());
    }

    @Test
    public void addedContactIsListed() {
        ContactAddRequest add = new ContactAddRequest();
        add.setNickname("Grandpa");
        add.setPhone("13800000009");
        add.setRelation("grandfather");
        assertEquals("ok", await(r -> DcaSdk.getUserManager().addContacts(add, callback2(r))));
        ContactsResult contacts = await(r -> DcaSdk.getUserManager().queryContacts(callback(r)));
        assertTrue(contacts.getList().stream().map(ContactsBean::getNickname).anyMatch("Grandpa"::equals));
    }

    @Test
    public void setAlarmIsListed() {
        AlarmDateBean alarm = new AlarmDateBean();
        alarm.setObject("闹钟");
        alarm.setTime("06:30");
        alarm.setEvent("School");
        assertEquals("ok", await(r -> DcaSdk.getDeviceManager().addAlarm(alarm, callback2(r))));
        List<AlarmDateBean> alarms = await(r -> DcaSdk.getDeviceManager().getAlarmList(callback(r)));
        assertTrue(alarms.stream().anyMatch(a -> "06:30".equals(a.getTime()) && "School".equals(a.getEvent())));
    }

    /** Runs the call and the main looper until the callback has put its answer (or its failure) in the holder. */
    static <T> T await(Consumer<AtomicReference<Object>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result);
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        if (result.get() == null) throw new AssertionError("no answer");
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    static <T> Callback<T> callback(AtomicReference<Object> r) {
        return new Callback<T>() {
            @Override public void onSuccess(T t) { r.set(t); }
            @Override public void onFailure(int code, String message) { r.set(new AssertionError(code + " " + message)); }
        };
    }

    static Callback2 callback2(AtomicReference<Object> r) {
        return new Callback2() {
            @Override public void onSuccess() { r.set("ok"); }
            @Override public void onFailure(int code, String message) { r.set(new AssertionError(code + " " + message)); }
        };
    }
}
