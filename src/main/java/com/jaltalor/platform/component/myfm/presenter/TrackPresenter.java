/*
 * Fetches a list of tracks by category id and passes either the list or the error text straight to
 * the caller's TrackCallback. Each load call builds its own KeyAlbumLoader, sets the id as its
 * album key and starts it. Nothing is kept between calls, so repeated calls fetch again.
 */
package com.jaltalor.platform.component.myfm.presenter;

import com.jaltalor.platform.channel.KeyAlbumLoader;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class TrackPresenter {
    private final SubscriptionEnable subscription;

    public TrackPresenter(SubscriptionEnable subscription) {
        this.subscription = subscription;
    }

    public void load(String categoryId, final TrackCallback callback) {
        KeyAlbumLoader loader = new KeyAlbumLoader(subscription, new KeyAlbumLoader.Callback(){

            @Override
            public void onError(String s) {
                callback.onError(s);
            }

            @Override
            public void onLoaded(List<NewsItem> tracks) {
                callback.onTracksLoaded(tracks);
            }
        });
        loader.setAlbumKey(categoryId);
        loader.load(null, null);
    }

    public interface TrackCallback {
        void onTracksLoaded(List<NewsItem> tracks);

        void onError(String reason);
    }
}
