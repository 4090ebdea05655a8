package com.quavador.companionapp.module.device.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.VoiceMemosActivity;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.stubs.StandIns;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GlobalInfo;
import unnamed.Router;

/** The device tab: the signed-in user's speakers as cards, and its function grid opening the speaker's screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragment2Test {

    @Test
    public void theTabShowsTheSpeakerCardAndOpensItsAlarms() throws Exception {
        StandIns.start();
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        StandIns.hostServices();
        ShellJobs.signIn(); // ARouter opens screens from this test's application
        AtomicReference<List<DeviceBean>> devices = new AtomicReference<>();
        DcaSdk.getDeviceManager().queryDevices(new Callback<List<DeviceBean>>() {
            @Override public void onSuccess(List<DeviceBean> list) { devices.set(list); }
            @Override public void onFailure(int code, String message) { throw new AssertionError(code + " " + message); }
        });
        StandIns.await(() -> devices.get() != null);
        GlobalInfo.setDevList(devices.get()); // as the start leaves them for the tab

        // the tab as MainActivity gets it, in a screen of the app
        BaseActivity host = Robolectric.buildActivity(VoiceMemosActivity.class).setup().get();
        Fragment tab = (Fragment) Router.getInstance().build("/device/fragment/DeviceFragment2").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager cards = host.findViewById(R.id.card_view_pager);
        String alias = devices.get().stream().filter(d -> "speaker-01".equals(d.getDeviceName())).findFirst().get().getDeviceAlias();
        StandIns.await(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                TextView title = cards.getChildAt(i).findViewById(R.id.tv_card_title);
                if (title != null && alias.contentEquals(title.getText())) return true;
            }
            return false;
        });
        assertEquals("speaker-01", GlobalInfo.getCurrentDeviceId());

        AtomicReference<Intent> opened = new AtomicReference<>();
        StandIns.await(() -> {
            host.findViewById(R.id.siv_alarm_clock).performClick(); // opens once the speaker's state says it is online
            opened.set(shadowOf(app).getNextStartedActivity());
            return opened.get() != null;
        });
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run, for the tests after this one too
        assertNotNull(opened.get().getComponent());
        assertEquals(AlarmClockActivity.class.getName(), opened.get().getComponent().getClassName());
    }
}
