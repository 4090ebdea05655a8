/*
 * Shows an album detail screen: a header with the cover, title, announcer and track count, and a
 * paged list of tracks that can be played. onActivityCreated reads the "id" argument, builds the
 * presenter and the playback watcher, wires the list, then asks the presenter for the first page.
 * The presenter answers through showAlbumInfo, showTracks, appendTracks, showLoadComplete and
 * onError. The album field stays null until showAlbumInfo arrives, and the cover getter, intro tap
 * and togglePlayAt all check it. Row taps go to RecommendPusher, while togglePlayAt turns the
 * adapter's tracks into a PlayerManager playlist.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.model2.Announcer;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.album.response.AlbumTracksResponse;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.AlbumDetailBinding;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.holder.TrackViewHolder;
import com.jaltalor.platform.flavor.impl.push.RecommendPusher;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.album.presenter.AlbumAudioPresenter;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.album2.AlbumIntroFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackView;

import java.util.List;

/**
 * 专辑详情。
 */
public class AlbumDetailFragment2 extends BaseHeaderRecyclerFragment<AlbumDetailBinding> implements AlbumDetailContract, AlbumAudioPresenter.AudioListView {
    /**
     * Null until showAlbumDetail converts the presenter's album info, so any reader has to handle
     * the not-yet-loaded case.
     */
    private AlbumItem album;
    private TrackAdapter adapter;
    /**
     * Created on the first playAlbumAt call and then reused.
     */
    private RecommendPusher recommendPusher;
    private String albumId;
    private AlbumAudioPresenter presenter;
    /**
     * Built with the same album id and byte flag that togglePlayAt passes to PlayerExtra, and
     * unregistered in onDestroyView.
     */
    private CurrentTrackWatcher playbackController;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_flavor_wifi_fragment_album_detail_header;
    }

    @Override
    protected String getCoverUrl() {
        // Returns null while the album info has not arrived yet.
        return album != null ? album.getLargeCoverUrl() : null;
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return contentBinding.layoutHeader;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must match the one newInstance writes into the arguments.
        albumId = getArguments().getString("id");
        presenter = new AlbumAudioPresenter(this, this);
        presenter.setAlbumId(albumId);
        // Must exist before initRecyclerView, which binds the adapter to it.
        playbackController = new CurrentTrackWatcher(albumId, (byte) 1);
        adjustTopMargin();
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter exists by the time the presenter calls
        // showTracks or appendTracks.
        presenter.loadAudioList();

        contentBinding.viewExtra.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the header layout stable until showAlbumDetail fills
        // these views.
        contentBinding.tvNickname.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the album info loads do nothing.
                if (album == null) return;
                String nickname = album.getAnnouncer() == null ? null : album.getAnnouncer().getNickname();
                AlbumIntroFragment.RenderContent renderContent = new AlbumIntroFragment.RenderContent(album.getAlbumTitle(), nickname,
                        album.getMiddleCoverUrl(), album.getLargeCoverUrl(), album.getAlbumIntro());
                NavigationHelper.wrap(getActivity()).startFragment(AlbumIntroFragment.newInstance(renderContent));
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_DETAIL, null);
            }
        });

        contentBinding.btnPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 instead of a row position; the pusher still gets the full current item
                // list.
                playAlbumAt(-1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher when the view goes away, because the adapter it was bound to
        // belongs to that view.
        playbackController.unregisterListener();
    }

    @Override
    public void onDestroy() {
        // Tears down the player before the fragment's own destroy runs.
        PlayerManager.destroy();
        super.onDestroy();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so the timer only runs while the fragment is
        // started.
        TimingTracker.getTimer("4").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("4").stop();
    }

    private void initRecyclerView() {
        adapter = new TrackAdapter(getContext(), this);
        // Binds the watcher to the adapter, which implements PlaybackView and keeps the
        // InfoProvider it receives for its rows.
        playbackController.bindView(adapter);
        // The presenter serves as the PlaybackStatus that each row receives at bind time.
        adapter.setOrderItem(presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 before reloading so showTracks replaces the list instead of
                // appending to it.
                presenter.setPage(1);
                presenter.loadAudioList();
            }

            @Override
            public void onLoadMore() {
                // Each further page arrives through appendTracks, or through showLoadComplete once
                // no pages remain.
                presenter.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumTracksResponse.TrackItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumTracksResponse.TrackItem model) {
                playAlbumAt(position);
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View childView, int position) {
                // Only the child with id iv_push starts playback; other child views are ignored.
                if (childView.getId() == R.id.iv_push) {
                    playAlbumAt(position);
                }
            }
        });
    }

    public void playAlbumAt(int index) {
        if (recommendPusher == null) {
            recommendPusher = new RecommendPusher();
        }
        recommendPusher.pushRecommend(album, adapter.getItems(), index);
    }

    /**
     * 将列表数据转换成Playable集合
     */
    private List<Playable> getPlayables() {
        // A new converter is made on each call, so order numbers start again at 0; for three
        // tracks they are 0, 1 and 2. Without an album, the fallback image is an empty string.
        return PlaylistBuilder.build(new TrackToPlayableConverter(album != null ? album.getMiddleCoverUrl() : ""), adapter.getItems());
    }

    @Override
    public void hideLoading() {
        showContent();
    }

    @Override
    public void showAlbumInfo(AlbumTracksResponse.AlbumInfo albumInfo, int totalCount) {
        showAlbumDetail(albumInfo, totalCount);
    }

    @Override
    public void showTracks(List<AlbumTracksResponse.TrackItem> items) {
        // Replaces the whole list, as used for the first page and for a refresh.
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
        recyclerView.onLoadComplete();
    }

    @Override
    public void appendTracks(List<AlbumTracksResponse.TrackItem> items) {
        // Ends the loading-more state, then appends the new page after the rows already shown.
        recyclerView.onLoadComplete();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadComplete() {
        // Marks the list as having no more pages.
        recyclerView.setNoMore();
    }

    @Override
    public void onError(String msg) {
        recyclerView.onLoadComplete();
        // Shows the failure screen only when nothing has loaded; otherwise the loaded pages stay
        // and only the loading state ends.
        if (adapter.getItems().isEmpty()) {
            showLoadFailure(msg);
        }
    }

    /**
     * 渲染数据
     *
     * @param albumInfo 专辑信息
     */
    public void showAlbumDetail(AlbumTracksResponse.AlbumInfo albumInfo, final int totalCount) {
        // Maps the response into an AlbumItem with one image URL for every cover size, the given
        // total as track count, and a play count fixed at 0. No intro is copied over.
        AlbumItem albumItem = new Converter<AlbumTracksResponse.AlbumInfo, AlbumItem>() {
            @Override
            public AlbumItem convert(AlbumTracksResponse.AlbumInfo albumInfo) {
                AlbumItem item = new AlbumItem();
                item.setId(albumInfo.getIdentityId());
                item.setAlbumTitle(albumInfo.getName());
                item.setIncludeTrackCount(totalCount);
                item.setPlayCount(0L);
                Announcer anchorInfo = new Announcer();
                anchorInfo.setNickname(albumInfo.getAnnouncer());
                item.setAnnouncer(anchorInfo);
                item.setCoverUrlLarge(albumInfo.getImgUrl());
                item.setCoverUrlMiddle(albumInfo.getImgUrl());
                item.setCoverUrlSmall(albumInfo.getImgUrl());
                item.setCoverUrl(albumInfo.getImgUrl());
                return item;
            }
        }.convert(albumInfo);
        // Assigned before setupHeader, because getCoverUrl reads this field.
        album = albumItem;

        showContent();
        setupHeader(getCoverUrl(), getHeaderContainer());
        contentBinding.tvAlbumTitle.setText(albumItem.getAlbumTitle());
        contentBinding.tvNickname.setVisibility(View.VISIBLE);
        // The converter always sets an announcer, so getAnnouncer is not null here.
        contentBinding.tvNickname.setText(albumItem.getAnnouncer().getNickname());
        // For example, a totalCount of 12 shows "（共12首）".
        contentBinding.tvTrackCount.setText(String.format("（共%d首）", albumItem.getIncludeTrackCount()));
        // The converter sets the play count to 0, so this data takes the else branch and hides the
        // play count.
        if (albumItem.getPlayCount() > 0L) {
            contentBinding.tvPlayCount.setText(String.format("播放量 %s", NumberFormatUtil.format(albumItem.getPlayCount())));
        } else {
            contentBinding.tvPlayCount.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(albumItem.getAlbumIntro())) {
            contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        } else {
            contentBinding.tvIntro.setVisibility(View.VISIBLE);
            contentBinding.tvIntro.setText(albumItem.getAlbumIntro());
        }
        titleBar.titleView.setTitle(albumItem.getAlbumTitle());
        // The title-bar title starts fully transparent.
        titleBar.titleView.setTitleAlpha(0x0);
        loadCoverImage(albumItem.getMiddleCoverUrl());
    }

    public void adjustTopMargin() {
        // The cast requires layoutTop's layout params to be MarginLayoutParams. The top margin
        // equals the status bar height, so the header sits below it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentBinding.layoutTop.getLayoutParams();
        lp.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * 加载封面图片
     *
     * @param url 图片地址
     */
    private void loadCoverImage(String url) {
        // Draws the cover into ivCover, with a placeholder shown until the image loads.
        ImageTransforms.loadImage(contentBinding.ivCover, url, R.mipmap.jaltalor_loading_img_1_to_1, 8, 130, 130);
        // Loads the same URL again through the background transform and uses the result as the
        // header background.
        ImageLoader.with(getActivity()).load(url).bitmapTransform(ImageTransforms.backgroundTransform()).into(new ImageLoader.Target() {
            @Override
            public void onResourceReady(Drawable drawable) {
                contentBinding.layoutHeader.setBackground(drawable);
            }
        });
    }

    @Override
    public boolean togglePlayAt(int position) {
        // Returns false without touching the player when no album has loaded yet.
        if (album == null) {
            return false;
        }
        playbackController.activate();
        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra extra = new PlayerExtra(album, albumId, (byte) 1);
        // A matching tag means the player's current playlist was built from this album with the
        // same extra.
        if (extra.getTag().equals(PlayerManager.getCurrentTag())) {
            // Same playlist and same track: report whether playback should be toggled
            if (player.getCurrentIndex() == position) {
                // The player is not changed here; for example, if index 3 is playing and position
                // 3 is tapped, this returns false.
                return !player.isPlaying();
            } else {
                // Rebuilt from the adapter's current items, so pages appended since the last call
                // are included.
                player.setPlaylist(getPlayables(), extra);
                player.playIndexNow(position);
            }
        } else {
            player.setPlaylist(getPlayables(), extra);
            player.playIndexNow(position);
        }
        // Returned after a new playlist has started playing at the given position.
        return true;
    }

    /**
     * Stores the id under the key that onActivityCreated reads.
     */
    public static AlbumDetailFragment2 newInstance(String id) {
        AlbumDetailFragment2 fragment = new AlbumDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 专辑单体布局
     */
    public static class TrackItemView extends TrackViewHolder {
        /**
         * A single static instance shared by all rows; it maps a track into the NewsItem that
         * TrackViewHolder binds, widening the id to long.
         */
        private static Converter<AlbumTracksResponse.TrackItem, NewsItem> trackConverter = new Converter<AlbumTracksResponse.TrackItem, NewsItem>() {
            @Override
            public NewsItem convert(AlbumTracksResponse.TrackItem data) {
                NewsItem item = new NewsItem();
                item.setId((long) data.getIdentityId());
                item.setTitle(data.getName());
                item.setPlayCount(data.getPlaysCount());
                item.setDuration(data.getDuration());
                return item;
            }
        };

        public TrackItemView(Context context, AlbumDetailContract callback) {
            super(context, callback);
        }

        @Override
        public void bind(int position, Object item) {
            // The cast requires every item passed in to be an AlbumTracksResponse.TrackItem.
            super.bind(position, trackConverter.convert((AlbumTracksResponse.TrackItem) item));
        }
    }

    /**
     * Holds the track rows and passes the playback watcher's InfoProvider and the presenter's
     * status to each row as it is bound.
     */
    public static class TrackAdapter extends BaseListAdapter<AlbumTracksResponse.TrackItem> implements PlaybackView {
        private final AlbumDetailContract callback;
        private InfoProvider playingItem;
        private PlaybackStatus orderItem;

        public TrackAdapter(Context context, AlbumDetailContract callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    // Every view type produces a TrackItemView with the same callback.
                    return new TrackItemView(context, callback);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The providers are set before delegating to super, so each rebound row gets the
            // latest ones. Row views of other types are left alone.
            if (holder.itemView instanceof TrackViewHolder) {
                TrackViewHolder itemView = (TrackViewHolder) holder.itemView;
                itemView.setPlayingItem(playingItem);
                itemView.setOrderItem(orderItem);
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setInfoProvider(InfoProvider infoProvider) {
            // Kept for rows bound from now on; rows already on screen get it on their next bind.
            playingItem = infoProvider;
        }

        public void setOrderItem(PlaybackStatus status) {
            this.orderItem = status;
        }
    }

    /**
     * 专辑转换播单协议
     */
    public class TrackToPlayableConverter implements Converter<AlbumTracksResponse.TrackItem, Playable> {
        /**
         * Counts up on each convert call, giving tracks order numbers in the order they are
         * converted.
         */
        private int orderNum = 0;
        private final String defaultImageUrl;

        public TrackToPlayableConverter(String defaultImageUrl) {
            this.defaultImageUrl = defaultImageUrl;
        }

        @Override
        public Playable convert(AlbumTracksResponse.TrackItem data) {
            Playable playable = new Playable();
            playable.setId(String.valueOf(data.getIdentityId()));
            playable.setTitle(data.getName());
            playable.setDuration(data.getDuration());
            // The size is always 0, because the track data has no size field to copy.
            playable.setSize(0);
            playable.setArtist(data.getArtist());
            playable.setUrl(data.getAudioUrl());
            // Tracks with an empty image URL fall back to the album cover given to the
            // constructor.
            playable.setImgUrl(TextUtils.isEmpty(data.getImgUrl()) ? defaultImageUrl : data.getImgUrl());
            playable.setPlayCount(data.getPlaysCount());
            playable.setOrderNum(orderNum++);
            return playable;
        }
    }

}
