package com.jaltalor.platform.flavor.impl.push;

import android.util.SparseIntArray;

import com.jaltalor.platform.net.bean.open.album.AlbumInfo;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.entity.XYAlbums;
import com.jaltalor.platform.sdk.entity.XYAudioEntity;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playable.TrackListProvider;

import java.util.List;
import java.util.Set;

public class FilteredAlbumPusher {
    private final Set<Long> purchasedIds;

    public FilteredAlbumPusher(Set<Long> purchasedIds) {
        this.purchasedIds = purchasedIds;
    }

    public void pushAlbum(AlbumItem album, List<NewsItem> tracks, int indexToPush) {
        XYAlbums xyAlbum = buildAlbum(album);
        FilteredTrackConverter converter = new FilteredTrackConverter(purchasedIds);
        List<XYAudioEntity> xyTracks = PlaylistBuilder.build(converter, tracks);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(xyAlbum, xyTracks, converter.mapIndex(indexToPush));
    }

    private XYAlbums buildAlbum(AlbumItem album) {
        XYAlbums xyAlbum = new XYAlbums();
        xyAlbum.setAlbumId(String.valueOf(album.getId()));
        xyAlbum.setAlbumName(album.getName());
        xyAlbum.setAlbumImgUrl(album.getImgUrl());
        xyAlbum.setTotalTracks((int) album.getIncludeTrackCount());
        xyAlbum.setShouldPaid(true);
        return xyAlbum;
    }

    public static class FilteredTrackConverter implements Converter<NewsItem, XYAudioEntity> {
        private Set<Long> purchasedIds;

        private int skippedCount = 0;
        private int index = 0;
        private SparseIntArray indexMap = new SparseIntArray();

        public FilteredTrackConverter(Set<Long> purchasedIds) {
            this.purchasedIds = purchasedIds;
        }

        // Maps an index of the original track list to its index among the converted tracks.
        public int mapIndex(int indexToPush) {
            return indexMap.get(indexToPush, indexToPush);
        }

        @Override
        public XYAudioEntity convert(NewsItem track) {
            if (track.isPaid() || purchasedIds.contains(track.getId())) {
                indexMap.put(index, index - skippedCount);
                index++;
                XYAudioEntity entity = new XYAudioEntity();
                entity.setId(String.valueOf(track.getId()));
                entity.setTitle(track.getTitle());
                entity.setArtist(track.getArtist() != null ? track.getArtist().getName() : null);
                entity.setUrl(TrackListProvider.getAudioUrl(track));
                entity.setImgUrl(track.getImgUrl());
                entity.setShouldPaid(true);
                entity.setDuration(track.getDuration());
                entity.setSize((int) track.getSize());
                AlbumInfo albumInfo = track.getAlbum();
                if (albumInfo != null) {
                    entity.setAlbumId(String.valueOf(albumInfo.getId()));
                    entity.setAlbumTitle(albumInfo.getName());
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
