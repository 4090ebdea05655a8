/*
 * Exercises PlayerManager against a real PlayerService bound through Robolectric. It covers
 * playing, skipping and pausing a two-track list, a play-pause-play burst issued before the
 * service connects, a track tapped on an album page, and the play-all toggle of a knowledge card.
 * twoTracksOnTheBoundService prepares each test's ground: application context, auto play off, the
 * bound service, and media info so ShadowMediaPlayer can prepare each URL. Player state changes
 * asynchronously, so checks wait through StandIns.await.
 */
package com.jaltalor.platform.player.audio.core.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.dynamicpage.view.knowledge.KnowledgeCardView;
import com.jaltalor.platform.home.model.KnowledgeCard;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.player.audio.core.PlayerListenerAdapter;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.media.SettingsStore;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.google.gson.Gson;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void aTrackPlaysThroughTheBoundPlayerService() throws Exception {
        List<Playable> tracks = twoTracksOnTheBoundService();
        List<String> changed = new ArrayList<>();

        PlayerManager player = PlayerManager.getInstance(RuntimeEnvironment.getApplication());
        player.addListener(new PlayerListenerAdapter() {
            @Override
            public void onTrackChanged(Playable playable, boolean fromUser) {
                changed.add(playable.getId());
            }
        });
        // The extra ties the playlist to album 2001 with type 1. CurrentTrackWatcher matches on
        // that pair, so 2001 with type 1 is current while 2002 with the same type is not.
        player.setPlaylist(tracks, new PlayerExtra(null, "2001", (byte) 1));
        player.play();

        // play goes through the service binding and completes later, so isPlaying is polled rather
        // than asserted at once.
        StandIns.await(player::isPlaying);
        assertEquals("3001", player.getCurrentPlayable().getId());
        // The first recorded change must be 3001, which shows the listener heard the start of
        // playback and no other track was announced before it.
        assertEquals("3001", changed.get(0));
        assertTrue(new CurrentTrackWatcher("2001", (byte) 1).isCurrentTrack());
        assertFalse(new CurrentTrackWatcher("2002", (byte) 1).isCurrentTrack());

        player.playNext();
        StandIns.await(() -> player.isPlaying() && "3002".equals(player.getCurrentPlayable().getId()));

        // pause is asserted at once, while the resume is awaited. The current track must still be
        // 3002, so play after pause resumes rather than restarting the list.
        player.pause();
        assertFalse(player.isPlaying());
        player.play();
        StandIns.await(player::isPlaying);
        assertEquals("3002", player.getCurrentPlayable().getId());
    }

    @Test
    public void playPauseAndPlayAgainBeforeTheServiceConnectsEndsPlaying() throws Exception {
        List<Playable> tracks = twoTracksOnTheBoundService();

        PlayerManager player = PlayerManager.getInstance(RuntimeEnvironment.getApplication());
        player.setPlaylist(tracks, new PlayerExtra(null, "2001", (byte) 1));
        // All three calls run before the looper lets the service connect; only the final request
        // may take effect, so the player must end up playing the first track.
        player.play();
        player.pause();
        player.play();

        StandIns.await(player::isPlaying);
        assertEquals("3001", player.getCurrentPlayable().getId());
    }

    @Test
    public void aTrackTappedOnAOnePageAlbumLeavesNoFurtherPageToLoad() throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own pages, not the home tab's data mode
        twoTracksOnTheBoundService();
        // Type 1 with text 2001 asks JumpProxyActivity for the album page of album 2001.
        JumpParams album = new JumpParams(1);
        album.text = "2001";
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JumpProxyActivity.class).putExtra("jumpProxy", album)).setup().get();
        ViewGroup list = page.findViewById(R.id.base_header_recycler_view);
        // Track rows are found by their SparseArray tag, so the wait ends only once the list has
        // bound at least one row.
        StandIns.await(() -> firstTrackRow(list) != null);
        firstTrackRow(list).performClick();

        StandIns.await(() -> PlayerManager.getInstance().getPlaylistLoader() != null);
        PlaylistLoader loader = PlayerManager.getInstance().getPlaylistLoader();
        // A total of 3 with no next page means the loader took the album's whole track count from
        // the single page it got, so it will not request another.
        assertEquals(3, loader.getTotalCount());
        assertFalse(loader.hasNextPage());
    }

    @Test
    public void playAllOnAKnowledgeCardThatIsPlayingPausesAndResumesIt() throws Exception {
        twoTracksOnTheBoundService();
        KnowledgeCard card = new Gson().fromJson("{\"title\":\"card\",\"apiKnowledgeCardAudios\":"
                + "[{\"id\":\"3001\",\"title\":\"a\",\"linkAudioUrl\":\"http://127.0.0.1/audio/3001.m4a\"}]}", KnowledgeCard.class);
        KnowledgeCardView view = new KnowledgeCardView(RuntimeEnvironment.getApplication());
        // The card's one audio uses id 3001 and the URL registered in twoTracksOnTheBoundService,
        // so ShadowMediaPlayer can prepare it.
        view.bind(0, card);
        TextView playAll = view.findViewById(R.id.tv_card_right);
        playAll.performClick();
        PlayerManager player = PlayerManager.getInstance();
        StandIns.await(player::isPlaying);

        // A click while the card is playing pauses instead of restarting, and the next click
        // resumes. The label switches text each time, and both texts are checked.
        playAll.performClick();
        StandIns.await(() -> !player.isPlaying());
        assertEquals("全部播放", playAll.getText().toString());
        playAll.performClick();
        StandIns.await(player::isPlaying);
        assertEquals("全部暂停", playAll.getText().toString());
    }

    /**
     * Returns the first child whose tag is a SparseArray, or null while no such row is bound.
     */
    private static View firstTrackRow(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof SparseArray) return list.getChildAt(i);
        }
        return null;
    }

    /** Binds the platform's player service as a device would, and gives two tracks whose media it can play. */
    public static List<Playable> twoTracksOnTheBoundService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // no notification: it opens the app's launcher activity
        SettingsStore.setAutoPlayEnabled(false);
        PlayerService service = Robolectric.setupService(PlayerService.class);
        // Maps the PlayerService component name to this instance's binder, so a bindService call
        // from PlayerManager reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        List<Playable> tracks = new ArrayList<>();
        for (String id : new String[]{"3001", "3002"}) {
            Playable playable = new Playable();
            playable.setId(id);
            playable.setTitle("track " + id);
            playable.setUrl("http://127.0.0.1/audio/" + id + ".m4a");
            // Registers a duration of 180000 ms and zero preparation delay for the URL;
            // ShadowMediaPlayer needs media info for a data source before it can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playable.getUrl()), new ShadowMediaPlayer.MediaInfo(180000, 0));
            tracks.add(playable);
        }
        return tracks;
    }
}
