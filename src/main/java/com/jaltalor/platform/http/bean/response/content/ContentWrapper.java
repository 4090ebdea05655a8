/*
 * Wraps paged content in which each ContentItem holds an album or a track. PagedResult carries the
 * item list together with the total count, page count and current page from snake_case fields.
 */
package com.jaltalor.platform.http.bean.response.content;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

/**
 * 内容包装
 *
 */
public class ContentWrapper {

    public static class ContentItem {
        private AlbumItem album;//专辑
        private NewsItem track;//声音

        public void setAlbum(AlbumItem album) {
            this.album = album;
        }

        public void setTrack(NewsItem track) {
            this.track = track;
        }

        public Object getItem() {
            // Album wins when both are set, and the result is null when neither is. Callers must
            // check for null and use instanceof to tell AlbumItem from NewsItem.
            return album != null ? album : track;
        }
    }

    public class PagedResult {

        private int total_count;
        private int total_page;
        private int current_page;
        private List<ContentItem> values;

        public int getTotalCount() {
            return total_count;
        }

        public List<ContentItem> getValues() {
            return values;
        }

        public int getTotalPage() {
            return total_page;
        }

        public int getCurrentPage() {
            return current_page;
        }
    }
}
