package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.playurl.TrackAlbumInfo;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.entity.XYAlbums;
import com.jaltalor.platform.sdk.entity.XYAudioEntity;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.List;

public class AlbumPusher {
    public void pushAlbum(AlbumItem album, List<NewsItem> tracks, int indexToPush) {
        XYAlbums xyAlbum = buildAlbum(album);
        List<XYAudioEntity> xyTracks = convertTracks(tracks, album.getLargeCoverUrl());
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, indexToPush);
    }

    private XYAlbums buildAlbum(AlbumItem album) {
        XYAlbums xyAlbum = new XYAlbums();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getAlbumTitle());
        xyAlbum.setAlbumImgUrl(album.getLargeCoverUrl());
        xyAlbum.setTotalTracks((int) album.getIncludeTrackCount());
        xyAlbum.setShouldPaid(false);
        return xyAlbum;
    }

    private List<XYAudioEntity> convertTracks(List<NewsItem> tracks, String albumCoverUrl) {
        AlbumTrackConverter converter = new AlbumTrackConverter(albumCoverUrl);
        List<XYAudioEntity> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }

    public static class AlbumTrackConverter implements Converter<NewsItem, XYAudioEntity> {
        private String albumId;

        public AlbumTrackConverter(String albumId) {
            this.albumId = albumId;
        }

        @Override
        public XYAudioEntity convert(NewsItem track) {
            XYAudioEntity entity = new XYAudioEntity();
            entity.setId(String.valueOf(track.getId()));
            entity.setTitle(track.getTitle());
            entity.setArtist(track.getAnnouncer() == null ? null : track.getAnnouncer().getNickname());
            entity.setUrl(TrackListProvider.resolveUrl(track));
            entity.setImgUrl(track.getCoverUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            entity.setSize((int) track.getSize());
            TrackAlbumInfo albumInfo = track.getAlbum();
            if (albumInfo != null) {
                entity.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
                entity.setAlbumTitle(albumInfo.getAlbumTitle());
            }
            return entity;
        }
    }
}
