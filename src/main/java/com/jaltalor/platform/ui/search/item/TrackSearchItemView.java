/*
 * Search-result track row that reuses TrackItem with its own layout and leaves the playing-state
 * update empty, so nothing in this row reacts to the current track id.
 */
package com.jaltalor.platform.ui.search.item;

import android.content.Context;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.adapter.holder.TrackItem;

/**
 * 搜索页单曲条目
 */
public class TrackSearchItemView extends TrackItem {

    public TrackSearchItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_track_search;
    }

    @Override
    protected void updatePlayingState(int position, String currentTrackId) {

    }
}
