/*
 * Receives album search results together with an XmlyPage for further pages, or the exception on
 * failure.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

/**
 * 搜索专辑的回调
 */
@NotProguard
public interface SearchAlbumCallback {
    void onSearchAlbumSuccess(List<XmlyAlbum> albums, XmlyPage page);

    void onSearchAlbumFailure(Exception e);
}
