/*
 * Connects a player screen's activity to the shared audio player. It reads the item that is
 * playing now so it can open that item's album through a proxy activity. It also shows a playlist
 * dialog that is built once and then reused.
 */
package com.jaltalor.platform.flavor.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.JaltalorAudioPlayer;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog;

@Keep
public class MusicPlayerHelper {
    private static final Object TAG = "MusicPlayerHelper";
    protected JaltalorAudioPlayer playerManager;
    private final Activity activity;
    private MusicPlayerListDialog musicPlayerListDialog;

    public MusicPlayerHelper(Activity activity) {
        this.activity = activity;
        this.playerManager = JaltalorAudioPlayer.getInstance(activity);
    }

    /**
     * Does nothing when nothing is playing or the playable reports an invalid album. The player's
     * current type picks the jump kind: types 1 and 2 both map to JumpParams(1), type 6 maps to
     * JumpParams(18), and any other type leaves jumpParams null, so no activity starts.
     */
    public void openAlbum() {
        Playable playable = playerManager.getCurrentPlayable();
        if (playable == null || playable.invalidAlbum()) {
            return;
        }
        JumpParams jumpParams = null;
        if (playerManager.getCurrentType() == 1) {
            jumpParams = new JumpParams(1);
        } else if (playerManager.getCurrentType() == 6) {
            jumpParams = new JumpParams(18);
        } else if (playerManager.getCurrentType() == 2) {
            jumpParams = new JumpParams(1);
        }
        if (jumpParams != null) {
            // The album id, title and cover image travel in the generic text, subtext and
            // fourthArg slots, under the "jumpProxy" extra.
            jumpParams.text = playable.getAlbumId();
            jumpParams.subtext = playable.getAlbumTitle();
            jumpParams.fourthArg = playable.getImgUrl();
            Intent toAlbumDetail = new Intent(activity, JumpProxyActivity.class);
            toAlbumDetail.putExtra("jumpProxy", jumpParams);
            activity.startActivity(toAlbumDetail);
        }
    }

    public void onPlaylistClick() {
        // Created on the first click and kept in the field, so later clicks show the same dialog
        // instance again.
        if (null == musicPlayerListDialog) {
            musicPlayerListDialog = new MusicPlayerListDialog(activity);
        }
        musicPlayerListDialog.show();
    }
}
