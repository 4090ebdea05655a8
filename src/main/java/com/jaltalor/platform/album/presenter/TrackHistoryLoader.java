/*
 * Fetches the last played tracks for a user and device and passes the raw page result to a nested
 * callback. The ids are set through chainable with-methods before load, which reads them when it
 * builds the request; ids that were never set stay null. Any request error arrives as onEmpty, and
 * the subscription is registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.track.TrackPageResult;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 获取用户播放历史.
 */
public class TrackHistoryLoader {
    private String userId;
    private String deviceId;
    private TrackHistoryCallback listener;
    private final SubscriptionEnable subscriptions;

    public TrackHistoryLoader(SubscriptionEnable subscriptions, TrackHistoryCallback listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    /**
     * Returns this so the device id and load can be chained onto the same expression.
     */
    public TrackHistoryLoader withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public TrackHistoryLoader withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public void load() {
        final CommonObserver<TrackPageResult> trackObserver = new CommonObserver<TrackPageResult>() {

            @Override
            public void onNext(TrackPageResult trackPageResult) {
                deliverTracks(trackPageResult);
            }

            @Override
            public void onError(String msg) {
                // The error message is dropped, so a failure looks the same as having no history.
                listener.onEmpty();
            }

            private void deliverTracks(TrackPageResult trackPageResult) {
                // The result is passed on as is, with no null or empty check, so an empty page
                // still reaches onTracks.
                listener.onTracks(trackPageResult);
            }
        };

        final Subscription subscription = ApiHolder.ApiService.trackApi().tracksGetLastPlayTracks(userId, deviceId, 20)
                .subscribeOnMainUI(trackObserver);
        subscriptions.addSubscription(subscription);
    }

    public interface TrackHistoryCallback {

        void onEmpty();

        void onTracks(TrackPageResult trackPageResult);
    }
}
