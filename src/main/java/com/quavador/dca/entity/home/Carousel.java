/*
 * Mutable serializable record with one field per carousel entry attribute, plus paging and sorting
 * fields (offset, limit, sort, order). Each getter and setter stores or returns its value
 * unchanged. Nothing in the class relates fields to each other, checks ranges or derives values,
 * so any combination a caller sets is kept as is. toString prints most fields but leaves out
 * albumId, source, stype and information.
 */
package com.quavador.dca.entity.home;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so changing the
 * field list changes it and breaks reading instances serialized before the change.
 */
public class Carousel implements Serializable {

    /**
     * updatedTime and createdTime are kept as Strings, so this class parses and enforces no time
     * format.
     */
    private String updatedTime;
    private String updatedBy;
    /**
     * offset and limit are plain ints that default to 0, and nothing stops negative values.
     */
    private int offset;
    private String sort;
    private String title;
    private String type;
    private String imgUrl;
    private String createdBy;
    private int limit;
    private String createdTime;
    private String wechatId;
    /**
     * listorder, id, position and status default to 0 when never set, which here cannot be told
     * apart from an explicit 0.
     */
    private int listorder;
    private int id;
    private int position;
    private String redirection;
    /**
     * order and sort are free-form Strings, and nothing here checks them against any set of
     * values.
     */
    private String order;
    private int status;
    private String albumId;

    /**
     * source, stype and information, like albumId, are absent from toString, so its output does
     * not show them.
     */
    private String source;
    private String stype;

    private int information;

    public int getInformation() {
        return information;
    }

    public void setInformation(int information) {
        this.information = information;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }


    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public int getOffset() {
        return offset;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getLimit() {
        return limit;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getWechatId() {
        return wechatId;
    }

    public int getListorder() {
        return listorder;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getRedirection() {
        return redirection;
    }

    public String getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Strings are wrapped in single quotes and ints printed bare, and a null String prints as the
     * word null inside the quotes, e.g. an unset title gives title='null'.
     */
    @Override
    public String toString() {
        return "Carousel{" +
                "updatedTime='" + updatedTime + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", offset=" + offset +
                ", sort='" + sort + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", limit=" + limit +
                ", createdTime='" + createdTime + '\'' +
                ", wechatId='" + wechatId + '\'' +
                ", listorder=" + listorder +
                ", id=" + id +
                ", position=" + position +
                ", redirection='" + redirection + '\'' +
                ", order='" + order + '\'' +
                ", status=" + status +
                '}';
    }
}
