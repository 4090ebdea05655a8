/*
 * Sets the player's playback mode from the play_mode slot. It always reports success with a spoken
 * confirmation, because an absent or unreadable slot still resolves to NORMAL rather than to an
 * error.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

/**
 * Title: 播放模式设置
 */
public class PlayModeAction implements NluExecutor {//列表循环、单曲循环、随机播放

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {

        callback.onActionStart();
        //执行action
        PlayerManager.getInstance(AppContext.getApplication()).setPlaybackMode(parsePlaybackMode(intent));
        callback.onActionSuccess();
        //回调语音
        callback.onSpeech("设置成功", 2);
        callback.onCompleted();
        return true;
    }


    /**
     * 播放模式
     */
    private PlaybackMode parsePlaybackMode(NluIntent intent) {

        // Only the first play_mode value counts: "random" maps to SHUFFLE, "single" to
        // SINGLE_REPEAT, and any other string to NORMAL.
        try {
            // Missing slots fall through to NORMAL below. A malformed entry, such as an empty
            // array or an object without a value, throws, is logged, and also ends as NORMAL.
            if (intent.getSlots() != null && intent.getSlots().getAsJsonArray("play_mode") != null) {
                String s = intent.getSlots().getAsJsonArray("play_mode").get(0).getAsJsonObject().get("value").getAsString();

                switch (s) {
                    case "random":
                        return PlaybackMode.SHUFFLE;
                    case "single":
                        return PlaybackMode.SINGLE_REPEAT;
                    default:
                        return PlaybackMode.NORMAL;
                }
            }
        } catch (Exception e) {
            Logger.debug("NluTAG", "PlayModeAction execNlu()", e);
        }
        return PlaybackMode.NORMAL;
    }
}
