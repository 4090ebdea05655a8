package com.quavador.companionapp.module.device.activity.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.home.fragment.ChildrenFragment;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.companionapp.module.home.fragment.HuibenFragment;
import com.quavador.companionapp.module.home.fragment.PhonicFragment;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.stubs.StandIns;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GlobalInfo;
import unnamed.SpUtils;

/**
 * Sound-wave pairing: the screen opens although the sound-wave library's native part is not here (the build's
 * Robolectric setting lets its load pass), and plays the Wi-Fi name and password and a uid as tones, asking the cloud
 * after each time whether a speaker came online under the uid.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundWavesNetActivityTest {

    @Before
    public void signIn() throws Exception {
        StandIns.start(); // with a speaker not yet set up within earshot
        StandIns.hostServices();
        ShellJobs.signIn();
    }

    @Test
    public void theSpeakerThatHearsTheWifiComesOnlineAndIsListedUnderTheNameGivenWithItsTypesHomePages() throws Exception {
        String deviceId = GlobalInfo.getCurrentDeviceId();
        DeviceBean device = GlobalInfo.getCurrentDeviceBean();
        List<DeviceBean> devices = GlobalInfo.getDevList();
        StandardDeviceTypeBean selected = GlobalInfo.getSelectDevic();
        SpUtils.putValueForever(AppApplication.getInstance(), "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the app's start keeps the device types, by which its device list knows a device's
        ShellJobs.nextStartedActivity(); // the main screen it opens
        // 添加新设备: the sound-wave speaker, whose type the binding names (its preparation and Wi-Fi input, which open this screen, are DeviceJobsTest's)
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectDeviceActivity select = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        ArrayList<View> types = new ArrayList<>();
        StandIns.await(() -> {
            select.getWindow().getDecorView().findViewsWithText(types, "Sound-wave speaker", View.FIND_VIEWS_WITH_TEXT);
            return !types.isEmpty();
        });
        ShellJobs.tap((View) types.get(0).getParent()); // the type's row, which holds its name
        assertEquals(PrepareConfigurationActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        SoundWavesNetActivity screen = open();
        StandIns.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.wifi_network_success), ((TextView) success.findViewById(R.id.dialog_common2_title)).getText().toString());
        ((EditText) success.findViewById(R.id.dialog_common2_edit)).setText("Kitchen");
        success.findViewById(R.id.dialog_common2_right).performClick();
        StandIns.await(screen::isFinishing);
        Intent main = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        DeviceBean added = GlobalInfo.getCurrentDeviceBean();
        // its home tab has the speaker's pages
        PlatformStandIn.start(); // the platform's category embeds its page
        List<Class<?>> pages = HomeFragmentPagesTest.homePages(HomeFragmentPagesTest.openOnTheHomeTab(main));
        ShellJobs.closeMain();
        JsonObject speaker = null;
        synchronized (StandIns.cloud().store()) {
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if (added.getDeviceName().equals(d.getAsJsonObject().get("deviceName").getAsString())) speaker = d.getAsJsonObject();
            speaker.remove("userId"); // unbound again, and the app's device and type as before, as the other tests find them
        }
        GlobalInfo.setCurrentDeviceId(deviceId);
        GlobalInfo.setCurrentDeviceBean(device);
        GlobalInfo.devList = devices;
        GlobalInfo.setSelectDevic(selected);
        // the device tab's list holds it, selected, under the name given; the speaker joined the Wi-Fi it heard
        assertEquals("Kitchen", added.getDeviceAlias());
        assertEquals(List.of(ChildrenFragment.class, PhonicFragment.class, HuibenFragment.class, HifiFragment.class, ChannelFragment.class), pages);
        assertEquals("Home", speaker.getAsJsonObject("player").get("wifiSsid").getAsString());
        assertEquals("pw", speaker.getAsJsonObject("player").get("wifiPassword").getAsString());
    }

    @Test
    public void withNoSpeakerWithinEarshotItEndsOnTheFailurePage() {
        ShadowAudioTrack.resetTest(); // what the phone plays reaches no speaker
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> played.incrementAndGet());
        SoundWavesNetActivity screen = open();
        // six tries, each after both sounds (about 2 s): one wait for three tries' sounds, one for the rest (10 s at most each)
        StandIns.await(() -> played.get() >= 6);
        StandIns.await(screen::isFinishing);
        assertEquals(SoundWavesNetFailureActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sound-wave screen, opened by its route as the Wi-Fi input opens it, for the Wi-Fi "Home" and password "pw". */
    private static SoundWavesNetActivity open() {
        ARouter.getInstance().build("/device/activity/network/SoundWavesNetActivity")
                .withString("wifiName", "Home").withString("wifiPsw", "pw").navigation();
        Intent intent = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(SoundWavesNetActivity.class, intent).setup().get();
    }
}
