/*
 * Maps events to started and stopped the same way as TrackListener, but builds on
 * BufferingStateListener. Each overridden hook calls super first, so the base class handles the
 * event before the callback fires. Completion, progress and buffering only pass through to super.
 */
package com.jaltalor.platform.util.playback;

import com.jaltalor.platform.player.audio.core.BufferingStateListener;
import com.jaltalor.platform.player.audio.entity.Playable;

public class TrackListenerAdapter extends BufferingStateListener {
    private AdapterCallback callback;

    public TrackListenerAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTrackStart() {
        // Runs super before the callback, so the base class's handling of the start comes first;
        // the result is always false.
        super.onTrackStart();
        callback.onPlaybackStarted();
        return false;
    }

    @Override
    public void onTrackChanged(Playable track, boolean manually) {
        super.onTrackChanged(track, manually);
        callback.onPlaybackStarted();
    }

    @Override
    public void onTrackProgress(int current, int duration) {
        super.onTrackProgress(current, duration);
    }

    @Override
    public void onTrackBuffering(int percent) {
        super.onTrackBuffering(percent);
    }

    @Override
    public void onTrackStop() {
        super.onTrackStop();
        callback.onPlaybackStopped();//停止
    }

    @Override
    public boolean onTrackCompletion() {
        super.onTrackCompletion();
        return false;
    }

    @Override
    public void onTrackPause() {
        super.onTrackPause();
        callback.onPlaybackStopped();//暂停
    }

    @Override
    public void onTrackStreamError(int what, int extra) {
        super.onTrackStreamError(what, extra);
        callback.onPlaybackStopped();//错误
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {

    }


    public interface AdapterCallback {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }
}
