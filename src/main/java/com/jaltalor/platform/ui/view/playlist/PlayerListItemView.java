/*
 * Shows one playlist row for a Playable: bind fills the title, the formatted play count and the
 * formatted duration, and updateState decides whether the leading slot shows the item's order
 * number or a frame animation. The row counts as playing only when the PlaybackState given through
 * setPlayingItem reports this row's position. The animation runs only while PlayerManager says
 * audio is playing.
 */
package com.jaltalor.platform.ui.view.playlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog.PlaybackState;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog.PlaylistAdapter;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;

/**
 * 播放列表的条目视图
 */
public class PlayerListItemView extends BaseLayoutView implements View.OnClickListener, ItemBindable<Playable> {

    protected TextView stateNumberView;
    protected TextView titleView;
    protected TextView playCountView;
    protected TextView durationView;
    protected PlaybackStatus orderItem;
    private ImageView playingAnim;
    /**
     * Source of the playing index; while it is null no row is treated as playing and every row
     * shows its number.
     */
    private PlaybackState playingState;
    private PlaybackToken downloadedItem;
    private PlaylistAdapter musicAdapter;

    public PlayerListItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_msuic_player_list;
    }

    @Override
    protected void initViews() {
        // These views come from the layout named by getLayoutId, and bind and updateState
        // dereference them, so they must be looked up before any bind.
        stateNumberView = findViewById(R.id.tv_state_number);
        playingAnim = findViewById(R.id.iv_playing_anim);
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
    public void bind(int position, Playable data) {
        updateState(position, data);
        titleView.setText(data.getTitle());
        playCountView.setText(NumberFormatUtil.format(data.getPlayCount()));
        durationView.setText(NumberFormatUtil.format(data.getDuration()));
    }

    @Override
    public void onClick(View view) {
    }

    // 正在播放的条目显示播放动画，其余条目显示序号
    protected void updateState(int position, Playable data) {
        // The shown number comes from getOrderNum plus one, not from position, so an item with
        // order 0 shows 1 wherever it sits in the list.
        if (playingState == null || playingState.getPlayingIndex() != position) {
            stateNumberView.setText(String.valueOf(data.getOrderNum() + 1));
            playingAnim.setVisibility(View.INVISIBLE);
            // The drawable is cast to AnimationDrawable and stopped, so a reused row that last
            // showed the playing item stops animating.
            AnimationDrawable animation = (AnimationDrawable) playingAnim.getDrawable();
            animation.stop();
            return;
        }

        stateNumberView.setText(" ");
        playingAnim.setVisibility(View.VISIBLE);
        AnimationDrawable animation = (AnimationDrawable) playingAnim.getDrawable();
        // While playback is paused, the playing row keeps the icon visible but frozen on its
        // current frame.
        if (PlayerManager.isPlayingNow())
            animation.start();
        else
            animation.stop();
    }

    /**
     * Only stores the state; rows change when they are bound again.
     */
    public void setPlayingItem(PlaybackState playingState) {
        this.playingState = playingState;
    }

    public void setOrderItem(PlaybackStatus orderItem) {
        this.orderItem = orderItem;
    }

    public void setDownloadedItem(PlaybackToken downloadedItem) {
        this.downloadedItem = downloadedItem;
    }

    public void setMusicAdapter(PlaylistAdapter musicAdapter) {
        this.musicAdapter = musicAdapter;
    }
}
