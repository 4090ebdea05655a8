/*
 * Plays one album track chosen by NLU. The album and track ids come from the media info of the
 * first result slot, and playback is handed to the shared playback controller, whose listener
 * reports the outcome to the callback.
 */
package com.jaltalor.platform.xiaoyaos.nlu.media;

import com.jaltalor.platform.http.bean.nlu.result.MediaInfo;
import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.xiaoyaos.ActionManager;
import com.jaltalor.platform.xiaoyaos.PlaybackController;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

public class AlbumPlayAction implements NluExecutor {
    private HandlerContext host;

    @Override
    public void setContext(HandlerContext host) {
        this.host = host;
    }

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        final long albumId;
        final long trackId;
        // Any failure here, such as no slots, a null media info or a non-numeric id, is logged and
        // makes execute return false before any callback is invoked.
        try {
            MediaInfo info = result.getSlots().get(0).getValue().getMediaInfo();
            albumId = Long.valueOf(info.getAlbumId());
            trackId = Long.valueOf(info.getTrackId());
        } catch (Exception e) {
            Logger.warn("NluTAG", "AlbumPlayAction", e);
            return false;
        }

        callback.onActionStart();
        callback.onSpeech(result.getAnswer().getText(), 3);
        // The ids are parsed and turned back into strings, so "007" becomes "7". execute returns
        // true at once; success or failure arrives later through the listener, and both paths end
        // with onCompleted.
        ActionManager.Holder.INSTANCE.getPlaybackController().playAlbumTrack(String.valueOf(albumId), String.valueOf(trackId), host.context, host.subscription, new PlaybackController.PlaybackListener() {
            @Override
            public void onSuccess() {
                callback.onActionSuccess();
                callback.onCompleted();
            }

            @Override
            public void onFailure() {
                callback.onActionFailure("播放失败");
                callback.onCompleted();
            }
        });
        return true;
    }
}
