/*
 * Skips to the next track, announcing it before telling the player to advance and then reporting
 * success without checking any outcome of playNext.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 播放下一首<br/>
 */
public class NextTrackAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {

        callback.onActionStart();
        //“播放下一首”
        //speech
        callback.onSpeech("下一首", 2);
        //action
        PlayerManager.getInstance(AppContext.getApplication()).playNext();
        // Success is unconditional here, and the speech has already gone out before the player
        // moved.
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
