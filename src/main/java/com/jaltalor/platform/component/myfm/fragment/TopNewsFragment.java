/*
 * Shows a paged list of news tracks inside a parent MyFMFragment, plays them through the shared
 * PlayerManager singleton, and keeps the play button, the loading spinner and per-row playing
 * markers in step with the player. Pages come from the parent's RadioPresenter through a
 * TopNewsCallback into TopNewsAdapter. A row click or a preload goes through playOrToggle, which
 * either steers the player's current playlist or hands the whole adapter list over in
 * playFromList. Whether the player is on this list is decided by comparing its current tag with
 * the tag built in initRecycler, so initRecycler must run before anything reads tag. The last
 * played track id is kept in a field and in the fragment arguments, so a later preload can select
 * it again.
 */
package com.jaltalor.platform.component.myfm.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.component.myfm.presenter.RadioPresenter;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.databinding.JaltalorFragmentTopNewsBinding;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.TrackListenerAdapter;

import java.util.List;

/**
 * 头条新闻播放列表碎片
 */
public class TopNewsFragment extends BasePagerFragment<JaltalorFragmentTopNewsBinding> {
    /**
     * Null until initRecycler runs; the player callbacks check it before refreshing rows.
     */
    private TopNewsAdapter adapter;

    /**
     * Id of the track last reported by the player while this list's tag was current.
     * findSelectedIndex prefers it over the selectedTrackId argument.
     */
    private String selectedId;
    private RadioPresenter presenter;
    /**
     * Set in initRecycler and compared with PlayerManager.getCurrentTag() to tell whether the
     * player holds this list.
     */
    private String tag;
    /**
     * Registered with PlayerManager in initContent and removed in onDestroyView. Most callbacks
     * end by refreshing the adapter so each row re-reads the playing state.
     */
    private PlayerListener playerListener = new TrackListenerAdapter(new TrackListenerAdapter.AdapterCallback() {
        @Override
        public void onPlaybackStarted() {
            // While another list owns the player, the button keeps the play icon even though
            // something is playing.
            if (!isCurrentTagPlaying()) {
                bindingView.ivPlay.setImageResource(R.mipmap.jaltalor_my_fm_ic_play);
                return;
            }
            bindingView.ivPlay.setImageResource(R.mipmap.jaltalor_my_fm_ic_stop);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlaybackStopped() {
            // A stop always shows the play icon, whichever list was playing.
            bindingView.ivPlay.setImageResource(R.mipmap.jaltalor_my_fm_ic_play);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }) {
        @Override
        public void onTrackChanged(Playable playable, boolean isPlaying) {
            super.onTrackChanged(playable, isPlaying);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // rememberSelected stores the id only while this list's tag is current.
            rememberSelected(playable);
        }

        @Override
        public void onBufferingChanged(boolean loading) {
            super.onBufferingChanged(loading);
            // The spinner replaces the button only while this list is buffering. Every other case
            // restores the button.
            if (loading && isCurrentTagPlaying()) {
                bindingView.ivPlay.setVisibility(View.INVISIBLE);
                bindingView.pbLoading.setVisibility(View.VISIBLE);
            } else {
                bindingView.ivPlay.setVisibility(View.VISIBLE);
                bindingView.pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    };


    @Override
    protected LoadingLayout createLoadingLayout() {
        // Switches to the white loading view before the layout is handed to the base class.
        bindingView.loadingLayout.setLoadingView(R.layout.jaltalor_loading_layout_loading_white);
        return bindingView.loadingLayout;
    }

    @Override
    protected int[] getPreloadIndexes() {
        // Page slot 1 is the only one reported here. onTracksLoaded marks the same index ready.
        return new int[]{1};
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_top_news;
    }

    @Override
    protected void initContent() {
        // The presenter is only obtained when the parent is a MyFMFragment. Otherwise it stays
        // null and the error view is shown below.
        if (getParentFragment() instanceof MyFMFragment) {
            presenter = (((MyFMFragment) getParentFragment())).getRadioPresenter(new RadioPresenter.TopNewsCallback() {
                @Override
                public void onTracksLoaded(List<NewsItem> tracks) {
                    showContentView();
                    // The first page replaces whatever the list held.
                    adapter.clear();
                    adapter.addItems(tracks);
                    adapter.notifyDataSetChanged();
                    bindingView.recyclerView.onLoadComplete();
                    preloader.markReady(1);
                }

                @Override
                public void onMoreTracks(List<NewsItem> tracks) {
                    // Later pages are appended to the items already shown.
                    adapter.addItems(tracks);
                    adapter.notifyDataSetChanged();
                    bindingView.recyclerView.onLoadComplete();
                }

                @Override
                public void onComplete() {
                    bindingView.recyclerView.setNoMore();
                }

                @Override
                public void onError(String message) {
                    bindingView.recyclerView.onLoadComplete();
                    // The error page appears only when nothing has loaded yet. If the list has
                    // items they stay visible, and only load-more is ended.
                    if (adapter.getItems().isEmpty()) {
                        showError(message);
                    }
                }
            });
        }
        if (presenter == null) {
            getLoadingLayout().showError();
            return;
        }
        // Order matters: initRecycler creates tag and adapter, which the presenter callbacks and
        // the player listener use.
        initRecycler();
        bindPlayerControls();
        presenter.showOrLoad();
        PlayerManager.getInstance().addListener(playerListener);
        // The listener is registered after playback may already have begun, so the start callback
        // is invoked once here to bring the controls up to date.
        if (PlayerManager.getInstance().isPlaying()) {
            playerListener.onTrackStart();
        }
    }

    @Override
    public void onPreload() {
        int index = findSelectedIndex();
        // With no selected track found, resume the player if it already holds this list; otherwise
        // start the list from its first item.
        if (index == -1) {
            if (isCurrentTagPlaying()) {
                PlayerManager.getInstance().play();
            } else {
                playFromList(0);
            }

            // Scrolls to the player's index only when it falls inside the loaded rows.
            int position = PlayerManager.getInstance().getPlayIndex();
            Logger.debugValues("MyFmFragment", "triggerAction() playIndex", position, adapter.getItemCount());
            if (position >= 0 && position < adapter.getItemCount()) {
                bindingView.recyclerView.scrollToPosition(position);
                // Fetches the next page when fewer than 5 rows follow the position. Example: 20
                // rows and position 17 leaves 3, so the next page is loaded.
                if (adapter.getItemCount() - position < 5) {
                    presenter.loadNextPage();
                }
            }
        } else {
            // force is true, so if the selected track is already current it is resumed rather than
            // paused.
            playOrToggle(index, true);
            bindingView.recyclerView.scrollToPosition(index);
            if (adapter.getItemCount() - index < 5) {
                presenter.loadNextPage();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base class tears down the views, so no callback reaches the
        // binding afterwards.
        PlayerManager.getInstance().removeListener(playerListener);
        super.onDestroyView();
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Each time this page becomes selected, the parent is asked to load its background with a
        // null argument.
        if (isSelected && getParentFragment() instanceof MyFMFragment) {
            (((MyFMFragment) getParentFragment())).loadBackground(null);
        }
    }

    public class TopNewsViewHolder extends BaseLayoutView implements ItemBindable<NewsItem> {
        protected TextView stateNumber;
        protected TextView titleView;
        /**
         * Supplied by the adapter before each bind. Every row shares the same provider.
         */
        protected InfoProvider playingState;
        private ImageView playingAnim;

        public TopNewsViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_my_fm_top_news;
        }

        @Override
        protected void initViews() {
            stateNumber = (TextView) findViewById(R.id.tv_state_number);
            playingAnim = (ImageView) findViewById(R.id.iv_playing_anim);
            titleView = (TextView) findViewById(R.id.tv_title);
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void initData() {
        }

        @Override
        public void bind(int position, NewsItem track) {
            // The id is turned into a string because the provider reports the current id as a
            // string.
            String id = String.valueOf(track.getId());

            updateState(track.getOrderNum(), id);
            titleView.setText(track.getTitle());
        }

        protected void updateState(long orderNum, String id) {
            // A row shows as playing only when the provider's id equals its own. The provider
            // returns null while another tag plays, so rows then show their order number.
            if (playingState == null || playingState.getTitle() == null || !playingState.getTitle().equals(id)) {
                stateNumber.setText(NumberFormatUtil.format(orderNum));
                playingAnim.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) playingAnim.getDrawable()).stop();
            } else {
                // While the animation is visible, the order number is blanked with a space.
                stateNumber.setText(" ");
                playingAnim.setVisibility(View.VISIBLE);

                AnimationDrawable drawable = (AnimationDrawable) playingAnim.getDrawable();
                // The animation runs only while the player is playing. A paused current track
                // keeps the icon but frozen.
                if (playingState.isTrackPlaying()) {
                    drawable.start();
                } else {
                    drawable.stop();
                }
            }
        }

        public void setPlayingItem(InfoProvider info) {
            this.playingState = info;
        }
    }

    public class TopNewsAdapter extends BaseListAdapter<NewsItem> {

        /**
         * One provider for all rows. It reads the player's static state each time it is asked, so
         * it is never stale.
         */
        private InfoProvider playingProvider;

        public TopNewsAdapter(Context context, final String tag) {
            super(context);
            this.playingProvider = new InfoProvider() {
                @Override
                public String getTitle() {
                    // Reports the player's current id only while the player's tag equals the tag
                    // captured from the constructor.
                    if (tag.equals(PlayerManager.getCurrentTag())) {
                        return PlayerManager.getCurrentId();
                    } else {
                        return null;
                    }
                }

                @Override
                public boolean isTrackPlaying() {
                    return PlayerManager.isPlayingNow();
                }
            };
        }


        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int type) {
                    return new TopNewsViewHolder(context);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The provider is set before the base bind runs, because updateState reads it during
            // bind.
            if (holder.itemView instanceof TopNewsViewHolder) {
                ((TopNewsViewHolder) holder.itemView).setPlayingItem(playingProvider);
            }
            super.onBindViewHolder(holder, position);
        }
    }

    private void bindPlayerControls() {
        bindingView.ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons act on whatever the player holds, not only on this list.
                PlayerManager.getInstance().playPrevious();
            }
        });
        bindingView.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().playNext();
            }
        });
        bindingView.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().togglePlay();
            }
        });
    }

    private void initRecycler() {
        // Built from the same id and byte type that playFromList passes to PlayerExtra, so
        // isCurrentTagPlaying can match them.
        tag = PlayerExtra.getTag("12692228", (byte) 21);
        adapter = new TopNewsAdapter(getContext(), tag);
        adapter.setHasStableIds(true);
        bindingView.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 12dp at the sides and 8dp above and below each row, so neighbouring rows
                // end up 16dp apart.
                outRect.right = outRect.left = DisplayUtils.dp2px(12);
                outRect.top = DisplayUtils.dp2px(8);
                outRect.bottom = DisplayUtils.dp2px(8);
            }
        });
        // No item animator, so the frequent notifyDataSetChanged refreshes redraw rows without
        // animation.
        bindingView.recyclerView.setItemAnimator(null);
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        // Only load-more is used, which is why onRefresh below does nothing.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem track) {
                // A click toggles play and pause on the current track, unlike the forced play in
                // onPreload.
                playOrToggle(position, false);
            }
        });
    }

    private void playOrToggle(int position, boolean force) {
        PlayerManager player = PlayerManager.getInstance(getContext());
        // The current playlist is only steered when it carries this tag and still looks like this
        // list. Otherwise the playlist is rebuilt from the adapter.
        if (tag.equals(PlayerManager.getCurrentTag()) && isCurrentListPlaying()) {
            // Tapping the current index toggles it, or plays it when forced. Any other index jumps
            // straight to that item.
            if (player.getPlayIndex() == position) {
                if (force) {
                    player.play();
                } else {
                    player.togglePlay();
                }
            } else {
                player.playIndexNow(position);
            }
        } else {
            playFromList(position);
        }
    }

    private boolean isCurrentListPlaying() {
        List<Playable> playables = PlayerManager.getInstance().getPlayList();
        // No playlist, or an empty one, cannot match this list.
        if (playables == null || playables.isEmpty()) {
            return false;
        }
        String id = playables.get(0).getId();
        if (id == null) {
            return false;
        }

        // Matching is judged by size and first id alone. Example: the player holds 40 items and
        // the adapter has grown to 60, so this returns false and playOrToggle rebuilds the
        // playlist.
        if (playables.size() != adapter.getItemCount()) {
            return false;
        }

        // The adapter id is numeric, so it is turned into a string before comparing with the
        // playable id.
        return id.equals(String.valueOf(adapter.getItem(0).getId()));
    }

    public void playFromList(int position) {
        PlayerManager player = PlayerManager.getInstance();
        AlbumBrowser
                trackList = presenter.getLoader();
        // Describes the loaded range as pages 1 through the loader's current page, along with the
        // loader's total counts.
        PlaylistPage playlist = new PlaylistPage(trackList.getTotalCount(),
                trackList.getTotalPages()).setStartPageIndex(1).setEndPageIndex(
                trackList.getCurrentPage()).setPageId(1, "12692228");
        TrackListProvider listProvider = new TrackListProvider(null);

        // The whole adapter list becomes the playlist, so its indexes match adapter positions.
        player.setPlaylist(
                PlaylistBuilder.build(listProvider, adapter.getItems()),
                new PlayerExtra(null, playlist, "12692228",
                        (byte) 21));
        player.playIndexNow(position);
    }

    private int findSelectedIndex() {
        String selectedTrackId = getArguments().getString("selectedTrackId");

        // A parsed value of 0 is treated as no selection, as is a missing item list.
        long selectedTrackIdLong = DisplayUtils.parseLong(selectedId != null ? selectedId : selectedTrackId);
        List<NewsItem> tracks = adapter.getItems();
        if (selectedTrackIdLong == 0 || tracks == null) {
            return -1;
        }
        for (int i = 0; i < tracks.size(); ++i) {
            // Linear scan that returns the first row whose id matches.
            if (tracks.get(i).getId() == selectedTrackIdLong) {
                return i;
            }
        }
        return -1;
    }

    public void rememberSelected(Playable playable) {
        // Ignores track changes on other lists and null playables, so a selection on this list is
        // not replaced by a track from elsewhere.
        if (isCurrentTagPlaying() && playable != null) {
            getArguments().putString("selectedTrackId", playable.getId());
            selectedId = playable.getId();
        }
    }

    public boolean isCurrentTagPlaying() {
        return tag.equals(PlayerManager.getCurrentTag());
    }

    public static TopNewsFragment newInstance(String selectedTrackId, int pageIndex) {
        TopNewsFragment fragment = new TopNewsFragment();
        Bundle args = new Bundle();
        // The initial selection read by findSelectedIndex. rememberSelected later overwrites this
        // same key.
        args.putString("selectedTrackId", selectedTrackId);
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }
}
