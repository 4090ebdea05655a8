/*
 * Plain track value for SDK callers, with a no-argument constructor and a getter and setter for
 * each field. Every field therefore starts as null, 0 or false until it is set. The album id and
 * title are stored as plain fields on the track, not as a nested album object, and ids are
 * strings.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

/**
 * 声音
 */
@NotProguard
public final class XmlyTrack implements Serializable {
    private String id;
    private String title;
    private String artist;
    private String imgUrl;
    /**
     * Paid flag; reads back false until setShouldPaid is called.
     */
    private boolean shouldPaid;
    private int duration;
    private long playCount;
    private int size;
    /**
     * String id of the album this track belongs to, stored alongside albumTitle.
     */
    private String albumId;
    private String albumTitle;
    /**
     * Play address for the track; null until setUrl is called.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShouldPaid() {
        return shouldPaid;
    }

    public void setShouldPaid(boolean shouldPaid) {
        this.shouldPaid = shouldPaid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
