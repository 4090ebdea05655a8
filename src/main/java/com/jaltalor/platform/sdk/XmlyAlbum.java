/*
 * Serializable album detail record with plain getters and setters and no validation. Pricing sits
 * in the nested PayInfo, which in turn holds a PriceType. Unset fields keep Java defaults: null
 * references, zero counts and false flags. @Keep stops code shrinking from removing or renaming
 * these classes and their members.
 */
package com.jaltalor.platform.sdk;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * describe: 专辑详情
 */
@Keep
public final class XmlyAlbum implements Serializable {

    /**
     * With no declared serialVersionUID, the runtime derives one from the class shape, so adding,
     * removing or renaming fields here or in the nested classes stops older serialized objects
     * from loading.
     */
    private String albumImgUrl;
    private String announcerName;
    private String albumName;
    private String albumId;
    /**
     * Stored independently of any track list; nothing here ties it to an actual count.
     */
    private int totalTracks;
    private boolean shouldPaid;
    private long playCount;
    private String albumIntro;
    /**
     * Serializing an album also serializes this AlbumCore, which implements Serializable.
     */
    private AlbumCore albumCore;
    private boolean shouldSubscribe; // 是否建议订阅。
    /**
     * Set separately from shouldPaid; nothing keeps the two consistent, so a paid album may still
     * have a null payInfo.
     */
    private PayInfo payInfo;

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

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public void setAlbumIntro(String albumIntro) {
        this.albumIntro = albumIntro;
    }

    public AlbumCore getAlbumCore() {
        return albumCore;
    }

    public void setAlbumCore(AlbumCore albumCore) {
        this.albumCore = albumCore;
    }

    public boolean isShouldSubscribe() {
        return shouldSubscribe;
    }

    public void setShouldSubscribe(boolean shouldSubscribe) {
        this.shouldSubscribe = shouldSubscribe;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Keep
    public static class PayInfo implements Serializable {
        private String albumRichIntro;
        /**
         * Holds the free track ids as one string; its format is not parsed here.
         */
        private String freeTrackIds;
        private PriceType priceType;

        public void setAlbumRichIntro(String albumRichIntro) {
            this.albumRichIntro = albumRichIntro;
        }

        public void setFreeTrackIds(String freeTrackIds) {
            this.freeTrackIds = freeTrackIds;
        }

        public void setPriceType(PriceType priceType) {
            this.priceType = priceType;
        }
        public String getAlbumRichIntro() {
            return albumRichIntro;
        }

        public String getFreeTrackIds() {
            return freeTrackIds;
        }

        /**
         * Returns the PriceType object, whose own getPriceType returns the int code.
         */
        public PriceType getPriceType() {
            return priceType;
        }
    }

    @Keep
    public static class PriceType implements Serializable {
        /**
         * An int code, separate from the PriceType class that holds it.
         */
        private int priceType;
        private double price; //价格
        /**
         * Stored as given; nothing checks it against price or priceUnit.
         */
        private double discountedPrice; // 优惠价格
        private String priceUnit; //单位

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(double discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
