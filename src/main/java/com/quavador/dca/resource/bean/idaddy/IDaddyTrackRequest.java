/*
 * Serializable holder naming an album by albumId along with product and device ids and an offset
 * and limit pair, each stored as given by its setter.
 */
package com.quavador.dca.resource.bean.idaddy;

import java.io.Serializable;

public class IDaddyTrackRequest implements Serializable {

    private String productId;
    private String deviceId;
    private String albumId;
    /**
     * offset begins at 0 and limit at 10; setOffset and setLimit overwrite them with any int, zero
     * and negatives included.
     */
    private int offset = 0;
    private int limit = 10;

    public String getAlbumId() {
        return albumId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public String getProductId() {
        return productId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, so an unset albumId prints as albumId='null', while
        // offset and limit print bare, as in offset=0, limit=10.
        return "IDaddyTrackRequest{" +
                "productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", albumId='" + albumId + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                '}';
    }
}
