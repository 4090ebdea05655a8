/*
 * Shows one album's header and its paged track list, and starts playback when a track is tapped.
 * The album id comes from the arguments set by newInstance. AlbumAudioPresenter loads the data and
 * reports back through showAlbumInfo, showTracks, appendTracks, showLoadComplete and onError.
 * showAlbumInfo builds the album field, which getCoverUrl, the intro link and track taps all read;
 * until it arrives those taps are ignored. A CurrentTrackWatcher is bound to the track adapter,
 * activated when a track is tapped, and unregistered in onDestroyView.
 */
package com.jaltalor.platform.ui.album2;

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
import com.jaltalor.platform.databinding.AlbumDetailHeaderBinding;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.adapter.holder.TrackItem;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackView;
import com.jaltalor.platform.album.presenter.AlbumAudioPresenter;

import java.util.List;

/**
 * 详情；
 */

public class AlbumDetailFragment extends BaseHeaderRecyclerFragment<AlbumDetailHeaderBinding> implements AlbumAudioPresenter.AudioListView {

    /**
     * Loads the track pages and album info for albumId. It is also handed to the adapter as its
     * PlaybackStatus.
     */
    private AlbumAudioPresenter presenter;

    private AlbumDetailTrackAdapter trackAdapter;
    /**
     * Watches playback for this album. It is activated on a track tap and unregistered when the
     * view is destroyed.
     */
    private CurrentTrackWatcher playController;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_album_detail_header;
    }

    @Override
    protected String getCoverUrl() {
        // Returns null until showAlbum has stored the album.
        return album != null ? album.getLargeCoverUrl() : null;
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return contentBinding.layoutHeader;
    }

    /**
     * Built in showAlbum from the loaded album info and null before that; every reader of this
     * field checks for null.
     */
    private AlbumItem album;
    /**
     * Album id from the arguments; passed to the presenter, the watcher and the player extra.
     */
    private String albumId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the Bundle set by newInstance; without it getArguments() returns null and this
        // line throws.
        albumId = getArguments().getString("id");
        presenter = new AlbumAudioPresenter(this, this);
        presenter.setAlbumId(albumId);
        // Created before initRecyclerView, which binds the watcher to the adapter.
        playController = new CurrentTrackWatcher(albumId, (byte) 1);
        applyStatusBarMargin();//应用状态栏；
        initRecyclerView();

        presenter.loadAudioList();
        // These header fields stay hidden until showAlbum fills them. showAlbum then makes the
        // author visible and shows the intro only when it has text.
        contentBinding.headerExtraView.setVisibility(View.INVISIBLE);
        contentBinding.tvAuthor.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the album info has loaded.
                if (album==null){
                    return;
                }
                // The nickname is null when there is no announcer. The large cover URL is passed
                // twice to the intro content.
                String nickName = album.getAnnouncer()==null?null:album.getAnnouncer().getNickname();
                AlbumIntroFragment.RenderContent renderAlbum = new AlbumIntroFragment.RenderContent(album.getTitle(),nickName,album.getLargeCoverUrl(),album.getLargeCoverUrl(),album.getAlbumIntro());
                NavigationHelper.wrap(getActivity()).startFragment(AlbumIntroFragment.newInstance(renderAlbum));
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_DETAIL,null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the watcher's callbacks once the views it updates are gone.
        playController.unregisterListener();
    }

    @Override
    protected View attachSwipe(View content) {
        return createSwipeLayout(content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer starts here and stops in onStop, so it runs only while the fragment is
        // started.
        TimingTracker.getTimer("4").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("4").stop();
    }

    private void initRecyclerView() {
        trackAdapter = new AlbumDetailTrackAdapter(getContext());
        // The watcher and the presenter are attached to the adapter before the adapter is set on
        // the list, so the first rows bound already have them.
        playController.bindView(trackAdapter);
        trackAdapter.setOrderItem(presenter);
        recyclerView.setAdapter(trackAdapter);

        // Pull-to-refresh is off. onRefresh would reset the presenter to page 1 and reload, while
        // load-more asks for the next page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.setPage(1);
                presenter.loadAudioList();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        trackAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumTracksResponse.TrackItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumTracksResponse.TrackItem item) {
                // A tap before the album info has loaded does nothing, since the player extra
                // needs the album.
                if (album == null) {
                    return;
                }
                playController.activate();//激活播放控制器；
                PlayerManager player = PlayerManager.getInstance(getContext());
                // The playlist is rebuilt from all loaded tracks on every tap, and the tapped
                // adapter position is used directly as the playlist index to start from.
                player.setPlaylist(buildPlayList(), new PlayerExtra(album, albumId, (byte) 1));
                player.playIndexNow(position);
                // The player screen is opened after playback has been started.
                NavigationHelper.startMusicPlayerActivity(AlbumDetailFragment.this.getActivity());
            }
        });
    }

    private List<Playable> buildPlayList() {
        // A new AlbumTrackMapper is made on each call, so order numbers start at 0 for each
        // playlist. The album's small cover is the fallback image, or an empty string when there
        // is no album.
        return PlaylistBuilder.build(new AlbumTrackMapper(album != null ? album.getCoverUrlSmall() : ""), trackAdapter.getItems());
    }

    @Override
    public void hideLoading() {
        // Loading ends by showing the content area.
        showContent();
    }

    @Override
    public void showAlbumInfo(AlbumTracksResponse.AlbumInfo albumInfo, int totalCount) {
        showAlbum(albumInfo, totalCount);
    }

    @Override
    public void showTracks(List<AlbumTracksResponse.TrackItem> itemList) {
        // A first page replaces the current rows.
        trackAdapter.clear();
        trackAdapter.addItems(itemList);
        trackAdapter.notifyDataSetChanged();
        recyclerView.onLoadComplete();
    }

    @Override
    public void appendTracks(List<AlbumTracksResponse.TrackItem> itemList) {
        // Later pages are added to the end without clearing.
        recyclerView.onLoadComplete();
        trackAdapter.addItems(itemList);
        trackAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadComplete() {
        // Marks the list as having no more pages once the presenter reports the end.
        recyclerView.setNoMore();
    }

    @Override
    public void onError(String message) {
        recyclerView.onLoadComplete();
        // Only an empty list switches to the failure view; a failed next page keeps the tracks
        // already loaded.
        if (trackAdapter.getItems().isEmpty()) {
            showLoadFailure(message);
        }
    }

    /**
     * Converts the response's album info into an AlbumItem and stores it as album, then fills the
     * header views and loads the cover.
     */
    public void showAlbum(AlbumTracksResponse.AlbumInfo albumInfo, final int totalCount) {
        AlbumItem item = new Converter<AlbumTracksResponse.AlbumInfo, AlbumItem>() {
            @Override
            public AlbumItem convert(AlbumTracksResponse.AlbumInfo albumInfo) {
                AlbumItem item = new AlbumItem();
                item.setId(albumInfo.getIdentityId());
                item.setAlbumTitle(albumInfo.getName());
                item.setAlbumIntro(albumInfo.getDescription());
                // The track count comes from the totalCount argument, not from the album info, and
                // the play count is set to 0.
                item.setIncludeTrackCount(totalCount);
                item.setPlayCount(0L);

                // An announcer is always set, so the nickname lookup below needs no null check.
                Announcer announcer = new Announcer();
                announcer.setNickname(albumInfo.getAnnouncer());

                item.setAnnouncer(announcer);

                // The one image URL fills every cover size.
                item.setCoverUrlLarge(albumInfo.getImgUrl());
                item.setCoverUrlMiddle(albumInfo.getImgUrl());
                item.setCoverUrlSmall(albumInfo.getImgUrl());

                item.setCoverUrl(albumInfo.getImgUrl());
                return item;
            }
        }.convert(albumInfo);

        // Stored before setupHeader, because getCoverUrl reads this field.
        this.album = item;
        showContent();
        setupHeader(getCoverUrl(), getHeaderContainer());

        contentBinding.tvTitle.setText(item.getTitle());
        contentBinding.tvAuthor.setVisibility(View.VISIBLE);
        contentBinding.tvAuthor.setText(item.getAnnouncer().getNickname());

        // For example, a totalCount of 12 is shown as （共12首）.
        contentBinding.tvTrackCount.setText(String.format("（共%d首）", item.getIncludeTrackCount()));
        // Play count was set to 0 above, so on this path the else branch runs and the play count
        // view is hidden.
        if (item.getPlayCount() > 0) {
            contentBinding.tvPlayCount.setText(String.format("播放量 %s", NumberFormatUtil.format(item.getPlayCount())));
        } else {
            contentBinding.tvPlayCount.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(item.getAlbumIntro())) {
            contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        } else {
            contentBinding.tvIntro.setVisibility(View.VISIBLE);
            contentBinding.tvIntro.setText(item.getAlbumIntro());
        }

        titleBar.titleView.setTitle(item.getTitle());
        // The bar title starts fully transparent.
        titleBar.titleView.setTitleAlpha(0);

        loadCover(item.getLargeCoverUrl());
    }

    public void applyStatusBarMargin() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // Sets the top margin of layoutTop to the status bar height on its existing margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentBinding.layoutTop.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
    }

    private void loadCover(String imgUrl) {
        // The cover is loaded into the image view. The same URL is then loaded again with the
        // background transform and set as the header's background.
        ImageTransforms.loadImage(contentBinding.ivCover, imgUrl, R.mipmap.jaltalor_loading_img_1_to_1, 8, 130, 130);
        ImageLoader.with(getActivity())
                .load(imgUrl)
                .bitmapTransform(ImageTransforms.backgroundTransform()).into(new ImageLoader.Target() {
            @Override
            public void onResourceReady(Drawable resource) {
                contentBinding.layoutHeader.setBackground(resource);
            }
        });
    }

    public static AlbumDetailFragment newInstance(String albumId) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    public static class AlbumDetailTrackItem extends TrackItem {

        public AlbumDetailTrackItem(Context context) {
            super(context);
        }

        /**
         * Shared static converter from a response track to the NewsItem that TrackItem's bind
         * takes; the id is cast to long.
         */
        private static Converter<AlbumTracksResponse.TrackItem, NewsItem> trackMapper = new Converter<AlbumTracksResponse.TrackItem, NewsItem>() {
            @Override
            public NewsItem convert(AlbumTracksResponse.TrackItem albumTrack) {
                NewsItem track = new NewsItem();
                track.setId((long) albumTrack.getIdentityId());
                track.setTitle(albumTrack.getName());
                track.setPlayCount(albumTrack.getPlaysCount());
                track.setDuration(albumTrack.getDuration());
                return track;
            }
        };

        @Override
        public void bind(int position, Object item) {
            // The cast holds because the adapter only holds AlbumTracksResponse.TrackItem objects.
            super.bind(position, trackMapper.convert((AlbumTracksResponse.TrackItem) item));
        }
    }

    /**
     * Maps response tracks to Playable entries for the player. Size is always 0, and an empty
     * track image falls back to defaultImgUrl.
     */
    public class AlbumTrackMapper implements Converter<AlbumTracksResponse.TrackItem, Playable> {

        private final String defaultImgUrl;
        /**
         * Counts the conversions made by this instance, and each converted track takes the next
         * number. For example, three tracks converted in a row get 0, 1 and 2.
         */
        private int orderCounter = 0;

        public AlbumTrackMapper(String defaultImgUrl) {
            this.defaultImgUrl = defaultImgUrl;
        }

        @Override
        public Playable convert(AlbumTracksResponse.TrackItem album) {
            Playable playable = new Playable();
            playable.setId(String.valueOf(album.getIdentityId()));
            playable.setTitle(album.getName());
            playable.setDuration(album.getDuration());
            playable.setSize(0);
            playable.setArtist(album.getArtist());

            playable.setUrl(album.getAudioUrl());
            playable.setImgUrl(TextUtils.isEmpty(album.getImgUrl()) ? defaultImgUrl : album.getImgUrl());
            playable.setPlayCount(album.getPlaysCount());
            playable.setOrderNum(orderCounter++);
            return playable;
        }
    }

    /**
     * Track adapter that also serves as the PlaybackView. It stores the InfoProvider it is given
     * and the presenter as its PlaybackStatus, and hands both to each row.
     */
    public class AlbumDetailTrackAdapter extends BaseListAdapter<AlbumTracksResponse.TrackItem> implements PlaybackView {

        private InfoProvider playingItem;
        private PlaybackStatus orderItem;

        public AlbumDetailTrackAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new AlbumDetailTrackItem(context);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both objects are passed to the row before the base class binds it, so they are in
            // place when the row is filled.
            if (holder.itemView instanceof TrackItem) {
                TrackItem trackItem = (TrackItem) holder.itemView;
                trackItem.setPlayingItem(playingItem);
                trackItem.setOrderItem(orderItem);
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setInfoProvider(InfoProvider item) {
            playingItem = item;
        }

        public void setOrderItem(PlaybackStatus orderItem) {
            this.orderItem = orderItem;
        }
    }
}
