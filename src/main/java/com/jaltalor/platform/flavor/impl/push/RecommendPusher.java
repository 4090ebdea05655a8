package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.entity.XYAlbums;
import com.jaltalor.platform.sdk.entity.XYAudioEntity;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class RecommendPusher {
    public void pushRecommend(AlbumItem album, List<AlbumTracksResponse.TrackItem> tracks, int indexToPush) {
        XYAlbums xyAlbum = buildAlbum(album);
        List<XYAudioEntity> xyTracks = convertTracks(tracks, album.getLargeCoverUrl(), album);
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

    private List<XYAudioEntity> convertTracks(List<AlbumTracksResponse.TrackItem> tracks, String subtitle, AlbumItem album) {
        RecommendPusher.RecommendTrackConverter converter = new RecommendPusher.RecommendTrackConverter(subtitle, album);
        List<XYAudioEntity> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }

    public static class RecommendTrackConverter implements Converter<AlbumTracksResponse.TrackItem, XYAudioEntity> {
        private final String subtitle;
        private final AlbumItem album;

        public RecommendTrackConverter(String subtitle, AlbumItem album) {
            this.subtitle = subtitle;
            this.album = album;
        }

        @Override
        public XYAudioEntity convert(AlbumTracksResponse.TrackItem track) {
            XYAudioEntity entity = new XYAudioEntity();
            entity.setId(track.getOriginId());
            entity.setTitle(track.getName());
            entity.setArtist(track.getArtist());
            entity.setUrl(track.getAudioUrl());
            entity.setImgUrl(track.getImgUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            entity.setSize(0);
            if (album != null) {
                entity.setAlbumId(String.valueOf(album.getId()));
                entity.setAlbumTitle(album.getAlbumTitle());
            }
            return entity;
        }
    }
}
