/*
 * Unmutes the music stream through AudioManager, sets it to its maximum level and shows the system volume UI. It then reports
 * success, speaks a fixed confirmation and completes.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.content.Context;
import android.media.AudioManager;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

public class VolumeMaxAction implements NluExecutor {
    private HandlerContext host;

    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        callback.onActionStart();
        // host is only set by setContext, so setContext must be called before execute. This
        // sequence never reports failure, and execute returns true.
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
        callback.onActionSuccess();
        callback.onSpeech("调整成功", 2);
        callback.onCompleted();
        return true;
    }
}
