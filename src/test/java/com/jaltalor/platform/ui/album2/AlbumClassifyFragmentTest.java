/*
 * Opens a channel playlist entry through ChannelFragment.ActivityActionHandler and follows the
 * started intent into a JumpProxyActivity. There it checks the title and waits for the filter
 * tabs. Tapping an album listed under the first tab must hand album 2001 to the host callback that
 * PlatformStandIn.albumsGoToTheHost() captures.
 */
package com.jaltalor.platform.ui.album2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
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
public class AlbumClassifyFragmentTest {

    @Test
    public void aChannelPlaylistOpensTheCategoryByItsFiltersAndAnAlbumGoesToTheHost() throws Exception {
        PlatformStandIn.start();
        AtomicReference<AlbumCore> opened = PlatformStandIn.albumsGoToTheHost();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openPlaylist(new ItemEntry(2562, "6", "儿童"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿童", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The tabs are polled rather than read once, because they are expected to reach a count of
        // exactly 2 only after loading.
        StandIns.await(() -> tabs.getTabCount() == 2);
        // Tab 0 is the filter whose albums are listed when the page opens, so its label is checked
        // before tapping.
        assertEquals("3-6岁", tabs.getTabAt(0).getText().toString());

        // the first filter's albums: the stand-in's 3-6 album
        PlatformStandIn.tap(page.getWindow().getDecorView(), "睡前故事");
        // opened holds the last album passed to the host, so this fails with a
        // NullPointerException if the tap reached no album.
        assertEquals("2001", opened.get().getAlbumId());
    }
}
