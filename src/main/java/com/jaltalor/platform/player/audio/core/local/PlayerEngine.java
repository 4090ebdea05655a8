/*
 * Describes a player engine: the MediaPlayer-style playback and listener calls, state the caller
 * keeps on the engine itself (current Playable, preparing, started, buffering, buffered percent),
 * and an AudioInterceptor hook that may resolve the Playable before preparation.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.media.MediaPlayer;

import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayerEngine {

    int getAudioSessionId();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    void release();

    void seekTo(int msec);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    void stop();

    Playable getPlayable();

    void setPlayable(Playable playable);

    boolean isPreparing();

    void setPreparing(boolean preparing);

    /**
     * When an interceptor is set, prepareAsync asks it to resolve the Playable before any data
     * source is set.
     */
    void setInterceptor(AudioInterceptor interceptor);

    boolean isStarted();

    void setStarted(boolean started);

    void setBuffering(boolean buffering);

    int getBufferedPercent();

    void setBufferedPercent(int bufferedPercent);

    boolean isInterrupted();
}
