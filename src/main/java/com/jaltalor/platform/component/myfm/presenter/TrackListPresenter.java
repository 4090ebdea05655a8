/*
 * Loads the tracks of a fixed album once, turns each into a marquee entry and hands the list to a
 * TrackCallback, then serves later load calls from the kept list. Each load that finds nothing
 * kept builds a fresh AlbumBrowser with an anonymous callback and calls reload. Results come back
 * through that callback, which stores them in the outer field before notifying.
 */
package com.jaltalor.platform.component.myfm.presenter;

import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.component.myfm.view.EntranceView;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class TrackListPresenter {
    private final TrackCallback callback;
    private List<EntranceView.MarqueeItem> tracks;
    private final SubscriptionEnable subscription;

    public TrackListPresenter(SubscriptionEnable subscription, TrackCallback callback) {
        this.subscription = subscription;
        this.callback = callback;
    }

    public void load() {
        // A null or empty kept list falls through to a new fetch, so an empty result is never
        // served from the cache.
        if (tracks != null && tracks.size() > 0) {
            callback.onTracksLoaded(tracks);
            return;
        }
        AlbumBrowser albumBrowser = new AlbumBrowser(subscription, new AlbumBrowseCallback() {
            @Override
            public void onPage(AlbumBrowseResult albumBrowseResult) {
                Converter<NewsItem, EntranceView.MarqueeItem> converter = new Converter<NewsItem, EntranceView.MarqueeItem>() {
                    @Override
                    public EntranceView.MarqueeItem convert(NewsItem newsItem) {
                        // Every entry gets category 1 and the numeric id as a string; for example,
                        // id 42 becomes trackId "42".
                        return new EntranceView.MarqueeItem(String.valueOf(newsItem.getId()), newsItem.getTitle(), 1);
                    }
                };

                List<EntranceView.MarqueeItem> tracks = PlaylistBuilder.build(converter, albumBrowseResult.getTracks());
                if (tracks == null) {
                    callback.onError("tracks is Empty!");
                } else {
                    // The local list shadows the field, which is why the assignment is qualified.
                    TrackListPresenter.this.tracks = tracks;
                    callback.onTracksLoaded(tracks);
                }
            }

            @Override
            public void onMorePage(AlbumBrowseResult albumBrowseResult) {
                // A further page goes through the same path, so it replaces the kept list instead
                // of adding to it.
                onPage(albumBrowseResult);
            }

            @Override
            public void onLastPage() {
            }

            @Override
            public void onBrowseFailed(String reason) {
                callback.onError(reason);
            }
        });
        albumBrowser.setAlbumId("12692228");
        albumBrowser.reload();
    }

    public interface TrackCallback {
        void onTracksLoaded(List<EntranceView.MarqueeItem> tracks);

        void onError(String reason);
    }
}
