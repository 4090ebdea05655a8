/*
 * Narrows the player's lifecycle listener to two callbacks. Starting a track reports playing as
 * true, while stopping, pausing, completing a track and a stream error report false, and a track
 * change triggers onPlaybackChanged. Progress, buffering and list-completion events are ignored.
 */
package com.jaltalor.platform.player.audio.media;

import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * Player state adapter.
 */
public class PlayerStateAdapter implements PlayerListener {
    /**
     * 播放状态回调
     */
    public interface PlaybackCallback {
        /**
         * Fired on every track change, whether or not the user caused it; the new Playable and
         * fromUser are not passed on.
         */
        void onPlaybackChanged();
        /**
         * 播放状态：播放或暂停
         * @param playing 播放状态，true：播放中，false：已停止
         */
        void onPlayingChanged(boolean playing);
    }
    
    /**
     * Invoked without a null check on each forwarded event, so it must be non-null.
     */
    private PlaybackCallback callback;
    
    public PlayerStateAdapter(PlaybackCallback callback){
        this.callback = callback;
    }
    
    // 下面是播放器的生命周期回调接口封装
    @Override
    public boolean onTrackStart() {
        callback.onPlayingChanged(true);
        return false;
    }

    @Override
    public void onTrackChanged(Playable currentPlayable, boolean fromUser) {
        callback.onPlaybackChanged();
    }

    @Override
    public void onTrackProgress(int percent, int progress) {

    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackStop() {
        callback.onPlayingChanged(false);
    }

    @Override
    public void onTrackPause() {
        callback.onPlayingChanged(false);
    }

    @Override
    public boolean onTrackCompletion() {
        callback.onPlayingChanged(false);
        return false;
    }

    @Override
    public void onListCompletion() {

    }

    @Override
    public void onTrackStreamError(int errorType, int messageId) {
        callback.onPlayingChanged(false);
    }

}
