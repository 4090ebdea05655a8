/*
 * Search-result track row with push and play buttons. bind shows the stop icon only for the track
 * whose title matches the playing item and is playing. onClick either forwards a push through the
 * bind listener with the track as the view tag, or toggles playback through the
 * AlbumDetailContract and sets the icon from its answer.
 */
package com.jaltalor.platform.flavor.wifi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntrancePreferences;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.ui.adapter.holder.TrackItem;

public class TrackSearchViewHolder extends TrackItem<NewsItem> {

    private final AlbumDetailContract callback;
    private ImageView playButton;

    public TrackSearchViewHolder(Context context, AlbumDetailContract callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_flavor_wifi_item_track_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_push).setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        // Visibility comes from the player entrance preference, read once when the views are set
        // up.
        playButton.setVisibility(PlayerEntrancePreferences.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(int position, NewsItem track) {
        super.bind(position, track);
        String currId = track.getTitle();
        // A null provider, a null title or a different title falls back to try-listen, so a reused
        // row never keeps a stale stop icon.
        if (null != playingItem && null != playingItem.getTitle() && playingItem.getTitle().equals(currId)) {
            if (playingItem.isTrackPlaying()) {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            } else {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        } else {
            playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_push) {
            if (null != clickListener) {
                // The track is attached as the view's tag so the listener receives the pushed item
                // along with the position.
                v.setTag(track);
                clickListener.onItemBind(v, position);
            }
        } else if (v.getId() == R.id.iv_play) {
            // The contract gets this row's position minus one, and the returned boolean decides
            // between the stop and try-listen icons.
            if (callback.togglePlayAt(position - 1)) {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            } else {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        }
    }

    /**
     * Left empty, so playing-state updates from the base class change nothing here; the icon
     * changes only in bind and onClick.
     */
    @Override
    protected void updatePlayingState(int index, String localMediaId) {
        // 空实现，不处理
    }
}
