/*
 * Pushes an AlbumItem and its NewsItem tracks to a device as unpaid audio. The album is built from
 * AlbumItem fields, each track is converted with its own album info, and the playlist with the
 * start index goes to XYPushAudioToDeviceManager. TrackListPusher reuses the track converter
 * without an album.
 */
package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.playurl.TrackAlbumInfo;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.List;

public class AlbumPusher {
    public void pushAlbum(AlbumItem album, List<NewsItem> tracks, int indexToPush) {
        XmlyAlbum xyAlbum = buildAlbum(album);
        List<XmlyTrack> xyTracks = convertTracks(tracks, album.getLargeCoverUrl());
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, indexToPush);
    }

    private XmlyAlbum buildAlbum(AlbumItem album) {
        XmlyAlbum xyAlbum = new XmlyAlbum();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getAlbumTitle());
        xyAlbum.setAlbumImgUrl(album.getLargeCoverUrl());
        // The total is the item's include-track count cast to int, so it reflects the item and not
        // the size of the tracks list.
        xyAlbum.setTotalTracks((int) album.getIncludeTrackCount());
        xyAlbum.setShouldPaid(false);
        return xyAlbum;
    }

    private List<XmlyTrack> convertTracks(List<NewsItem> tracks, String albumCoverUrl) {
        AlbumTrackConverter converter = new AlbumTrackConverter(albumCoverUrl);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }

    public static class AlbumTrackConverter implements Converter<NewsItem, XmlyTrack> {
        private String albumCoverUrl;

        public AlbumTrackConverter(String albumCoverUrl) {
            this.albumCoverUrl = albumCoverUrl;
        }

        @Override
        public XmlyTrack convert(NewsItem track) {
            XmlyTrack entity = new XmlyTrack();
            entity.setId(String.valueOf(track.getId()));
            entity.setTitle(track.getTitle());
            // Track id, title, artist, URL and cover all come from the NewsItem, with the URL
            // passed through TrackListProvider.resolveUrl. Size is cast to int.
            entity.setArtist(track.getAnnouncer() == null ? null : track.getAnnouncer().getNickname());
            entity.setUrl(TrackListProvider.resolveUrl(track));
            entity.setImgUrl(track.getCoverUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            entity.setSize((int) track.getSize());
            // Album id and title are taken from the track's own album info; a track without it is
            // pushed with them unset.
            TrackAlbumInfo albumInfo = track.getAlbum();
            if (albumInfo != null) {
                entity.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
                entity.setAlbumTitle(albumInfo.getAlbumTitle());
            }
            return entity;
        }
    }
}
