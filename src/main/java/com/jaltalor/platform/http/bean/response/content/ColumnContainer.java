/*
 * Models a group of columns. Each entry holds an id, title, subtitle, intro, announcer and three
 * cover sizes, and getCoverUrl reduces the cover fields to one URL.
 */
package com.jaltalor.platform.http.bean.response.content;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ColumnContainer {

    public class ColumnGroup {

        private List<ColumnEntry> columns;

        public List<ColumnEntry> getColumns() {
            return columns;
        }
    }

    public class ColumnEntry implements Serializable {

        private int id;
        private String title;
        private String cover_url_small;
        private String cover_url_middle;
        private String cover_url_large;
        private String sub_title;
        private String intro;
        private String announcer;

        public String getCoverUrl() {
            // Prefers the largest cover, trying large, then middle, then small, and skips null or
            // empty values. It returns "" when all are missing. For example, with only
            // cover_url_small set, it returns that small URL.
            if (!TextUtils.isEmpty(cover_url_large)) {
                return cover_url_large;
            }
            if (!TextUtils.isEmpty(cover_url_middle)) {
                return cover_url_middle;
            }
            if (!TextUtils.isEmpty(cover_url_small)) {
                return cover_url_small;
            }
            return "";
        }

        public String getSubTitle() {
            return sub_title;
        }

        public String getIntro() {
            return intro;
        }

        public String getAnnouncer() {
            return announcer;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
