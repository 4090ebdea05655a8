/*
 * Shows a downloaded track's title and artist, with a playing animation and a delete button. bind
 * calls updatePlayingState, which matches the playing item's title against the track title. It
 * shows and runs the animation for a match and collapses it otherwise. Taps on the delete button
 * go to the listener and position set by bindItem.
 */
package com.jaltalor.platform.ui.downloaded;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.download.model.TrackInfo;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.playback.InfoProvider;

/**
 * 已下载单曲列表项
 */
public class DownloadedTrackItem extends BaseLayoutView implements ItemSelector, ItemBindable<TrackInfo> {
    private ImageView playingAnimView, deleteView;
    private TextView titleView, artistView;
    /**
     * These layout params are built lazily on first use and then shared by every later toggle in
     * this view.
     */
    private RelativeLayout.LayoutParams collapsedParams, expandedParams;

    private InfoProvider playingItem;
    private ItemBindListener clickListener;
    private int position;

    public DownloadedTrackItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_downloaded_track;
    }

    @Override
    protected void initViews() {
        playingAnimView = findViewById(R.id.iv_playing_anim);
        titleView = findViewById(R.id.tv_title);
        artistView = findViewById(R.id.tv_artist);
        deleteView = findViewById(R.id.iv_delete);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Only the delete button is wired to onClick.
        deleteView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, @NonNull TrackInfo trackInfo) {
        // The track title serves as the identifier, so titles are what decide which row is
        // playing.
        updatePlayingState(position, trackInfo.getTitle());
        titleView.setText(trackInfo.getTitle());
        artistView.setText(trackInfo.getArtist());
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            // A tap before bindItem has set a listener is ignored.
            if (clickListener != null) clickListener.onItemBind(v, position);
        }
    }

    protected void updatePlayingState(int position, String trackId) {
        // Any case without a title match, including a null playingItem or a null title, falls
        // through to the collapsed state below.
        if (playingItem != null) {
            String title = playingItem.getTitle();
            if (title != null && title.equals(trackId)) {
                setRelativeLayoutVisible(playingAnimView);
                AnimationDrawable animationDrawable = (AnimationDrawable) playingAnimView.getDrawable();
                // A paused current track keeps the expanded but frozen animation.
                if (playingItem.isTrackPlaying()) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
                // This return skips the collapse below, so the playing row stays expanded.
                return;
            }
        }
        // Collapsing also stops the animation, so a reused row does not keep animating.
        setRelativeLayoutInvisible(playingAnimView);
        ((AnimationDrawable) playingAnimView.getDrawable()).stop();
    }

    /**
     * Hides the view by giving it zero width at the same 40dp height, rather than by changing its
     * visibility.
     */
    private void setRelativeLayoutInvisible(View view) {
        if (collapsedParams == null) {
            int height = DisplayUtils.dpToPx(40);
            collapsedParams = new RelativeLayout.LayoutParams(0, height);
        }
        view.setLayoutParams(collapsedParams);
    }

    /**
     * Restores a square of 40dp by 40dp for the playing row.
     */
    private void setRelativeLayoutVisible(View view) {
        if (expandedParams == null) {
            int height = DisplayUtils.dpToPx(40);
            expandedParams = new RelativeLayout.LayoutParams(height, height);
        }
        view.setLayoutParams(expandedParams);
    }

    /**
     * 设置正在播放项
     *
     * @param playingItem
     */
    public void setPlayingItem(InfoProvider playingItem) {
        this.playingItem = playingItem;
    }

    /**
     * The position stored here is the one reported for delete taps.
     */
    @Override
    public void bindItem(ItemBindListener listener, int position) {
        clickListener = listener;
        this.position = position;
    }


}
