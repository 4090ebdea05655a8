/*
 * Wraps the catalog Category record, which Gson fills from the id, category_name and
 * cover_url_large keys. Category is static, so it can exist without an outer CategoryWrapper
 * instance.
 */
package com.jaltalor.platform.http.bean.response.catalog;

import com.google.gson.annotations.SerializedName;

/**
 * 分类
 *
 */
public class CategoryWrapper {

    public static class Category {
        private int id;
        @SerializedName(value = "category_name")
        private String categoryName;
        @SerializedName(value = "cover_url_large")
        private String coverUrlLarge;

        public String getCoverUrlLarge() {
            return coverUrlLarge;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getId() {
            return id;
        }
    }

}
