/*
 * Callbacks through which BoughtAlbumsPresenter reports success, the bought album list, or a
 * wrapped load failure.
 */
package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.album.model2.AlbumItem;

import java.util.List;

public interface BoughtAlbumsView {
    void showLoadSuccessView();

    void showAdapterView(List<AlbumItem> extras);

    void showLoadFailedView(Exception e);
}
