/*
 * A mutable holder for playback values: albumId and videoId as longs, picUrl and type as strings,
 * and isVip and epOrder as ints. It has no toString, constructor logic or checks, so unset fields
 * read as 0 or null.
 */
package com.quavador.dca.entity.tvui;

public class TVPlayBean {

    private long albumId;
    private String picUrl;
    private String type;
    private long videoId;
    /**
     * isVip is an int, not a boolean, and this class places no limit on which values it holds.
     */
    private int isVip;
    private int epOrder;

    public long getAlbumId() {
        return albumId;
    }

    public int getEpOrder() {
        return epOrder;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setEpOrder(int epOrder) {
        this.epOrder = epOrder;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
