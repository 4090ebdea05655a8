/*
 * Runs a keyword album search sorted by play count, one page at a time, and pushes results into a
 * SearchAlbumView. withKeyword resets to page 1, load requests the current page with the user's
 * industry id, and loadNextPage increments the page before loading. A response for page 1 or lower
 * replaces the shown list, and later pages append. When the returned page equals the page count,
 * the view is told there is no more.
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

import java.util.ArrayList;
import java.util.List;

public class AlbumItemConverter {

    private final SubscriptionEnable subscriptions;
    private SearchAlbumView callback;

    private int page = 1;
    private String keyword;
    private int total;
    /**
     * total and pageCount are copied from the latest non-null response and stay 0 until one
     * arrives.
     */
    private int pageCount;

    public AlbumItemConverter(SubscriptionEnable subscriptions, SearchAlbumView callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public AlbumItemConverter withKeyword(String keyword) {
        page = 1;
        this.keyword = keyword;
        return this;
    }

    public void load() {
        loadPage(UserSession.getInstance(AppContext.getApplication()).getIndustryId());
    }

    public void setCallback(SearchAlbumView callback) {
        this.callback = callback;
    }

    /**
     * The industryId argument is sent as given, but the page number comes from the page field.
     */
    public void loadPage(int industryId) {
        // Users with paid authorization send null as the paid filter; everyone else sends "0".
        boolean paid = UserSession.getInstance(AppContext.getApplication()).isAuthPaid();
        // vip is read once when the request starts, so the response is filtered with the
        // authorization from request time.
        final boolean vip = UserSession.getInstance(AppContext.getApplication()).isAuthVipFree();
        Subscription subscription = ApiHolder.apiService.getSearchApi().searchAlbumsV2(keyword,
                paid ? null : "0", page, industryId, true, "play_count")
                .subscribeOnMainUI(new CommonObserver<AlbumPageResponse.AlbumPage>() {

                    @Override
                    public void onError(String message) {
                        // The error message is not forwarded; the view always receives null.
                        callback.showError(null);
                    }

                    @Override
                    public void onNext(AlbumPageResponse.AlbumPage response) {
                        handleResponse(response);
                    }

                    public void handleResponse(AlbumPageResponse.AlbumPage response) {
                        callback.hideLoading();

                        // A null response clears the list and marks the end without changing total
                        // or pageCount.
                        if (response == null) {
                            callback.showAlbums(null);
                            callback.showNoMore();
                            return;
                        }

                        total = response.getTotalCount();
                        pageCount = response.getTotalPage();
                        if (response.getCurrentPage() <= 1) {
                            callback.showAlbums(filterAlbums(response.getAlbums(), vip));
                        } else {
                            callback.appendAlbums(filterAlbums(response.getAlbums(), vip));
                        }
                        // For example, page 3 of 3 shows no-more, while page 2 of 3 leaves paging
                        // open.
                        if (response.getCurrentPage() == response.getTotalPage()) {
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

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Without vip-free authorization, drops albums that are both vip-free and vip-exclusive.
     */
    public static List<AlbumItem> filterAlbums(List<AlbumItem> list, boolean authVipFree) {
        List<AlbumItem> results = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return results;
        }

        // With vip-free authorization the caller's own list is returned, not a copy; null or empty
        // input always yields a new empty list.
        if (authVipFree) {
            return list;
        }

        for (AlbumItem item : list) {
            if (item.isVipFree() && item.isVipExclusive()) {
                continue;
            }
            results.add(item);
        }

        return results;
    }

}
