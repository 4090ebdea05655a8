package com.jaltalor.platform.http.bean.response.channel;

import com.jaltalor.platform.http.bean.entity.track.NewsItem;

import java.util.List;

/**
 * 声音列表返回结果
 *
 */
public class TrackListResponse {

    private List<NewsItem> tracks;

    public List<NewsItem> getTracks() {
        return tracks;
    }
}
