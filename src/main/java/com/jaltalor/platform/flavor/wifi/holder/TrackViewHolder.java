/*
 * Generic track row that TrackListAdapter creates for AlbumDetailFragment's list. bind chooses the
 * play icon by comparing the track's title with the playing item, and onClick sends push and play
 * taps back to the fragment through the bind listener and the AlbumDetailContract.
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

public class TrackViewHolder<T> extends TrackItem<T> {
    protected ImageView playButton;
    protected ImageView pushButton;
    private final AlbumDetailContract callback;

    public TrackViewHolder(Context context, AlbumDetailContract callback){
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_flavor_wifi_item_track;
    }

    @Override
    public void initViews() {
        super.initViews();
        pushButton = findViewById(R.id.iv_push);
        pushButton.setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        // Play button visibility follows the player entrance preference at setup time.
        playButton.setVisibility(PlayerEntrancePreferences.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(int position, T track) {
        super.bind(position, track);
        // T must be a NewsItem by bind time, otherwise this cast throws.
        String currId = ((NewsItem) track).getTitle();
        // Stop shows only for the matching title while it is playing; every other case resets to
        // try-listen.
        if(null != playingItem && null != playingItem.getTitle() && playingItem.getTitle().equals(currId)){
            if(playingItem.isTrackPlaying()){
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            }else{
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        } else {
            playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_push){
            if(null != clickListener){
                // The track is attached as the view's tag. AlbumDetailFragment's ItemBindListener
                // answers an iv_push view with pushAlbumAt(position).
                v.setTag(track);
                clickListener.onItemBind(v, position);
            }
        }else if(v.getId() == R.id.iv_play){
            // For rows from TrackListAdapter this reaches AlbumDetailFragment.togglePlayAt. A
            // false answer, given for example before the album loads, leaves the try-listen icon.
            if(callback.togglePlayAt(position)){
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            } else {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        }
    }
}
