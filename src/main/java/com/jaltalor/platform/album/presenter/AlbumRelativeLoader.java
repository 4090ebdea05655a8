/*
 * Fetches the albums related to one album id and passes the list to a nested callback interface.
 * Set the album id first, since loadAlbums reads the field when it builds the request; the id
 * defaults to 0. The request's subscription is registered with the shared SubscriptionEnable, and
 * the outcome is reported through either onAlbums or onRelativeAlbumsFailed.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.response.RelatedAlbums;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class AlbumRelativeLoader {

    /**
     * Read at each loadAlbums call, so changing it affects only later requests.
     */
    private long albumId;
    private AlbumRelativeCallback callback;
    private final SubscriptionEnable subscriptions;

    public AlbumRelativeLoader(SubscriptionEnable subscriptions, AlbumRelativeCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void loadAlbums() {
        CommonObserver<RelatedAlbums> albumsObserver = new CommonObserver<RelatedAlbums>() {

            @Override
            public void onNext(RelatedAlbums relatedAlbums) {
                deliverRelative(relatedAlbums);
            }

            @Override
            public void onError(String msg) {
                // The server's message is passed through as the reason.
                callback.onRelativeAlbumsFailed(msg);
            }

            private void deliverRelative(RelatedAlbums relatedAlbums) {
                // The list is passed on without a null or empty check, so the receiver must handle
                // both.
                List<AlbumItem> albums = relatedAlbums.getReletiveAlbums();
                callback.onAlbums(albums);
            }
        };

        Subscription subscription = ApiHolder.ApiService.albumApi().v2AlbumsRelativeAlbum(albumId)
                .subscribeOnMainUI(albumsObserver);
        subscriptions.addSubscription(subscription);
    }

    public interface AlbumRelativeCallback {

        void onAlbums(List<AlbumItem> list);

        void onRelativeAlbumsFailed(String reason);
    }
}
