/*
 * Stops playback on request, reporting success and then speaking a confirmation.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 停止播放<br/>
 */
public class StopAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {
        //“别放了”“不听了”“停止播放”

        callback.onActionStart();
        //执行action
        PlayerManager.getInstance(AppContext.getApplication()).stop();
        // Success is reported without checking any outcome of stop, and onCompleted always closes
        // the exchange.
        callback.onActionSuccess();
        //回调语音
        callback.onSpeech("停止播放", 2);
        callback.onCompleted();
        return true;
    }
}
