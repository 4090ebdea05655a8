/*
 * Loads album pages through AlbumBrowser and converts each page's tracks with TrackListProvider
 * before notifySuccess widens the window. Passing a null cover makes each track keep its own cover
 * URL.
 */
package com.jaltalor.platform.loader;

import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.ArrayList;

/**
 * 远程列表播放数据加载.
 */

public class RemotePlaylistLoader extends BasePlaylistLoader {

    @Override
    public void loadPage(final int page, final boolean direction) {
        // Skips the request when no callback is set, since the notify methods call it without a
        // null check.
        if (pageCallback == null) {
            return;
        }

        AlbumBrowser browser = new AlbumBrowser(subscriptions, new AlbumBrowseCallback() {
            @Override
            public void onPage(AlbumBrowseResult result) {
                ArrayList<Playable> list = PlaylistBuilder.build(new TrackListProvider(null), result.getTracks());
                notifySuccess(list, page, direction);
            }

            @Override
            public void onMorePage(AlbumBrowseResult result) {
                // Follow-up pages are handled the same way as the first one.
                onPage(result);
            }

            @Override
            public void onBrowseFailed(String errorMsg) {
                notifyFailure(errorMsg);
            }

            // Reaching the last page does nothing; hasNextPage relies on the totals in pageInfo
            // instead.
            @Override
            public void onLastPage() {

            }
        });
        browser.setAlbumId(pageInfo.getPageId());
        // The page number is passed straight through; page and direction are captured for
        // notifySuccess.
        browser.loadPage(page);
    }
}
