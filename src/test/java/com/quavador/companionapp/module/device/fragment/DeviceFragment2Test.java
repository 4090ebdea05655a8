/*
 * Exercises the device tab of MainActivity: the speaker cards in its pager, the settings page a
 * card opens, unbinding, and the function grid's entries and unread badge. Each test calls
 * StandIns.start, saves a copy of the speaker type, and restores it in a finally block with
 * HomeFragmentPagesTest.startAsANewProcess, so a failing test still leaves the type as it found
 * it. Tests that change the cloud store snapshot their data first and put it back while holding
 * the store's lock. The private helpers chain: startOnTheDeviceTab opens the tab, card finds a
 * card by its title, settingsOfTheChosenSpeaker opens its settings, and rowScrolledTo brings a
 * settings row into view.
 */
package com.quavador.companionapp.module.device.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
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
import com.quavador.companionapp.module.device.activity.FamilyChatActivity;
import com.quavador.companionapp.module.device.activity.FamilyContactsActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.stubs.StandIns;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GlobalInfo;

/** The device tab: the signed-in user's speakers as cards, and its function grid opening the speaker's screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragment2Test {

    @Test
    public void aTypeWithoutOdmPagesListsItsEntriesThatOpenTheSpeakersScreens() throws Exception {
        StandIns.start();
        // The copy is what the finally block restores, after setSpeakersOdmPages has changed the
        // type.
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        HomeFragmentPagesTest.setSpeakersOdmPages("[]"); // the tab lists its own entries
        try {
            MainActivity main = startOnTheDeviceTab();
            ViewPager cards = main.findViewById(R.id.card_view_pager);
            String alias = GlobalInfo.getCurrentDeviceBean().getDeviceAlias();
            // Cards are filled in asynchronously, so the test waits until one bears the current
            // speaker's alias.
            StandIns.await(() -> card(cards, alias) != null);

            ShellJobs.tap(ShellJobs.scrolledTo(main.findViewById(R.id.siv_family_contacts)));
            assertEquals(FamilyContactsActivity.class.getName(), ShellJobs.nextStartedActivity().getComponent().getClassName());
            // The alarm clock and family talk entries are checked in turn, with the expected
            // screen chosen per id below.
            for (int entry : new int[]{R.id.siv_alarm_clock, R.id.siv_family_talk}) {
                AtomicReference<Intent> opened = new AtomicReference<>();
                // The tap is repeated inside the wait because a tap made before the speaker shows
                // as online starts nothing, in which case getNextStartedActivity returns null and
                // the wait tries again.
                StandIns.await(() -> {
                    ShellJobs.tap(ShellJobs.scrolledTo(main.findViewById(entry))); // opens once the speaker's state says it is online
                    opened.set(shadowOf(AppApplication.getInstance()).getNextStartedActivity());
                    return opened.get() != null;
                });
                assertEquals((entry == R.id.siv_alarm_clock ? AlarmClockActivity.class : FamilyChatActivity.class).getName(), opened.get().getComponent().getClassName());
            }
        } finally {
            // Runs even when an assertion fails, so later tests see the original speaker type.
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }

    @Test
    public void theSpeakersCardOpensItsSettingsWhoseHardwareRowShowsItsIdAndVersion() throws Exception {
        StandIns.start();
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        try {
            DeviceInfoActivity info = settingsOfTheChosenSpeaker(startOnTheDeviceTab());
            // the rows the device type's settings page lists, shown to be tapped
            RecyclerView settings = info.findViewById(R.id.rl_device_info_settings);
            List<String> shown = new ArrayList<>();
            // Only rows that are shown count, so rows the type hides are left out of the list
            // compared below.
            for (int i = 0; i < settings.getChildCount(); i++)
                if (settings.getChildAt(i).isShown()) shown.add(((SimpleItemView) settings.getChildAt(i).findViewById(R.id.siv_device_info_settings)).getLeftTv().getText().toString());
            assertEquals(List.of("设备配网", "蓝牙", "近场唤醒", "提示音设置", "定位校准", "设备重命名", "解除绑定", "硬件信息"), shown);
            rowScrolledTo(info, "硬件信息").performClick();
            // The intent the hardware row started builds the page, so the page receives what the
            // row put in it.
            HardwareInfoActivity page = Robolectric.buildActivity(HardwareInfoActivity.class, ShellJobs.nextStartedActivity()).setup().get();
            assertEquals(GlobalInfo.getCurrentDeviceId(), ((TextView) page.findViewById(R.id.siv_hardware_id)).getText().toString());
            assertEquals("1.0.0", ((SimpleItemView) page.findViewById(R.id.siv_hardware_version)).getRigthText());
        } finally {
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }

    @Test
    public void theSpeakerUnboundOnItsSettingsLeavesTheTab() throws Exception {
        StandIns.start();
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        // The array reference is kept so the finally block can write the entries back into this
        // same object the store holds.
        JsonArray devices = StandIns.cloud().store().getAsJsonArray("devices");
        JsonArray seedDevices;
        synchronized (StandIns.cloud().store()) {
            // The copy is taken under the store's lock, so it cannot capture the array while
            // another thread is in the middle of changing it.
            seedDevices = devices.deepCopy();
        }
        try {
            MainActivity main = startOnTheDeviceTab();
            DeviceInfoActivity info = settingsOfTheChosenSpeaker(main);
            String alias = GlobalInfo.getCurrentDeviceBean().getDeviceAlias();
            // The card count before unbinding; the wait below expects exactly one fewer.
            int shown = ((ViewPager) main.findViewById(R.id.card_view_pager)).getAdapter().getCount();
            rowScrolledTo(info, "解除绑定").performClick();
            // Confirms the unbind in the dialog the row opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_right).performClick();
            StandIns.await(info::isFinishing);
            StandIns.await(() -> {
                ViewPager cards = main.findViewById(R.id.card_view_pager); // the tab's, as the main screen has it now
                // Requires three things together: one card fewer, a pager that has laid out its
                // children again, and no card left with the unbound speaker's alias.
                return cards.getAdapter().getCount() == shown - 1 && cards.getChildCount() > 0 && card(cards, alias) == null;
            });
        } finally {
            synchronized (StandIns.cloud().store()) {
                // Each saved entry is written back by index into the live array instead of
                // replacing the array in the store.
                for (int i = 0; i < seedDevices.size(); i++) devices.set(i, seedDevices.get(i)); // bound again, the speaker as it was
            }
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }

    @Test
    public void theVoiceMailEntryOfTheFunctionGridShowsTheUnreadChatCount() throws Exception {
        StandIns.start();
        JsonObject seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        JsonArray messages = StandIns.cloud().store().getAsJsonArray("voiceMessages");
        List<JsonObject> added = new ArrayList<>();
        synchronized (StandIns.cloud().store()) {
            // One unread message is added per device, with its deviceId set to that device's
            // deviceName, so whichever speaker ends up current has one of them.
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices")) { // one unread voice message, whichever speaker the start chooses
                JsonObject unread = new JsonObject();
                unread.addProperty("id", 99);
                unread.addProperty("deviceId", d.getAsJsonObject().get("deviceName").getAsString());
                unread.addProperty("read", false);
                messages.add(unread);
                added.add(unread);
            }
        }
        try {
            RecyclerView functions = startOnTheDeviceTab().findViewById(R.id.rl_device);
            // Counts the unread messages of the current device from the store on every try. With
            // one message added per device and none already unread, the count is 1, so the entry's
            // tip must be shown with the text "1".
            StandIns.await(() -> {
                int unread = 0;
                synchronized (StandIns.cloud().store()) {
                    for (JsonElement m : messages)
                        if (GlobalInfo.getCurrentDeviceId().equals(m.getAsJsonObject().get("deviceId").getAsString()) && !m.getAsJsonObject().get("read").getAsBoolean()) unread++;
                }
                for (int i = 0; i < functions.getChildCount(); i++) {
                    SimpleProductGlyphView entry = functions.getChildAt(i).findViewById(R.id.spg_device);
                    TextView tip = entry.findViewById(R.id.tips);
                    if ("语音留言".contentEquals(entry.getTitleView().getText())) return tip.isShown() && String.valueOf(unread).contentEquals(tip.getText());
                }
                // The entry may not be laid out yet, and returning false lets the wait try again.
                return false;
            });
        } finally {
            synchronized (StandIns.cloud().store()) {
                // Only the messages this test added are removed, so the seeded messages stay.
                for (JsonObject m : added) messages.remove(m);
            }
            HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
        }
    }

    /** The main screen on the device tab, as the start leaves it. */
    private static MainActivity startOnTheDeviceTab() throws Exception {
        PlatformStandIn.start(); // the main screen opens on the home tab, which embeds the platform's page
        MainActivity main = HomeFragmentPagesTest.startOnTheHomeTab();
        Thread.sleep(1000); // the main screen takes no second click within a second
        // The tab button's id comes from the app's R class, not the device module's.
        main.findViewById(com.quavador.companionapp.R.id.ll_device).performClick();
        return main;
    }

    /** The settings page that the card of the speaker the start chose opens, once the speaker's basic info is in. */
    private static DeviceInfoActivity settingsOfTheChosenSpeaker(MainActivity main) {
        ViewPager cards = main.findViewById(R.id.card_view_pager);
        String alias = GlobalInfo.getCurrentDeviceBean().getDeviceAlias();
        StandIns.await(() -> card(cards, alias) != null);
        card(cards, alias).performClick();
        // The activity is built from the intent the card started, so it gets that card's extras.
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        TextView wifi = info.findViewById(R.id.tv_wifi_msg);
        // Empty Wi-Fi text means the speaker's basic info has not arrived, and the callers need it
        // before they go on.
        StandIns.await(() -> wifi.getText().length() > 0);
        return info;
    }

    /** The settings row of that name among those the list laid out, the page scrolled to bring it on screen. */
    private static View rowScrolledTo(DeviceInfoActivity info, String name) {
        RecyclerView settings = info.findViewById(R.id.rl_device_info_settings);
        View page = (View) settings.getParent().getParent(); // the page's scroll container
        for (int i = 0; i < settings.getChildCount(); i++) {
            View row = settings.getChildAt(i);
            if (!name.contentEquals(((SimpleItemView) row.findViewById(R.id.siv_device_info_settings)).getLeftTv().getText())) continue;
            // The offset is the list's top inside the scroll container plus the row's top inside
            // the list; for example, a list at 300 and a row at 450 give scrollTo(0, 750).
            page.scrollTo(0, settings.getTop() + row.getTop());
            shadowOf(Looper.getMainLooper()).idle();
            // getGlobalVisibleRect is true only if some part of the row is on screen after the
            // scroll.
            assertTrue(row.getGlobalVisibleRect(new Rect()));
            return row;
        }
        throw new AssertionError(name + " is not among the rows laid out");
    }

    /** The card of the pager that bears the title, or null. */
    private static View card(ViewPager cards, String title) {
        // Only the pager's current child views are searched, so a card whose view has not been
        // created yet is not found and null is returned.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView shown = cards.getChildAt(i).findViewById(R.id.tv_card_title);
            if (shown != null && title.contentEquals(shown.getText())) return cards.getChildAt(i);
        }
        return null;
    }
}
