/*
 * Serializable Gson model of one recently updated track in an album, holding its id, title and
 * update time, with getters for the title and time only.
 */
package com.jaltalor.platform.album.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 专辑最近更新的声音
 */
public class TrackUpdate implements Serializable {
    @SerializedName("track_id")
    private long trackId;
    @SerializedName("track_title")
    private String trackTitle;
    @SerializedName("updated_at")
    private long updatedAt;

    public String getTrackTitle() {
        return trackTitle;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}
