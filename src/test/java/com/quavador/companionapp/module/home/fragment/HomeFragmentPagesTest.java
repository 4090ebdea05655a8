package com.quavador.companionapp.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.activity.BannerDetailActivity;
import com.quavador.companionapp.module.home.adapter.HomeContentAdapter;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.RequestCallbacks;
import com.quavador.stubs.StandIns;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

import unnamed.GlobalInfo;
import unnamed.SpUtils;

/** The home tab's content pages, as HomeFragment creates them for the chosen device's type. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentPagesTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    private JsonObject seedSpeakerType;

    @Before
    public void keepTheSeedsSpeakerType() {
        seedSpeakerType = copyOfTheSpeakerType();
    }

    @After
    public void startAsANewProcess() {
        startAsANewProcess(seedSpeakerType);
    }

    /** A copy of the device type of the seed's speakers as the stand-in's store has it now, to put back later. */
    public static JsonObject copyOfTheSpeakerType() {
        synchronized (StandIns.cloud().store()) {
            return speakerType().deepCopy();
        }
    }

    /** The main screen is closed, but leaves its tab and device in the process; the next test starts as a new process does, on the given speaker type. */
    public static void startAsANewProcess(JsonObject speakerType) {
        ShellJobs.closeMain();
        GlobalInfo.setCurrTag("home");
        GlobalInfo.clearAllDeviceInfo();
        synchronized (StandIns.cloud().store()) {
            StandIns.cloud().store().getAsJsonArray("deviceTypes").set(0, speakerType);
        }
    }

    /** The device type of the seed's speakers, in the stand-in's store (hold the store's lock). */
    private static JsonObject speakerType() {
        return StandIns.cloud().store().getAsJsonArray("deviceTypes").get(0).getAsJsonObject();
    }

    public static void setSpeakersOdmPages(String pages) {
        synchronized (StandIns.cloud().store()) {
            speakerType().getAsJsonObject("odmConfig").add("pages", new JsonParser().parse(pages));
        }
    }

    /** The kinds of the home tab's content pages. */
    public static List<Class<?>> homePages(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.home_fragment_viewpager);
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) pages.add(((HomeContentAdapter) pager.getAdapter()).getItem(i).getClass());
        return pages;
    }

    /** Starts the app to its main screen, which opens on the home tab, once the tab has its content pages. */
    public static MainActivity startOnTheHomeTab() throws Exception {
        StandIns.hostServices();
        ShellJobs.signIn();
        SpUtils.putValueForever(RuntimeEnvironment.getApplication(), "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return openOnTheHomeTab(ShellJobs.nextStartedActivity());
    }

    /** Opens the main screen the intent starts, which opens on the home tab, once the tab has its content pages. */
    public static MainActivity openOnTheHomeTab(Intent intent) {
        // granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        MainActivity main = ShellJobs.openMain(intent);
        ViewPager[] found = new ViewPager[1]; // the home tab's page is added once the start has the device
        StandIns.await(() -> GlobalInfo.getCurrentDeviceBean() != null && (found[0] = main.findViewById(R.id.home_fragment_viewpager)) != null
                && found[0].getAdapter() != null && found[0].getAdapter().getCount() > 0);
        return main;
    }

    @Test
    public void aSpeakerWithoutOdmPagesGetsThePagesItsProductEnables() throws Exception {
        setSpeakersOdmPages("[]");
        assertEquals(List.of(ChildrenFragment.class, PhonicFragment.class, HuibenFragment.class), homePages(startOnTheHomeTab()));
    }

    @Test
    public void theSpeakersOdmHomePageCategoriesBecomeItsPages() throws Exception {
        PlatformStandIn.start(); // the platform's category embeds its page
        MainActivity main = startOnTheHomeTab();
        assertEquals(List.of(ChildrenFragment.class, PhonicFragment.class, HuibenFragment.class, HifiFragment.class, ChannelFragment.class), homePages(main));
        // the categories are the tabs: the product's tab row stays hidden
        assertEquals(View.GONE, main.findViewById(R.id.home_fragment_content_children).getVisibility());
    }

    @Test
    public void theHomeTabsBannerOpensItsPageUnderItsTitle() throws Exception {
        PlatformStandIn.start(); // the platform's category embeds its page
        ViewPager banners = startOnTheHomeTab().findViewById(R.id.home_fragment_header_viewpager);
        View[] shown = new View[1]; // the banner the pager shows: the seed's second one
        StandIns.await(() -> {
            for (int i = 0; i < banners.getChildCount(); i++)
                if (banners.getChildAt(i).getLeft() == banners.getScrollX()) shown[0] = banners.getChildAt(i);
            return shown[0] != null;
        });
        shown[0].performClick();
        BannerDetailActivity page = Robolectric.buildActivity(BannerDetailActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        assertEquals(StandIns.baseUrl() + "/files/hifi-picks.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Hi-fi picks", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theBannersAreAskedForTheCurrentDeviceBeforeAnyDeviceCheckRan() {
        ShellJobs.signIn();
        String checked = RequestCallbacks.deviceId, current = DcaSdk.getCurrentDeviceId();
        RequestCallbacks.deviceId = null; // as in a new process: no device-id check has run yet
        DcaSdk.setCurrentDeviceId("speaker-01");
        try {
            Call<?>[] call = new Call<?>[1];
            ShellJobs.await(r -> call[0] = DcaSdk.getAppManager().getCarouselData("index", ShellJobs.callback(r)));
            assertEquals("speaker-01", call[0].request().url().queryParameter("device_id"));
        } finally {
            RequestCallbacks.deviceId = checked;
            DcaSdk.setCurrentDeviceId(current);
        }
    }

    @Test
    public void aTvGetsTheShowAndSeriesPagesItsProductEnables() throws Exception {
        setSpeakersOdmPages("[]");
        synchronized (StandIns.cloud().store()) {
            speakerType().addProperty("productTypeCode", "DS");
            speakerType().addProperty("productConfig", "{\"scope\":{\"res_shows\":true,\"res_tv_play\":true,\"res_movie\":false}}");
        }
        assertEquals(List.of(MeowXiaoXiuFragment.class, TVPlayFragment.class), homePages(startOnTheHomeTab()));
    }

    @Test
    public void aTvWhoseOdmHomePageHasNoCategoriesGetsItsTvPages() throws Exception {
        setSpeakersOdmPages("[{\"name\": \"首页\", \"page\": 1}]");
        synchronized (StandIns.cloud().store()) {
            speakerType().addProperty("productTypeCode", "DS");
        }
        assertEquals(List.of(MeowXiaoXiuFragment.class, TVPlayFragment.class, MovieFragment.class), homePages(startOnTheHomeTab()));
    }
}
