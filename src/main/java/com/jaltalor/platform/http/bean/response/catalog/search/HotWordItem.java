/*
 * Reads the JSON key search_word into keyword through @SerializedName.
 */
package com.jaltalor.platform.http.bean.response.catalog.search;

import com.google.gson.annotations.SerializedName;

/**
 * 一个热搜词
 */
public class HotWordItem {
    @SerializedName("search_word")
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
