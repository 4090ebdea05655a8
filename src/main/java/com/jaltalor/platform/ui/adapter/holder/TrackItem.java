/*
 * Shows one track row in a list, with a state number, a playing animation, the title, the play
 * count and the duration. initViews looks up the child views. bind casts the item to NewsItem,
 * fills the texts and calls updatePlayingState. updatePlayingState compares the title of
 * playingItem with the track title to choose between the animation and a number. That number
 * depends on orderItem, so setPlayingItem and setOrderItem must run before bind for the row to
 * reflect playback. bindItem stores the listener and the position that onClick passes on for the
 * download view.
 */
package com.jaltalor.platform.ui.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;
import com.jaltalor.platform.util.playback.PlayerMarker;

/**
 * T is only a formal parameter: bind casts every item to NewsItem.
 */
public class TrackItem<T> extends BaseLayoutView implements ItemSelector, ItemBindable<T> {
    /**
     * stateNumberView shows either a number or a blank; playingAnimView takes its place for the
     * current track.
     */
    protected TextView stateNumberView, titleView, playCountView, durationView;
    private ImageView playingAnimView;
    protected NewsItem track;
    /**
     * 点击事件监听
     */
    protected ItemBindListener clickListener;

    protected int position;


    public TrackItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_track;
    }

    @Override
    public void initViews() {
        //按顺序播放动画时，显示数字动画，其余情况刚显示数字
        stateNumberView = findViewById(R.id.tv_state_number);
        //动态播放动画
        playingAnimView = findViewById(R.id.iv_playing_anim);

        titleView = findViewById(R.id.tv_title);
        playCountView = findViewById(R.id.tv_play_count);
        durationView = findViewById(R.id.tv_duration);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int position, @NonNull T track) {
        // The unchecked cast throws ClassCastException if the adapter binds anything other than a
        // NewsItem.
        this.track = (NewsItem) track;
        // The title is passed as the identifier, so the playing row is matched by title. Two
        // tracks with equal titles would both show as playing.
        updatePlayingState(position, this.track.getTitle());
        titleView.setText(this.track.getTitle());
        playCountView.setText(NumberFormatUtil.format(this.track.getPlayCount()));
        durationView.setText(NumberFormatUtil.format(this.track.getDuration()));
    }

    /**
     * 更新播放状态
     *
     * @param position
     * @param trackId
     */
    protected void updatePlayingState(int position, String trackId) {
        // A match needs a non-null playingItem whose title is non-null and equal to this title.
        // With no playingItem set, every row falls through to the number branch.
        if (playingItem != null && playingItem.getTitle() != null && playingItem.getTitle().equals(trackId)) {//当前播放项
            // A single space blanks the number while the animation is shown.
            stateNumberView.setText(" ");
            playingAnimView.setVisibility(View.VISIBLE);
            // This cast assumes the layout gives the image view an AnimationDrawable; any other
            // drawable throws here.
            AnimationDrawable animationDrawable = (AnimationDrawable) playingAnimView.getDrawable();
            // A matched track that is paused keeps the animation visible but frozen.
            if (playingItem.isTrackPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else { //其它项
            if (orderItem != null && orderItem.isPlaying()) {//顺序播放开启状态
                // Counts relative to the order position, e.g. order position 10 and row position 3
                // show "7". Rows at or past that position show zero or a negative number.
                stateNumberView.setText(String.valueOf(orderItem.getPosition() - position));
            } else {//顺序播放关闭状态
                // Rows are numbered from one, so position 0 shows "1".
                stateNumberView.setText(String.valueOf(position + 1));
            }
            // Stopping the animation here keeps a row that showed the playing track earlier from
            // animating after it is bound to another track.
            playingAnimView.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) playingAnimView.getDrawable()).stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download view reacts, and only once a listener was set. The track is put in the
        // view tag so the listener can read which track was clicked.
        if (v.getId() == R.id.iv_download && clickListener != null) {
            v.setTag(track);
            clickListener.onItemBind(v, position);
        }
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        // The position stored here, not the one given to bind, is the one onClick reports.
        this.clickListener = listener;
        this.position = position;
    }

    /**
     * 用于更新当前播放状态
     */
    protected InfoProvider playingItem;

    /**
     * 顺序播放（动画）
     */
    protected PlaybackStatus orderItem;

    /**
     * 下载状态
     */
    private PlaybackToken downloadedItem;

    /**
     * 设置正在播放项
     *
     * @param playingItem
     */
    public void setPlayingItem(InfoProvider playingItem) {
        // bind reads this value, so it takes effect on the next bind.
        this.playingItem = playingItem;
    }

    /**
     * 设置下载状态
     *
     * @param downloadedItem
     */
    public void setDownloadedItem(PlaybackToken downloadedItem) {
        this.downloadedItem = downloadedItem;
    }

    private PlayerMarker albumItem;

    /**
     * 设置专辑信息
     *
     * @param albumItem
     */
    public void setAlbumItem(PlayerMarker albumItem) {
        this.albumItem = albumItem;
    }

    /**
     * 设置顺序播放item
     *
     * @param orderItem
     */
    public void setOrderItem(PlaybackStatus orderItem) {
        // Its isPlaying and getPosition decide the numbering in updatePlayingState.
        this.orderItem = orderItem;
    }

    public ImageView getMoreOpt() {
        return null;
    }
}
