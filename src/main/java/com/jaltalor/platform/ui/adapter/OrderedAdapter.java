/*
 * Shows album audio items as SubjectAudioItem rows. Before the base binding, each row is given the
 * current InfoProvider, this adapter as its downloaded-state source and the PlaybackStatus set
 * through setOrderItem. The two setters only store values, so a change reaches rows as they are
 * bound again.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.ui.album.SubjectAudioItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;
import com.jaltalor.platform.util.playback.PlaybackView;

import java.util.HashMap;
import java.util.Map;

public class OrderedAdapter extends BaseListAdapter<AudioItem> implements PlaybackToken, PlaybackView {
    private PlaybackStatus orderItem;
    private InfoProvider playingItem;
    private Map<String, Boolean> collectedStates = new HashMap<>();

    public OrderedAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                return new SubjectAudioItem(context);
            }
        };
    }

    /**
     * The cast holds because the factory builds a SubjectAudioItem for every view type; items
     * added through another view path would break it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectAudioItem view = (SubjectAudioItem) holder.itemView;
        view.setPlayingItem(playingItem);
        view.setDownloadedItem(this);
        view.setOrderItem(orderItem);
        super.onBindViewHolder(holder, position);
    }

    /**
     * Rows already on screen keep the previous provider until they are bound again.
     */
    @Override
    public void setInfoProvider(InfoProvider infoProvider) {
        playingItem = infoProvider;
    }

    /**
     * Same rule as the info provider: the new status reaches only rows bound after this call.
     */
    public void setOrderItem(PlaybackStatus orderItem) {
        this.orderItem = orderItem;
    }

    public void clearCollected() {
        collectedStates.clear();
    }
}
