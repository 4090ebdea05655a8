/*
 * Loads pages of an album's tracks, 20 per request, from the album service after fetching an
 * access token from the user manager. The observer is chosen at load time: a TracksView listener,
 * if set, receives the raw response, and otherwise the PaidTracksView is told to show or append
 * tracks. Both paths store the page number the server returns in page, and loadNextPage adds one
 * to it, so paging follows the server's answer rather than a local counter. Only the view path
 * stores the total count and total pages.
 */
package com.jaltalor.platform.album.presenter.purchase;

import android.support.annotation.NonNull;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.channel.TrackListResponse;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

public class AlbumTracksPresenter implements PlaybackStatus {

    private final SubscriptionEnable subscriptions;
    private TracksView listener;
    private PaidTracksView view;
    private boolean ascending = false;
    private String albumId;
    private int totalCount;
    private int totalPages;
    /**
     * Last page number reported by the server, starting at 1. reloadFirstPage resets it before
     * reloading.
     */
    private int page = 1;

    public AlbumTracksPresenter(SubscriptionEnable subscriptions, PaidTracksView view) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    public AlbumTracksPresenter setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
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
     * pageNo is captured for this request, but the page field changes only when a response
     * arrives. A failed request therefore leaves it at the last page received.
     */
    public void loadTracks(final int pageNo) {
        final Subscription subscription = UserManager.Holder.getInstance()
                .fetchAccessToken(false)
                .flatMap(new Func1<String, Observable<TrackListResponse>>() {
                    @Override
                    public Observable<TrackListResponse> call(String sessionToken) {
                        return requestTracks(sessionToken);
                    }

                    public Observable<TrackListResponse> requestTracks(String sessionToken) {
                        // The sort string depends on the ascending flag, and the page size is
                        // fixed at 20.
                        String sort = ascending ? "desc" : "asc";
                        return ApiHolder.Api.getAlbumService()
                                .albumsIdTracks(albumId, sort, false, pageNo, 20, sessionToken);
                    }
                })
                .subscribeOnMainUI(listener != null ? createTracksObserver() : new CommonObserver<TrackListResponse>() {
                    @Override
                    public void onNext(TrackListResponse data) {
                        handleTracks(data);
                    }

                    @Override
                    public void onError(String message) {
                        view.showError(null);
                    }

                    public void handleTracks(TrackListResponse data) {
                        view.showLoading();
                        totalCount = data.getTotalCount();
                        totalPages = data.getTotalPages();
                        page = data.getPageNo();
                        // Page 1 replaces the list and every other page appends. The following
                        // check uses >=, so a pageNo beyond the total also ends loading; for
                        // example, page 4 of 3 completes.
                        if (data.getPageNo() == 1) {
                            view.showTracks(data.getTracks());
                        } else {
                            view.appendTracks(data.getTracks());
                        }

                        if (data.getPageNo() >= data.getTotalPages()) {
                            view.showLoadComplete();
                        }
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    @NonNull
    public Observer<TrackListResponse> createTracksObserver() {
        return new CommonObserver<TrackListResponse>() {

            @Override
            public void onNext(TrackListResponse data) {
                handleLoaded(data);
            }

            @Override
            public void onError(String message) {
                listener.onTracksError(new JaltalorException(message));
            }

            // Only the page number is kept on this path, so totalCount and totalPages keep
            // whatever values the view path last set.
            public void handleLoaded(TrackListResponse data) {
                page = data.getPageNo();
                listener.onTracksLoaded(data);
            }
        };
    }

    /**
     * Requests the page after the last one received, for example page 2 after a successful first
     * load. Before any response has arrived it also asks for page 2.
     */
    public void loadNextPage() {
        loadTracks(page + 1);
    }

    /**
     * page is set to 1 at once, so getCurrentPage reports 1 before the response arrives.
     */
    public void reloadFirstPage() {
        page = 1;
        loadTracks(1);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPage() {
        return page;
    }

    public void setListener(TracksView listener) {
        this.listener = listener;
    }

    public interface TracksView {
        void onTracksLoaded(TrackListResponse data);

        void onTracksError(Exception e);
    }
}
