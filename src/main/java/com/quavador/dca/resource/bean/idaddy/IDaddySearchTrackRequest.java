/*
 * Serializable holder for a track search: keyword, product and device ids, an offset and limit
 * pair, matching and scoped values, and a cat_ids string. Each getter returns what its setter
 * stored, with no checks.
 */
package com.quavador.dca.resource.bean.idaddy;

import java.io.Serializable;

public class IDaddySearchTrackRequest implements Serializable {

    private String productId;
    private String deviceId;
    private String keyword;
    /**
     * Starting values are offset 0, limit 10, matching 100 and scoped 1; cat_ids, keyword and both
     * ids stay null until set.
     */
    private int offset = 0;
    private int limit = 10;
    private int matching = 100;
    private int scoped = 1;
    /**
     * The field is named cat_ids but its accessors are getCatIds and setCatIds, so accessor-based
     * tools see the property catIds while the toString label keeps cat_ids.
     */
    private String cat_ids;

    public String getCatIds() {
        return cat_ids;
    }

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

    public int getScoped() {
        return scoped;
    }

    public void setCatIds(String cat_ids) {
        this.cat_ids = cat_ids;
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

    public void setScoped(int scoped) {
        this.scoped = scoped;
    }

    @Override
    public String toString() {
        // With only keyword "a" set, the output ends with matching=100, scoped=1, cat_ids='null'},
        // because the null cat_ids is concatenated as null.
        return "IDaddySearchTrackRequest{" +
                "productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", keyword='" + keyword + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                ", matching=" + matching +
                ", scoped=" + scoped +
                ", cat_ids='" + cat_ids + '\'' +
                '}';
    }
}
