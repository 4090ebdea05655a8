package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.module.home.activity.AlbumDetailActivity;
import com.quavador.companionapp.module.home.activity.ChildrenAlbumListActivity;
import com.quavador.companionapp.module.home.activity.HuibenDetailActivity;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.companionapp.module.home.activity.tv.TVDetailActivity;
import com.quavador.companionapp.module.home.activity.tv.TVMoreBatchActivity;
import com.quavador.companionapp.module.home.fragment.TVPlayFragment;
import com.quavador.companionapp.module.home.hifi.HifiArtistActivity;
import com.quavador.companionapp.module.home.hifi.HifiArtistDetailActivity;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.companionapp.module.home.hifi.HifiSongListActivity;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.stubs.StandIns;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.GlobalInfo;
import unnamed.MusicPlayer;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.manager.MusicManager;

/** Jobs of the home tab against the stand-in cloud and speaker. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Read when an instance is made, so a new instance created by another class's setup takes that
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithASpeaker() throws Exception {
        StandIns.start();
        // The SDK is initialized with the application before hostServices and the sign-in.
        DcaSdk.init(app);
        StandIns.hostServices();
        ShellJobs.signIn(); // ARouter opens screens from this test's application
        DcaSdk.setCurrentDeviceId("speaker-01");
        GlobalInfo.setCurrentDeviceId("speaker-01");
        MqttManager.getInstance().initMqtt(app);
        // The subscribed name joins app_ with the device id set just above.
        MqttManager.getInstance().connectAndSubscribe("app_speaker-01");
        MusicPlayer.bindService(app);
        // the app's MQTT link (kept for the process, as in the app) is up once the speaker's state, asked for, comes back on it
        AtomicBoolean heard = new AtomicBoolean();
        // The probe sets heard on onDeviceInfo and ignores every other callback.
        MqttListener probe = on(MqttListener.class, "onDeviceInfo", heard);
        MqttManager.getInstance().registerListener(probe);
        // asked holds the time of the last request in a one-element array, since the lambda cannot
        // assign a local. A new request goes out at most once a second while the condition is
        // checked again, so a request sent before the link was up is repeated. For example, checks
        // at 0 ms, 400 ms and 1200 ms send requests at 0 and 1200.
        long[] asked = {0};
        StandIns.await(() -> {
            if (System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                // The HTTP answer is ignored; only the reply over MQTT counts.
                DcaSdk.getDeviceManager().getDeviceState(new Callback2() {
                    @Override public void onSuccess() { }
                    @Override public void onFailure(int code, String message) { }
                });
            }
            return heard.get();
        });
        // Removed so the probe doesn't stay registered with the manager into later tests.
        MqttManager.getInstance().unRegisterListener(probe);
    }

    @Test
    public void childrenBatchToAnAlbumToPlayingOnTheSpeaker() {
        ChildBatch batch = new ChildBatch("Sing along");
        batch.setId("b1");
        batch.setAlbumType("erge");
        Intent open = new Intent(app, ChildrenAlbumListActivity.class).putExtra("parameters", batch)
                .putExtra("albumType", "erge").putExtra("setMusicIsChildren", true);
        // Built straight from an intent, so open is not used here.
        ChildrenAlbumListActivity albums = Robolectric.buildActivity(ChildrenAlbumListActivity.class, open).setup().get();
        GridView grid = albums.findViewById(R.id.home_activity_childrenalbumlist_gv);
        // The grid's first item is only read once the adapter holds albums.
        StandIns.await(() -> grid.getAdapter().getCount() > 0);
        // the album's route (/home/Activity/AlbumDetailActivity) with the extras AlbumAdapter gives it
        Intent toAlbum = new Intent(app, AlbumDetailActivity.class).putExtra("setMusicIsChildren", true)
                .putExtra("albumType", "erge").putExtra("parameters", (Serializable) grid.getAdapter().getItem(0));
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, toAlbum).setup().get();
        RecyclerView tracks = album.findViewById(R.id.home_activity_album_detail_recyclerview);
        StandIns.await(() -> tracks.getAdapter().getItemCount() > 0);
        // A RecyclerView makes no child views until it is measured and laid out; 1000 by 1000
        // pixels gives it room for the row tapped below.
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1000, 1000);
        // Child 1 is the second row, which is why the speaker's index is later expected to be 1.
        tracks.getChildAt(1).performClick();

        // the speaker is online: the track's album is handed to the player screen's route
        StandIns.await(() -> MusicPlayer.getChildrenCurPlayAlbum() != null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        // the speaker plays the album from the tapped track and reports its state over MQTT, which the playback service takes as the app's
        StandIns.await(() -> MusicPlayer.getMusicIsSearch() && MusicPlayer.getChilrenState() == 1);
        // The phone holds the album from its first track, while the speaker's index marks the
        // tapped one.
        assertEquals("Little Star", MusicPlayer.getChildrenPlayList().get(0).getMusicTitle());
        assertEquals(1, speaker().get("index").getAsInt());
        // the player screen shows the track the speaker's list marks as playing
        TextView title = player.findViewById(R.id.home_activity_player_musicname);
        StandIns.await(() -> "Row Your Boat".contentEquals(title.getText()));
        // a song of the user's collection: shown collected
        Bitmap collected = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.home_activity_player_collection)).getDrawable()).getBitmap();
        // sameAs compares the shown bitmap pixel by pixel with the player_favorites_p drawable.
        assertTrue(collected.sameAs(BitmapFactory.decodeResource(player.getResources(), R.drawable.player_favorites_p)));
    }

    @Test
    public void playerOnTheTitleBarStepsTheSpeakerToItsNextTrack() {
        // the title bar's play icon opens the player on the speaker's own list
        MusicPlayer.setPlayerIsTitle(true);
        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
        // navigation records the started intent, and the player is built from it as the app would
        // run it.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayerActivity player = screen.get();
        TextView title = player.findViewById(R.id.home_activity_player_musicname);
        JsonArray list = speaker().getAsJsonArray("playlist");
        int at = speaker().get("index").getAsInt();
        // The expected next title is worked out before the tap and wraps to the start: with 3
        // entries and index 2, (2 + 1) % 3 = 0 picks the first.
        String next = list.get((at + 1) % list.size()).getAsJsonObject().get("musicTitle").getAsString();
        player.findViewById(R.id.player_next).performClick();
        // the command reaches the speaker over MQTT, and the player shows the track the speaker moved to
        StandIns.await(() -> next.contentEquals(title.getText()));
        assertEquals("play", speaker().get("state").getAsString());

        // back to the former track from the play list pop-up
        ShellJobs.tap(player.findViewById(R.id.home_activity_player_title).findViewById(R.id.right_second_icon));
        // The latest popup window is the play list the icon just showed.
        RecyclerView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.home_player_playlist_recyclerView);
        // Rows are laid out only once the adapter holds one row per entry of the speaker's list.
        StandIns.await(() -> rows.getAdapter().getItemCount() == list.size());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // After layout with no scrolling, child at is the row for entry at.
        rows.getChildAt(at).findViewById(R.id.home_activity_player_playlist_item).performClick();
        String former = list.get(at).getAsJsonObject().get("musicTitle").getAsString();
        // Both the shown title and the speaker's index must come back to at.
        StandIns.await(() -> former.contentEquals(title.getText()) && speaker().get("index").getAsInt() == at);
        screen.pause().stop().destroy();
    }

    @Test
    public void hifiBrowsesFromTheSingersEntryToAnArtistsSongs() {
        // the Hi-Fi page as the home tab's pager holds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HifiFragment()).commitNow();
        // 歌手 is found in the Hi-Fi page's recycler_view, and the nearest clickable view above it
        // is tapped.
        tap(host.findViewById(R.id.recycler_view), R.id.head_title, "歌手");
        HifiArtistActivity singers = open(HifiArtistActivity.class);
        GridView[] artists = new GridView[1]; // the group's page, added once the groups came
        // The grid exists only after the groups arrive, so it is looked up again on each check and
        // kept in the array for the lines below.
        StandIns.await(() -> (artists[0] = singers.findViewById(R.id.grid_view)) != null && artists[0].getAdapter() != null && artists[0].getCount() > 0);
        // A null view at position 0 fires the grid's listener for the first singer.
        artists[0].performItemClick(null, 0, 0);
        HifiArtistDetailActivity artist = open(HifiArtistDetailActivity.class);
        tap(artist.findViewById(R.id.recycler_view), R.id.tv_title, "Quiet Piano");
        HifiSongListActivity songs = open(HifiSongListActivity.class);
        shown(songs.findViewById(R.id.recycler_view), R.id.activity_all_sort_item_detail_item_name, "Rain Etude");
    }

    @Test
    public void hifiSingersGroupPopupTakesFocusAndHearsTouchesOutsideIt() {
        // Built on its own, without going through the Hi-Fi page.
        HifiArtistActivity singers = Robolectric.buildActivity(HifiArtistActivity.class).setup().get();
        TabLayout groups = singers.findViewById(R.id.tablayout);
        // the group's singer with its picture, which Picasso's threads, outliving the test, hand on as the clock runs: none is on its way as it ends
        GridView[] artists = new GridView[1];
        StandIns.await(() -> {
            // Each check runs main-looper tasks due within the next 100 ms of Robolectric's clock
            // and moves the clock on, so delayed main-thread work gets to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The wait ends only once the first singer's image holds a drawable.
            return groups.getTabCount() > 0 && (artists[0] = singers.findViewById(R.id.grid_view)) != null && artists[0].getChildCount() > 0
                    && ((ImageView) artists[0].getChildAt(0).findViewById(R.id.image)).getDrawable() != null;
        });
        ShellJobs.tap(singers.findViewById(R.id.show_pop_window));
        // the shown window's own flags: a tap outside reaches it and dismisses it
        int flags = ((WindowManager.LayoutParams) shadowOf(app).getLatestPopupWindow().getContentView().getRootView().getLayoutParams()).flags;
        // Only the two masked flags count: FLAG_WATCH_OUTSIDE_TOUCH must be set and
        // FLAG_NOT_FOCUSABLE clear. With both set, the masked value would be their sum and the
        // check would fail.
        assertEquals(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH));
    }

    @Test
    public void tvPageOpensATitleWithItsEpisodesAndABatchWithItsTitles() {
        // the TV page as the home tab's pager holds it for a TV speaker
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TVPlayFragment()).commitNow();
        // The page view is kept, because the fragment stays hosted after TVDetailActivity starts
        // and its header is tapped next.
        View page = host.findViewById(android.R.id.content);
        tap(page, R.id.home_tv_content_item_name, "Little Bear");
        TVDetailActivity title = open(TVDetailActivity.class);
        RecyclerView episodes = title.findViewById(R.id.home_activity_tv_detail_recycler);
        StandIns.await(() -> episodes.getAdapter().getItemCount() > 0);
        // The title's name shows in the detail screen's header.
        assertEquals("Little Bear", ((TextView) title.findViewById(R.id.home_activity_tv_detail_header_singer_name)).getText().toString());

        tap(page, R.id.home_children_header_item_tv, "Cartoons");
        TVMoreBatchActivity batch = open(TVMoreBatchActivity.class);
        shown(batch.getWindow().getDecorView(), R.id.home_tv_content_item_name, "Little Bear");
    }

    @Test
    public void pictureBookPlaysItsPageAndSavesTheReadingOnLeaving() {
        // Counted first so that exactly one new record is expected after the screen is torn down.
        int before = readRecords();
        ActivityController<HuibenDetailActivity> screen = openBook("pb1");
        shown(screen.get().getWindow().getDecorView(), R.id.name, "The Hungry Caterpillar");
        // the page's reading, as the phone's player would find it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIns.baseUrl() + "/files/page1.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // MediaInfo(5000, 0) above gives the reading a 5000 ms length and no preparation delay, so
        // the start event can come soon after the tap.
        AtomicBoolean started = new AtomicBoolean();
        // The proxy listener sets started on onPlayerStart and ignores other player events.
        MusicManager.get().addPlayerEventListener(on(OnPlayerEventListener.class, "onPlayerStart", started));
        screen.get().findViewById(R.id.play).performClick();
        StandIns.await(started::get);
        // Once the reading plays, the pause button shows.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.pause).getVisibility());
        screen.pause().stop().destroy();
        // The reading is saved on leaving, so the count is awaited after pause, stop and destroy.
        StandIns.await(() -> readRecords() == before + 1);
    }

    @Test
    public void pictureBookPausedBeforeItsReadingStartsDoesNotPlayIt() {
        ActivityController<HuibenDetailActivity> screen = openBook("pb1");
        shown(screen.get().getWindow().getDecorView(), R.id.name, "The Hungry Caterpillar");
        // A 100 ms preparation delay here keeps the reading unprepared when the pause tap comes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIns.baseUrl() + "/files/page1.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 100));
        AtomicBoolean started = new AtomicBoolean(), paused = new AtomicBoolean();
        MusicManager.get().addPlayerEventListener(on(OnPlayerEventListener.class, "onPlayerStart", started));
        MusicManager.get().addPlayerEventListener(on(OnPlayerEventListener.class, "onPlayerPause", paused));
        screen.get().findViewById(R.id.play).performClick();
        ShadowLooper.idleMainLooper(); // the next tap is taken; the reading is still being prepared
        screen.get().findViewById(R.id.pause).performClick();
        // Moving the clock on by 100 ms lets the delayed preparation finish.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Both a start and a pause must have come, and play shows again at the end.
        StandIns.await(() -> started.get() && paused.get());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.play).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aBookThatIsGoneShowsTheNoServicePageAndSavesNoReading() {
        int before = readRecords();
        ActivityController<HuibenDetailActivity> screen = openBook("gone");
        // The content layout is checked only after no_service shows.
        StandIns.await(() -> screen.get().findViewById(R.id.no_service).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.get().findViewById(R.id.content_layout).getVisibility());
        screen.pause().stop().destroy();
        // Main-thread work posted during teardown runs before the count is compared, so a record
        // saved on leaving would show up.
        ShadowLooper.idleMainLooper();
        assertEquals(before, readRecords());
    }

    /** The book's route with what the picture-book page's grid gives it. */
    private ActivityController<HuibenDetailActivity> openBook(String id) {
        RecommendDetail.ContentBean.RecommendBooksListBean book = new RecommendDetail.ContentBean.RecommendBooksListBean();
        book.setPicBookId(id);
        // navigation records the intent and getNextStartedActivity takes it off Robolectric's
        // list, so each openBook builds the screen from the intent it made.
        ARouter.getInstance().build("/home/Activity/HuibenDetailActivity").withSerializable("param_bean", book).withString("param_theme", "Nature").navigation();
        return Robolectric.buildActivity(HuibenDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static int readRecords() {
        synchronized (StandIns.cloud().store()) {
            return StandIns.cloud().store().getAsJsonArray("readRecords").size();
        }
    }

    /** A listener of that type that notes when the event comes. */
    private static <T> T on(Class<T> type, String event, AtomicBoolean came) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals and hashCode answer by identity, so the listener can be added to and found in
            // collections; every other method returns null.
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            // Only the named event sets the flag, and it stays set once set.
            if (method.getName().equals(event)) came.set(true);
            return null;
        }));
    }

    /** Taps what shows the text: the nearest view up from it that takes clicks. */
    static void tap(View root, int textId, String text) {
        // The climb goes through parents until one has a click listener; for example, a title
        // inside a row climbs to the row.
        View v = shown(root, textId, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The text view of that id showing the text, once the screen is laid out. */
    static TextView shown(View root, int textId, String text) {
        TextView[] found = new TextView[1];
        StandIns.await(() -> {
            // Each check measures and lays out the whole tree at exactly 1080 by 4000 pixels, so
            // lists and grids make their rows before the search; the tall height lets more rows
            // exist at once.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return (found[0] = find(root, textId, text)) != null;
        });
        return found[0];
    }

    private static TextView find(View v, int textId, String text) {
        // A match needs the id, a TextView and exactly that text, not a part of it.
        if (v.getId() == textId && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // Searches depth first in child order, so the first match in layout order is returned, or
        // null if there is none.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), textId, text);
                if (t != null) return t;
            }
        return null;
    }

    /** The screen the app started last, as Android would run it. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started intent is taken off Robolectric's list, and its component must be the
        // expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static JsonObject speaker() {
        synchronized (StandIns.cloud().store()) {
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if ("speaker-01".equals(d.getAsJsonObject().get("deviceName").getAsString()))
                    return d.getAsJsonObject().getAsJsonObject("player").deepCopy();
        }
        // Reached only if no device is named speaker-01, which fails the test.
        throw new AssertionError("no speaker");
    }
}
