package com.jaltalor.platform.ui.album3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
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
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data); // as the app's home tab sets it
        AtomicReference<AlbumCore> opened = new AtomicReference<>();
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openSubject(1); // the channel's "all categories" item
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("分类", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        View[] subject = new View[1];
        StandIns.await(() -> (subject[0] = find(page.getWindow().getDecorView(), "儿歌")) != null);
        subject[0].performClick();

        StandIns.await(() -> top(page) instanceof AlbumClassifyFragment);
        assertEquals("6", top(page).getArguments().getString("categoryId"));
        assertEquals("s602", top(page).getArguments().getString("subjectId"));
        assertEquals("儿童", top(page).getArguments().getString("title"));

        // the category's subjects as tabs, the tapped one showing its albums
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        StandIns.await(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1);
        View[] album = new View[1];
        StandIns.await(() -> (album[0] = find(top(page).getView(), "睡前故事")) != null && album[0].isShown());
        while (!album[0].isClickable()) album[0] = (View) album[0].getParent();
        album[0].performClick();
        assertEquals("2001", opened.get().getAlbumId());
    }

    private static Fragment top(JumpProxyActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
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
