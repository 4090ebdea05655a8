/*
 * Display contract for paged album search: replace or append albums, mark the end, or show an
 * error.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.album.model2.AlbumItem;

import java.util.List;

public interface SearchAlbumView {
    void hideLoading();

    void showAlbums(List<AlbumItem> albums);

    void showError(String message);

    void showNoMore();

    void appendAlbums(List<AlbumItem> albums);
}
