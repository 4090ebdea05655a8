/*
 * Walks from the channel's category entry to a subject's albums. openSubject(1) opens a category
 * page in a JumpProxyActivity, whose title is checked. Tapping a subject must push an
 * AlbumClassifyFragment whose arguments carry the category, subject and title. That fragment's
 * tabs must select the tapped subject, and tapping an album there must hand album 2001 to the host
 * callback. The helper top reads the fragment last added to the activity's FragmentManager, and
 * every wait polls through StandIns.await.
 */
package com.jaltalor.platform.ui.album3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void allCategoriesListTheirSubjectsAndASubjectsAlbumGoesToTheHost() throws Exception {
        PlatformStandIn.start();
        AtomicReference<AlbumCore> opened = PlatformStandIn.albumsGoToTheHost();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openSubject(1); // the channel's "all categories" item
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("分类", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        // A one-element array lets the lambda store the found view, since a lambda may only
        // capture effectively final locals.
        View[] subject = new View[1];
        StandIns.await(() -> (subject[0] = PlatformStandIn.find(page.getWindow().getDecorView(), "儿歌")) != null);
        subject[0].performClick();

        // Clicking the subject pushes a new fragment, so the test waits until the last fragment is
        // an AlbumClassifyFragment before reading its arguments.
        StandIns.await(() -> top(page) instanceof AlbumClassifyFragment);
        assertEquals("6", top(page).getArguments().getString("categoryId"));
        assertEquals("s602", top(page).getArguments().getString("subjectId"));
        assertEquals("儿童", top(page).getArguments().getString("title"));

        // the category's subjects as tabs, the tapped one showing its albums
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Position 1 of the two tabs is expected to be the tapped subject (s602), so both the
        // count and the selection are awaited together.
        StandIns.await(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1);
        PlatformStandIn.tap(top(page).getView(), "睡前故事");
        assertEquals("2001", opened.get().getAlbumId());
    }

    /**
     * Returns the last entry of getFragments(), the one pushed most recently; on an empty list,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static Fragment top(JumpProxyActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }
}
