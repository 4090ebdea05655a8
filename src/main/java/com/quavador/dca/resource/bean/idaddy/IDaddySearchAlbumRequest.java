/*
 * Serializable holder for a search keyword with product and device ids, an offset and limit pair
 * and a matching value, each stored by its setter as given.
 */
package com.quavador.dca.resource.bean.idaddy;

import java.io.Serializable;

public class IDaddySearchAlbumRequest implements Serializable{

    private String productId;
    private String deviceId;
    private String keyword;
    /**
     * Field initializers give offset 0, limit 10 and matching 100; a new instance carries these
     * unless a setter overwrites them, and no setter checks the range.
     */
    private int offset = 0;
    private int limit = 10;
    private int matching = 100;

    public String getDeviceId() {
        return deviceId;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public int getMatching() {
        return matching;
    }

    public int getOffset() {
        return offset;
    }

    public String getProductId() {
        return productId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMatching(int matching) {
        this.matching = matching;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Prints all six fields; a null keyword appears as keyword='null' while an empty one
        // appears as keyword='', so the two cases stay distinguishable in the output.
        return "IDaddySearchAlbumRequest{" +
                "productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", keyword='" + keyword + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                ", matching=" + matching +
                '}';
    }
}
