/*
 * One track play held as plain fields for a database row. toContentValues copies every field but
 * id into ContentValues under column names, several of which differ from the field names.
 * uploaded, playTotal, size, artist, url and imgUrl have setters but no getters, so they leave the
 * object only through toContentValues.
 */
package com.jaltalor.platform.data.db.entity;

import android.content.ContentValues;

/**
 * 播放记录，对应 PlayRecordTable 的一行（见 DownloadDbHelper）
 */
public class PlayRecord {
    /**
     * Not written by toContentValues; the batch uploader deletes stored records by the id range of
     * a batch.
     */
    private int id;
    private String trackId;
    private String albumId;
    private int duration;
    private int playedSecs;
    private long startedAt;
    /**
     * playType and uploaded are single bytes and go into ContentValues as Byte values.
     */
    private byte playType;
    private byte uploaded;
    private String trackName;
    private int playTotal;
    private long size;
    private String artist;
    private String url;
    private String imgUrl;
    private String albumTitle;

    public static ContentValues toContentValues(PlayRecord record) {
        // Null string fields are put as null values.
        ContentValues values = new ContentValues();
        values.put("trackId", record.trackId);
        values.put("albumId", record.albumId);
        values.put("duration", record.duration);
        values.put("playedSecs", record.playedSecs);
        values.put("startedAt", record.startedAt);
        values.put("playType", record.playType);
        // Renamed columns: uploaded goes to uploadState, trackName to title, playTotal to
        // trackTotal and size to fileSize; every other key matches its field.
        values.put("uploadState", record.uploaded);
        values.put("title", record.trackName);
        values.put("trackTotal", record.playTotal);
        values.put("fileSize", record.size);
        values.put("artist", record.artist);
        values.put("url", record.url);
        values.put("imgUrl", record.imgUrl);
        values.put("albumTitle", record.albumTitle);
        return values;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayedSecs() {
        return playedSecs;
    }

    public void setPlayedSecs(int playedSecs) {
        this.playedSecs = playedSecs;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public byte getPlayType() {
        return playType;
    }

    public void setPlayType(byte playType) {
        this.playType = playType;
    }

    /**
     * No getter; this flag only leaves the object as the uploadState column.
     */
    public void setUploaded(byte uploaded) {
        this.uploaded = uploaded;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setPlayTotal(int playTotal) {
        this.playTotal = playTotal;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }
}
