package com.quavador.companionapp.module.device.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.AppApplication;
import com.jaltalor.platform.PlatformStandIn;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.activity.VoiceMemosActivity;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.stubs.StandIns;
import com.google.gson.JsonObject;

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

    @Test
    public void theSpeakersCardOpensItsSettingsWhoseHardwareRowShowsItsIdAndVersion() throws Exception {
        StandIns.start();
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        try {
            PlatformStandIn.start(); // the main screen opens on the home tab, which embeds the platform's page
            MainActivity main = HomeFragmentPagesTest.startOnTheHomeTab();
            Thread.sleep(1000); // the main screen takes no second click within a second
            main.findViewById(com.quavador.companionapp.R.id.ll_device).performClick();
            ViewPager cards = main.findViewById(R.id.card_view_pager);
            String alias = GlobalInfo.getCurrentDeviceBean().getDeviceAlias(); // the speaker the start chose
            View[] card = new View[1];
            StandIns.await(() -> {
                for (int i = 0; i < cards.getChildCount(); i++) {
                    TextView title = cards.getChildAt(i).findViewById(R.id.tv_card_title);
                    if (title != null && alias.contentEquals(title.getText())) card[0] = cards.getChildAt(i);
                }
                return card[0] != null;
            });
            card[0].performClick();
            DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, ShellJobs.nextStartedActivity()).setup().get();
            TextView wifi = info.findViewById(R.id.tv_wifi_msg);
            StandIns.await(() -> wifi.getText().length() > 0); // the speaker's basic info is in
            // the rows the device type's settings page lists
            RecyclerView settings = info.findViewById(R.id.rl_device_info_settings);
            settings.measure(0, 0);
            settings.layout(0, 0, 1000, 2000);
            View hardware = null;
            for (int i = 0; i < settings.getChildCount(); i++)
                if (info.getString(R.string.device_hardware_info).equals(((SimpleItemView) settings.getChildAt(i).findViewById(R.id.siv_device_info_settings)).getLeftTv().getText().toString()))
                    hardware = settings.getChildAt(i);
            hardware.performClick();
            HardwareInfoActivity page = Robolectric.buildActivity(HardwareInfoActivity.class, ShellJobs.nextStartedActivity()).setup().get();
            assertEquals(GlobalInfo.getCurrentDeviceId(), ((TextView) page.findViewById(R.id.siv_hardware_id)).getText().toString());
            assertEquals("1.0.0", ((SimpleItemView) page.findViewById(R.id.siv_hardware_version)).getRigthText());
        } finally {
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }
}
