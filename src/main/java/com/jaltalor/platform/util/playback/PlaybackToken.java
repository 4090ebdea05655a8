package com.jaltalor.platform.util.playback;

/**
 * Empty interface; it declares no methods for implementers to supply.
 */
public interface PlaybackToken {
}
