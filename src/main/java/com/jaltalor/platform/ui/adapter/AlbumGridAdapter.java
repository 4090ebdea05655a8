/*
 * Shows NewsItem tracks as TrackItem rows and gives each row the playback and download state it
 * reads. Before the base binding of each TrackItem row, the adapter hands it the current
 * InfoProvider, itself as the downloaded-state source, itself as the album item when an album key
 * was given, and the PlaybackStatus last set through setOrderItem. Download state is read lazily
 * from the download database and cached per track id, until clearCollected empties the cache or
 * markCollected forces an entry to true.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.ui.adapter.holder.TrackItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlayerMarker;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;
import com.jaltalor.platform.util.playback.PlaybackView;

import java.util.HashMap;
import java.util.Map;

public class AlbumGridAdapter extends BaseListAdapter<NewsItem> implements PlayerMarker, PlaybackToken, PlaybackView {
    /**
     * Only checked for null: when it is null, rows are never given this adapter as their album
     * item.
     */
    private String albumKey;
    private PlaybackStatus orderItem;
    private InfoProvider playingItem;
    /**
     * Cache keyed by track id alone, so one answer is reused for that track whatever album id a
     * later lookup passes.
     */
    private Map<String, Boolean> collectedStates = new HashMap<>();

    public AlbumGridAdapter(Context context, String albumKey) {
        super(context);
        this.albumKey = albumKey;
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                return new TrackItem<NewsItem>(context);
            }
        };
    }

    /**
     * Collaborators are set before the base binding runs, so a row already holds its providers
     * when its data is bound; rows that are not TrackItem skip this and go straight to the base
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof TrackItem) {
            TrackItem<NewsItem> view = (TrackItem<NewsItem>) holder.itemView;
            view.setPlayingItem(playingItem);
            view.setDownloadedItem(this);
            if (null != albumKey)
                view.setAlbumItem(this);
            view.setOrderItem(orderItem);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void setInfoProvider(InfoProvider infoProvider) {
        playingItem = infoProvider;
    }

    /**
     * On a miss it asks the download database once and caches the answer, true or false; for
     * example, a first call for track "t1" queries and stores false, and later calls return false
     * without a query until markCollected("t1") or clearCollected.
     */
    public boolean isCollected(String albumId, String trackId) {
        Boolean collected = collectedStates.get(trackId);
        if (collected == null) {
            collected = DownloadManager.getInstance().getDbController().isTrackDownloaded(albumId, trackId);
            collectedStates.put(trackId, collected);
        }
        return collected;
    }

    /**
     * Empties the cache so the next isCollected for each track asks the database again.
     */
    public void clearCollected() {
        collectedStates.clear();
    }

    /**
     * Sets the cached state to true without touching the database, so isCollected reports it at
     * once.
     */
    public void markCollected(String trackId) {
        collectedStates.put(trackId, true);
    }

    public void setOrderItem(PlaybackStatus orderItem) {
        this.orderItem = orderItem;
    }
}
