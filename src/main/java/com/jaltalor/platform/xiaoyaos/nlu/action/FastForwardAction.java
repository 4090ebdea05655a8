/*
 * Moves playback forward by a spoken number of seconds, 30 by default. It also provides the static
 * helpers that RewindAction and SeekToAction use to read the seconds from the intent and phrase
 * them for speech. The reply is spoken before the player is checked, so a failure can follow a
 * jump that was already announced.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;
import com.google.gson.JsonArray;

/**
 * Title: 快进（播放时长）<br/>
 */
public class FastForwardAction implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {
        callback.onActionStart();
        //“给我快进10分钟/3秒/10分”

        //获取快进时长
        int duration = resolveSeconds(intent, nlu, 30);
        String speechDuration = formatDuration(duration);
        //speech
        callback.onSpeech("快进" + speechDuration, 2);
        //action 获取当前播放进度
        PlayerManager player = PlayerManager.getInstance(AppContext.getApplication());
        int currPos = player.getPosition();
        int trackDuration = player.getDuration();
        // A track duration of 0 means there is nothing to seek in, so the action fails without
        // seeking.
        if (trackDuration == 0) {
            callback.onActionFailure("快进失败");
            callback.onCompleted();
            return true;
        }
        // Seconds are scaled by 1000 to match the player's position units and capped at the track
        // end. For example, position 50000 plus 30 s gives 80000, which is capped to 60000 on a
        // 60000 track.
        player.seekTo(Math.min(trackDuration, currPos + duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }

    /**
     * 返回快进/倒退时长，秒
     *
     * @param defaultDuration 秒
     * @return 秒
     */
    public static int resolveSeconds(NluIntent intent, NluResult nlu, int defaultDuration) {

        // Returns defaultDuration when slots are absent, when the duration slot is missing, or
        // when its first value can't be read as an int. A positive position in the first result
        // item then overrides the slot: slot 600 with position 90 gives 90, and slot 600 with
        // position 0 gives 600.
        if (intent.getSlots() != null) {
            int seconds;
            try {
                JsonArray durationArray = intent.getSlots().getAsJsonArray("duration");
                if (durationArray == null) {
                    return defaultDuration;
                }
                seconds = durationArray.get(0).getAsJsonObject().get("value").getAsInt();
            } catch (Exception e) {
                Logger.debug("NluTAG", "FastForwardAction execNlu()", e);
                return defaultDuration;
            }
            try {
                int position = nlu.getItems().get(0).getContent().getPosition().getSeconds();
                if (position > 0) {
                    return position;
                }
            } catch (Exception e) {
                Logger.debug("NluTAG", "FastForwardAction execNlu()", e);
            }
            return seconds;
        }
        return defaultDuration;
    }

    /**
     * Renders seconds for speech: 45 gives "45秒", 90 gives "1分钟30秒", and 120 gives "2分钟", dropping
     * the zero seconds.
     */
    public static String formatDuration(int duration) {
        if (duration < 60) {
            return duration + "秒";
        }
        int minutes = duration / 60;
        int seconds = duration % 60;
        return minutes + "分钟" + (seconds == 0 ? "" : (seconds + "秒"));
    }
}
