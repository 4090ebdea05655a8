/*
 * Carries search parameters. Only uid and product id are fixed by the constructor, and catalog,
 * location, date, keyword and the two integer options are optional setters on top of their
 * defaults.
 */
package com.quavador.dca.resource.bean.leting;

import java.io.Serializable;

public class SearchVideoRequest implements Serializable {
    private String catalog;
    private String province;
    private String city;
    /**
     * date is a plain String with no parsing or format check in this class.
     */
    private String date;
    /**
     * Same defaults as GetVideoRequest: distinct starts at 2 and size at 10, both replaceable with
     * any int.
     */
    private int distinct = 2;
    private int size = 10;
    private String uid;
    private String productId;
    private String keyword;

    /**
     * Unlike GetVideoRequest, the catalog is not required here and can be left null.
     */
    public SearchVideoRequest(String uid, String productId) {
        this.uid = uid;
        this.productId = productId;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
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

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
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
