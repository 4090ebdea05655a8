/*
 * Album summary nested in a track's JSON; Gson maps the JSON key id to albumId and
 * cover_url_middle to coverUrl, and the class exposes only getters.
 */
package com.jaltalor.platform.playurl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 声音所属的专辑
 */
public class TrackAlbumInfo implements Serializable {
    @SerializedName("id")
    private long albumId;
    @SerializedName("album_title")
    private String albumTitle;
    @SerializedName("cover_url_middle")
    private String coverUrl;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
