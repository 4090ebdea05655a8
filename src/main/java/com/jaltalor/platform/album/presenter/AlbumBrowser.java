/*
 * Pages through one album's browse results from the album API, sends each result to a callback and
 * keeps the page counters the result carries. Callers set the album id and sort flag, then call
 * reload or loadPage for the first page and nextPage for each later one. nextPage works from
 * currentPage as last reported by a response, not as last requested. Each request's subscription
 * is registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 按升序或降序分页浏览专辑.
 */
public class AlbumBrowser implements com.jaltalor.platform.util.playback.PlaybackStatus {

    private String albumId;
    /**
     * Decides the sort string sent with each request; isPlaying also returns this flag.
     */
    private boolean ascending = false;
    /**
     * Starts at 1 and afterwards holds the page number of the last delivered result, or 1 right
     * after reload.
     */
    private int currentPage = 1;
    private int totalCount;
    private int totalPages;

    private AlbumBrowseCallback callback;
    private final SubscriptionEnable subscriptions;

    public AlbumBrowser(SubscriptionEnable subscriptions, AlbumBrowseCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public AlbumBrowser setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public void setCallback(AlbumBrowseCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isPlaying() {
        return ascending;
    }

    @Override
    public int getPosition() {
        return totalCount;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * The request reads albumId and ascending at call time; the counters change only when a
     * response arrives, inside deliverPage.
     */
    public void loadPage(final int page) {
        CommonObserver<AlbumBrowseResult> browseObserver = new CommonObserver<AlbumBrowseResult>() {

            @Override
            public void onNext(AlbumBrowseResult album_browse_result) {
                deliverPage(album_browse_result);
            }

            @Override
            public void onError(String msg) {
                // The error message is dropped and the callback gets a null reason; the page
                // counters keep their previous values.
                callback.onBrowseFailed(null);
            }

            private void deliverPage(AlbumBrowseResult albumBrowseResult) {
                // The counters come from the response rather than from the requested page, so the
                // getters reflect the last delivered result.
                totalCount = albumBrowseResult.getTotalCount();
                totalPages = albumBrowseResult.getTotalPage();
                currentPage = albumBrowseResult.getPageNo();
                // Page number 1 goes to onPage and any other page number goes to onMorePage.
                if (albumBrowseResult.getPageNo() == 1) {
                    callback.onPage(albumBrowseResult);
                } else {
                    callback.onMorePage(albumBrowseResult);
                }
                //是否到最后一页
                if (albumBrowseResult.getPageNo() == albumBrowseResult.getTotalPage()) {
                    callback.onLastPage();
                }
            }
        };

        final Subscription subscription = ApiHolder.ApiService.albumApi()
                .albumsBrowse(albumId, ascending ? "desc" : "asc", page, UserCache.getAccessTokenString())
                .subscribeOnMainUI(browseObserver);
        subscriptions.addSubscription(subscription);
    }

    public void nextPage() {
        // currentPage only moves when a response arrives, so two calls made before any response
        // both ask for the same page.
        loadPage(currentPage + 1);
    }

    public void reload() {
        // Reset before the request so getCurrentPage reads 1 even while the response is pending.
        currentPage = 1;
        loadPage(currentPage);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
