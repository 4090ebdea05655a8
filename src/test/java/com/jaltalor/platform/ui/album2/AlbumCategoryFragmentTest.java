package com.jaltalor.platform.ui.album2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class AlbumCategoryFragmentTest {

    @Test
    public void aRecommendedCategoryListsItsAlbumsAndAnAlbumGoesToTheHost() throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data); // as the app's home tab sets it
        AtomicReference<AlbumCore> opened = new AtomicReference<>();
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openRecommendItem(new ItemEntry(12, "3", "国学"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("国学", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        View[] row = new View[1];
        StandIns.await(() -> (row[0] = find(page.getWindow().getDecorView(), "国学启蒙")) != null);
        while (!row[0].isClickable()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        assertEquals("2002", opened.get().getAlbumId());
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
