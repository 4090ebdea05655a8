package com.jaltalor.platform.component.myfm.presenter;

import com.jaltalor.platform.album.loader.TrackListLoader;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class TrackPresenter {
    private final SubscriptionEnable subscription;

    public TrackPresenter(SubscriptionEnable subscription) {
        this.subscription = subscription;
    }

    public void load(String categoryId, final TrackCallback callback) {
        TrackListLoader loader = new TrackListLoader(subscription, new TrackListLoader.Callback(){

            @Override
            public void onError(String s) {
                callback.onError(s);
            }

            @Override
            public void onTracksLoaded(List<NewsItem> tracks) {
                callback.onTracksLoaded(tracks);
            }
        });
        loader.setCategoryId(categoryId);
        loader.load(null, null);
    }

    public interface TrackCallback {
        void onTracksLoaded(List<NewsItem> tracks);

        void onError(String reason);
    }
}
