/*
 * Read-only player state: whether it is playing, and its position.
 */
package com.jaltalor.platform.util.playback;

public interface PlaybackStatus {
    boolean isPlaying();

    int getPosition();
}
