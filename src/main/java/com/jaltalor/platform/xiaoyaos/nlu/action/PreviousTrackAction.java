/*
 * Returns to the previous track, reporting success and then speaking a confirmation without
 * checking any outcome of playPrevious.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 播放上一首<br/>
 */
public class PreviousTrackAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {

        callback.onActionStart();
        //“播放上一首”
        //执行action
        PlayerManager.getInstance(AppContext.getApplication()).playPrevious();
        // Unlike NextTrackAction, the speech comes after the success report.
        callback.onActionSuccess();
        //回调语音
        callback.onSpeech("上一首", 2);
        callback.onCompleted();

        return true;
    }
}
