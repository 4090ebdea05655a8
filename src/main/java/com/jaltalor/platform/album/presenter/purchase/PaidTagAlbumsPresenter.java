/*
 * Pages through paid albums for a tag, 20 at a time, and drives a TagAlbumsView. setTag must be
 * called before loading, because tag is read when the request is built. loadNextPage increments
 * the local page counter and loads again. handleResponse replaces the list for page 1, appends
 * later pages, and signals completion on the last page.
 */
package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.paid.albums.PaidAlbumsResponse;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class PaidTagAlbumsPresenter {
    private final SubscriptionEnable subscriptions;
    private TagAlbumsView view;
    private String tag;
    /**
     * Local 1-based counter. It is advanced before each next-page request and is never updated
     * from the response.
     */
    private int page = 1;

    public PaidTagAlbumsPresenter(SubscriptionEnable subscriptions, TagAlbumsView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void loadPaidAlbumsByTag() {
        Subscription subscription = ApiHolder.Api.getAlbumService()
                .openPayPaidAlbumsByTag(tag, page, 20)
                .subscribeOnMainUI(new CommonObserver<PaidAlbumsResponse>() {
                    @Override
                    public void onNext(PaidAlbumsResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onError(String message) {
                        view.showError(message);
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    private void handleResponse(PaidAlbumsResponse data) {
        view.showLoading();
        if (data.getPageNo() == 1) {
            view.showAlbums(data.getAlbums());
        } else {
            view.appendAlbums(data.getAlbums());
        }

        // Equality check: pageNo 5 of totalPages 5 completes. A response reporting zero total
        // pages never completes.
        if (data.getPageNo() == data.getTotalPages()) {
            view.showLoadComplete();
        }
    }

    public void loadNextPage() {
        page++;
        loadPaidAlbumsByTag();
    }

    public interface TagAlbumsView {
        void showAlbums(List<AlbumItem> data);

        void showLoading();

        void showLoadComplete();

        void appendAlbums(List<AlbumItem> data);

        void showError(String message);
    }
}
