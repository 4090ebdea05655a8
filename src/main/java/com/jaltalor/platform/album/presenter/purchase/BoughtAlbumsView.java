package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.http.bean.entity.album.AlbumItem;

import java.util.List;

public interface BoughtAlbumsView {
    void showLoadSuccessView();

    void showAdapterView(List<AlbumItem> extras);

    void showLoadFailedView(Exception e);
}
