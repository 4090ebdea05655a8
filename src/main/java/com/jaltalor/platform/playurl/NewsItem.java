/*
 * Track record filled by Gson from JSON; each @SerializedName gives the JSON key for the field it
 * annotates. Besides basic data it carries the announcer, the album the track belongs to, a
 * top-level play URL and a nested PlayInfo with its own URL. Only id, title, duration and play
 * count have setters.
 */
package com.jaltalor.platform.playurl;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.album.model2.Announcer;

import java.io.Serializable;

/**
 * 声音
 */
public class NewsItem implements Serializable {
    /**
     * Keys missing from the JSON leave their fields at Java defaults: 0, false or null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("track_title")
    private String title;
    @SerializedName("track_intro")
    private String intro;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("duration")
    private int duration;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("play_size_64")
    private long size;
    @SerializedName("is_free")
    private boolean free;
    @SerializedName("is_authorized")
    private boolean authorized;
    @SerializedName("announcer")
    private Announcer announcer;
    /**
     * Nested subordinated_album object, parsed into a TrackAlbumInfo.
     */
    @SerializedName("subordinated_album")
    private TrackAlbumInfo album;
    @SerializedName("order_num")
    private int orderNum;
    /**
     * Top-level play_url_64; PlayInfo reads a key with the same name, but from inside the
     * play_info object.
     */
    @SerializedName("play_url_64")
    private String playUrl;
    @SerializedName("play_info")
    private PlayInfo playInfo;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getSize() {
        return size;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    public TrackAlbumInfo getAlbum() {
        return album;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }
}
