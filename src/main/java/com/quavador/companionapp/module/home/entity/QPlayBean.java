/*
 * Serializable category entry that sorts by sort and compares for equality by classifyId alone.
 */
package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;

/**
 * 音乐首页的一个分类（推荐歌单、排行榜、电台、分类歌单），按 sort 排序
 */
public class QPlayBean implements Serializable, Comparable<QPlayBean> {

    private String classifyId;
    private String classifyName;
    private int sort;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(QPlayBean other) {
        // Integer.compare avoids the overflow that subtracting two sort values could cause. Equal
        // sort values compare as 0 whatever their ids.
        return Integer.compare(sort, other.sort);
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal only when both hold the same non-null classifyId; name and sort are
        // ignored, and hashCode hashes the same id.
        return o instanceof QPlayBean && classifyId != null && classifyId.equals(((QPlayBean) o).classifyId);
    }

    @Override
    public int hashCode() {
        return classifyId == null ? 0 : classifyId.hashCode();
    }
}
