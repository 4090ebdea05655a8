/*
 * Shows an audio entry with a cover, a playing animation, a title, a play count and a duration.
 * bind stores the item and marks the row as playing when its name equals the title of playingItem.
 * It then loads the cover, fills the texts and finally hands the item to a callback. The callback
 * comes from createCallback, so subclasses can add setup and per-bind work without overriding
 * bind. bindItem supplies the listener and position that onClick uses for the download view.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;

/**
 * 主题/大卡 精品节目列表项
 */
public class SubjectAudioItem extends BaseLayoutView implements ItemSelector, ItemBindable<AlbumResponse.AudioItem> {
    protected ImageView coverView;
    private ImageView playingAnimView;
    private TextView titleView, playCountView, durationView;
    protected InfoProvider playingItem;
    private PlaybackToken downloadedItem;
    private PlaybackStatus orderItem;
    protected ItemBindListener clickListener;
    protected int position;
    protected AlbumResponse.AudioItem model;

    public SubjectAudioItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_subject_audio;
    }

    @Override
    protected void initViews() {
        playingAnimView = findViewById(R.id.iv_playing_anim);
        coverView = findViewById(R.id.iv_img_icon);
        titleView = findViewById(R.id.tv_title);
        playCountView = findViewById(R.id.tv_play_count);
        durationView = findViewById(R.id.tv_duration);

        // The callback is created and initialized here, before any bind. bind calls it without a
        // null check, so createCallback must not return null.
        callback = createCallback(this);
        callback.initialize();
    }

    /**
     * The default callback does nothing in initialize and bind; subclasses override this factory
     * to hook into both.
     */
    protected AudioItemCallback<AlbumResponse.AudioItem> createCallback(SubjectAudioItem view) {
        return new AudioItemCallback<AlbumResponse.AudioItem>() {
            @Override
            public void initialize() {

            }

            @Override
            public void bind(int position, @NonNull AlbumResponse.AudioItem item) {

            }
        };
    }

    protected AudioItemCallback<AlbumResponse.AudioItem> callback;

    /**
     * Receives initialize once from initViews, then bind after each time the base fields are
     * filled.
     */
    public interface AudioItemCallback<T> {
        void initialize();

        void bind(int position, @NonNull T item);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.AudioItem item) {
        model = item;
        // Matching uses the item name, the same way TrackItem matches by title.
        updatePlayingState(position, item.getName());
        ImageTransforms.loadImage(coverView, item.getImgUrl(), R.mipmap.jaltalor_loading_img_1_to_1, 4, 52, 52);
        titleView.setText(item.getName());
        playCountView.setText(NumberFormatUtil.format(item.getPlaysCount()));
        durationView.setText(NumberFormatUtil.format(item.getDuration()));
        // Runs last, so a subclass callback can override any text or image set above.
        callback.bind(position, item);
    }

    /**
     * 更新播放状态
     *
     * @param position
     * @param trackId
     */
    protected void updatePlayingState(int position, String trackId) {
        if (playingItem != null && playingItem.getTitle() != null && playingItem.getTitle().equals(trackId)) {//当前播放项
            // The selected state marks the cover of the playing row; the else branch clears it so
            // a reused row does not keep it.
            coverView.setSelected(true);
            playingAnimView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) playingAnimView.getDrawable();
            // The playing row gets the theme colour. Every other row is set back to the item title
            // colour, because the colour persists across binds.
            titleView.setTextColor(getContext().getResources().getColor(R.color.jaltalorColorTheme));
            // A paused current item keeps the animation visible but stopped.
            if (playingItem.isTrackPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else { //其它项
            coverView.setSelected(false);
            playingAnimView.setVisibility(View.INVISIBLE);
            titleView.setTextColor(getContext().getResources().getColor(R.color.jaltalor_item_title));
            ((AnimationDrawable) playingAnimView.getDrawable()).stop();
        }
    }

    @Override
    public void onClick(View v) {
        // The item is put in the view tag so the listener can tell which audio entry was clicked.
        if (v.getId() == R.id.iv_download && clickListener != null) {
            v.setTag(model);
            clickListener.onItemBind(v, position);
        }
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        // The position stored here is the one onClick reports.
        this.clickListener = listener;
        this.position = position;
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
     * 设置下载状态
     *
     * @param downloadedItem
     */
    public void setDownloadedItem(PlaybackToken downloadedItem) {
        this.downloadedItem = downloadedItem;
    }

    /**
     * 设置顺序播放item
     *
     * @param orderItem
     */
    public void setOrderItem(PlaybackStatus orderItem) {
        this.orderItem = orderItem;
    }
}
