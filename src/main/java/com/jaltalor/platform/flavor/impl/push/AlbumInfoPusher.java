/*
 * Pushes a column entry and its loaded tracks to a device. It builds an album, converts each
 * NewsItem into a track tagged with that album, and hands both plus the start index to
 * XYPushAudioToDeviceManager. The album and all its tracks are marked unpaid.
 */
package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.List;

public class AlbumInfoPusher {
    public void pushAlbumInfo(ColumnContainer.ColumnEntry info, List<NewsItem> tracks, int indexToPush, int totalCount) {
        // The album total is the larger of the loaded count and the reported total: a total of 0
        // with 20 loaded tracks gives 20, while 150 reported with 20 loaded stays 150. Tracks must
        // not be null, since its size is read.
        XmlyAlbum xyAlbum = buildAlbum(info, Math.max(tracks.size(), totalCount));
        AlbumInfoTrackConverter converter = new AlbumInfoTrackConverter(xyAlbum.getAlbumImgUrl(), xyAlbum);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, indexToPush);
    }

    private XmlyAlbum buildAlbum(ColumnContainer.ColumnEntry info, int totalCount) {
        XmlyAlbum xyAlbum = new XmlyAlbum();
        xyAlbum.setAlbumId(String.valueOf(info.getId()));
        xyAlbum.setAlbumName(info.getTitle());
        xyAlbum.setAlbumImgUrl(info.getCoverUrl());
        xyAlbum.setTotalTracks(totalCount);
        xyAlbum.setShouldPaid(false);
        return xyAlbum;
    }

    public static class AlbumInfoTrackConverter implements Converter<NewsItem, XmlyTrack> {
        private final String coverUrl;
        private final XmlyAlbum album;

        public AlbumInfoTrackConverter(String coverUrl, XmlyAlbum album) {
            this.coverUrl = coverUrl;
            this.album = album;
        }

        @Override
        public XmlyTrack convert(NewsItem track) {
            XmlyTrack entity = new XmlyTrack();
            entity.setId(String.valueOf(track.getId()));
            entity.setTitle(track.getTitle());
            // A missing announcer leaves the artist null rather than failing.
            entity.setArtist(track.getAnnouncer() == null ? null : track.getAnnouncer().getNickname());
            entity.setUrl(TrackListProvider.resolveUrl(track));
            entity.setImgUrl(track.getCoverUrl());
            entity.setShouldPaid(false);
            entity.setDuration(track.getDuration());
            entity.setSize((int) track.getSize());
            // Album id and title come from the built album, not from the track; with a null album
            // they stay unset.
            if (album != null) {
                entity.setAlbumId(String.valueOf(album.getAlbumId()));
                entity.setAlbumTitle(album.getAlbumName());
            }
            return entity;
        }
    }
}
