/*
 * Pages through an album's audio list from the audio service and sends each page to a PageListener
 * when one is set, or otherwise to an AudioListView. loadAudioList picks the observer when it is
 * called, so setListener must run before a load for that load to use the listener. Both observers
 * write totalCount and hasMore on the shared presenter. The view path also chooses between
 * replacing the list for the first page and appending later pages. setAlbumId and setPage decide
 * what the next request asks for, and loadNextPage moves page forward by one before loading.
 */
package com.jaltalor.platform.album.presenter;

import android.support.annotation.NonNull;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class AlbumAudioPresenter implements PlaybackStatus {

    private final SubscriptionEnable subscriptions;
    private PageListener listener;
    private AudioListView view;
    private String albumId;
    /**
     * 1-based page number sent with the next request. loadNextPage increments it before the
     * request goes out, so it has already moved forward even if that request fails.
     */
    private int page = 1;
    private int totalCount;
    /**
     * Becomes true only when a page arrives whose number is below the total page count. It is
     * cleared at the start of every load, so it reads false while a request is in flight.
     */
    private boolean hasMore = false;

    public AlbumAudioPresenter(SubscriptionEnable subscriptions, AudioListView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    public AlbumAudioPresenter setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    @Override
    public boolean isPlaying() {
        return finished;
    }

    @Override
    public int getPosition() {
        return totalCount;
    }

    private boolean finished = false;

    public void setPage(int pageNo) {
        this.page = pageNo;
    }

    public void loadAudioList() {
        hasMore = false;
        // The observer is fixed here, so a listener set after this call does not see this
        // request's result.
        Subscription subscription = ApiHolder.Api.getAudioService()
                .getAlbumAudioList(albumId, page)
                .subscribeOnMainUI(listener != null ? createPageObserver() : createViewObserver());
        subscriptions.addSubscription(subscription);
    }

    @NonNull
    public CommonObserver<AlbumTracksResponse> createPageObserver() {
        return new CommonObserver<AlbumTracksResponse>() {
            @Override
            public void onNext(AlbumTracksResponse response) {
                handlePage(response);
            }

            @Override
            public void onError(String message) {
                listener.onPageError(message);
            }

            public void handlePage(AlbumTracksResponse response) {
                if (!response.isSuccess()) {
                    listener.onPageError(response.getMessage());
                    return;
                }
                AlbumTracksResponse.AlbumContent content = response.getResult().getContent();
                AlbumTracksResponse.AlbumInfo album = content.getAlbum();
                AlbumTracksResponse.TrackPage trackPage = content.getPage();

                // Both fields come from the received page. hasMore compares page numbers: pageNo 2
                // of totalPage 3 gives true, and 3 of 3 gives false.
                totalCount = trackPage.getCount();
                hasMore = trackPage.getPageNo() < trackPage.getTotalPage();

                listener.onPageLoaded(album, trackPage);
            }
        };
    }

    @NonNull
    public CommonObserver<AlbumTracksResponse> createViewObserver() {
        return new CommonObserver<AlbumTracksResponse>() {
            @Override
            public void onNext(AlbumTracksResponse response) {
                handleViewPage(response);
            }

            @Override
            public void onError(String message) {
                view.onError(null);
            }

            public void handleViewPage(AlbumTracksResponse response) {
                if (!response.isSuccess()) {
                    view.onError(response.getMessage());
                    return;
                }
                // Loading is hidden only for a successful response, because the failure branch
                // above returns before this line.
                view.hideLoading();
                AlbumTracksResponse.AlbumContent content = response.getResult().getContent();
                AlbumTracksResponse.AlbumInfo album = content.getAlbum();
                AlbumTracksResponse.TrackPage trackPage = content.getPage();

                totalCount = trackPage.getCount();

                // Page 1 shows the album info with totalCount and replaces the list, while later
                // pages append. A null track list skips the list call but still reaches the
                // completion check below.
                if (trackPage.getPageNo() == 1) {
                    view.showAlbumInfo(album, totalCount);
                    if (trackPage.getList() != null) {
                        view.showTracks(trackPage.getList());
                    }
                } else if (trackPage.getList() != null) {
                    view.appendTracks(trackPage.getList());
                }

                // Completion uses equality. With pageNo 3 and totalPage 3 the view is told loading
                // is complete and hasMore becomes false; any other pageNo, including one past
                // totalPage, leaves hasMore true.
                if (trackPage.getPageNo() == trackPage.getTotalPage()) {
                    view.showLoadComplete();
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            }
        };
    }

    /**
     * Advances page before loading, so two quick calls request two consecutive pages.
     */
    public void loadNextPage() {
        page++;
        loadAudioList();
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw album info and track page so the caller can handle paging itself. When set,
     * it replaces the AudioListView path for loads started afterwards.
     */
    public interface PageListener {
        void onPageLoaded(AlbumTracksResponse.AlbumInfo album, AlbumTracksResponse.TrackPage page);

        void onPageError(String message);
    }

    /**
     * Display callbacks driven by the view observer: album info and the first page, appended
     * pages, completion and errors.
     */
    public interface AudioListView {
        void showAlbumInfo(AlbumTracksResponse.AlbumInfo album, int totalCount);

        void showTracks(List<AlbumTracksResponse.TrackItem> data);

        void appendTracks(List<AlbumTracksResponse.TrackItem> data);

        void hideLoading();

        void showLoadComplete();

        void onError(String message);
    }
}
