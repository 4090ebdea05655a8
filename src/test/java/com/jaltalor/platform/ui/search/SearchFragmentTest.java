/*
 * Drives the search page from a channel hot-word jump. openSearch builds the JumpProxyActivity,
 * search types a keyword and fires the editor's search action, and rows and shown read the visible
 * result rows after laying out the page at 480x1600. The tests check track, album and no-result
 * lists, the more pages pushed on top and read through top, and playback through assertPlaysOnTap
 * with a bound PlayerService. A separate test drives HeaderRecyclerView's pull-to-refresh
 * directly. tearDown destroys PlayerManager after every test.
 */
package com.jaltalor.platform.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.album.browse.AlbumPayContainerFragment;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment2;
import com.jaltalor.platform.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.jaltalor.platform.ui.refresh.RefreshHeader;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @After
    public void tearDown() {
        // assertPlaysOnTap gets the player through the static PlayerManager.getInstance, so it is
        // torn down here after each test.
        PlayerManager.destroy();
    }

    @Test
    public void aKeywordListsTheMatchingTracksAndATappedOnePlays() throws Exception {
        JumpProxyActivity page = openSearch();
        TagFlowLayout hotWords = page.findViewById(R.id.tag_layout);
        // Searching before the six hot-word tags arrive could race with their load, so the test
        // waits for them first.
        StandIns.await(() -> hotWords.getChildCount() == 6);

        search(page, "三");
        StandIns.await(() -> shown(page).contains("三字经（二）"));
        // rows counts any RecyclerView child holding a tv_title, so a section title row leads the
        // list here, ahead of the three tracks.
        assertEquals("[声音, 三只小猪, 三字经（一）, 三字经（二）]", shown(page).toString());

        // a tapped track plays, with the found tracks as the playlist, and the player page opens
        assertPlaysOnTap(page, 1, "3002");
    }

    @Test
    public void moreTracksListsThemAllAndATappedOnePlays() throws Exception {
        JumpProxyActivity page = openSearch();
        search(page, "三");
        StandIns.await(() -> shown(page).contains("声音"));
        // Row 0 is the section title row, and its tv_more view opens the full track list.
        rows(page).get(0).findViewById(R.id.tv_more).performClick();
        // The more page is pushed and then filled, so both the fragment type and its three rows
        // are awaited.
        StandIns.await(() -> top(page) instanceof SearchTrackFragment && shown(page).size() == 3);
        assertEquals("[三只小猪, 三字经（一）, 三字经（二）]", shown(page).toString());
        // Row 2 of this list is expected to play as track 3102.
        assertPlaysOnTap(page, 2, "3102");
    }

    @Test
    public void moreAlbumsListsThemAndATappedOneOpensIt() throws Exception {
        JumpProxyActivity page = openSearch();
        search(page, "故事");
        StandIns.await(() -> shown(page).contains("专辑"));
        assertEquals("[专辑, 睡前故事]", shown(page).toString());
        rows(page).get(0).findViewById(R.id.tv_more).performClick();
        StandIns.await(() -> top(page) instanceof SearchAlbumFragment && shown(page).size() == 1);
        assertEquals("[睡前故事]", shown(page).toString());
        // Row 0 of the more-albums page is the album itself, since that page has no section title
        // row.
        rows(page).get(0).performClick();
        StandIns.await(() -> top(page) instanceof AlbumDetailFragment2);
    }

    @Test
    public void noResultRecommendsTheRankedAlbums() throws Exception {
        JumpProxyActivity page = openSearch();
        search(page, "儿歌");
        StandIns.await(() -> shown(page).size() == 2);
        // With no match, the recommended list holds two album rows and no section title row.
        assertEquals("[睡前故事, 国学启蒙]", shown(page).toString());
        // the paid album opens in its buying page
        rows(page).get(1).performClick();
        // Here the last fragment is a buying container, not an album detail page.
        StandIns.await(() -> top(page) instanceof AlbumPayContainerFragment);
    }

    @Test
    public void aRefreshPulledWhileAPageLoadsEndsAtTheNextCompletion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderRecyclerView list = new HeaderRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 30; }
        });
        int[] refreshes = new int[1];
        list.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            public void onRefresh() { refreshes[0]++; }
            public void onLoadMore() { }
        });
        // scrolled to the end, a page load starts; back at the top, the header is pulled and let go
        list.scrollToPosition(31);
        layOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.scrollToPosition(0);
        layOut(list);
        // The drag runs from y=10 to y=400, a pull of 390 px, followed by a release at the same
        // point.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // Exactly one refresh is expected from the release, although the page load is still
        // pending.
        assertEquals(1, refreshes[0]);
        RefreshHeader header = (RefreshHeader) list.getChildAt(0);
        // State 2 is the state the header stays in after the release.
        assertEquals(2, header.getState());

        // A single onLoadComplete, issued for the page load, must also bring the header back to
        // state 0.
        list.onLoadComplete();
        assertEquals(0, header.getState());
    }

    /**
     * Exact specs of 480x1000 let the RecyclerView lay out its children without a window; with 100
     * px rows, ten of the 30 fit.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1000);
    }

    /**
     * Sets up a PlayerService and registers its binder for that component, so that a bindService
     * call from the app connects inside Robolectric. This must happen before the click. The checks
     * then expect the current track's id, a URL ending in /audio/<id>.m4a (for example
     * /audio/3002.m4a), and a started MusicPlayerActivity.
     */
    private void assertPlaysOnTap(JumpProxyActivity page, int row, String trackId) {
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(page.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(page, PlayerService.class), service.onBind(null));
        rows(page).get(row).performClick();
        PlayerManager player = PlayerManager.getInstance(page);
        StandIns.await(() -> player.getCurrentPlayable() != null);
        assertEquals(trackId, player.getCurrentPlayable().getId());
        assertTrue(player.getCurrentPlayable().getUrl().endsWith("/audio/" + trackId + ".m4a"));
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page in front: the last one pushed over the search page. */
    private static Fragment top(JumpProxyActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /** As the channel page opens search from a hot-word entry: jump type 13 with the hot-word category. */
    static JumpProxyActivity openSearch() throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own pages, not the home tab's data mode
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 6 with null extra data is how this handler reaches the search page.
        new ChannelFragment.ActivityActionHandler(from).openSubjectItem(6, null);
        return Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener as the
     * keyboard's search key would, after the keyword is set.
     */
    static void search(JumpProxyActivity page, String keyword) {
        EditText box = page.findViewById(R.id.search_edit);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The titles of the shown result rows, in order. */
    public static List<String> shown(JumpProxyActivity page) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(page)) titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    /** The rows of the shown result list, laid out. */
    public static List<View> rows(JumpProxyActivity page) {
        View content = page.findViewById(R.id.layout_jump_proxy_root);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        collect(content, rows);
        return rows;
    }

    /**
     * Adds, in depth-first order, each shown view whose parent is a RecyclerView and whose
     * subtree, itself included, has a tv_title. isShown also fails when an ancestor is hidden, so
     * rows of a covered page are skipped. An added row is still recursed into, so rows of a list
     * nested in a row follow it.
     */
    private static void collect(View view, List<View> rows) {
        if (!view.isShown()) return;
        if (view.getParent() instanceof RecyclerView && view.findViewById(R.id.tv_title) != null) rows.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), rows);
        }
    }
}
