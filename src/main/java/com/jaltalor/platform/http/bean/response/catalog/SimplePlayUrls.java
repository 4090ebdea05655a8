/*
 * Smaller variant of PlayUrls that picks a track URL from three fields.
 */
package com.jaltalor.platform.http.bean.response.catalog;

import android.text.TextUtils;

/**
 * Play Urls
 *
 */
public class SimplePlayUrls {

    private String id;
    private String play_url_24_m4a;
    private String play_url_64;
    private String download_url;

    public String getId() {
        return id;
    }

    /**
     * 获取声音的播放路径
     */
    public String getPlayUrl() {
        // Tries play_url_64, then play_url_24_m4a, then download_url, skipping null or empty
        // values. It returns "" rather than null when none is set.
        if (!TextUtils.isEmpty(play_url_64)) {
            return play_url_64;
        }
        if (!TextUtils.isEmpty(play_url_24_m4a)) {
            return play_url_24_m4a;
        }
        if (!TextUtils.isEmpty(download_url)) {
            return download_url;
        }
        return "";
    }
}
