/*
 * Lists the audios of a knowledge card as rows and plays them as one playlist, with a button that
 * toggles between playing all and pausing. bind rebuilds one KnowledgeItemView per audio, and each
 * row shares the PlaybackBinder's tag provider so it can highlight the audio the player reports as
 * current. PlaybackBinder compares a fixed tag with the player's current tag to tell whether the
 * player holds this card's list, and its listener refreshes the rows and the button on player
 * events. The listener is added and removed as children are added or removed and as the view is
 * attached or detached. playTrack turns the card's audios into Playables and hands them to the
 * shared PlayerManager.
 */
package com.jaltalor.platform.dynamicpage.view.knowledge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.home.model.KnowledgeCard;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.media.PlayerStateAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PlaylistBuilder;

import java.util.List;

/**
 * 功能描述：知识卡片，列出其中的音频并支持全部播放
 */
public class KnowledgeCardView extends DynamicItemView implements SourceSortEditable, ItemSelector.ItemBindListener, ItemBindable<KnowledgeCard> {
    protected TextView playAllButton;
    /**
     * Created in initData and null before it, which is why the lifecycle hooks below check it.
     */
    protected PlaybackBinder playback;
    protected KnowledgeCard cardData;
    private LinearLayout listLayout;
    private int sourceSort;

    public KnowledgeCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_card_dynpage_know_card;
    }

    @Override
    public void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.layout_card_list);
        playAllButton = (TextView) findViewById(R.id.tv_card_right);
        playAllButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses the same empty album id and type 7 that playTrack passes to PlayerExtra; the
        // constructor also registers a player listener at once.
        playback = new PlaybackBinder(this, "", (byte) 7);
    }

    @Override
    public void bind(int position, KnowledgeCard data) {
        cardData = data;
        // Old rows are dropped first so that rebinding a recycled card does not stack rows from
        // the previous data.
        listLayout.removeAllViews();
        int i = 0;
        for (KnowledgeCard.KnowledgeAudio item : data.getApiKnowledgeCardAudios()) {
            KnowledgeItemView itemView = new KnowledgeItemView(getContext());
            // bind sets the row's title and position; bindItem hands this card and index i to the
            // row.
            itemView.bind(i, item);
            itemView.bindItem(this, i);
            // Every row gets the same provider, so each one compares its own audio id against the
            // single id the provider returns.
            itemView.setPlayingItem(playback.getTagProvider());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            listLayout.addView(itemView);
            i++;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playAllButton) {
            PlayerManager player = PlayerManager.getInstance(getContext());
            // updateCurrent refreshes whether the player's list belongs to this card. If it does,
            // the button is set to the state after the toggle, e.g. while playing it becomes
            // "全部播放" and togglePlay then pauses; otherwise playback starts at the first audio.
            if (playback.updateCurrent()) {
                updatePlayButton(!player.isPlaying());
                player.togglePlay();
            } else {
                playTrack(0);
                updatePlayButton(true);
            }
        }
    }

    public void updatePlayButton(boolean isPlaying) {
        // While another list is current, the button always shows play, whatever isPlaying says.
        if (!playback.isCurrentPlaying()) {
            playAllButton.setBackgroundResource(R.drawable.jaltalor_btn_card_play_nor);
            playAllButton.setText("全部播放");
            return;
        }
        if (isPlaying) {// 正在播放此声音
            playAllButton.setBackgroundResource(R.drawable.jaltalor_btn_card_pause_nor);
            playAllButton.setText("全部暂停");
        } else {
            playAllButton.setBackgroundResource(R.drawable.jaltalor_btn_card_play_nor);
            playAllButton.setText("全部播放");
        }
    }

    @Override
    public void onItemBind(View item, int position2) {
        // Rows report clicks by view id: a title tap starts playback at that row, a detail tap
        // forwards the ItemEntry stored in the view's tag.
        if (item.getId() == R.id.tv_title) {
            playFrom(position2);
        } else if (item.getId() == R.id.tv_go_detail) {
            dispatchClick(item, (ItemEntry) item.getTag(R.id.jaltalor_dynpage_click_item));
        }
    }

    public void playFrom(int position) {
        playTrack(position);
        // Rows are refreshed with true even when playTrack found the same track already loaded and
        // returned false.
        refreshItems(true);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // registerListener reuses the existing adapter if one is held but still calls addListener
        // on the player.
        if (playback != null)
            playback.registerListener();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (playback != null)
            playback.unregisterListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only registers when no listener is held; detaching clears the field, so the next attach
        // creates a fresh one.
        if (playback != null && playback.playerListener == null)
            playback.registerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterListener also nulls the field, which lets onAttachedToWindow register again
        // later.
        if (playback != null)
            playback.unregisterListener();
    }

    @Override
    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }

    @Override
    public int getSourceSort() {
        return sourceSort;
    }

    private boolean playTrack(int position) {
        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra extra = new PlayerExtra(null, "", (byte) 7);
        // Skips restarting when the player holds a list with this tag at the same index and is
        // playing or paused, returning false; e.g. tapping row 2 while row 2 is paused leaves it
        // paused.
        if (extra.getTag().equals(PlayerManager.getCurrentTag()) && PlayerManager.getCurrentIndex() == position && (player.isPlaying() || player.isPaused())) {// 如果是需要播放的列表且为同一首则不重复播放
            Logger.traceValuesQuietly("KnowledgeCardView playMusic() position ", position);
            return false;
        }
        // The playlist is rebuilt from the current cardData on every start, so the player gets the
        // audios from the latest bind.
        player.setPlaylist(getPlaylistFromTracks(), extra);
        player.playIndexNow(position);
        return true;
    }

    private List<Playable> getPlaylistFromTracks() {
        return PlaylistBuilder.build(new Converter<KnowledgeCard.KnowledgeAudio, Playable>() {
            @Override
            public Playable convert(KnowledgeCard.KnowledgeAudio audio) {
                Playable playable = new Playable();
                playable.setId(audio.getId());
                playable.setTitle(audio.getTitle());
                // Duration, size and play count are set to zero; artist and cover come from the
                // card, not from the audio.
                playable.setDuration(0);
                playable.setSize(0);
                playable.setArtist(cardData.getTitle());
                playable.setUrl(audio.getLinkAudioUrl());
                playable.setImgUrl(cardData.getImgPath());
                playable.setPlayCount(0L);
                return playable;
            }
        }, cardData.getApiKnowledgeCardAudios());
    }

    /**
     * 根据播放状态刷新各子项与全部播放按钮。
     */
    public void refreshItems(boolean isPlaying) {
        // Each row re-evaluates its highlight through initView, then the button follows; children
        // that are not KnowledgeItemView are skipped.
        final int childCount = listLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listLayout.getChildAt(i);
            if (child instanceof KnowledgeItemView) {
                ((KnowledgeItemView) child).initView();
            }
        }
        updatePlayButton(isPlaying);
    }

    /**
     * Holds this card's tag and a cached isCurrent flag. The flag only changes in updateCurrent,
     * which runs in the constructor, on a play-all click and on playback changes, so between those
     * calls it may lag behind the player.
     */
    public static class PlaybackBinder {
        private final KnowledgeCardView owner;
        private final String tag;
        private boolean isCurrent = false;
        private PlayerStateAdapter playerListener;
        private PlayingTagProvider tagProvider;

        public PlaybackBinder(KnowledgeCardView owner, String albumId, byte extraType) {
            this.owner = owner;
            this.tag = PlayerExtra.getTag(albumId, extraType);
            updateCurrent();
            registerListener();
        }

        public boolean updateCurrent() {
            isCurrent = tag.equals(PlayerManager.getCurrentTag());
            return isCurrent;
        }

        private void registerListener() {
            if (playerListener == null) {
                // The adapter is built once and kept until unregisterListener clears it.
                playerListener = new PlayerStateAdapter(new PlayerStateAdapter.PlaybackCallback() {
                    @Override
                    public void onPlaybackChanged() {
                        // isCurrent is recomputed before the refresh so rows and button see the
                        // new playlist; the refresh passes true.
                        updateCurrent();
                        owner.refreshItems(true);
                    }

                    @Override
                    public void onPlayingChanged(boolean isPlaying) {
                        owner.refreshItems(isPlaying);
                    }
                });
            }
            // Registers on the PlayerManager obtained through the application context, not the
            // view's context.
            PlayerManager.getInstance(AppContext.getApplication()).addListener(playerListener);
        }

        public void unregisterListener() {
            if (playerListener != null) {
                PlayerManager.getInstance(AppContext.getApplication()).removeListener(playerListener);
                playerListener = null;
            }
        }

        /**
         * 是否为此内容
         */
        public boolean isCurrentPlaying() {
            return isCurrent;
        }

        private PlayingTagProvider getTagProvider() {
            if (tagProvider == null) {
                tagProvider = new PlayingTagProvider() {
                    @Override
                    public String getPlayingTag() {
                        if (isCurrent) {// 当前播放列表属于此卡片
                            // Rows compare this id with their audio id to decide which one to
                            // highlight.
                            return PlayerManager.getCurrentId();// 直接返回播放器的播放Tag
                        } else {
                            return null;// 否则没有正在播放的项
                        }
                    }
                };
            }
            return tagProvider;
        }
    }

    /**
     * A null tag means no row of this card is playing; any other value is the id of the playing
     * audio.
     */
    public interface PlayingTagProvider {
        /**
         * 返回：空=没有正在播放的项，非空为播放中的项的Tag
         */
        String getPlayingTag();
    }
}
