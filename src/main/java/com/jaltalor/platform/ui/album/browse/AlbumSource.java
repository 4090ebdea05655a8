/*
 * Read-only access to an album's title, the current album, and whether it has loaded.
 */
package com.jaltalor.platform.ui.album.browse;

import com.jaltalor.platform.album.model2.AlbumItem;

public interface AlbumSource {

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取当前专辑；
     */
    AlbumItem getAlbum();

    /**
     * 是否已加载；
     */
    boolean isLoaded();
}
