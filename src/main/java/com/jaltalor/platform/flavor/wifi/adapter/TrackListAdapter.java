/*
 * Album grid adapter used by AlbumDetailFragment. Every row is a TrackViewHolder that reports play
 * taps to the shared AlbumDetailContract.
 */
package com.jaltalor.platform.flavor.wifi.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.flavor.wifi.holder.TrackViewHolder;
import com.jaltalor.platform.ui.adapter.AlbumGridAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

public class TrackListAdapter extends AlbumGridAdapter {
    protected AlbumDetailContract callback;

    /**
     * albumKey goes to AlbumGridAdapter; AlbumDetailFragment passes the album id here.
     */
    public TrackListAdapter(Context context, String albumKey, AlbumDetailContract callback) {
        super(context, albumKey);
        this.callback = callback;
    }

    @Override
    protected BaseListAdapter.ItemFactory createItemFactory() {
        return new BaseListAdapter.DefaultItemFactory(){
            @Override
            public View createView(int index) {
                return new TrackViewHolder<>(context, callback);
            }
        };
    }
}
