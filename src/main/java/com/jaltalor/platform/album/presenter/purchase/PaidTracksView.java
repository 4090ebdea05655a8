/*
 * Display callbacks that AlbumTracksPresenter drives when no TracksView listener is set: replace
 * or append tracks, mark loading complete, or show an error.
 */
package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.playurl.NewsItem;

import java.util.List;

public interface PaidTracksView {
    void showTracks(List<NewsItem> data);

    void showLoading();

    void appendTracks(List<NewsItem> data);

    void showLoadComplete();

    void showError(String message);
}
