/*
 * Pushes a recommended album whose tracks arrive as AlbumTracksResponse.TrackItem entries. The
 * album is built from the AlbumItem, each track is converted with that album's id and title, and
 * the playlist plus start index go to XYPushAudioToDeviceManager, all marked unpaid.
 */
package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class RecommendPusher {
    public void pushRecommend(AlbumItem album, List<AlbumTracksResponse.TrackItem> tracks, int indexToPush) {
        XmlyAlbum xyAlbum = buildAlbum(album);
        List<XmlyTrack> xyTracks = convertTracks(tracks, album.getLargeCoverUrl(), album);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, indexToPush);
    }

    private XmlyAlbum buildAlbum(AlbumItem album) {
        XmlyAlbum xyAlbum = new XmlyAlbum();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getAlbumTitle());
        xyAlbum.setAlbumImgUrl(album.getLargeCoverUrl());
        // Total tracks is the item's include-track count cast to int, not the size of the tracks
        // list.
        xyAlbum.setTotalTracks((int) album.getIncludeTrackCount());
        xyAlbum.setShouldPaid(false);
        return xyAlbum;
    }

    private List<XmlyTrack> convertTracks(List<AlbumTracksResponse.TrackItem> tracks, String albumCoverUrl, AlbumItem album) {
        RecommendPusher.RecommendTrackConverter converter = new RecommendPusher.RecommendTrackConverter(albumCoverUrl, album);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }

    public static class RecommendTrackConverter implements Converter<AlbumTracksResponse.TrackItem, XmlyTrack> {
        private final String albumCoverUrl;
        private final AlbumItem album;

        public RecommendTrackConverter(String albumCoverUrl, AlbumItem album) {
            this.albumCoverUrl = albumCoverUrl;
            this.album = album;
        }

        @Override
        public XmlyTrack convert(AlbumTracksResponse.TrackItem track) {
            XmlyTrack entity = new XmlyTrack();
            // The origin id is used as the track id as is, and title, artist, URL and cover come
            // straight from the item with no URL resolution.
            entity.setId(track.getOriginId());
            entity.setTitle(track.getName());
            entity.setArtist(track.getArtist());
            entity.setUrl(track.getAudioUrl());
            entity.setImgUrl(track.getImgUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            // Size is always pushed as 0 for these tracks.
            entity.setSize(0);
            // Album id and title come from the AlbumItem passed in rather than from the track; a
            // null album leaves them unset.
            if (album != null) {
                entity.setAlbumId(String.valueOf(album.getId()));
                entity.setAlbumTitle(album.getAlbumTitle());
            }
            return entity;
        }
    }
}
