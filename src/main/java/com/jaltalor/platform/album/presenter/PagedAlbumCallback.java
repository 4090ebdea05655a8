/*
 * Receives FilteredAlbumPager results: first and later pages, errors, the end of paging, and an
 * onEmpty call before each first page.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.album.model2.AlbumItem;

import java.util.List;

public interface PagedAlbumCallback {
    void onEmpty();

    void onAlbums(List<AlbumItem> albums);

    void onError(String reason);

    void onMore(List<AlbumItem> albums);

    void onFinished();
}
