/*
 * Pushes an album whose tracks are limited to free ones and ones whose ids are in the purchased
 * set, marking the album and its tracks as paid. While converting, the converter records where
 * each original position lands among the kept tracks. The push then translates the requested index
 * through that record, so mapIndex must be called after the playlist is built.
 */
package com.jaltalor.platform.flavor.impl.push;

import android.util.SparseIntArray;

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
import java.util.Set;

public class FilteredAlbumPusher {
    private final Set<Long> purchasedIds;

    public FilteredAlbumPusher(Set<Long> purchasedIds) {
        this.purchasedIds = purchasedIds;
    }

    public void pushAlbum(AlbumItem album, List<NewsItem> tracks, int indexToPush) {
        XmlyAlbum xyAlbum = buildAlbum(album);
        // A new converter is made per push, since it keeps counters across convert calls.
        FilteredTrackConverter converter = new FilteredTrackConverter(purchasedIds);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, converter.mapIndex(indexToPush));
    }

    private XmlyAlbum buildAlbum(AlbumItem album) {
        XmlyAlbum xyAlbum = new XmlyAlbum();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getAlbumTitle());
        xyAlbum.setAlbumImgUrl(album.getLargeCoverUrl());
        xyAlbum.setTotalTracks((int) album.getIncludeTrackCount());
        xyAlbum.setShouldPaid(true);
        return xyAlbum;
    }

    public static class FilteredTrackConverter implements Converter<NewsItem, XmlyTrack> {
        private Set<Long> purchasedIds;

        private int skippedCount = 0;
        private int index = 0;
        /**
         * Maps each original list position to that position minus the number of tracks skipped so
         * far. Index counts convert calls, so it matches list positions only when convert runs
         * once per track, in order.
         */
        private SparseIntArray indexMap = new SparseIntArray();

        public FilteredTrackConverter(Set<Long> purchasedIds) {
            this.purchasedIds = purchasedIds;
        }

        // Maps an index of the original track list to its index among the converted tracks.
        public int mapIndex(int indexToPush) {
            // A position that was never recorded, such as one past the converted list, falls back
            // to itself.
            return indexMap.get(indexToPush, indexToPush);
        }

        @Override
        public XmlyTrack convert(NewsItem track) {
            // Example with a free track, then an unpurchased paid track, then a free track.
            // Position 0 is kept and maps to 0. Position 1 is skipped, skippedCount becomes 1, and
            // it maps to 0. Position 2 is kept and maps to 2 - 1 = 1. Skipped tracks return null.
            if (track.isFree() || purchasedIds.contains(track.getId())) {
                indexMap.put(index, index - skippedCount);
                index++;
                XmlyTrack entity = new XmlyTrack();
                entity.setId(String.valueOf(track.getId()));
                entity.setTitle(track.getTitle());
                entity.setArtist(track.getAnnouncer() != null ? track.getAnnouncer().getNickname() : null);
                entity.setUrl(TrackListProvider.resolveUrl(track));
                entity.setImgUrl(track.getCoverUrl());
                entity.setShouldPaid(true);
                entity.setDuration(track.getDuration());
                entity.setSize((int) track.getSize());
                TrackAlbumInfo albumInfo = track.getAlbum();
                if (albumInfo != null) {
                    entity.setAlbumId(String.valueOf(albumInfo.getAlbumId()));
                    entity.setAlbumTitle(albumInfo.getAlbumTitle());
                }
                return entity;
            }
            skippedCount++;
            indexMap.put(index, index - skippedCount);
            index++;
            return null;
        }
    }
}
