package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.entity.XYAudioEntity;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class TrackListPusher {
    public void pushTracks(List<NewsItem> tracks, int indexToPush) {
        List<XYAudioEntity> xyTracks = convertTracks(tracks);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(null, xyTracks, indexToPush);
    }

    private List<XYAudioEntity> convertTracks(List<NewsItem> tracks) {
        AlbumPusher.AlbumTrackConverter converter = new AlbumPusher.AlbumTrackConverter(null);
        List<XYAudioEntity> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }
}
