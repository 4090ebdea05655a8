/*
 * Jumps to an absolute position in seconds, read with FastForwardAction.resolveSeconds and a
 * default of 0, so an intent without a duration slot seeks to the start and is announced as 0
 * seconds.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 跳转<br/>
 */
public class SeekToAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {

        callback.onActionStart();

        //获取跳转位置
        int duration = FastForwardAction.resolveSeconds(intent, nlu, 0);
        String speechDuration = FastForwardAction.formatDuration(duration);
        //speech
        callback.onSpeech("快进到" + speechDuration, 2);
        //action
        PlayerManager player = PlayerManager.getInstance(AppContext.getApplication());
        player.getPosition();
        int trackDuration = player.getDuration();
        // A zero track duration aborts with a failure before any seek.
        if (trackDuration == 0) {
            callback.onActionFailure("快进失败");
            callback.onCompleted();
            return true;
        }
        // The target is the seconds times 1000, capped at the track length. For example, 90 s on a
        // 60000 track seeks to 60000.
        player.seekTo(Math.min(trackDuration, duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
