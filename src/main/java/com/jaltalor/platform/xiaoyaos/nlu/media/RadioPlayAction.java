/*
 * Plays a radio program chosen by NLU. The media info of the first slot supplies the radio id from
 * its album id, the program id from its track id, and the program title. These are handed to the
 * shared playback controller, whose listener reports the outcome.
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

public class RadioPlayAction implements NluExecutor {
    private HandlerContext host;

    @Override
    public void setContext(HandlerContext context) {
        this.host = context;
    }

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        final long radioId;
        final long programId;
        final String programName;
        // A missing slot, a null media info or a non-numeric id is logged and declines the intent
        // with false before any callback fires. A null title does not throw here.
        try {
            MediaInfo info = result.getSlots().get(0).getValue().getMediaInfo();
            radioId = Long.valueOf(info.getAlbumId());
            programId = Long.valueOf(info.getTrackId());
            programName = info.getTitle();
        } catch (Exception e) {
            Logger.warn("NluTAG", "PlayRadioAction", e);
            return false;
        }
        callback.onActionStart();
        callback.onSpeech(result.getAnswer().getText(), 3);
        // The answer text is spoken before playback starts. Both listener outcomes end with
        // onCompleted, while execute itself has already returned true.
        ActionManager.Holder.INSTANCE.getPlaybackController().playRadio(radioId, programId, programName, host.context, host.subscription, new PlaybackController.PlaybackListener() {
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
