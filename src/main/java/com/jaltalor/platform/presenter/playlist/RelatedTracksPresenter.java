/*
 * Fetches the tracks that follow the current one in a playlist and passes either the list or the
 * error message to a Callback. Call setPlaylistValue before load, because the stored value is the
 * first argument of the request. Each request's subscription goes into the SubscriptionEnable
 * passed in, so its owner can manage it.
 */
package com.jaltalor.platform.presenter.playlist;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * 续播列表：专辑（播放列表 id）里当前声音之后的声音
 */
public class RelatedTracksPresenter {
    private final SubscriptionEnable subscriptions;
    private final Callback callback;
    private String playlistValue;

    public RelatedTracksPresenter(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setPlaylistValue(String playlistValue) {
        this.playlistValue = playlistValue;
    }

    /**
     * @param trackId  当前声音 id，没有时为 null
     * @param position 当前播放位置（秒），没有时为 null
     */
    public void load(String trackId, String position) {
        // trackId and position are passed through as given, nulls included.
        Subscription subscription = ApiHolder.ApiService.getTrackApi().tracksGetRelated(playlistValue, trackId, position)
                .subscribeOnMainUI(new CommonObserver<List<NewsItem>>() {
                    @Override
                    public void onNext(List<NewsItem> tracks) {
                        callback.onTracksLoaded(tracks);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onError(errorMsg);
                    }
                });
        // Every call to load adds one more subscription to the owner's set.
        subscriptions.addSubscription(subscription);
    }

    public interface Callback {
        void onTracksLoaded(List<NewsItem> tracks);

        void onError(String errorMsg);
    }
}
