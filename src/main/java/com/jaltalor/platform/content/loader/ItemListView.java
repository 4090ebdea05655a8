/*
 * Generic view contract used by SubjectPresenter: it may intercept an album entity, receives
 * errors and displays item lists.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;

import java.util.List;

public interface ItemListView<T> {

    boolean interceptItem(AlbumEntity albumEntity);

    void onError(String s);

    void showItems(List<T> list);

}
