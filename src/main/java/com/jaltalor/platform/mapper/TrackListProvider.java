/*
 * Converts a NewsItem into a Playable by copying its id, text, timing, size, artist, counts and
 * album fields. getAlbumTitle and resolveCoverUrl are hooks subclasses can override;
 * PayTrackMapper builds on convert to set play types.
 */
package com.jaltalor.platform.mapper;

import com.jaltalor.platform.playurl.TrackAlbumInfo;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Converter;

/**
 * 音频实体 转 可播放实体.
 */

public class TrackListProvider implements Converter<NewsItem, Playable> {
    /**
     * A null value makes each item use its own cover URL.
     */
    private String coverUrl;

    public TrackListProvider(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public Playable convert(NewsItem item) {
        Playable playable = new Playable();
        playable.setId(String.valueOf(item.getId()));

        playable.setTitle(item.getTitle());
        playable.setDuration(item.getDuration());
        // The size is narrowed to int, so values above Integer.MAX_VALUE wrap.
        playable.setSize((int) item.getSize());
        // getAnnouncer must return non-null, because its nickname is read directly.
        playable.setArtist(item.getAnnouncer().getNickname());
        playable.setUrl(resolveUrl(item));
        playable.setImgUrl(resolveCoverUrl(coverUrl, item));
        playable.setPlayCount(item.getPlayCount());
        playable.setOrderNum(item.getOrderNum());

        TrackAlbumInfo albumInfo = item.getAlbum();
        // Without album info the album id stays unset, while the title hook still runs with a null
        // title.
        if (albumInfo != null) {
            playable.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
        }
        playable.setAlbumTitle(getAlbumTitle(albumInfo == null ? null : albumInfo.getAlbumTitle(), item));
        return playable;
    }

    /**
     * Override point that returns the given title unchanged here.
     */
    protected String getAlbumTitle(String albumTitle, NewsItem item) {
        return albumTitle;
    }

    public String resolveCoverUrl(String coverUrl, NewsItem item) {
        return coverUrl == null ? item.getCoverUrl() : coverUrl;
    }

    public static String resolveUrl(NewsItem item) {
        // Prefers the play-info URL whenever play info exists, even if getPlayUrl is also set.
        return item.getPlayInfo() != null ? item.getPlayInfo().getUrl() : item.getPlayUrl();
    }
}
