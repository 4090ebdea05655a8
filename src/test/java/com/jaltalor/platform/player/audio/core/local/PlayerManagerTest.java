package com.jaltalor.platform.player.audio.core.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.player.audio.core.PlayerListenerAdapter;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.media.SettingsStore;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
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
        player.setPlaylist(tracks, new PlayerExtra(null, "2001", (byte) 1));
        player.play();

        StandIns.await(player::isPlaying);
        assertEquals("3001", player.getCurrentPlayable().getId());
        assertEquals("3001", changed.get(0));
        assertTrue(new CurrentTrackWatcher("2001", (byte) 1).isCurrentTrack());
        assertFalse(new CurrentTrackWatcher("2002", (byte) 1).isCurrentTrack());

        player.playNext();
        StandIns.await(() -> player.isPlaying() && "3002".equals(player.getCurrentPlayable().getId()));

        player.pause();
        assertFalse(player.isPlaying());
        player.play();
        StandIns.await(player::isPlaying);
        assertEquals("3002", player.getCurrentPlayable().getId());
    }

    /** Binds the platform's player service as a device would, and gives two tracks whose media it can play. */
    public static List<Playable> twoTracksOnTheBoundService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // no notification: it opens the app's launcher activity
        SettingsStore.setAutoPlayEnabled(false);
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        List<Playable> tracks = new ArrayList<>();
        for (String id : new String[]{"3001", "3002"}) {
            Playable playable = new Playable();
            playable.setId(id);
            playable.setTitle("track " + id);
            playable.setUrl("http://127.0.0.1/audio/" + id + ".m4a");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playable.getUrl()), new ShadowMediaPlayer.MediaInfo(180000, 0));
            tracks.add(playable);
        }
        return tracks;
    }
}
