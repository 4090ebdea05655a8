/*
 * Holds the play_url_64 value found inside a track's play_info object; Gson fills the field and
 * the class exposes only a getter.
 */
package com.jaltalor.platform.playurl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 付费声音的播放信息
 */
public class PlayInfo implements Serializable {
    @SerializedName("play_url_64")
    private String url;

    public String getUrl() {
        return url;
    }
}
