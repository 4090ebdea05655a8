/*
 * Reads the JSON result array into words and inherits code and msg, so isSuccess applies.
 */
package com.jaltalor.platform.http.bean.response.catalog.search;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 热搜词列表
 */
public class HotWordResponse extends BaseResponse {
    @SerializedName("result")
    private String[] words;

    public String[] getWords() {
        return words;
    }
}
