/*
 * Converts downloaded TrackInfo records into Playables for one album. The album's image, id and
 * title fill in each track, and the local path becomes the play URL. Every result gets type 8192
 * and a play count of 0.
 */
package com.jaltalor.platform.mapper;

import com.jaltalor.platform.download.model.AlbumInfo;
import com.jaltalor.platform.download.model.TrackInfo;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Converter;

/**
 * 本地缓存内容 转 播放列表.
 */

public class TrackListSource implements Converter<TrackInfo, Playable> {
    private final String imgUrl;
    private final AlbumInfo album;

    public TrackListSource(AlbumInfo album) {
        // album must be non-null. Its image URL is read once here, while its id and title are read
        // on every convert.
        this.imgUrl = album.getImgUrl();
        this.album = album;
    }

    @Override
    public Playable convert(TrackInfo track) {
        Playable playable = new Playable();
        playable.setId(track.getTrackId());

        playable.setTitle(track.getTitle());
        playable.setDuration(track.getDuration());
        playable.setSize(track.getSize());
        playable.setArtist(track.getArtist());
        playable.setUrl(track.getPath());
        playable.setImgUrl(imgUrl);
        playable.setType(8192);
        playable.setPlayCount(0L);
        playable.setAlbumId(album.getAlbumId());
        playable.setAlbumTitle(album.getTitle());
        return playable;
    }
}
