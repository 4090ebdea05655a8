/*
 * Holds one search page. current_page and total_page tell whether more remain, for example 2 of 5
 * leaves three more pages.
 */
package com.jaltalor.platform.http.bean.response.catalog.search.track;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

/**
 * 搜索声音的一页结果
 */
public class TrackSearchResponse {
    @SerializedName("current_page")
    private int page;
    @SerializedName("total_page")
    private int pageCount;
    @SerializedName("tracks")
    private List<NewsItem> tracks;

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<NewsItem> getTracks() {
        return tracks;
    }
}
