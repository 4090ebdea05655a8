package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.api.model.data.album.AlbumItem;

import java.util.List;

public interface RecommendCallback {

    void onEmpty();

    void onAlbums(List<AlbumItem> list);
}
