/*
 * Covers the paid album 2002 opened through JumpProxyActivity while signed in to the platform,
 * first in Normal mode and then in Push mode. In Normal mode, the album's buy button shows the
 * price, and tapping the third track ends in the error toast without starting a screen or
 * playback. In Push mode, with album 2002's list already playing, the track list's play-queue
 * listener must be in PlayerManager's listeners while the album page exists and gone once that
 * page is removed. openPaidAlbum is public, and PayDialogActivityTest uses it as its entry point.
 */
package com.jaltalor.platform.ui.album.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.flavor.album.detail.AlbumTrackListFragment;
import com.jaltalor.platform.player.audio.core.local.PlayerManagerTest;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.channel.DefaultChannelActions;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.user.UserCache;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaidAlbumTest {

    @After
    public void tearDown() {
        // PlayerManager holds one instance, so each test destroys it.
        PlayerManager.destroy();
    }

    @Test
    public void aPaidAlbumLocksTracksBeyondTryListenAndItsPurchaseIsNotMade() throws Exception {
        JumpProxyActivity album = openPaidAlbum();
        View root = album.getWindow().getDecorView();
        // Measures and lays out again on each pass, because the list adds rows as data arrives;
        // 4000 pixels high reaches the third track.
        StandIns.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            return PlatformStandIn.find(root, "三字经（三）") != null;
        });
        TextView buy = album.findViewById(R.id.btn_buy);
        // The button text joins the sale price, 6.6, and the original price, 9.9, as one string.
        assertEquals("购买专辑 | 6.6元   原价: 9.9元", buy.getText().toString());

        // the third track is beyond try-listen: tapping it asks to buy, and the pay stand-in makes no order
        rowOf(PlatformStandIn.find(root, "三字经（三）")).performClick();
        StandIns.await(() -> ShadowToast.getLatestToast() != null
                && "支付出错了~".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
        // Neither a new screen nor playback follows the refused track.
        assertNull(shadowOf(album).getNextStartedActivity());
        assertNull(PlayerManager.getInstance(album).getCurrentPlayable());
    }

    @Test
    public void thePushModeTrackListStopsWatchingThePlayerWhenItsViewIsDestroyed() throws Exception {
        List<Playable> tracks = PlayerManagerTest.twoTracksOnTheBoundService();
        PlayerManager player = PlayerManager.getInstance(RuntimeEnvironment.getApplication());
        // Marks the playing list as album 2002's, the album opened below.
        player.setPlaylist(tracks, new PlayerExtra(null, "2002", (byte) 6)); // album 2002's list plays
        player.play();
        StandIns.await(player::isPlaying);
        // The finally block puts the mode back to Normal even when an assertion fails, so later
        // tests do not run in Push mode.
        try {
            JumpProxyActivity album = openPaidAlbum(JaltalorPlatform.SDKMode.Push);
            View root = album.getWindow().getDecorView();
            AlbumTrackListFragment[] list = new AlbumTrackListFragment[1];
            StandIns.await(() -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 4000);
                // The one-element array carries the found fragment out of the lambda; it must also
                // have a view before the check goes on.
                return (list[0] = trackList(album.getSupportFragmentManager().getFragments())) != null && list[0].getView() != null;
            });
            // Reflection reads the track list's playQueue listener and PlayerManager's listeners
            // field. The same list object is checked again after removal.
            Object listener = ReflectionHelpers.getField(ReflectionHelpers.getField(list[0], "playQueue"), "listener");
            List<?> listeners = ReflectionHelpers.getField(player, "listeners");
            assertTrue(listeners.contains(listener));

            Fragment page = list[0];
            while (page.getParentFragment() != null) page = page.getParentFragment();
            // commitNow runs the removal before the next check.
            album.getSupportFragmentManager().beginTransaction().remove(page).commitNow(); // the album page is left
            assertFalse(listeners.contains(listener));
        } finally {
            JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal);
        }
    }

    /**
     * Depth-first search for the first AlbumTrackListFragment. Child managers are searched only
     * for added fragments, and null means none was found.
     */
    private static AlbumTrackListFragment trackList(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof AlbumTrackListFragment) return (AlbumTrackListFragment) f;
            AlbumTrackListFragment child = f.isAdded() ? trackList(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) return child;
        }
        return null;
    }

    public static JumpProxyActivity openPaidAlbum() throws Exception {
        // Normal mode, which PayDialogActivityTest also relies on.
        return openPaidAlbum(JaltalorPlatform.SDKMode.Normal); // the platform's own album pages
    }

    /** Signed in to the platform, the paid album 2002 opened as the channel page opens it, in the given mode. */
    public static JumpProxyActivity openPaidAlbum(JaltalorPlatform.SDKMode mode) throws Exception {
        PlatformStandIn.start();
        JaltalorPlatform.setSDKMode(mode);
        // An AccessToken saved in UserCache counts as signed in to the platform for the paid
        // album.
        AccessToken token = new AccessToken(); // signed in to the platform
        token.setAccessToken("token-pay");
        token.setRefreshToken("refresh-pay");
        token.setUid("7001");
        UserCache.getInstance().saveAccessToken(token);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type ALBUM_PAY with id 2002; playAlbum starts JumpProxyActivity from the given activity.
        new DefaultChannelActions().playAlbum(from, new AlbumCore("2002", AlbumCore.Type.ALBUM_PAY));
        return Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
