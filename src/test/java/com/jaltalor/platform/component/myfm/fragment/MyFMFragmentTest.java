/*
 * Drives the FM entrance from a plain activity into the My FM page, then checks that its three
 * tabs appear and that each selected page starts the shared player on the expected track and
 * playlist. The platform server starts first, and PlayerService is bound through Robolectric so
 * PlayerManager can reach it. The entrance's click only records an intent, which is replayed into
 * a JumpProxyActivity. After each page switch the main looper is idled 600 ms, because playback
 * begins only once a page has stayed selected. shownTitle forces a layout so page content exists
 * before its title is read.
 */
package com.jaltalor.platform.component.myfm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.component.FMComponent;
import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFMFragmentTest {

    /**
     * PlayerManager is a singleton shared by every test in the JVM, so destroying it here keeps
     * one test's playlist and service binding from carrying into the next.
     */
    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void theFmEntranceOpensTheHeadlinesAndTheChannelsAndTheSelectedOnePlays() throws Exception {
        // Starts the server and sets the base URL property only on the first call in the JVM;
        // later calls do nothing.
        PlatformStandIn.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        // Without this mapping the shadow application has no binder for PlayerService, and
        // PlayerManager could not connect to the service created just above.
        shadowOf(from.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(from, PlayerService.class), service.onBind(null));
        // the channel page's header shows the FM entrance, whose button opens My FM
        FMView entrance = FMComponent.FMComponentHolder.impl.getMyFMView(from);
        entrance.setup(from);
        entrance.findViewById(R.id.tv_fm).performClick();
        // The click only records the start intent on the shadow of from; building
        // JumpProxyActivity from that intent is what actually shows My FM.
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The tabs arrive from the server asynchronously, so the count is awaited before any title
        // is read; exactly three are expected, in this order.
        StandIns.await(() -> tabs.getTabCount() == 3);
        assertEquals("听头条", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐", tabs.getTabAt(1).getText().toString());
        assertEquals("儿童", tabs.getTabAt(2).getText().toString());

        // the headlines open first and, once the page has stayed selected a moment, play from the top
        ViewPager pager = page.findViewById(R.id.view_pager);
        StandIns.await(() -> "早间新闻".equals(shownTitle(pager, R.id.tv_title)));
        // Advances the main looper's clock so the delayed start of the selected page runs; without
        // it the player would stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PlayerManager player = PlayerManager.getInstance(page);
        StandIns.await(() -> player.getCurrentPlayable() != null);
        assertEquals("3201", player.getCurrentPlayable().getId());
        assertTrue(player.getCurrentPlayable().getUrl().endsWith("/audio/3201.m4a"));

        // a channel shows its first track and plays the channel from there: the main channel, every album's free tracks
        pager.setCurrentItem(1);
        StandIns.await(() -> "小兔子乖乖".equals(shownTitle(pager, R.id.title_text)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIns.await(() -> "3001".equals(player.getCurrentPlayable().getId()));
        assertTrue(player.getCurrentPlayable().getUrl().endsWith("/audio/3001.m4a"));
        // The list's string form is compared, so order matters: three main-channel tracks, then
        // two album tracks.
        assertEquals("[3001, 3002, 3003, 3101, 3102]", ids(player));

        // the children's channel plays its own albums' tracks only
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The current id alone cannot tell the channels apart, since both start on 3001, so the
        // wait is on the whole playlist being replaced.
        StandIns.await(() -> "[3001, 3002, 3003]".equals(ids(player)));
        assertEquals("3001", player.getCurrentPlayable().getId());
    }

    /**
     * Renders the playlist's ids in order in List.toString form, for example "[3001, 3002]", so a
     * whole playlist is compared as one string.
     */
    private static String ids(PlayerManager player) {
        List<String> ids = new ArrayList<>();
        for (Playable playable : player.getPlayList()) ids.add(playable.getId());
        return ids.toString();
    }

    /**
     * Returns the text of the first non-empty title in a shown child page, or null. The exact 480
     * by 1600 measure and layout run on every call, so children added since the last poll get real
     * sizes. A child is skipped when it lacks the title view, when it or an ancestor is not shown,
     * or when its title is empty.
     */
    private static String shownTitle(ViewPager pager, int titleId) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 1600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(titleId);
            if (title != null && pager.getChildAt(i).isShown() && title.getText().length() > 0) return title.getText().toString();
        }
        return null;
    }
}
