/*
 * Checks keyword search for albums and tracks, and the hot-word presenter with its search history,
 * against the data PlatformStandIn serves. Each loader gets a SimpleSubscriptionEnable and an
 * anonymous view that stores what it receives in an atomic holder. StandIns.await then polls until
 * that holder is filled, because results arrive after load() returns. The second test pages
 * through the hot words and checks that SearchHistory caps, reorders and stores its keys.
 */
package com.jaltalor.platform.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test begins with the platform's seeded albums, tracks
        // and hot words.
        PlatformStandIn.start();
    }

    @Test
    public void keywordFindsFreeAlbumsAndHearableTracks() {
        // Stays null until a view callback fires, which is what the wait below polls for.
        AtomicReference<List<AlbumItem>> albums = new AtomicReference<>();
        new AlbumItemConverter(new SimpleSubscriptionEnable(), new SearchAlbumView() {
            public void hideLoading() { }
            public void showAlbums(List<AlbumItem> list) { albums.set(list); }
            // An error also ends the wait, by storing an empty list.
            public void showError(String message) { albums.set(new ArrayList<>()); }
            public void showNoMore() { }
            public void appendAlbums(List<AlbumItem> list) { }
        }).withKeyword("启蒙").load();
        StandIns.await(() -> albums.get() != null);
        // without paid authorization the paid album is left out
        assertTrue(albums.get().isEmpty());

        AtomicReference<List<NewsItem>> tracks = new AtomicReference<>();
        // Set only by showNoMore, so the wait below ends once the track search reports that its
        // whole result is in.
        AtomicBoolean noMore = new AtomicBoolean();
        new SearchTrackPresenter(new SimpleSubscriptionEnable(), new SearchTrackView() {
            public void hideLoading() { }
            public void showTracks(List<NewsItem> list) { tracks.set(list); }
            public void showError(String message) { tracks.set(new ArrayList<>()); }
            public void showNoMore() { noMore.set(true); }
            public void appendTracks(List<NewsItem> list) { }
        }).withKeyword("三").load();
        StandIns.await(() -> tracks.get() != null && noMore.get());
        // 三只小猪 and the two try-listen lessons; the third lesson must be bought
        assertEquals(3, tracks.get().size());
        // The first hit carries its album, 2001, and a play URL ending in /audio/3002.m4a.
        assertEquals("三只小猪", tracks.get().get(0).getTitle());
        assertEquals(2001, tracks.get().get(0).getAlbum().getAlbumId());
        assertTrue(tracks.get().get(0).getPlayUrl().endsWith("/audio/3002.m4a"));
        assertEquals("三字经（二）", tracks.get().get(2).getTitle());
    }


    @Test
    public void hotWordsShowSixAtATimeAndHistoryKeepsTenNewestOnce() {
        // Each call of showHotWords adds one list of keywords, so shown.size() counts the pages
        // delivered so far.
        List<List<String>> shown = new ArrayList<>();
        HotWordPresenter presenter = new HotWordPresenter(new SimpleSubscriptionEnable(), RuntimeEnvironment.getApplication(), new HotWordView() {
            public void showHotWords(List<HotWordItem> items) {
                List<String> words = new ArrayList<>();
                for (HotWordItem item : items) words.add(item.getKeyword());
                shown.add(words);
            }
            public void showError() { }
        });
        // Category 6 selects the hot-word set whose first word is "睡前故事".
        presenter.setCategoryId(6);
        presenter.load();
        StandIns.await(() -> shown.size() == 1);
        assertEquals(6, shown.get(0).size());
        assertEquals("睡前故事", shown.get(0).get(0));
        // 7 words make one full page of six, so the next page reloads the first one
        presenter.showNextPage();
        StandIns.await(() -> shown.size() == 2);
        // Equal lists mean the second page wrapped back to the same six words.
        assertEquals(shown.get(0), shown.get(1));

        HotWordPresenter.SearchHistory history = presenter.getHistory();
        // Cleared first because keys stay stored for the application, as the fresh instance below
        // shows.
        history.clear();
        // Twelve keys, k0 to k11, overflow the cap of ten. Only k2 to k11 remain, newest first.
        for (int i = 0; i < 12; i++) history.add("k" + i);
        // Re-adding a key it already holds moves that key to the front and adds no second copy.
        // The order becomes k5, k11, k10 and so on, still ten keys.
        history.add("k5");
        assertEquals(10, history.getKeys().size());
        assertEquals("k5", history.getKeys().get(0));
        assertEquals("k11", history.getKeys().get(1));
        // A new SearchHistory on the same application reads the stored keys, with k11 second
        // behind k5.
        assertEquals(1, new HotWordPresenter.SearchHistory(RuntimeEnvironment.getApplication()).getKeys().indexOf("k11"));
    }
}
