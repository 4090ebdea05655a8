package com.jaltalor.platform.sdk.entity;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

/**
 * 推送到设备的专辑
 */
@NotProguard
public class XYAlbums implements Serializable {
    private String albumId;
    private String albumName;
    private String albumImgUrl;
    private int totalTracks;
    private boolean shouldPaid;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImgUrl() {
        return albumImgUrl;
    }

    public void setAlbumImgUrl(String albumImgUrl) {
        this.albumImgUrl = albumImgUrl;
    }

    public int getTotalTracks() {
        return totalTracks;
    }

    public void setTotalTracks(int totalTracks) {
        this.totalTracks = totalTracks;
    }

    public boolean isShouldPaid() {
        return shouldPaid;
    }

    public void setShouldPaid(boolean shouldPaid) {
        this.shouldPaid = shouldPaid;
    }
}
