/*
 * Fills the player with two tracks on a bound service and starts playback. It opens
 * MusicPlayerListDialog over a plain activity and lays out its list at 480x800. The test reads the
 * row titles in order, taps the second row, and waits until track 3002 is current and playing.
 * PlayerManager is obtained through the application context and destroyed after the test.
 */
package com.jaltalor.platform.ui.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManagerTest;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerListDialogTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void theDialogListsThePlaylistAndATappedRowPlays() throws Exception {
        // The two tracks come from PlayerManagerTest's helper, which also binds the service that
        // PlayerManager plays through.
        List<Playable> tracks = PlayerManagerTest.twoTracksOnTheBoundService();
        PlayerManager player = PlayerManager.getInstance(RuntimeEnvironment.getApplication());
        player.setPlaylist(tracks, new PlayerExtra(null, "2001", (byte) 1));
        player.play();
        // Playback is awaited before the dialog opens, so the dialog is built over a playlist that
        // is already playing.
        StandIns.await(player::isPlaying);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayerListDialog dialog = new MusicPlayerListDialog(activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The dialog's list is measured and laid out by hand, so its rows exist as children when
        // they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        List<String> titles = new ArrayList<>();
        View secondRow = null;
        // Children without a tv_title are skipped. secondRow is taken when the second title is
        // added, so it is the second titled row even if an untitled child comes earlier.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title == null) continue;
            titles.add(title.getText().toString());
            if (titles.size() == 2) secondRow = list.getChildAt(i);
        }
        assertEquals("[track 3001, track 3002]", titles.toString());

        // The title assertion above already fails if fewer than two titled rows exist, which keeps
        // secondRow from being null here.
        secondRow.performClick();
        // Both conditions are polled together, since the switch to 3002 and the restart of
        // playback need not happen in the same step.
        StandIns.await(() -> "3002".equals(player.getCurrentPlayable().getId()) && player.isPlaying());
        assertEquals("3002", player.getCurrentPlayable().getId());
    }
}
