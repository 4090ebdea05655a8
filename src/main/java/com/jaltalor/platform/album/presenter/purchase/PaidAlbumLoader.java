/*
 * Fetches paid albums for the given album ids from the album service and reports only the first
 * one to a PaidAlbumsCallback. A null or empty result counts as an invalid album and is reported
 * with a message string loaded from resources. Request errors reach the callback with a null
 * message.
 */
package com.jaltalor.platform.album.presenter.purchase;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class PaidAlbumLoader {

    private final SubscriptionEnable subscriptions;
    private PaidAlbumsCallback view;

    public PaidAlbumLoader(SubscriptionEnable subscriptions, PaidAlbumsCallback view) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    /**
     * albumIds is sent as a single string, unchanged. Only data.get(0) is delivered, even when
     * several albums come back.
     */
    public void loadPaidAlbums(String albumIds) {
        Subscription subscription = ApiHolder.Api.getAlbumService()
                .openPayBatchGetPaidAlbums(albumIds)
                .subscribeOnMainUI(new CommonObserver<List<AlbumItem>>() {
                    @Override
                    public void onNext(List<AlbumItem> data) {
                        handleAlbums(data);
                    }

                    @Override
                    public void onError(String message) {
                        view.onError(null);
                    }

                    public void handleAlbums(List<AlbumItem> data) {
                        if (data == null || data.isEmpty()) {
                            view.onError(ResourceStrings.getString(R.string.jaltalor_tip_invalid_album));
                        } else {
                            view.onAlbumLoaded(data.get(0));
                        }
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface PaidAlbumsCallback {
        void onAlbumLoaded(AlbumItem data);

        void onError(String message);
    }

}
