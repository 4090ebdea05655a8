/*
 * Gson model of one album browse page: the album's details, its paging counters and the tracks on
 * the current page, all read through getters.
 */
package com.jaltalor.platform.album.model;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

/**
 * 专辑浏览：专辑信息和一页声音
 */
public class AlbumBrowseResult {
    @SerializedName("album_id")
    private long id;
    @SerializedName("album_title")
    private String title;
    @SerializedName("album_intro")
    private String intro;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("announcer")
    private String announcer;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("total_page")
    private int totalPage;
    /**
     * JSON "current_page" is stored here and is returned by both getPageNo and getCurrentPage.
     */
    @SerializedName("current_page")
    private int pageNo;
    /**
     * Gson leaves this null when the response has no "tracks" field, so callers must handle null
     * as well as an empty list.
     */
    @SerializedName("tracks")
    private List<NewsItem> tracks;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Returns the same field as getPageNo; the two getters cannot disagree.
     */
    public int getCurrentPage() {
        return pageNo;
    }

    public List<NewsItem> getTracks() {
        return tracks;
    }
}
