/*
 * Carries one row of DownloadAlbumTable and converts itself into ContentValues for insertion; it
 * is Serializable, so Java serialization can write it as a whole object.
 */
package com.jaltalor.platform.download.model;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 下载专辑
 */

public class AlbumInfo implements Serializable {

    /**
     * Row _id assigned by the database and set only when a row is read back; distinct from the
     * string albumId below.
     */
    private int id;
    /**
     * External string id that getAlbumByAlbumId and isTrackDownloaded match against.
     */
    private String albumId;
    private String title;
    private String imgUrl;
    private String desc;
    private int trackCount;
    private String supplier;

    public static ContentValues toContentValues(AlbumInfo album) {
        // id is left out, so each insert receives a fresh AUTOINCREMENT _id; a null String field
        // is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("albumId", album.getAlbumId());
        values.put("title", album.getTitle());
        values.put("imgUrl", album.getImgUrl());
        values.put("desc", album.getDesc());
        values.put("trackCount", album.getTrackCount());
        values.put("supplier", album.getSupplier());
        return values;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
