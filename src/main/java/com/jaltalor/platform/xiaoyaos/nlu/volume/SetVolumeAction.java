/*
 * Sets the music stream volume to a level read from the intent's "volume" slot, scaled against the
 * stream's maximum. It then reports success and speaks a fixed confirmation.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.content.Context;
import android.media.AudioManager;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;
import com.google.gson.JsonObject;

public class SetVolumeAction implements NluExecutor {
    private HandlerContext host;

    @Override
    public void setContext(HandlerContext host) {
        this.host = host;
    }

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        callback.onActionStart();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
        int value = readVolumeValue(intent);
        if (value == Integer.MIN_VALUE) {
            callback.onCompleted();
            return false;
        }
        float volumeRatio = toVolumeRatio(value);
        // Math.ceil rounds partial steps up. With a maximum of 15, a value of 5 gives 0.5 and
        // ceil(7.5) = 8, and a value of 60 gives 0.6 and 9. A value of 150 is capped at 1.0 and
        // gives 15.
        int volume = (int) Math.ceil(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeRatio);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        callback.onActionSuccess();
        callback.onSpeech("调整成功", 2);
        callback.onCompleted();
        return true;
    }

    // Values up to 10 are read as tenths, larger ones as a percentage capped at 100.
    private float toVolumeRatio(int value) {
        return value <= 10 ? value / 10.0f : Math.min(1.0f, value / 100.0f);
    }

    private int readVolumeValue(NluIntent intent) {
        try {
            JsonObject object = intent.getSlots();
            // Reads the integer "value" of the first entry in the slot object's "volume" array.
            return object.getAsJsonArray("volume").get(0).getAsJsonObject().get("value").getAsInt();
        } catch (Exception e) {
            Logger.warn("NluTAG", "SetVolumeAction", e);
            return Integer.MIN_VALUE;
        }
    }
}
