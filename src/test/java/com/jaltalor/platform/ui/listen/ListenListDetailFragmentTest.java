/*
 * Covers two listen-list jumps. In the first, a topic entry opens a list page, the test waits for
 * its header text, then taps an album title and expects album 2001 at the host callback. In the
 * second, a VIP entry in Normal SDK mode opens a list page whose two track titles are checked.
 * Each test calls PlatformStandIn.start() itself, and only the second switches the SDK mode.
 */
package com.jaltalor.platform.ui.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ListenListDetailFragmentTest {

    @Test
    public void aTopicOpensItsListenListAndAnAlbumGoesToTheHost() throws Exception {
        PlatformStandIn.start();
        AtomicReference<AlbumCore> opened = PlatformStandIn.albumsGoToTheHost();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The entry's title is null, so the page text checked below does not come from the entry.
        new ChannelFragment.ActivityActionHandler(from).openTopic(new ItemEntry(27, "501", null));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // The tap comes only after this header text appears, so it does not run before the list
        // has loaded.
        StandIns.await(() -> PlatformStandIn.find(root, "每晚听一个好故事") != null);
        PlatformStandIn.tap(root, "睡前故事");
        assertEquals("2001", opened.get().getAlbumId());
    }

    @Test
    public void aVipItemOpensItsListenListOfTracks() throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own listen list page
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openVip(new ItemEntry(28, "502", null));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // Only the first track title is awaited; the second is then asserted at once, as both are
        // expected from the same load.
        StandIns.await(() -> PlatformStandIn.find(root, "三字经（一）") != null);
        assertNotNull(PlatformStandIn.find(root, "龟兔赛跑"));
    }
}
