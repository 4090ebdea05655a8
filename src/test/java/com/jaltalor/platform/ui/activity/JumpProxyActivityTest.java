package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.ui.channel.ChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JumpProxyActivityTest {

    @Test
    public void aChannelItemAndTheSearchCallOpenTheirPagesWithTheirValues() throws Exception {
        PlatformStandIn.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openSearchItem(new ItemEntry(26, "儿童", "儿童精选"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿童精选", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());

        JaltalorPlatform.startSearchActivity(from, "三字经");
        page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("三字经", ((EditText) page.findViewById(R.id.search_edit)).getText().toString());
    }
}
