/*
 * Follows a recommended-item jump from a plain activity into a JumpProxyActivity under
 * Robolectric. ChannelFragment.ActivityActionHandler starts an intent for an ItemEntry, and the
 * test replays that intent into a JumpProxyActivity. It then checks that the page title is the
 * entry's title. Finally it taps an album title and expects the host callback, captured through
 * PlatformStandIn.albumsGoToTheHost(), to receive album 2002.
 */
package com.jaltalor.platform.ui.album2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AlbumCategoryFragmentTest {

    @Test
    public void aRecommendedCategoryListsItsAlbumsAndAnAlbumGoesToTheHost() throws Exception {
        PlatformStandIn.start();
        // The reference stays null until an album reaches the host, so opened.get() is read only
        // after the tap.
        AtomicReference<AlbumCore> opened = PlatformStandIn.albumsGoToTheHost();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openRecommendItem(new ItemEntry(12, "3", "国学"));
        // Robolectric records started activities but never launches them, so the intent popped by
        // getNextStartedActivity is built into the page by hand; the same pattern is used in every
        // test here.
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("国学", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        PlatformStandIn.tap(page.getWindow().getDecorView(), "国学启蒙");
        assertEquals("2002", opened.get().getAlbumId());
    }
}
