/*
 * Plays the paid album 2002 until its third track, 3103, which lies beyond try-listen. It then
 * asks DefaultChannelActions for the pay prompt and checks PayDialogActivity: the track title, an
 * album-purchase button and no VIP button. Pressing buy ends in the toast "支付出错了~".
 * PaidAlbumTest.openPaidAlbum does the sign-in and album opening; tearDown destroys PlayerManager.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.channel.DefaultChannelActions;
import com.jaltalor.platform.ui.album.browse.PaidAlbumTest;
import com.jaltalor.platform.util.AppContext;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayDialogActivityTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void aPaidAlbumsTrackThatCannotPlayPromptsToBuyAndThePurchaseIsNotMade() throws Exception {
        PlatformStandIn.start();
        StandIns.hostServices(); // PlayerService, bound by PlayerManager
        // Starts PlatformStandIn again, signs in with a platform token and opens album 2002 in
        // Normal mode.
        JumpProxyActivity album = PaidAlbumTest.openPaidAlbum();
        PlatformStandIn.tap(album.getWindow().getDecorView(), "三字经（一）");
        PlayerManager player = PlayerManager.getInstance(album);
        // Waits for the tap on the first track to start playback, before stepping on from it.
        StandIns.await(() -> player.getCurrentPlayable() != null);
        // on to the third track, beyond try-listen: the player refuses its stream (-202002), upon which
        // the platform's player hook (set up by its start, which the app validation refuses here) asks for the prompt
        player.playNext();
        // Each step is awaited by track id (3102, then 3103), so the second playNext starts from
        // the second track.
        StandIns.await(() -> "3102".equals(player.getCurrentPlayable().getId()));
        player.playNext();
        StandIns.await(() -> "3103".equals(player.getCurrentPlayable().getId()));
        // Asked on the application context, so the prompt's intent is read from the application's
        // shadow.
        new DefaultChannelActions().showPayDialog(AppContext.getApplication());
        Intent prompt = shadowOf(AppContext.getApplication()).getNextStartedActivity();
        assertEquals(PayDialogActivity.class.getName(), prompt.getComponent().getClassName());
        PayDialogActivity dialog = Robolectric.buildActivity(PayDialogActivity.class, prompt).setup().get();
        // The prompt's title is the track being refused, not the album's name.
        assertEquals("三字经（三）", ((TextView) dialog.findViewById(R.id.tv_album_title)).getText().toString());
        TextView buy = dialog.findViewById(R.id.btn_pay_album);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_pay_vip).getVisibility());

        // The buy button leads only to the error toast that the wait below looks for.
        buy.performClick();
        StandIns.await(() -> ShadowToast.getLatestToast() != null
                && "支付出错了~".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
    }
}
