/*
 * Carries one row of DownloadTrackTable between DownloadDao and its callers. readTrack fills it
 * from a cursor, and toContentValues turns it back into column values for insert. The two paths
 * cover different column sets: hasDownload is written but never read back, and id is read but
 * never written.
 */
package com.jaltalor.platform.download.model;

import android.content.ContentValues;

/**
 * 下载音轨
 */

public class TrackInfo {
    /**
     * Row _id of the track table, filled by readTrack; distinct from the string trackId used by
     * isTrackDownloaded and from the int downloadId.
     */
    private int id;
    private int downloadId;
    private String trackId;
    private String title;
    private int duration;
    private int size;
    private String artist;
    private String url;
    private String imgUrl;
    /**
     * Starts at 0 and is read only by toContentValues, so inserted rows carry this value into the
     * hasDownload column that getDownloadedTracks filters on.
     */
    private int hasDownload = 0;
    //album表中的_id，用它关联专辑
    private int albumId;
    //文件的存储路径
    private String path;

    //下载开始的时间
    private long startAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static ContentValues toContentValues(TrackInfo track) {
        // id is omitted so the database assigns _id; albumId must already hold the album's row
        // _id, because queries compare it with that integer.
        ContentValues values = new ContentValues();
        values.put("downloadId", track.getDownloadId());
        values.put("trackId", track.getTrackId());
        values.put("title", track.getTitle());
        values.put("duration", track.getDuration());
        values.put("size", track.getSize());
        values.put("artist", track.getArtist());
        values.put("url", track.getUrl());
        values.put("imgUrl", track.getImgUrl());
        values.put("albumId", track.getAlbumId());
        values.put("path", track.getPath());
        values.put("startAt", track.getStartAt());
        values.put("hasDownload", track.hasDownload);
        return values;
    }
}
