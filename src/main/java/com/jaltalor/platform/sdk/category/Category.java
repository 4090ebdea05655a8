/*
 * Album category as a plain serializable value: numeric id, display name and cover URL, each with
 * a getter and setter, defaulting to 0 or null until set.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

/**
 * 专辑分类
 */
@NotProguard
public class Category implements Serializable {
    private long id;
    private String categoryName;
    private String coverUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
