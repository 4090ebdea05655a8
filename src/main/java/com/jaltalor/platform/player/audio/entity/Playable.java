/*
 * One audio item the player can handle, with its address, display data, album link, type and order
 * number. It can travel in a Parcel through writeToParcel and CREATOR, and it can also be
 * Java-serialized. The two parcel methods must write and read the same twelve fields in the same
 * order. invalidAlbum decides whether the album link is usable.
 */
package com.jaltalor.platform.player.audio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 可播放的一条音频
 */
public class Playable implements Parcelable, Serializable {
    private String id;
    private String url;
    private String title;
    private String artist;
    private String imgUrl;
    private int duration;
    private long playCount;
    private long size;
    private String albumId;
    private String albumTitle;
    private int type;
    private int orderNum;

    public Playable() {
    }

    /**
     * Used by CREATOR to fill every field from the parcel.
     */
    protected Playable(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public so an existing object can be refilled from a parcel. The read order (id, url, title,
     * artist, imgUrl, duration, playCount, size, albumId, albumTitle, type, orderNum) and each
     * read type must match writeToParcel exactly. A field added to one method and not the other
     * shifts every later read.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        url = in.readString();
        title = in.readString();
        artist = in.readString();
        imgUrl = in.readString();
        duration = in.readInt();
        playCount = in.readLong();
        size = in.readLong();
        albumId = in.readString();
        albumTitle = in.readString();
        type = in.readInt();
        orderNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(imgUrl);
        dest.writeInt(duration);
        dest.writeLong(playCount);
        dest.writeLong(size);
        dest.writeString(albumId);
        dest.writeString(albumTitle);
        dest.writeInt(type);
        dest.writeInt(orderNum);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Playable> CREATOR = new Creator<Playable>() {
        @Override
        public Playable createFromParcel(Parcel in) {
            return new Playable(in);
        }

        @Override
        public Playable[] newArray(int size) {
            return new Playable[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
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

    /**
     * 没有所属专辑（无法打开专辑详情）
     */
    public boolean invalidAlbum() {
        // Null, empty and "0" all count as having no album; for example, albumId "0" gives true
        // and "42" gives false.
        return albumId == null || albumId.isEmpty() || "0".equals(albumId);
    }

    /**
     * 4097 表示需要购买后才能播放
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public String toString() {
        // Lists only id, title and url.
        return "Playable{id=" + id + ", title=" + title + ", url=" + url + "}";
    }
}
