/*
 * Keeps an ordered queue of Playable items with one selected index, starting at 0. The index moves
 * forward, back or to a random slot according to the current PlaybackMode, and it is kept in step
 * when tracks are inserted ahead of it.
 */
package com.jaltalor.platform.player.audio.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放队列：当前选中的音频和按播放模式选下一首
 */
public class Playlist {
    private final ArrayList<Playable> tracks;
    private PlaybackMode playbackMode;
    private int selectedIndex;
    private final Random random = new Random();

    public Playlist(ArrayList<Playable> tracks, PlaybackMode playbackMode) {
        // Copies the passed list into a new ArrayList, so later changes to the caller's list do
        // not reach the queue.
        this.tracks = new ArrayList<>(tracks);
        this.playbackMode = playbackMode;
    }

    public Playable getSelectedTrack() {
        return tracks.isEmpty() ? null : tracks.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void select(int index) {
        // Out-of-range indexes are ignored and the selection stays where it was.
        if (index >= 0 && index < tracks.size()) selectedIndex = index;
    }

    public void selectNext() {
        if (tracks.isEmpty()) return;
        // SHUFFLE may pick the same index again; NORMAL and SINGLE_REPEAT both step by one.
        if (playbackMode == PlaybackMode.SHUFFLE) {
            selectedIndex = random.nextInt(tracks.size());
        } else {
            // Wraps past the end: with 5 tracks, index 4 becomes (4 + 1) % 5 = 0.
            selectedIndex = (selectedIndex + 1) % tracks.size();
        }
    }

    public void selectPrev() {
        if (tracks.isEmpty()) return;
        // Adding size before the modulo keeps the result non-negative: with 5 tracks, index 0
        // becomes (0 - 1 + 5) % 5 = 4. The playback mode is not consulted here.
        selectedIndex = (selectedIndex - 1 + tracks.size()) % tracks.size();
    }

    public boolean isLastTrackOnList() {
        return selectedIndex == tracks.size() - 1;
    }

    /**
     * @param atStart true 插到开头（当前选中的音频不变），否则追加到末尾
     */
    public void addTracks(boolean atStart, List<Playable> list) {
        if (atStart) {
            tracks.addAll(0, list);
            // Shifts the index so the same track stays selected: index 2 becomes 5 when 3 tracks
            // are inserted at the start.
            selectedIndex += list.size();
        } else {
            tracks.addAll(list);
        }
    }

    public ArrayList<Playable> getAllTrackList() {
        // Returns the backing list itself, not a copy.
        return tracks;
    }

    public PlaybackMode getPlaylistPlaybackMode() {
        return playbackMode;
    }

    public void setPlaylistPlaybackMode(PlaybackMode playbackMode) {
        this.playbackMode = playbackMode;
    }

    public int size() {
        return tracks.size();
    }
}
