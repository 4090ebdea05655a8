/*
 * Callback for related-album lookups: a list of XmlyAlbum on success, or an exception on failure.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * 相关专辑
 */
@NotProguard
public interface RelativeAlbum {

    interface RelativeAlbumCallback {
        void onRelativeAlbumSuccess(List<XmlyAlbum> albums);

        void onRelativeAlbumFailure(Exception e);
    }
}
