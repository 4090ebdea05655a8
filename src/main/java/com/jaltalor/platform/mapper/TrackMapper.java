/*
 * Converts album response audio items into Playables, numbering them in call order through a
 * counter kept on each instance.
 */
package com.jaltalor.platform.mapper;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Converter;

/**
 * 专辑音频转播放.
 */

public class TrackMapper implements Converter<AlbumResponse.AudioItem, Playable> {
    /**
     * Starts at 0 and increases on every convert, so three calls give 0, 1 and 2, and a second
     * list on the same instance continues from 3.
     */
    private int orderCounter = 0;

    @Override
    public Playable convert(AlbumResponse.AudioItem track) {
        Playable playable = new Playable();
        playable.setId(track.getOriginId());
        playable.setTitle(track.getName());
        playable.setDuration(track.getDuration());
        playable.setSize(0);
        playable.setArtist(track.getArtist());
        playable.setUrl(track.getAudioUrl());
        playable.setImgUrl(track.getImgUrl());
        playable.setPlayCount(track.getPlaysCount());
        playable.setOrderNum(orderCounter++);
        // A missing origin album id is stored as the string "-1" rather than null.
        playable.setAlbumId(track.getOriginAlbumOriginId() == null ? "-1" : track.getOriginAlbumOriginId());
        return playable;
    }
}
