/*
 * Runs two channel entry types, a banner and a history item, each into its own JumpProxyActivity.
 * A shared tail taps the same album title on each page and expects album 2001 at the host. setUp
 * wires the album callback straight into the instance field, where other classes use
 * PlatformStandIn.albumsGoToTheHost().
 */
package com.jaltalor.platform.ui.album3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A subject's pages, as the channel's items open them, in the data mode the app's home tab sets. */
@RunWith(RobolectricTestRunner.class)
public class SubjectPagesTest {

    /**
     * JUnit builds a fresh instance for each test, so this reference starts empty in both tests
     * and is filled only by the callback registered in setUp.
     */
    private final AtomicReference<AlbumCore> opened = new AtomicReference<>();
    private Activity from;

    @Before
    public void setUp() throws Exception {
        PlatformStandIn.start();
        // Data mode is set after PlatformStandIn.start() and before any page is built, so both
        // pages open in that mode.
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data);
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aBannerLoadsItsSubjectsAlbumsAndAnAlbumGoesToTheHost() {
        new ChannelFragment.ActivityActionHandler(from).openBanner(new ItemEntry(4, "s601", "故事"));
        openTheAlbumOnThePage();
    }

    @Test
    public void aHistoryItemShowsItsSubjectsAlbumsAndAnAlbumGoesToTheHost() {
        new ChannelFragment.ActivityActionHandler(from).openHistoryItem(new ItemEntry(3587, "s602", "儿歌"));
        openTheAlbumOnThePage();
    }

    /**
     * Needs a test to have just started a jump from the field from, since getNextStartedActivity
     * pops that activity's most recent intent.
     */
    private void openTheAlbumOnThePage() {
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        PlatformStandIn.tap(page.getWindow().getDecorView(), "睡前故事");
        assertEquals("2001", opened.get().getAlbumId());
    }
}
