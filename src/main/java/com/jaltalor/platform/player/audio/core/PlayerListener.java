/*
 * Player events for in-process listeners. Two callbacks return a boolean that can veto the next
 * step; the others only report.
 */
package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放事件
 */
public interface PlayerListener {
    /**
     * @return false 时不开始播放
     */
    boolean onTrackStart();

    void onTrackChanged(Playable playable, boolean fromUser);

    /**
     * Buffered percent comes first, then position.
     */
    void onTrackProgress(int bufferedPercent, int position);

    void onTrackBuffering(int percent);

    void onTrackStop();

    /**
     * @return false 时不自动播放下一首
     */
    boolean onTrackCompletion();

    void onTrackPause();

    void onTrackStreamError(int what, int extra);

    void onListCompletion();
}
