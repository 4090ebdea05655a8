/*
 * Receives paged album browse results: the first page, later pages, the end of paging, or a
 * failure.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.album.model.AlbumBrowseResult;

public interface AlbumBrowseCallback {

    void onPage(AlbumBrowseResult albumBrowseResult);

    void onMorePage(AlbumBrowseResult albumBrowseResult);

    void onLastPage();

    void onBrowseFailed(String reason);
}
