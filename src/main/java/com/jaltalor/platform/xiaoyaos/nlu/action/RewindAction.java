/*
 * Moves playback back by the spoken seconds, 30 by default, using the FastForwardAction helpers to
 * read and phrase the amount.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 倒退（播放时长）<br/>
 */
public class RewindAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {

        callback.onActionStart();
        //“给我倒退10分钟/3秒/10分”
        //获取倒退时长
        int duration = FastForwardAction.resolveSeconds(intent, nlu, 30);
        String speechDuration = FastForwardAction.formatDuration(duration);
        //speech
        callback.onSpeech("倒退" + speechDuration, 2);
        //action
        PlayerManager player = PlayerManager.getInstance(AppContext.getApplication());
        int currPos = player.getPosition();
        // A zero track duration means there is nothing to seek in, so the rewind fails after its
        // speech has already been sent.
        if (player.getDuration() == 0) {
            callback.onActionFailure("倒退失败");
            callback.onCompleted();
            return true;
        }
        // Clamped at the start: position 20000 minus 30 s gives -10000, so the seek goes to 0.
        player.seekTo(Math.max(0, currPos - duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
