/*
 * Serializable pair of a category name and its sub-category list, with plain getters and setters.
 * Serializing it also serializes each ClassifySubCategory in the list, so that class must be
 * serializable too.
 */
package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类歌单的一个大类及其子分类
 */
public class ClassifyCategory implements Serializable {

    private String categoryName;
    private List<ClassifySubCategory> subCategory;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ClassifySubCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<ClassifySubCategory> subCategory) {
        this.subCategory = subCategory;
    }
}
