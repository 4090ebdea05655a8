/*
 * Playback modes held by Playlist; only SHUFFLE changes how it picks the next track.
 */
package com.jaltalor.platform.player.audio.entity;

/**
 * 播放模式：顺序、单曲循环、随机
 */
public enum PlaybackMode {
    NORMAL, SINGLE_REPEAT, SHUFFLE
}
