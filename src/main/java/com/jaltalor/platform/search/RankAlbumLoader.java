/*
 * Loads one album ranking into a PagedView, ten albums per page. The ranking id is taken from the
 * user session on every load, so a change in the special-industry flag applies from the next page.
 * resetPage sets page 1 and returns this so load can be chained, and loadNextPage increments the
 * page and then loads. Page 1 or lower replaces the list, later pages append, and reaching the
 * reported page count shows no more.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.catalog.AlbumPageResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class RankAlbumLoader {

    private final SubscriptionEnable subscriptions;
    private PagedView<List<AlbumItem>> callback;

    private int page = 1;

    public RankAlbumLoader(SubscriptionEnable subscriptions, PagedView<List<AlbumItem>> callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public RankAlbumLoader resetPage() {
        page = 1;
        return this;
    }

    public void load() {
        // 72 when the session reports a special industry, otherwise 163.
        int rankId = UserSession.getInstance(AppContext.getApplication()).isSpecialIndustry() ? 72 : 163;
        Subscription subscription = ApiHolder.apiService.getRankApi().getRanksAlbums(rankId, page, 10)
                .subscribeOnMainUI(new CommonObserver<AlbumPageResponse.AlbumPage>() {

                    @Override
                    public void onError(String message) {
                        // The error message is dropped; the view receives null.
                        callback.showError(null);
                    }

                    @Override
                    public void onNext(AlbumPageResponse.AlbumPage response) {
                        handleResponse(response);
                    }

                    public void handleResponse(AlbumPageResponse.AlbumPage albumSearchResponse) {
                        callback.hideLoading();

                        // A null response is treated as an empty final page: the list is cleared
                        // and the end is marked.
                        if (albumSearchResponse == null) {
                            callback.showItems(null);
                            callback.showNoMore();
                            return;
                        }

                        if (albumSearchResponse.getCurrentPage() <= 1) {
                            callback.showItems(albumSearchResponse.getAlbums());
                        } else {
                            callback.appendItems(albumSearchResponse.getAlbums());
                        }
                        // For example, page 4 of 4 marks the end, while page 3 of 4 does not.
                        if (albumSearchResponse.getCurrentPage() == albumSearchResponse.getTotalPage()) {
                            callback.showNoMore();
                        }
                    }
                });

        subscriptions.addSubscription(subscription);
    }

    public void loadNextPage() {
        page++;
        load();
    }

}
