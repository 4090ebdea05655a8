package com.quavador.companionapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.module.home.activity.AlbumDetailActivity;
import com.quavador.companionapp.module.home.activity.ChildrenAlbumListActivity;
import com.quavador.companionapp.module.home.activity.PlayerActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.stubs.StandIns;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GlobalInfo;
import unnamed.MusicPlayer;
import unnamed.Router;

/** Jobs of the home tab against the stand-in cloud and speaker. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithASpeaker() throws Exception {
        StandIns.start();
        DcaSdk.init(app);
        StandIns.hostServices();
        ShellJobs.signIn(); // ARouter opens screens from this test's application
        DcaSdk.setCurrentDeviceId("speaker-01");
        GlobalInfo.setCurrentDeviceId("speaker-01");
        MqttManager.getInstance().initMqtt(app);
        MqttManager.getInstance().connectAndSubscribe("app_speaker-01");
        MusicPlayer.bindService(app);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void childrenBatchToAnAlbumToPlayingOnTheSpeaker() {
        ChildBatch batch = new ChildBatch("Sing along");
        batch.setId("b1");
        batch.setAlbumType("erge");
        Intent open = new Intent(app, ChildrenAlbumListActivity.class).putExtra("parameters", batch)
                .putExtra("albumType", "erge").putExtra("setMusicIsChildren", true);
        ChildrenAlbumListActivity albums = Robolectric.buildActivity(ChildrenAlbumListActivity.class, open).setup().get();
        GridView grid = albums.findViewById(R.id.home_activity_childrenalbumlist_gv);
        StandIns.await(() -> grid.getAdapter().getCount() > 0);
        // the album's route (/home/Activity/AlbumDetailActivity) with the extras AlbumAdapter gives it
        Intent toAlbum = new Intent(app, AlbumDetailActivity.class).putExtra("setMusicIsChildren", true)
                .putExtra("albumType", "erge").putExtra("parameters", (Serializable) grid.getAdapter().getItem(0));
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, toAlbum).setup().get();
        RecyclerView tracks = album.findViewById(R.id.home_activity_album_detail_recyclerview);
        StandIns.await(() -> tracks.getAdapter().getItemCount() > 0);
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1000, 1000);
        tracks.getChildAt(0).performClick();

        // the speaker is online: the track's album is handed to the player screen's route
        StandIns.await(() -> MusicPlayer.getChildrenCurPlayAlbum() != null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        // the speaker plays it and reports its state over MQTT, which the playback service takes as the app's
        StandIns.await(() -> MusicPlayer.getMusicIsSearch() && MusicPlayer.getChilrenState() == 1);
        assertEquals("Little Star", MusicPlayer.getChildrenPlayList().get(0).getMusicTitle());
        // the player screen shows the track the speaker's list marks as playing
        TextView title = player.findViewById(R.id.home_activity_player_musicname);
        StandIns.await(() -> "Little Star".contentEquals(title.getText()));
    }

    @Test
    public void playerOnTheTitleBarStepsTheSpeakerToItsNextTrack() {
        // the title bar's play icon opens the player on the speaker's own list
        MusicPlayer.setPlayerIsTitle(true);
        Router.getInstance().build("/home/Activity/PlayerActivity").navigation();
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayerActivity player = screen.get();
        TextView title = player.findViewById(R.id.home_activity_player_musicname);
        JsonArray list = speaker().getAsJsonArray("playlist");
        int at = speaker().get("index").getAsInt();
        String next = list.get((at + 1) % list.size()).getAsJsonObject().get("musicTitle").getAsString();
        player.findViewById(R.id.player_next).performClick();
        // the command reaches the speaker over MQTT, and the player shows the track the speaker moved to
        StandIns.await(() -> next.contentEquals(title.getText()));
        assertEquals("play", speaker().get("state").getAsString());

        // back to the former track from the play list pop-up
        player.findViewById(R.id.home_activity_player_title).findViewById(R.id.right_second_icon).performClick();
        RecyclerView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.home_player_playlist_recyclerView);
        StandIns.await(() -> rows.getAdapter().getItemCount() == list.size());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(at).findViewById(R.id.home_activity_player_playlist_item).performClick();
        String former = list.get(at).getAsJsonObject().get("musicTitle").getAsString();
        StandIns.await(() -> former.contentEquals(title.getText()) && speaker().get("index").getAsInt() == at);
        screen.pause().stop().destroy();
    }

    private static JsonObject speaker() {
        synchronized (StandIns.cloud().store()) {
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if ("speaker-01".equals(d.getAsJsonObject().get("deviceName").getAsString()))
                    return d.getAsJsonObject().getAsJsonObject("player").deepCopy();
        }
        throw new AssertionError("no speaker");
    }
}
