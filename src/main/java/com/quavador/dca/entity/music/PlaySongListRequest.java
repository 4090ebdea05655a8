/*
 * Carries a play count and a list of MusicBean entries to play, with accessors and a toString that
 * prints both.
 */
package com.quavador.dca.entity.music;

import com.quavador.dca.entity.child.MusicBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the playlist and each element, so it succeeds only
 * if that list and MusicBean are serializable.
 */
public class PlaySongListRequest implements Serializable {

    /**
     * play_count : 4
     */

    private int play_count;
    private List<MusicBean> playlist;

    public int getPlay_count() {
        return play_count;
    }

    public List<MusicBean> getPlaylist() {
        return playlist;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setPlaylist(List<MusicBean> playlist) {
        this.playlist = playlist;
    }

    @Override
    public String toString() {
        return "PlaySongListRequest{" +
                "play_count=" + play_count +
                ", playlist=" + playlist +
                '}';
    }



}
