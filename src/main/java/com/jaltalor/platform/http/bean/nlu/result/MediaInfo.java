/*
 * Holds media from a slot; albumId and trackId are Strings here, while some endpoints take long
 * ids.
 */
package com.jaltalor.platform.http.bean.nlu.result;

/**
 * 语音解析槽位里的媒体：专辑（电台）、声音（节目）和标题
 */
public class MediaInfo {
    private String albumId;
    private String trackId;
    private String title;

    public String getAlbumId() {
        return albumId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTitle() {
        return title;
    }
}
