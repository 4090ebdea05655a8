package com.quavador.companionapp.module.home;

import static com.quavador.companionapp.module.home.HomeJobsTest.open;
import static com.quavador.companionapp.module.home.HomeJobsTest.shown;
import static com.quavador.companionapp.module.home.HomeJobsTest.speaker;
import static com.quavador.companionapp.module.home.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.companionapp.module.home.activity.tv.TVMoreBatchActivity;
import com.quavador.companionapp.module.home.fragment.MovieFragment;
import com.quavador.companionapp.module.home.hifi.HifiAlbumListActivity;
import com.quavador.companionapp.module.home.hifi.HifiCategoryActivity;
import com.quavador.companionapp.module.home.hifi.HifiCategoryDetailActivity;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.companionapp.module.home.hifi.HifiSongListActivity;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Hi-Fi categories and playlists, and the movie page, as the home tab's pages open them. */
@RunWith(RobolectricTestRunner.class)
public class HifiTvJobsTest {

    @Before
    public void signInWithASpeaker() throws Exception {
        // The sign-in is an instance method of HomeJobsTest, so a new instance is made just to run
        // it.
        new HomeJobsTest().signInWithASpeaker();
    }

    @Test
    public void hifiCategoryListsItsAlbumsAndAnAlbumsSongPlaysOnTheSpeaker() {
        tap(page(new HifiFragment()), R.id.head_title, "分类");
        // open asserts that the last started screen is of the given class, so each tap has to
        // start exactly the screen named next.
        HifiCategoryActivity categories = open(HifiCategoryActivity.class);
        tap(categories.getWindow().getDecorView(), R.id.tv_title, "New albums");
        HifiCategoryDetailActivity category = open(HifiCategoryDetailActivity.class);
        tap(category.findViewById(R.id.recycler_view), R.id.tv_title, "Quiet Piano");
        HifiSongListActivity songs = open(HifiSongListActivity.class);
        tap(songs.findViewById(R.id.recycler_view), R.id.activity_all_sort_item_detail_item_name, "Rain Etude");
        // the album goes to the speaker, which plays the chosen song
        StandIns.await(() -> speakerPlays("Rain Etude"));
    }

    @Test
    public void aHifiCategoryWithNoAlbumsShowsTheEmptyPage() {
        tap(page(new HifiFragment()), R.id.head_title, "分类");
        tap(open(HifiCategoryActivity.class).getWindow().getDecorView(), R.id.tv_title, "Old records");
        HifiCategoryDetailActivity category = open(HifiCategoryDetailActivity.class);
        StandIns.await(() -> category.findViewById(R.id.content_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void hifiPlaylistsEntryOpensAPlaylistWhoseTappedSongPlaysOnTheSpeaker() {
        tap(page(new HifiFragment()), R.id.head_title, "歌单");
        HifiAlbumListActivity playlists = open(HifiAlbumListActivity.class);
        GridView grid = playlists.findViewById(R.id.grid_view);
        shown(grid, R.id.title, "Evening Calm");
        // With a null view and position 0, the grid's item listener fires for its first playlist.
        grid.performItemClick(null, 0, 0);
        HifiSongListActivity songs = open(HifiSongListActivity.class);
        tap(songs.findViewById(R.id.recycler_view), R.id.activity_all_sort_item_detail_item_name, "Slow River");
        // the playlist goes to the speaker, which plays the tapped (second) song, and so does the player screen
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's list, so it is kept in next[0]
        // from inside the condition; the array is there because a lambda can only read effectively
        // final locals.
        StandIns.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, next[0]).setup();
        StandIns.await(() -> speakerPlays("Slow River"));
        TextView title = player.get().findViewById(R.id.home_activity_player_musicname);
        StandIns.await(() -> "Slow River".contentEquals(title.getText()));
        // The player's lifecycle is run through to destroy before the test ends.
        player.pause().stop().destroy();
    }

    @Test
    public void hifiHomeSectionHeaderListsItsPlaylists() {
        // View.NO_ID is -1, the id of a view that has none, so the header's title is matched by
        // its text alone.
        tap(page(new HifiFragment()), View.NO_ID, "Playlists");
        HifiCategoryDetailActivity section = open(HifiCategoryDetailActivity.class);
        shown(section.findViewById(R.id.recycler_view), R.id.tv_title, "Evening Calm");
    }

    @Test
    public void aHifiHomePlaylistOfTwoSongsShowsThem() {
        JsonArray songs;
        JsonElement third;
        synchronized (StandIns.cloud().store()) {
            songs = StandIns.cloud().store().getAsJsonArray("hifiPacks").get(0).getAsJsonObject().getAsJsonArray("musicListItems");
            // remove returns the taken song so it can be added back; the first pack is left with
            // one song fewer.
            third = songs.remove(2);
        }
        try {
            shown(page(new HifiFragment()), R.id.music_list_title2, "Slow River");
        } finally {
            synchronized (StandIns.cloud().store()) {
                // Runs even if shown fails; add puts the song back at the end of the list.
                songs.add(third);
            }
        }
    }

    @Test
    public void moviePageOpensABatchWithItsTitles() {
        tap(page(new MovieFragment()), R.id.home_children_header_item_tv, "Documentaries");
        TVMoreBatchActivity batch = open(TVMoreBatchActivity.class);
        shown(batch.getWindow().getDecorView(), R.id.home_tv_content_item_name, "Oceans");
    }

    /** Whether the speaker plays the song of that title. */
    static boolean speakerPlays(String song) {
        JsonObject player = speaker();
        // True only when state is play and the entry at index has that musicTitle; for example,
        // index 1 reads the playlist's second entry.
        return "play".equals(player.get("state").getAsString()) && song.equals(player.getAsJsonArray("playlist")
                .get(player.get("index").getAsInt()).getAsJsonObject().get("musicTitle").getAsString());
    }

    /** The page as the home tab's pager holds it. */
    static View page(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view is in place when page
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The content frame is returned rather than the fragment's view, so searches cover
        // whatever the fragment added.
        return host.findViewById(android.R.id.content);
    }
}
