/*
 * Pages through the albums of one category, 16 per request, and reports each page through the
 * nested CategoryAlbumsCallback. Callers set the category id, call loadPage for the first page,
 * then call nextPage, which advances pageNumber before requesting. It uses a plain Observer, so it
 * checks the response's success flag itself and logs transport errors. The subscription is
 * registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.response.AlbumSearchResponse;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class CategoryAlbumsPager {
    private String categoryId;
    /**
     * Starts at 1 and only grows; setCategoryId does not reset it, so a new category keeps the
     * current page number.
     */
    private int pageNumber = 1;
    private CategoryAlbumsCallback listener;
    private final SubscriptionEnable subscriptions;

    public CategoryAlbumsPager(SubscriptionEnable subscriptions, CategoryAlbumsCallback listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void loadPage() {
        Observer<AlbumSearchResponse> albumsObserver = new Observer<AlbumSearchResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.warn("AlbumCategory", "onError()", e);
                // Transport errors give a null reason; server-side failures below pass their own
                // message instead.
                listener.onLoadFailed(null);
            }

            @Override
            public void onNext(AlbumSearchResponse albumSearchResponse) {
                deliverAlbumPage(albumSearchResponse);
            }

            private void deliverAlbumPage(AlbumSearchResponse albumsResponse) {
                if (!albumsResponse.isSuccess()) {
                    //服务器处理错误
                    listener.onLoadFailed(albumsResponse.getMessage());
                    return;
                }

                // Fires only after a successful response arrives, just before the page is
                // delivered, not when the request is sent.
                listener.onLoadStart();

                //交付
                AlbumSearchResponse.AlbumPage albumPage = albumsResponse.getResult().getPage();
                if (albumPage.getPageNo() == 1) {
                    listener.onFirstPage(albumPage.getList());
                } else {
                    listener.onNextPage(albumPage.getList());
                }

                // Checked after delivery, so page 4 of 4 gives onNextPage and then onLoadFinished.
                if (albumPage.getPageNo() == albumPage.getTotalPage()) {
                    listener.onLoadFinished();
                }
            }
        };

        Subscription subscription = ApiHolder.ApiService.albumApi().getAlbumListByCategoryId(categoryId, pageNumber, 16)
                .subscribeOnMainUI(albumsObserver);
        subscriptions.addSubscription(subscription);
    }

    public void nextPage() {
        // Incremented before the request, so pageNumber stays advanced even if this request fails,
        // and the next call asks for the page after it.
        pageNumber++;
        loadPage();
    }

    public interface CategoryAlbumsCallback {

        void onLoadStart();

        void onFirstPage(List<AlbumSearchResponse.AlbumSummary> list);

        void onNextPage(List<AlbumSearchResponse.AlbumSummary> list);

        void onLoadFailed(String reason);

        void onLoadFinished();
    }
}
