/*
 * Display contract for paged track search: replace or append tracks, mark the end, or show an
 * error.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

public interface SearchTrackView {
    void showContent();

    void showTracks(List<NewsItem> tracks);

    void showLoadFailed(String message);

    void hideLoadMore();

    void appendTracks(List<NewsItem> tracks);
}
