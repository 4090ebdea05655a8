/*
 * Checks that the voice-intent entry page turns a link carrying an album id into playback on the
 * in-process player, and that it refuses a link with no intent. The album is answered by
 * PlatformStandIn. The player service is bound from the app before any page opens. The first page
 * is awaited until it has finished and the player holds its playable. The second page is checked
 * for a cancelled result with a message extra.
 */
package com.jaltalor.platform.xiaoyaos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NluInterceptActivityTest {

    @After
    public void tearDown() {
        // Releases the player that PlayerManager.getInstance hands out, so the next test does not
        // start with this test's playable.
        PlayerManager.destroy();
    }

    @Test
    public void anAlbumLinkPlaysTheAlbumAndALinkWithoutIntentIsRefused() throws Exception {
        PlatformStandIn.start();
        // Robolectric starts no service on bindService, so the service's own binder is registered
        // under its ComponentName; a bind from the page then reaches this instance, and it must be
        // set up before the page opens.
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class), service.onBind(null));

        NluInterceptActivity page = open("jaltalor://nlu/play?albumId=2001");
        // The page answers and finishes after work on the looper, so the check waits for
        // isFinishing rather than reading the result at once.
        StandIns.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PlayerManager player = PlayerManager.getInstance(page);
        // The playable arrives later than the page's result, so it is awaited separately before
        // its fields are read.
        StandIns.await(() -> player.getCurrentPlayable() != null);
        assertEquals("2001", player.getCurrentPlayable().getAlbumId());
        assertTrue(player.getCurrentPlayable().getUrl().endsWith("/audio/3001.m4a"));

        // The link has no albumId, only showTip=false, so no intent is recognised and the refusal
        // is set without waiting.
        NluInterceptActivity nothing = open("jaltalor://nlu/play?showTip=false");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nothing).getResultCode());
        assertEquals("没有识别到意图", shadowOf(nothing).getResultIntent().getStringExtra("message"));
    }

    private static NluInterceptActivity open(String link) {
        // The link goes in as the intent's data Uri, where the page reads its query parameters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NluInterceptActivity.class).setData(Uri.parse(link));
        return Robolectric.buildActivity(NluInterceptActivity.class, intent).setup().get();
    }
}
