/*
 * Row view for an audio item with push and play buttons. bind compares the item's name with the
 * playing item's title to pick the stop or try-listen icon. onClick either forwards a push through
 * the row's bind listener with the model as the view tag, or asks the AlbumDetailContract to
 * toggle playback at this row's position and sets the icon from the boolean it returns.
 */
package com.jaltalor.platform.flavor.wifi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntrancePreferences;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.ui.album.SubjectAudioItem;

public class SubjectAudioViewHolder extends SubjectAudioItem {
    private final AlbumDetailContract playCallback;
    private ImageView playButton;

    public SubjectAudioViewHolder(Context context, AlbumDetailContract callback) {
        super(context);
        playCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_flavor_wifi_item_subject_audio;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_push).setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        // Play button visibility follows the player entrance preference as read when the views are
        // set up; it is not checked again on bind.
        playButton.setVisibility(PlayerEntrancePreferences.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(int position, AudioItem model) {
        super.bind(position, model);
        String currId = model.getName();
        // Shows the stop icon only when the titles match and the track is playing. A null
        // provider, a null title or a different item resets the button to try-listen, so a reused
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
    protected AudioItemCallback<AudioItem> createCallback(SubjectAudioItem item) {
        // Replaces the base callback with one whose methods do nothing.
        return new AudioItemCallback<AudioItem>() {

            @Override
            public void initialize() {

            }

            @Override
            public void bind(int position, AudioItem model) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_push) {
            if (null != clickListener) {
                // The model is attached as the view's tag before the view is handed to the bind
                // listener.
                v.setTag(model);
                clickListener.onItemBind(v, position);
            }
        } else if (v.getId() == R.id.iv_play) {
            // The icon follows the contract's answer: true shows stop, false shows try-listen.
            if (playCallback.togglePlayAt(position)) {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            } else {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        }
    }
}
