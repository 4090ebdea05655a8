/*
 * Holds one page of albums from a catalog query. AlbumPage maps the snake_case keys total_count,
 * total_page and current_page onto camelCase fields through Gson's SerializedName.
 */
package com.jaltalor.platform.http.bean.response.catalog;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专辑分页响应
 *
 */
public class AlbumPageResponse {

    public class AlbumPage {
        @SerializedName(value = "total_count")
        private int totalCount;
        @SerializedName(value = "total_page")
        private int totalPage;
        @SerializedName(value = "current_page")
        private int currentPage;
        /**
         * Uses the imported model2 AlbumItem, not the nested AlbumResponse.AlbumItem.
         */
        private List<AlbumItem> albums;

        public List<AlbumItem> getAlbums() {
            return albums;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }
    }
}
