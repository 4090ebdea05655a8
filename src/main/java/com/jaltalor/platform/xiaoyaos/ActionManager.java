/*
 * Routes a spoken request to the NluLauncher stored in XiaoyaRegistry, and exposes one
 * PlaybackController for each ActionManager. With no launcher set, recognize reports an error to
 * the callback synchronously instead of starting recognition.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;

/**
 * 语音指令的入口：把一句话交给小雅OS 的语音解析（NluLauncher），播放交给 PlaybackController
 */
public class ActionManager {

    public static class Holder {
        public static final ActionManager INSTANCE = new ActionManager();
    }

    private final PlaybackController playbackController = new PlaybackController();

    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    public void recognize(Context context, String message, NluCallback callback) {
        if (XiaoyaRegistry.NluLauncher.instance == null) {
            callback.onError("语音服务不可用");
            return;
        }
        XiaoyaRegistry.NluLauncher.instance.startNlu(context, message, callback);
    }
}
