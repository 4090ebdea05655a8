/*
 * Requests the track list of an album identified by a key and reports the tracks to a Callback.
 * The request carries the device installation id plus the caller's sort field and order.
 * setAlbumKey must be called before load. The response is handled on the main UI thread, and the
 * subscription joins the shared SubscriptionEnable.
 */
package com.jaltalor.platform.channel;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.channel.TrackListResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class KeyAlbumLoader {

    private final SubscriptionEnable subscriptions;
    private String albumKey;
    private Callback callback;

    public KeyAlbumLoader(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setAlbumKey(String albumKey) {
        this.albumKey = albumKey;
    }

    /**
     * sortBy and order go to the request as given; no defaults are applied here.
     */
    public void load(String sortBy, String order) {
        Subscription subscription = ApiHolder.apiService.getFmApi().getKeyAlbum(albumKey, InstallationId.getInstallationId(AppContext.getApplication()), sortBy, order)
                .subscribeOnMainUI(new CommonObserver<TrackListResponse>() {
                    @Override
                    public void onNext(TrackListResponse response) {
                        handleTracks(response);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    public void handleTracks(TrackListResponse trackListResponse) {
                        // A track list that DisplayUtils.isEmpty rejects is reported through
                        // onError with a fixed message, so onLoaded is reached only when that
                        // check passes.
                        if (DisplayUtils.isEmpty(trackListResponse.getTracks())) {
                            callback.onError("tracks is empty!");
                            return;
                        }
                        callback.onLoaded(trackListResponse.getTracks());
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface Callback {
        void onLoaded(List<NewsItem> tracks);
        void onError(String message);
    }
}
