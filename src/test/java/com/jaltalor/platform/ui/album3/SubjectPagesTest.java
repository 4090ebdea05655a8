package com.jaltalor.platform.ui.album3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A subject's pages, as the channel's items open them, in the data mode the app's home tab sets. */
@RunWith(RobolectricTestRunner.class)
public class SubjectPagesTest {

    private final AtomicReference<AlbumCore> opened = new AtomicReference<>();
    private Activity from;

    @Before
    public void setUp() throws Exception {
        PlatformStandIn.start();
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

    private void openTheAlbumOnThePage() {
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View[] album = new View[1];
        StandIns.await(() -> (album[0] = find(page.getWindow().getDecorView(), "睡前故事")) != null && album[0].isShown());
        while (!album[0].isClickable()) album[0] = (View) album[0].getParent();
        album[0].performClick();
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
