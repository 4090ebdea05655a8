/*
 * Display contract for paged track search: replace or append tracks, mark the end, or show an
 * error.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

public interface SearchTrackView {
    void hideLoading();

    void showTracks(List<NewsItem> tracks);

    void showError(String message);

    void showNoMore();

    void appendTracks(List<NewsItem> tracks);
}
