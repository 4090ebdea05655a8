package com.jaltalor.platform.ui.listen;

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
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data); // as the app's home tab sets it
        AtomicReference<AlbumCore> opened = new AtomicReference<>();
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openTopic(new ItemEntry(27, "501", null));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        StandIns.await(() -> find(root, "每晚听一个好故事") != null);
        View[] album = new View[1];
        StandIns.await(() -> (album[0] = find(root, "睡前故事")) != null);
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
