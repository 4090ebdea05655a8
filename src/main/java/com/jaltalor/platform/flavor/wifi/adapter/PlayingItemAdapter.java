/*
 * Selectable adapter that shows TrackSearchViewHolder rows and passes them the playback info set
 * through setInfoProvider. The rows compare that info by title to choose between the stop icon and
 * the try-listen icon.
 */
package com.jaltalor.platform.flavor.wifi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltalor.platform.flavor.wifi.holder.TrackSearchViewHolder;
import com.jaltalor.platform.ui.adapter.SelectableAdapter;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackView;

public class PlayingItemAdapter extends SelectableAdapter implements PlaybackView {
    private AlbumDetailContract callback;
    private InfoProvider playingItem;

    public PlayingItemAdapter(Context context, AlbumDetailContract callback) {
        super(context);
        this.callback = callback;
    }

    @NonNull
    @Override
    public View createAlbumView() {
        return new TrackSearchViewHolder(context, callback);
    }

    @Override
    public void attachDownloadedItem(View convertView) {
        // Only TrackSearchViewHolder rows receive the provider, and it stays null until
        // setInfoProvider has been called.
        if (convertView instanceof TrackSearchViewHolder)
            ((TrackSearchViewHolder) convertView).setPlayingItem(playingItem);
    }

    @Override
    public void setInfoProvider(InfoProvider provider) {
        this.playingItem = provider;
    }
}
