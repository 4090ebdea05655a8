/*
 * Holds one page of paid albums decoded by Gson from a JSON reply: the page number, the total page
 * count and the album items on that page.
 */
package com.jaltalor.platform.http.bean.response.paid.albums;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.album.model2.AlbumItem;

import java.util.List;

/**
 * 按标签查询的一页付费专辑
 */
public class PaidAlbumsResponse {
    @SerializedName("current_page")
    private int pageNo;
    @SerializedName("total_page")
    private int totalPages;
    @SerializedName("albums")
    private List<AlbumItem> albums;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<AlbumItem> getAlbums() {
        return albums;
    }
}
