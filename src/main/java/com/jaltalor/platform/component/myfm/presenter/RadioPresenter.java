/*
 * Pages through the tracks of a fixed album and relays them to one TopNewsCallback, keeping every
 * page received in a single growing list. The constructor builds an AlbumBrowser that reports back
 * to this object. showOrLoad either replays the kept list or asks the browser to reload, and
 * loadNextPage asks it for the following page. setListener must be called before any result
 * arrives, because every callback dereferences the listener without a check.
 */
package com.jaltalor.platform.component.myfm.presenter;

import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class RadioPresenter implements AlbumBrowseCallback {
    private List<NewsItem> tracks;
    private AlbumBrowser loader;
    private TopNewsCallback listener;

    public RadioPresenter(SubscriptionEnable subscription) {
        loader = new AlbumBrowser(subscription, this);
        loader.setAlbumId("12692228");
    }

    public void setListener(TopNewsCallback listener) {
        this.listener = listener;
    }

    public void showOrLoad() {
        // An empty kept list counts as not loaded, so it triggers a reload instead of delivering
        // zero tracks.
        if (tracks == null || tracks.isEmpty()) {
            loader.reload();
        } else {
            listener.onTracksLoaded(tracks);
        }
    }

    public void loadNextPage() {
        loader.nextPage();
    }

    @Override
    public void onPage(AlbumBrowseResult albumBrowseResult) {
        // A first page replaces whatever was kept, so a reload after earlier paging starts the
        // list over.
        tracks = albumBrowseResult.getTracks();
        if (tracks == null) {
            tracks = new ArrayList<>();
        }
        listener.onTracksLoaded(tracks);
    }

    @Override
    public void onMorePage(AlbumBrowseResult albumBrowseResult) {
        List<NewsItem> more = albumBrowseResult.getTracks();
        if (more == null) {
            more = new ArrayList<>();
        }
        // Appends to the list that onPage set, so this relies on onPage having run first; the
        // listener receives only the new items.
        tracks.addAll(more);
        listener.onMoreTracks(more);
    }

    @Override
    public void onLastPage() {
        listener.onComplete();
    }

    @Override
    public void onBrowseFailed(String reason) {
        listener.onError(reason);
    }

    public AlbumBrowser getLoader() {
        return loader;
    }

    public interface TopNewsCallback {
        void onTracksLoaded(List<NewsItem> tracks);

        void onMoreTracks(List<NewsItem> tracks);

        void onError(String reason);

        void onComplete();
    }
}
