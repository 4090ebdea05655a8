/*
 * Receives recommended albums, or onEmpty when none can be shown.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.album.model2.AlbumItem;

import java.util.List;

public interface RecommendCallback {

    void onEmpty();

    void onAlbums(List<AlbumItem> list);
}
