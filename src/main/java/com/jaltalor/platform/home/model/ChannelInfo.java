/*
 * Holds the settings of one channel: its name, the linked audio module category (id, tag,
 * calculation dimension and title), the sort value of its information card, the module list it
 * shows and whether it is the main channel. Only id and informationCardSort have setters, so those
 * two can be changed after the object is built while the rest stay as received.
 */
package com.jaltalor.platform.home.model;

import java.io.Serializable;

/**
 * 频道ui配置
 */

public class ChannelInfo implements Serializable {

    private String id;
    private String name;//频道名称
    private String linkAlbumCategoryId; //声音内容型模块id
    private String linkAlbumCategoryTag;//声音内容型模块tag
    private int linkAlbumCategoryCalcDimension;//声音内容型模块计算维度
    private String linkAlbumCategoryTitle;//声音内容型模块名称
    private int informationCardSort;//信息卡排序
    private String showModelList;//与首页模块配置对齐
    private int isMain;//是否为首页频道 1：首页

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setInformationCardSort(int informationCardSort) {
        this.informationCardSort = informationCardSort;
    }

    public int getInformationCardSort() {
        return informationCardSort;
    }

    public String getLinkAlbumCategoryId() {
        return linkAlbumCategoryId;
    }

    public String getLinkAlbumCategoryTag() {
        return linkAlbumCategoryTag;
    }

    public int getLinkAlbumCategoryCalcDimension() {
        return linkAlbumCategoryCalcDimension;
    }

    public boolean isMain() {
        // Only the value 1 counts as main; 0, which is also the value of an unset field, and any
        // other number give false.
        return isMain == 1;
    }

    public String getShowModelList() {
        return showModelList;
    }

    public String getLinkAlbumCategoryTitle() {
        return linkAlbumCategoryTitle;
    }
}
