/*
 * Holds one page of tracks, as returned by tracksGetLastPlayTracks. Like TrackSearchResponse, it
 * does not extend BaseResponse, so there is no code or isSuccess.
 */
package com.jaltalor.platform.http.bean.response.catalog.track;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

/**
 * 一页声音：所在页码、总数和本页的声音
 */
public class TrackPageResult {
    /**
     * Each of these four ints reads 0 when its JSON key is absent.
     */
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("page_size")
    private int pageSize;
    @SerializedName("tracks")
    private List<NewsItem> tracks;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<NewsItem> getTracks() {
        return tracks;
    }
}
