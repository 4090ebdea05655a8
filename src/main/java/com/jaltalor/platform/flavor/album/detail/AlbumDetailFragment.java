/*
 * Shows one album's detail screen: a header with cover, title, announcer, counts and intro above a
 * paged track list, plus play, push and sort controls. onActivityCreated reads the album id from
 * the arguments, creates the AlbumBrowser presenter with this fragment passed in, builds the
 * TrackListAdapter and starts the first load. The fragment implements AlbumBrowseCallback, and its
 * onPage, onMorePage, onLastPage and onBrowseFailed methods fill, grow or end the list. onPage
 * stores the converted album in albumInfo; until then the play and intro paths return early and
 * the cover falls back to the argument image. Row taps and row buttons call togglePlayAt and
 * pushAlbumAt, which hand the adapter's current items to the player or the pusher.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.AlbumDetailBinding;
import com.jaltalor.platform.flavor.impl.push.AlbumPusher;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.adapter.TrackListAdapter;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment2.AlbumConverter;
import com.jaltalor.platform.ui.album2.AlbumIntroFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.rxcore.functions.Action1;

import java.util.List;

/**
 * 用途：专辑详情
 */
public class AlbumDetailFragment extends BaseHeaderRecyclerFragment<AlbumDetailBinding> implements AlbumDetailContract, AlbumBrowseCallback {

    /**
     * Loads album pages. It is created in onActivityCreated and also serves as the adapter's order
     * item and as the source of the flag the sort toggle reads.
     */
    private AlbumBrowser presenter;
    /**
     * Album converted from the latest page result. It is null until showAlbumInfo first runs, and
     * togglePlayAt and the intro click return early while it is null.
     */
    private AlbumItem albumInfo;
    /**
     * Watches playback for this album id. It is bound to the adapter in setupAdapter, activated on
     * each play request and unregistered in onDestroyView.
     */
    private CurrentTrackWatcher playbackController;
    private TrackListAdapter adapter;
    /**
     * URL last passed to loadHeadBg, kept so a repeat load of the same image can be skipped. It is
     * null until the first load.
     */
    private String headBgUrl = null;
    /**
     * Created on the first push request and reused after that.
     */
    private AlbumPusher albumPusher;

    /**
     * The "albumId" and "albumImg" keys set here are the ones onActivityCreated and getCoverUrl
     * read back.
     */
    public static AlbumDetailFragment newInstance(String albumId, String albumImg) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();

        Bundle args = new Bundle();
        args.putString("albumId", albumId);
        args.putString("albumImg", albumImg);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_flavor_wifi_fragment_album_detail_header;
    }

    @Override
    protected String getCoverUrl() {
        // Prefers the loaded album's large cover. Before the first page arrives it falls back to
        // the image passed to newInstance, and it returns null if neither exists.
        if (null != albumInfo) {
            return albumInfo.getLargeCoverUrl();
        } else {
            Bundle bundle = getArguments();
            String albumImg = bundle.getString("albumImg");
            if (null != albumImg) {
                return albumImg;
            }
        }
        return null;
    }

    @Override
    protected android.view.ViewGroup getHeaderContainer() {
        return contentBinding.layoutHeader;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        String albumId = bundle.getString("albumId");

        // The presenter and the playback watcher must exist before setupAdapter runs, because
        // setupAdapter binds the watcher to the new adapter and wires the presenter into both the
        // adapter and the load-more listener.
        presenter = new AlbumBrowser(this, this);
        presenter.setAlbumId(albumId);

        playbackController = new CurrentTrackWatcher(albumId, (byte) 1);

        setupAdapter(albumId);

        // 加载初始内容
        presenter.reload();
        adjustTopMargin();

        bindSortToggle(contentBinding.tvSort);

        com.jaltalor.platform.ui.album2.AlbumDetailFragment2.initSubscribeHeader(albumId, titleBar.titleView, getActivity(), this);

        // Play-all pushes the whole album: pushAlbumAt gets -1 instead of a row index.
        contentBinding.btnPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushAlbumAt(-1);
            }
        });
        // Nickname and intro stay invisible, keeping their space, until showAlbumInfo fills them
        // in.
        contentBinding.tvNickname.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first page loads are ignored, because the intro screen is built
                // from albumInfo.
                if (null == albumInfo) {
                    return;
                }
                // The anchor name is null when the album has no announcer. The large cover URL is
                // passed for both image arguments of RenderContent.
                String anchor = null == albumInfo.getAnnouncer() ? null : albumInfo.getAnnouncer().getNickname();
                AlbumIntroFragment.RenderContent content = new AlbumIntroFragment.RenderContent(albumInfo.getTitle(), anchor, albumInfo.getLargeCoverUrl(), albumInfo.getLargeCoverUrl(), albumInfo.getAlbumIntro());
                NavigationHelper.wrap(getActivity()).startFragment(AlbumIntroFragment.newInstance(content));
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_DETAIL, null);
            }
        });

        initRxBus();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the playback watcher's listener when the view goes away; a new watcher is
        // created on the next onActivityCreated.
        playbackController.unregisterListener();
    }

    @Override
    public void onDestroy() {
        // Destroys the player through PlayerManager's static call before the base class's
        // onDestroy runs.
        PlayerManager.destroy();
        super.onDestroy();
    }

    @Override
    protected View attachSwipe(View container) {
        return createSwipeLayout(container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer keyed "4" runs only between onStart and the matching onStop.
        TimingTracker.getTimer("4").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("4").stop();
    }

    private void initRxBus() {
        // Each SdkMessage of type 2 clears the adapter's collected state and redraws all rows. The
        // null check covers an event that arrives while no adapter is set.
        addSubscription(EventTracker.getInstance().observe(2, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage message) {
                        Logger.traceValuesQuietly("AlbumDetailFragment initRxBus() DOWNLOAD_ADD ");
                        if (null != adapter) {
                            adapter.clearCollected();
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
        );
    }

    private void setupAdapter(String albumId) {
        // albumId becomes the adapter's album key, and the fragment itself is the contract each
        // TrackViewHolder row calls for play toggles.
        adapter = new TrackListAdapter(getContext(), albumId, this);
        playbackController.bindView(adapter);
        adapter.setOrderItem(presenter);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is off and load-more is on, so the list grows through presenter.nextPage
        // and onMorePage.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }

            @Override
            public void onLoadMore() {
                presenter.nextPage();
            }
        });
        // Tapping a row pushes the album starting at that row's position.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem obj) {
                pushAlbumAt(position);
            }
        });
        // Rows report button clicks through this bind listener. Only the push button id triggers a
        // push; any other view id is ignored.
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                if (view.getId() == R.id.iv_push) {
                    pushAlbumAt(position);
                }
            }
        });
    }


    /**
     * Returns whether the row's play button should show the stop icon: the holders show stop on
     * true and try-listen on false. It returns false before the album has loaded.
     */
    @Override
    public boolean togglePlayAt(int position) {
        if (null == albumInfo) {
            return false;
        }
        playbackController.activate();
        PlayerManager player = PlayerManager.getInstance(getContext());
        //新建PlayerExtra
        PlayerExtra extra = new PlayerExtra(albumInfo, String.valueOf(albumInfo.getId()), (byte) 1);
        // Compares this album's PlayerExtra tag with the player's current tag to decide whether
        // the player's existing playlist can be kept.
        if (extra.getTag().equals(PlayerManager.getCurrentTag())) {
            // Same album and same index: the player is left alone and the result is the inverse of
            // isPlaying, so a row that is playing reports false and its icon turns to try-listen.
            if (player.getCurrentIndex() == position) {
                return !player.isPlaying();
            } else {
                // Different row of the same album: the playlist is rebuilt from the adapter's
                // current items before playing, so rows added by later pages are included.
                // Example: the player is on index 2 and row 5 is tapped, so the playlist is reset,
                // index 5 plays and the method returns true.
                player.setPlaylist(getPlayableList(), extra);
                player.playIndexNow(position);
                return true;
            }
        } else {
            //电台发生改变，更新playlist
            player.setPlaylist(getPlayableList(), extra);
            player.playIndexNow(position);
            return true;
        }
    }

    /**
     * Hands albumInfo, every item currently in the adapter and the start position to AlbumPusher.
     * Position -1 comes from the play-all button; row positions come from row taps and push
     * buttons.
     */
    public void pushAlbumAt(int position) {

        if (null == albumPusher) {
            albumPusher = new AlbumPusher();
        }
        albumPusher.pushAlbum(albumInfo, adapter.getItems(), position);
    }

    /**
     * Both icons are loaded once and captured by the click listener, and the view starts with the
     * ascending icon.
     */
    private void bindSortToggle(final TextView sortView) {
        final Drawable descDrawable = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_daoxu);
        final Drawable ascDrawable = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_shunxu);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新拉取列表数据
                boolean ascending = !presenter.isPlaying();
                // Sets the new order on the presenter, then reloads so the list is fetched again
                // in that order.
                presenter.setAscending(ascending);
                presenter.reload();
                // When the new order is ascending the descending icon is shown, and the other way
                // round.
                Drawable compoundDrawable = ascending ? descDrawable : ascDrawable;
                sortView.setCompoundDrawables(compoundDrawable, null, null, null);
            }
        });
        sortView.setCompoundDrawables(ascDrawable, null, null, null);
    }

    /**
     * A full page replaces the list: the header info is refreshed first, then the old rows are
     * cleared before the new tracks are added.
     */
    @Override
    public void onPage(AlbumBrowseResult albumBrowseResult) {
        showContent();
        showAlbumInfo(albumBrowseResult);
        adapter.clear();
        adapter.addItems(albumBrowseResult.getTracks());
        adapter.notifyDataSetChanged();
        recyclerView.onLoadComplete();
    }

    /**
     * A next page appends its tracks to the rows already shown.
     */
    @Override
    public void onMorePage(AlbumBrowseResult albumBrowseResult) {
        recyclerView.onLoadComplete();
        adapter.addItems(albumBrowseResult.getTracks());
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the list as having no further pages for load-more.
     */
    @Override
    public void onLastPage() {
        recyclerView.setNoMore();
    }

    @Override
    public void onBrowseFailed(String message) {
        // Ends the loading indicator in every case, but shows the failure screen only when no rows
        // exist, so a failed next page keeps the rows already loaded.
        recyclerView.onLoadComplete();

        if (adapter.getItems().isEmpty()) {
            showLoadFailure(message);
        }
    }

    private List<Playable> getPlayableList() {
        // Builds player entries from every row in the adapter, passing the album's large cover to
        // TrackListProvider. albumInfo must be non-null here, which togglePlayAt checks first.
        return PlaylistBuilder.build(new TrackListProvider(albumInfo.getLargeCoverUrl()), adapter.getItems());
    }

    public void showAlbumInfo(AlbumBrowseResult albumBrowseResult) {
        AlbumConverter converter = new AlbumConverter();
        AlbumItem album = converter.convert(albumBrowseResult);

        // albumInfo is assigned before setupHeader because getCoverUrl, called right after, reads
        // it to choose the loaded album's cover over the argument image.
        albumInfo = album;
        showContent();
        setupHeader(getCoverUrl(), getHeaderContainer());
        contentBinding.tvAlbumTitle.setText(album.getTitle());
        contentBinding.tvNickname.setVisibility(View.VISIBLE);
        contentBinding.tvNickname.setText(album.getAnnouncer().getNickname());
        // The track count fills the %d slot, so 12 gives （共12首）. The play count is formatted by
        // NumberFormatUtil.
        contentBinding.tvTrackCount.setText(String.format("（共%d首）", album.getIncludeTrackCount()));
        contentBinding.tvPlayCount.setText(String.format("播放量 %s", NumberFormatUtil.format(album.getPlayCount())));

        // The intro stays invisible when it is null or empty.
        if (TextUtils.isEmpty(album.getAlbumIntro())) {
            contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        } else {
            contentBinding.tvIntro.setVisibility(View.VISIBLE);
            contentBinding.tvIntro.setText(album.getAlbumIntro());
        }
        titleBar.titleView.setTitle(album.getTitle());
        // The title bar text starts fully transparent.
        titleBar.titleView.setTitleAlpha(0);
        loadHeadBg(album.getLargeCoverUrl());
    }

    /**
     * Replaces all four margins of the top layout: top becomes the status bar height, and left,
     * right and bottom become 0.
     */
    public void adjustTopMargin() {

        @SuppressWarnings("ConstantConditions")
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentBinding.layoutTop.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    private void loadHeadBg(final String url) {
        // If the URL is the same as the last call, nothing is reloaded.
        if (null != headBgUrl && headBgUrl.equals(url)) {
            Logger.debugValues("AlbumDetailFragment", "setHeadBg() is equal.", url);
            return;
        }
        // The cover thumbnail is reloaded for every new URL, with a placeholder and fixed size
        // arguments.
        ImageTransforms.loadImage(contentBinding.ivCover, url, R.mipmap.jaltalor_loading_img_1_to_1, 8, 130, 130);
        // The header background is fetched only while headBgUrl is null or empty, which means the
        // first load. Later URLs change the cover but keep the first background.
        if (TextUtils.isEmpty(headBgUrl))
            ImageLoader.with(getActivity()).load(url)
                    .bitmapTransform(ImageTransforms.backgroundTransform())
                    .into(new ImageLoader.Target() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            // Applied when the loader delivers the image, after loadHeadBg has
                            // returned.
                            contentBinding.layoutHeader.setBackground(resource);
                        }
                    });
        // Recorded after both loads are started, so the next call with the same URL returns early.
        headBgUrl = url;
    }
}
