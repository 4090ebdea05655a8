/*
 * Serializable holder for a product id, device id, category id and an offset and limit pair, with
 * a toString that prints every field.
 */
package com.quavador.dca.resource.bean.idaddy;

import java.io.Serializable;

public class IDaddyAlbumRequest implements Serializable {

    private String productId;
    private String deviceId;
    private String categoryId;
    /**
     * offset starts at 0 and limit at 10 unless changed; the setters accept any int, including
     * negative values, without checking.
     */
    private int offset = 0;
    private int limit = 10;

    public String getCategoryId() {
        return categoryId;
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

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
        // With only productId set to "p1" this yields IDaddyAlbumRequest{productId='p1',
        // deviceId='null', categoryId='null', offset=0, limit=10}, since a null String
        // concatenates as null inside the quotes.
        return "IDaddyAlbumRequest{" +
                "productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                '}';
    }
}
