/*
 * Carries paging state for a play queue: the total count and page count, fixed at construction,
 * the range of pages already loaded, and the loader type and id needed to fetch more. Each setter
 * returns this, so a page can be built in one chained expression. Unset ints stay 0 and unset
 * strings stay null.
 */
package com.jaltalor.platform.player.audio.entity;

import java.io.Serializable;

/**
 * 播放列表的分页信息：已加载的页码范围和加载下一页所需的类型与 id
 */
public class PlaylistPage implements Serializable {
    private int totalCount;
    private int totalPage;
    /**
     * First and last loaded page numbers; both stay 0 until set.
     */
    private int startPageIndex;
    private int endPageIndex;
    private String extraText;
    private int playlistType;
    private String pageId;

    public PlaylistPage(int totalCount, int totalPage) {
        this.totalCount = totalCount;
        this.totalPage = totalPage;
    }

    public PlaylistPage setStartPageIndex(int startPageIndex) {
        this.startPageIndex = startPageIndex;
        return this;
    }

    public PlaylistPage setEndPageIndex(int endPageIndex) {
        this.endPageIndex = endPageIndex;
        return this;
    }

    public PlaylistPage setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    /**
     * @param playlistType 分页加载器类型，见 {@link PlaylistLoader}
     * @param pageId       专辑等的 id
     */
    public PlaylistPage setPageId(int playlistType, String pageId) {
        // Both values are set in the same call, so the loader type and the id always arrive
        // together.
        this.playlistType = playlistType;
        this.pageId = pageId;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getStartPageIndex() {
        return startPageIndex;
    }

    public int getEndPageIndex() {
        return endPageIndex;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public String getPageId() {
        return pageId;
    }
}
