/*
 * Opens JumpProxyActivity the ways the platform starts it: a channel's search item,
 * JaltalorPlatform's search call and its album call. Each start goes from a plain Activity whose
 * shadow records the intent, and that intent is used to build the page. albumScreen opens album
 * 2002 in Normal mode and waits for its first track row. It returns the controller, so one test
 * can push a fragment, recreate the activity and check that back returns to the album.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.album3.RecentPlayFragment;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.jaltalor.platform.util.NavigationHelper;
import com.quavador.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JumpProxyActivityTest {

    @Test
    public void aChannelItemAndTheSearchCallOpenTheirPagesWithTheirValues() throws Exception {
        PlatformStandIn.start();
        // A bare Activity, used only as the launcher whose shadow keeps the started intents.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 26 with values "儿童" and "儿童精选"; the title view must show the third value.
        new ChannelFragment.ActivityActionHandler(from).openSearchItem(new ItemEntry(26, "儿童", "儿童精选"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿童精选", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());

        JaltalorPlatform.startSearchActivity(from, "三字经");
        page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Lets posted main-thread work run so the search box is filled before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("三字经", ((EditText) page.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void thePlatformsOwnAlbumOpensWithItsTracks() throws Exception {
        JumpProxyActivity page = albumScreen().get();
        assertEquals("国学启蒙", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backFromAPageOpenedOverTheAlbumReturnsToTheAlbumAfterTheScreenIsRecreated() throws Exception {
        ActivityController<JumpProxyActivity> screen = albumScreen();
        NavigationHelper.wrap(screen.get()).startFragment(new RecentPlayFragment());
        // Runs the pending fragment transaction, so the fragment is on the page before recreate.
        ShadowLooper.idleMainLooper();

        screen.recreate(); // e.g. the screen turned
        JumpProxyActivity page = screen.get();
        // Back must pop the fragment rather than finish the page, so isFinishing stays false.
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        View root = page.getWindow().getDecorView();
        StandIns.await(() -> {
            View row = PlatformStandIn.find(root, "三字经（一）");
            return row != null && row.isShown(); // the album is in front again
        });
    }

    /** The platform's own album 2002 opened through JumpProxyActivity, shown with its tracks. */
    private static ActivityController<JumpProxyActivity> albumScreen() throws Exception {
        PlatformStandIn.start();
        // Set before the album is opened, since startAlbumActivity runs under the current mode.
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own album pages
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        JaltalorPlatform.startAlbumActivity(from, new AlbumCore("2002", AlbumCore.Type.XIAOYA_ALBUM));
        ActivityController<JumpProxyActivity> screen = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Returns only once the first track row exists, so callers start from a loaded album.
        StandIns.await(() -> PlatformStandIn.find(screen.get().getWindow().getDecorView(), "三字经（一）") != null);
        return screen;
    }
}
