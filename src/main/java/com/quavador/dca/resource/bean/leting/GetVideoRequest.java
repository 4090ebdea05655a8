/*
 * Carries the parameters of a video fetch for one catalog. The catalog id, uid and product id come
 * only through the constructor and have no setters, while location, keyword and the two integer
 * options can be changed afterwards.
 */
package com.quavador.dca.resource.bean.leting;

import java.io.Serializable;

public class GetVideoRequest implements Serializable {
    private String catalogId;
    private String province;
    private String city;
    /**
     * Starts at 2 and stays so unless setDistinct is called; the setter accepts any int without
     * range checks.
     */
    private int distinct = 2;
    /**
     * Defaults to 10; setSize takes any value, including zero or a negative number, unchecked.
     */
    private int size = 10;
    private String uid;
    private String productId;
    private String keyword;

    public GetVideoRequest(String catalogId, String uid, String productId) {
        this.catalogId = catalogId;
        this.uid = uid;
        this.productId = productId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCity() {
        return city;
    }

    public int getDistinct() {
        return distinct;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvince() {
        return province;
    }

    public int getSize() {
        return size;
    }

    public String getUid() {
        return uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistinct(int distinct) {
        this.distinct = distinct;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
