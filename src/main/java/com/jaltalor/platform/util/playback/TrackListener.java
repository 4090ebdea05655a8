/*
 * Reduces PlayerListener events to two callbacks. Track start and track change report started,
 * while stop, pause and stream error report stopped. Progress, buffering, track completion and
 * list completion are ignored.
 */
package com.jaltalor.platform.util.playback;

import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.entity.Playable;

public class TrackListener implements PlayerListener {
    /**
     * Not null-checked: a null callback makes the first reported start, change, stop, pause or
     * error throw NullPointerException.
     */
    private PlaybackCallback callback;

    public TrackListener(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTrackStart() {
        callback.onPlaybackStarted();
        // Both boolean hooks return false unconditionally.
        return false;
    }

    @Override
    public void onListCompletion() {
    }

    @Override
    public boolean onTrackCompletion() {
        return false;
    }

    @Override
    public void onTrackChanged(Playable track, boolean manually) {
        callback.onPlaybackStarted();
    }

    @Override
    public void onTrackProgress(int current, int duration) {
    }

    @Override
    public void onTrackBuffering(int percent) {
    }

    @Override
    public void onTrackStop() {//停止
        callback.onPlaybackStopped();
    }

    @Override
    public void onTrackPause() {//暂停
        callback.onPlaybackStopped();
    }

    @Override
    public void onTrackStreamError(int what, int extra) {//错误
        callback.onPlaybackStopped();
    }

    public interface PlaybackCallback {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }
}
