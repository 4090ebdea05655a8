/*
 * Requests the related list for one album id from the v2 track endpoint and passes the AlbumItem
 * list it contains to a nested callback. It follows the same flow as AlbumRelativeLoader,
 * differing only in the endpoint and callback names. Set the album id before loadTracks, because
 * the request reads it then; it defaults to 0. The subscription is registered with the shared
 * SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.response.RelatedAlbums;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class TrackRelativeLoader {

    /**
     * Read at each loadTracks call, so changing it affects only later requests.
     */
    private long albumId;
    private TrackRelativeCallback callback;
    private final SubscriptionEnable subscriptions;

    public TrackRelativeLoader(SubscriptionEnable subscriptions, TrackRelativeCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void loadTracks() {
        CommonObserver<RelatedAlbums> tracksObserver = new CommonObserver<RelatedAlbums>() {

            @Override
            public void onNext(RelatedAlbums relatedAlbums) {
                deliverTracks(relatedAlbums);
            }

            @Override
            public void onError(String msg) {
                // The server's message is passed through as the reason.
                callback.onRelativeTracksFailed(msg);
            }

            private void deliverTracks(RelatedAlbums relatedAlbums) {
                // The list from getReletiveAlbums is passed on unchecked, so null or empty reaches
                // onTracks as is.
                List<AlbumItem> tracks = relatedAlbums.getReletiveAlbums();
                callback.onTracks(tracks);
            }
        };

        Subscription subscription = ApiHolder.ApiService.albumApi().v2TracksRelativeAlbum(albumId)
                .subscribeOnMainUI(tracksObserver);
        subscriptions.addSubscription(subscription);
    }

    public interface TrackRelativeCallback {

        void onTracks(List<AlbumItem> list);

        void onRelativeTracksFailed(String reason);
    }
}
