/*
 * Opens album 2001 in Normal mode, taps its track "三只小猪", builds MusicPlayerActivity from the
 * intent the album page starts, and checks the player screen and PlayerManager's current playable.
 * The player's next, previous and playlist controls are then used in turn, with each change
 * awaited. tearDown destroys PlayerManager so its instance does not reach the next test.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.channel.DefaultChannelActions;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    @Config(qualifiers = "h800dp") // a screen tall enough for the album's second row
    public void aTrackTappedOnThePlatformsAlbumPageShowsOnThePlayerScreen() throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own album pages
        // Hosted before any playback, since PlayerManager binds PlayerService.
        StandIns.hostServices(); // PlayerService, bound by PlayerManager
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Type ALBUM with id 2001; playAlbum starts JumpProxyActivity from the given activity.
        new DefaultChannelActions().playAlbum(from, new AlbumCore("2001", AlbumCore.Type.ALBUM));
        JumpProxyActivity album = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // the album's second row: a free track, which plays from the URL its page was given
        PlatformStandIn.tap(album.getWindow().getDecorView(), "三只小猪");
        // After the tap, the title view holds the album's name, "睡前故事".
        assertEquals("睡前故事", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());

        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first intent the album page starts; the
        // one-element array carries it out of the lambda.
        StandIns.await(() -> (next[0] = shadowOf(album).getNextStartedActivity()) != null);
        // Changed after the album page was built at h800dp, so only the player screen inflates at
        // this height.
        RuntimeEnvironment.setQualifiers("h470dp"); // the player at the default screen size
        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class, next[0]).setup();
        MusicPlayerActivity player = screen.get();
        assertEquals("三只小猪", ((TextView) player.findViewById(R.id.tv_track_name)).getText().toString());
        assertEquals("睡前故事", ((TextView) player.findViewById(R.id.tv_album_name)).getText().toString());
        // Playable 3002 is the tapped track, with the same audio path that the search test expects
        // for "三只小猪".
        assertEquals("3002", PlayerManager.getInstance(player).getCurrentPlayable().getId());
        assertTrue(PlayerManager.getInstance(player).getCurrentPlayable().getUrl().endsWith("/audio/3002.m4a"));

        // the player's controls step through the album and list it
        ShellJobs.tap(player.findViewById(R.id.iv_next));
        // Next moves from "三只小猪" to "龟兔赛跑"; previous then goes back to 3002.
        StandIns.await(() -> "龟兔赛跑".equals(((TextView) player.findViewById(R.id.tv_track_name)).getText().toString()));
        ShellJobs.tap(player.findViewById(R.id.iv_pre));
        StandIns.await(() -> "3002".equals(PlayerManager.getInstance(player).getCurrentPlayable().getId()));
        ShellJobs.tap(player.findViewById(R.id.iv_playlist));
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof MusicPlayerListDialog && list.isShowing());
        // The playlist dialog counts the album's three tracks.
        assertEquals("（共3首）", ((TextView) list.findViewById(R.id.tv_episode_count)).getText().toString());
        list.dismiss();
        // Runs the player screen through pause, stop and destroy before tearDown destroys
        // PlayerManager.
        screen.pause().stop().destroy();
    }
}
