/*
 * Resumes playback of the player's current item after asking the player to fetch it through a
 * PlayableCallback. A non-null item starts playing and reports success with a spoken confirmation.
 * A null item or a fetch error reports failure and asks the user to choose something to play.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.player.audio.core.PlayableCallback;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 播放音乐
 */
public class PlayAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, final NluCallback callback) {
        //直接执行播放动作
        callback.onActionStart();
        //执行action
        final PlayerManager player = PlayerManager.getInstance(AppContext.getApplication());
        player.fetchCurrentPlayable(new PlayableCallback() {
            @Override
            public void onSuccess(Playable data) {
                // A null item is treated the same as a fetch error.
                if (data != null) {
                    player.play();
                    callback.onActionSuccess();
                    //回调语音
                    callback.onSpeech("开始播放", 2);
                } else {
                    //播放失败语音提示
                    callback.onActionFailure("播放失败");
                    callback.onSpeech("请选择播放内容", 2);
                }
                callback.onCompleted();
            }

            @Override
            public void onFailure(Exception e) {
                // Runs PlayableCallback's own failure handling before the user-facing failure
                // reply.
                super.onFailure(e);
                //播放失败语音提示
                callback.onActionFailure("播放失败");
                callback.onSpeech("请选择播放内容", 2);
                callback.onCompleted();
            }
        });

        // The return value doesn't depend on the fetch, and the outcome reaches the caller only
        // through NluCallback.
        return true;
    }
}
