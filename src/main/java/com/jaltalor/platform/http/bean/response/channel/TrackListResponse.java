/*
 * Holds one page of tracks as NewsItem entries plus paging counts. Gson maps total_count,
 * total_page and current_page onto totalCount, totalPages and pageNo.
 */
package com.jaltalor.platform.http.bean.response.channel;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

/**
 * 声音列表返回结果
 *
 */
public class TrackListResponse {

    private List<NewsItem> tracks;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("total_page")
    private int totalPages;
    /**
     * pageNo holds the current_page value sent back with this page.
     */
    @SerializedName("current_page")
    private int pageNo;

    public List<NewsItem> getTracks() {
        return tracks;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getPageNo() {
        return pageNo;
    }
}
