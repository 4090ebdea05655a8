/*
 * Shows items as DownloadedTrackItem rows and gives each row the current InfoProvider before the
 * base binding runs. setInfoProvider only stores the provider, so it reaches rows as they are next
 * bound.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.ui.downloaded.DownloadedTrackItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackView;

public class PlayingAdapter extends BaseListAdapter implements PlaybackView {
    private InfoProvider playingItem;

    public PlayingAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                return new DownloadedTrackItem(context);
            }
        };
    }

    /**
     * The cast holds because the factory builds a DownloadedTrackItem for every view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DownloadedTrackItem) holder.itemView).setPlayingItem(playingItem);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void setInfoProvider(InfoProvider infoProvider) {
        playingItem = infoProvider;
    }
}
