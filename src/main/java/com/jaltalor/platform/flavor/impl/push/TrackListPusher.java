/*
 * Pushes a bare list of NewsItem tracks with no album. It reuses AlbumPusher's converter with a
 * null cover URL, so each track keeps only its own album info, and passes a null album with the
 * start index to XYPushAudioToDeviceManager.
 */
package com.jaltalor.platform.flavor.impl.push;

import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.sdk.XYPushAudioToDeviceManager;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

public class TrackListPusher {
    public void pushTracks(List<NewsItem> tracks, int indexToPush) {
        List<XmlyTrack> xyTracks = convertTracks(tracks);
        XYPushAudioToDeviceManager.getInstance().notifyPushAudioCommonToDevice(null, xyTracks, indexToPush);
    }

    private List<XmlyTrack> convertTracks(List<NewsItem> tracks) {
        AlbumPusher.AlbumTrackConverter converter = new AlbumPusher.AlbumTrackConverter(null);
        List<XmlyTrack> xyTracks = PlaylistBuilder.build(converter, tracks);
        return xyTracks;
    }
}
