/*
 * Drives the app from LaunchActivity to MainActivity, then checks that the home tab embeds the
 * platform's ChannelFragment and that its view shows "应用校验失败". Next it opens album 2001 through
 * the channel's action handler and follows the started intents through JumpProxyActivity to
 * SongListActivity, which must list three tracks. Setup starts StandIns and PlatformStandIn,
 * grants permissions, hosts services, rewrites the speaker type's home pages and signs in. The
 * after-hook hands the saved speaker type back to HomeFragmentPagesTest.startAsANewProcess. The
 * helper shows looks for an exact text among visible views.
 */
package com.jaltalor.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.xmly.SongListActivity;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import unnamed.SpUtils;

/** The content platform's screens as the app reaches them, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensTest {

    /**
     * Copy of the speaker type taken before its pages are rewritten. It stays null if the test
     * fails before it is taken, and null is then what the after-hook passes on.
     */
    private JsonObject seedSpeakerType;

    /** The main screen leaves its tab and device in the process, and the test its home page in the cloud; both go back as they were. */
    @After
    public void startAsANewProcess() {
        HomeFragmentPagesTest.startAsANewProcess(seedSpeakerType);
    }

    @Test
    public void homeTabEmbedsTheMainChannelBehindValidationAndAnAlbumOpensTheAppsSongList() throws Exception {
        // StandIns and PlatformStandIn are both started before the permissions, services and
        // seeded pages below are set up.
        StandIns.start();
        PlatformStandIn.start();
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        StandIns.hostServices();
        // the device type's home page lists the platform's category
        seedSpeakerType = HomeFragmentPagesTest.copyOfTheSpeakerType();
        // One page, "首页", page 1, with a single category of id 9; the copy taken just above lets
        // the after-hook undo this.
        HomeFragmentPagesTest.setSpeakersOdmPages("[{\"name\":\"首页\",\"page\":1,\"category\":[{\"id\":9,\"name\":\"喜马拉雅\"}]}]");
        ShellJobs.signIn();
        // Stored before LaunchActivity is built, so the launch reads first_open as false.
        SpUtils.putValueForever(AppApplication.getInstance(), "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // openMain builds MainActivity from the intent that LaunchActivity started.
        MainActivity main = ShellJobs.openMain(ShellJobs.nextStartedActivity());

        // A one-element array, so the polling lambda can hand back the fragment it found.
        ChannelFragment[] channel = new ChannelFragment[1];
        // Each pass looks up the "home" fragment and scans its child fragments for a
        // ChannelFragment that has a view. When home is missing, the scan runs over an empty list
        // and the pass fails. The wait ends once that view shows the validation text.
        StandIns.await(() -> {
            Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
            for (Fragment f : home == null ? java.util.Collections.<Fragment>emptyList() : home.getChildFragmentManager().getFragments())
                if (f instanceof ChannelFragment && f.getView() != null) channel[0] = (ChannelFragment) f;
            return channel[0] != null && shows(channel[0].getView(), "应用校验失败");
        });
        // the stand-in's main channel, refused by the platform's app validation
        assertEquals("推荐", ((ChannelInfo) channel[0].getArguments().getSerializable("extraData")).getName());

        // an album item of the channel page, opened by its action handler as on the main screen
        new ChannelFragment.ActivityActionHandler(main).playItem(new ItemEntry(257, "2001", null));
        Activity proxy = Robolectric.buildActivity(JumpProxyActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        Intent songs = ShellJobs.nextStartedActivity();
        assertEquals(SongListActivity.class.getName(), songs.getComponent().getClassName());
        SongListActivity list = Robolectric.buildActivity(SongListActivity.class, songs).setup().get();
        RecyclerView tracks = list.findViewById(R.id.recycler_view);
        // Polls because the adapter is set and filled after the activity's setup returns.
        StandIns.await(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 3);
        StandIns.await(() -> shows(list.getWindow().getDecorView(), "睡前故事"));
    }

    /**
     * Returns false as soon as a view on the path is not VISIBLE, so text inside a hidden parent
     * does not count. contentEquals compares the characters of any CharSequence the TextView
     * holds.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
