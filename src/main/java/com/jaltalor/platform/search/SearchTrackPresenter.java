/*
 * Runs a keyword track search sorted by play count and feeds the pages into a SearchTrackView.
 * withKeyword resets to page 1, loadNextPage increments the page before calling load, and setPage
 * lets the owner pick a page directly. Each load reads the industry id from the user session when
 * the request is made. Page 1 or lower replaces the shown list, later pages append, and a page
 * equal to the page count marks the end.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.search.track.TrackSearchResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class SearchTrackPresenter {

    private final SubscriptionEnable subscriptions;
    private SearchTrackView callback;

    private int page = 1;
    private String keyword;

    public SearchTrackPresenter(SubscriptionEnable subscriptions, SearchTrackView callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public SearchTrackPresenter withKeyword(String keyword) {
        page = 1;
        this.keyword = keyword;
        return this;
    }

    public void load() {
        int industryId = UserSession.getInstance(AppContext.getApplication()).getIndustryId();
        // The paid filter is always "0" here, whatever the user's authorization.
        Subscription subscription = ApiHolder.apiService.getSearchApi().searchTracksV2(keyword, "0",
                page, industryId, true, "play_count")
                .subscribeOnMainUI(new CommonObserver<TrackSearchResponse>() {
                    @Override
                    public void onError(String message) {
                        // The server message is not passed on; the view always gets null.
                        callback.showError(null);
                    }

                    @Override
                    public void onNext(TrackSearchResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(TrackSearchResponse response) {
                        callback.hideLoading();

                        // A null response clears the list and marks the end.
                        if (response == null) {
                            callback.showTracks(null);
                            callback.showNoMore();
                            return;
                        }

                        if (response.getPage() <= 1) {
                            callback.showTracks(response.getTracks());
                        } else {
                            callback.appendTracks(response.getTracks());
                        }
                        if (response.getPage() == response.getPageCount()) {
                            callback.showNoMore();
                        }
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Increments without any check, so stopping after showNoMore is left to the owner.
     */
    public void loadNextPage() {
        page++;
        load();
    }

    public void setPage(int page) {
        this.page = page;
    }
}
