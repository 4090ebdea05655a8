package com.jaltalor.platform.ui.album2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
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
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data); // as the app's home tab sets it
        AtomicReference<AlbumCore> opened = new AtomicReference<>();
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openPlaylist(new ItemEntry(2562, "6", "儿童"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿童", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        StandIns.await(() -> tabs.getTabCount() == 2);
        assertEquals("3-6岁", tabs.getTabAt(0).getText().toString());

        // the first filter's albums: the stand-in's 3-6 album
        View[] row = new View[1];
        StandIns.await(() -> (row[0] = find(page.getWindow().getDecorView(), "睡前故事")) != null);
        while (!row[0].isClickable()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        assertEquals("2001", opened.get().getAlbumId());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
