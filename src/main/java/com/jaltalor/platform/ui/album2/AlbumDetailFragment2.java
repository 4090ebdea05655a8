/*
 * Shows one album's details: a header with cover, title, announcer, counts and intro, above a
 * paged track list. An AlbumBrowser loads pages and calls back. onPage converts the result to an
 * AlbumItem, which the intro click, playback and download handlers read, so they all wait until
 * that first page arrives. A CurrentTrackWatcher is bound to the adapter and unregistered in
 * onDestroyView. The static subscribe helpers wire a title-bar button whose Boolean tag stores the
 * subscribed state. Event-bus subscriptions are registered through addSubscription so they share
 * the fragment's lifetime.
 */
package com.jaltalor.platform.ui.album2;

import android.app.Activity;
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
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.model2.Announcer;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.AlbumDetailHeaderBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.subscribe.AlbumSubscribeHelper.SubscribeCallback;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.sdk.exception.SubscriptionLimitException;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.ui.adapter.AlbumGridAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;

import java.util.List;

public class AlbumDetailFragment2 extends BaseHeaderRecyclerFragment<AlbumDetailHeaderBinding> implements AlbumBrowseCallback {
    private AlbumBrowser presenter;
    /**
     * Stays null until the first onPage result is converted. Click handlers check it to ignore
     * taps made before the album data arrives.
     */
    private AlbumItem album;
    private AlbumGridAdapter detailAdapter;
    private CurrentTrackWatcher playbackHelper;
    /**
     * The last cover passed to loadHeadBg, used to skip repeat loads of the same image.
     */
    private String headImageUrl = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_album_detail_header;
    }

    @Override
    protected String getCoverUrl() {
        // Before any page has loaded, the "albumImg" argument from newInstance stands in for the
        // cover, so the header can show an image right away. Null comes back when neither source
        // has a value.
        if (album != null) {
            return album.getMiddleCoverUrl();
        } else {
            String picUrl = getArguments().getString("albumImg");
            if (picUrl != null) {
                return picUrl;
            }
        }
        return null;
    }


    @Override
    protected ViewGroup getHeaderContainer() {
        return contentBinding.layoutHeader;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String albumId = getArguments().getString("albumId");
        // The presenter is created before initList because initList hands it to the adapter as the
        // info provider.
        presenter = new AlbumBrowser(this, this);
        presenter.setAlbumId(albumId);

        // The watcher must exist before initList, which binds it to the adapter.
        playbackHelper = new CurrentTrackWatcher(albumId, (byte) 1);
        initList(albumId);
        // The first page is requested only after the adapter and loading listener are in place, so
        // onPage has an adapter to fill.
        presenter.reload();
        adjustTopMargin();

        setupSortToggle(contentBinding.sortButton);
        initSubscribeHeader(albumId, titleBar.titleView, getActivity(), this);

        // 文本集
        contentBinding.tvAuthor.setVisibility(View.INVISIBLE);
        // The intro stays hidden until bindAlbumInfo has text to show.
        contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        contentBinding.tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (album == null) {
                    return;
                }

                // The announcer can be null on this AlbumItem, so the name falls back to null
                // instead of being dereferenced.
                String anchorName = album.getAnnouncer() == null ? null : album.getAnnouncer().getNickname();
                AlbumIntroFragment.RenderContent renderContent = new AlbumIntroFragment.RenderContent(
                        album.getAlbumTitle(), anchorName,
                        album.getLargeCoverUrl(), album.getMiddleCoverUrl(), album.getAlbumIntro());
                AlbumIntroFragment introFragment = AlbumIntroFragment.newInstance(renderContent);
                NavigationHelper.wrap(getActivity()).startFragment(introFragment);

                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_DETAIL, null);
            }
        });
        initRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener that was bound to the adapter, which is recreated with the next
        // view.
        playbackHelper.unregisterListener();
    }

    @Override
    protected View attachSwipe(View child) {
        return createSwipeLayout(child);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timer "4" is started here and stopped in onStop. Each visible period is timed as one
        // start/stop pair.
        TimingTracker.getTimer("4").start();
        Tracker.trackPageShow(TrackPage.ALBUM_DETAIL_PAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("4").stop();
        Tracker.trackPageExit(TrackPage.ALBUM_DETAIL_PAGE);
    }

    private void initRxBus() {
        // On every type-2 event, the adapter's collected marks are cleared and the rows redrawn,
        // so download icons are shown again. The null check covers events that arrive before
        // initList has run.
        addSubscription(EventTracker.getInstance().observe(2, SdkMessage.class).subscribe(new Action1<SdkMessage>() {
            @Override
            public void call(SdkMessage message) {
                Logger.traceValuesQuietly("AlbumDetailFragment initRxBus() DOWNLOAD_ADD ");
                if (detailAdapter != null) {
                    detailAdapter.clearCollected();
                    detailAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    private void initList(final String albumId) {
        detailAdapter = new AlbumGridAdapter(getContext(), albumId);
        playbackHelper.bindView(detailAdapter);
        detailAdapter.setOrderItem(presenter);
        recyclerView.setAdapter(detailAdapter);
        recyclerView.setPullRefreshEnabled(false);
        // Pull-to-refresh is off, so paging happens through onLoadMore. reload is still wired to
        // onRefresh.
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
        detailAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem item) {
                if (album == null) {
                    return;
                }

                // The watcher is activated before playback starts so it follows the track about to
                // play.
                playbackHelper.activate();
                PlayerManager player = PlayerManager.getInstance(getContext());

                // The paging info covers pages 1 through the presenter's current page, keyed by
                // the album id. Example: with 3 pages of 20 loaded, the player receives 60 tracks,
                // end page 3, plus the totals.
                PlaylistPage pageInfo = new PlaylistPage(presenter.getTotalCount(), presenter.getTotalPages())
                        .setStartPageIndex(1)
                        .setEndPageIndex(presenter.getCurrentPage())
                        .setPageId(1, String.valueOf(album.getId()));
                // All loaded items become the playlist, and playIndexNow then uses the tapped adapter
                // position as the index into it. Both calls depend on the adapter order matching
                // the list passed to play.
                player.setPlaylist(getPlayableList(), new PlayerExtra(album, pageInfo, String.valueOf(album.getId()), (byte) 1));
                player.playIndexNow(position);
                NavigationHelper.startMusicPlayerActivity(getActivity());

                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_ITEM_AUDIO, "index_" + position);
            }
        });
        detailAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                // Only the download icon is handled. The bound NewsItem travels in the view's tag,
                // and a missing tag means the row has nothing to download.
                if (view.getId() == R.id.iv_download) {
                    NewsItem item = (NewsItem) view.getTag();
                    if (item == null) {
                        return;
                    }
                    Playable data = new TrackListProvider(album.getLargeCoverUrl()).convert(item);
                    // A track already marked collected is skipped, so a repeat tap does not queue
                    // it twice.
                    if (detailAdapter.isCollected(data.getAlbumId(), data.getId())) {
                        return;
                    }
                    // The row is marked and the toast shown only when the download manager accepts
                    // the track. A false return leaves the row unchanged.
                    if (DownloadManager.getInstance().downloadPaidTrack(data, album)) {
                        detailAdapter.markCollected(data.getId());
                        detailAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.jaltalor_tip_download_list_added);
                    }
                }
            }
        });
    }

    private void setupSortToggle(final TextView sortButton) {
        final Drawable descIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_daoxu);
        final Drawable ascIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_shunxu);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the presenter's order and reloads from the first page. onPage
                // then replaces the list.
                boolean ascending = !presenter.isPlaying();
                presenter.setAscending(ascending);
                presenter.reload();

                Drawable icon = ascending ? descIcon : ascIcon;
                sortButton.setCompoundDrawables(icon, null, null, null);

                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_LIST, null);
            }
        });
        // The button starts with ascIcon before any tap.
        sortButton.setCompoundDrawables(ascIcon, null, null, null);
    }

    private List<Playable> getPlayableList() {
        // Every item currently in the adapter is converted, using the album's large cover for each
        // Playable.
        return PlaylistBuilder.build(new TrackListProvider(album.getLargeCoverUrl()), detailAdapter.getItems());
    }

    public static void initSubscribeHeader(final String albumId, CommonTitleView titleView, final Activity activity,
                                           final SubscriptionEnable subscriptionEnable) {
        // No album id means no subscribe button is added at all.
        if (albumId == null) {
            return;
        }

        View optSubscribeView = LayoutInflater.from(activity)
                .inflate(R.layout.jaltalor_patch_album_detail_subscribe, null);
        final TextView subscribeButton = (TextView) optSubscribeView.findViewById(R.id.btn_subscription);

        // The inflated subscribe view goes into the title bar, and its button is bound to the
        // album's state just after.
        titleView.addOptView(optSubscribeView);

        bindSubscribeButton(albumId, subscribeButton, subscriptionEnable, activity);

        subscriptionEnable.addSubscription(EventTracker.getInstance().observe(1,
                SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage message) {
                        // A type-1 event with code 1 rebinds the button. That rechecks the
                        // subscribed state and installs a fresh click listener.
                        if (message.getCode() == 1) {
                            bindSubscribeButton(albumId, subscribeButton, subscriptionEnable, activity);
                        }
                    }

                }));

        // 订阅图标
        final Drawable subscribe = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_ic_subscribe);
        final Drawable subscribed = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_ic_subscribed);
        // This callback drives the same button as the one in bindSubscribeButton. It is used only
        // for the type-5 events below.
        final SubscribeCallback callback = new SubscribeCallback() {
            @Override
            public void onSuccess() {
                subscribeButton.setTag(Boolean.valueOf(true));
                subscribeButton.setText("已订");
                subscribeButton.setCompoundDrawables(subscribed, null, null, null);
            }

            @Override
            public void onFailure(Exception e) {
                subscribeButton.setTag(Boolean.valueOf(false));
                subscribeButton.setText("订阅");
                subscribeButton.setCompoundDrawables(subscribe, null, null, null);
            }
        };

        subscriptionEnable.addSubscription(EventTracker.getInstance().observe(5, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage sdkMessage) {
                        // Type-5 events carry an album id as their object. Events for other albums
                        // are ignored. albumId is non-null here because of the early return above.
                        if (!albumId.equals(sdkMessage.getObject())) {
                            return;
                        }
                        // Code 1 shows the subscribed state. Any other code shows the unsubscribed
                        // state.
                        if (sdkMessage.getCode() == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(null);
                        }
                    }
                }));

    }

    @Override
    public void onPage(AlbumBrowseResult result) {
        // bindAlbumInfo also calls showContent, so it runs twice on this path.
        showContent();
        bindAlbumInfo(result);
        // A first page or a reload replaces all items, so toggling the sort does not stack a
        // second copy of the list.
        detailAdapter.clear();
        detailAdapter.addItems(result.getTracks());
        detailAdapter.notifyDataSetChanged();
        recyclerView.onLoadComplete();
    }

    @Override
    public void onMorePage(AlbumBrowseResult result) {
        // Next-page results are appended after the loading footer is released.
        recyclerView.onLoadComplete();
        detailAdapter.addItems(result.getTracks());
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLastPage() {
        recyclerView.setNoMore();
    }

    @Override
    public void onBrowseFailed(String errorMsg) {
        recyclerView.onLoadComplete();
        // The error view replaces the list only when it is empty. A failed next page keeps the
        // tracks already shown.
        if (detailAdapter.getItems().isEmpty()) {
            showLoadFailure(errorMsg);
        }
    }

    public void bindAlbumInfo(AlbumBrowseResult result) {
        // The converter always attaches an Announcer, so getAnnouncer() below is non-null even
        // when the announcer name is null.
        AlbumItem albumItem = new AlbumConverter().convert(result);
        album = albumItem;

        showContent();
        // setupHeader now gets the converted album's middle cover from getCoverUrl, no longer the
        // argument image.
        setupHeader(getCoverUrl(), getHeaderContainer());
        loadHeadBg(albumItem.getLargeCoverUrl());

        contentBinding.tvTitle.setText(albumItem.getAlbumTitle());
        contentBinding.tvAuthor.setVisibility(View.VISIBLE);
        contentBinding.tvAuthor.setText(albumItem.getAnnouncer().getNickname());
        // The track count is filled into a full-width-parenthesised Chinese label. The play count
        // is passed through NumberFormatUtil first.
        contentBinding.tvTrackCount.setText(String.format("（共%d首）", albumItem.getIncludeTrackCount()));
        contentBinding.tvPlayCount.setText(String.format("播放量 %s",
                NumberFormatUtil.format(albumItem.getPlayCount())));

        if (TextUtils.isEmpty(albumItem.getAlbumIntro())) {
            contentBinding.tvIntro.setVisibility(View.INVISIBLE);
        } else {
            contentBinding.tvIntro.setVisibility(View.VISIBLE);
            contentBinding.tvIntro.setText(albumItem.getAlbumIntro());
        }

        titleBar.titleView.setTitle(albumItem.getAlbumTitle());
        // The title is set with alpha 0 so the bar text starts hidden.
        titleBar.titleView.setTitleAlpha(0);
    }

    public void adjustTopMargin() {
        View top_bar_root = contentBinding.layoutTop;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) top_bar_root.getLayoutParams();
        // The top bar's top margin is set to the status-bar height so the bar sits below it. The
        // existing layout params object is changed in place.
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    public static void bindSubscribeButton(final String albumId, final TextView button, final SubscriptionEnable
            subscriptionManager, final Activity activity) {
        // 订阅图标
        final Drawable subscribe = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_ic_subscribe);
        final Drawable subscribed = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_ic_subscribed);

        // The button starts unsubscribed until checkAlbumSubscribed reports the album's real state
        // through the callback.
        button.setTag(Boolean.valueOf(false));
        final SubscribeCallback callback = new SubscribeCallback() {
            @Override
            public void onSuccess() {
                button.setTag(Boolean.valueOf(true));
                button.setText("已订");
                button.setCompoundDrawables(subscribed, null, null, null);
            }

            @Override
            public void onFailure(Exception e) {
                button.setTag(Boolean.valueOf(false));
                button.setText("订阅");
                button.setCompoundDrawables(subscribe, null, null, null);
            }
        };

        AlbumSubscribeHelper.checkAlbumSubscribed(albumId, subscriptionManager, callback);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every subscribe tap first goes through login. The actual toggle only happens
                // once a login succeeds.
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        Object tag = button.getTag();
                        // A missing tag counts as not subscribed.
                        boolean isSubscribed = tag != null && (boolean) tag;

                        Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_SUBSCRIBE, isSubscribed ? "unsubscribe" : "subscribe");

                        // reverse the state
                        if (isSubscribed) { // do unSubscribe
                            button.setText("订阅");
                            button.setCompoundDrawables(subscribe, null, null, null);
                            AlbumSubscribeHelper.unsubscribeAlbum(albumId, subscriptionManager, new CallbackDelegate(callback) {
                                @Override
                                public void onSuccess() {
                                    // The mapping is inverted on purpose: a successful unsubscribe
                                    // shows the unsubscribed state, which callback.onFailure
                                    // draws. A failure restores the subscribed state through
                                    // callback.onSuccess.
                                    super.onFailure(null);
                                    ToastUtils.showToast("已取消订阅");
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    super.onSuccess();
                                    ToastUtils.showToast("取消订阅失败");
                                }
                            });
                        } else {
                            button.setText("已订");
                            button.setCompoundDrawables(subscribed, null, null, null);
                            AlbumSubscribeHelper.subscribeAlbum(albumId, subscriptionManager, new CallbackDelegate(callback) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    ToastUtils.showToast("已订阅");
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    // The button is put back to unsubscribed first. A
                                    // SubscriptionLimitException supplies its own message for the
                                    // toast, and other failures get a generic one.
                                    super.onFailure(e);
                                    if (e instanceof SubscriptionLimitException) {
                                        ToastUtils.showToast(((SubscriptionLimitException) e).getMessage());
                                    } else {
                                        ToastUtils.showToast("订阅失败");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoginFailure() {
                        Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_SUBSCRIBE, "login");
                        // A failed login opens the mini player.
                        NavigationHelper.wrap(activity).openMiniPlayer();
                    }
                });
            }
        });
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    private void loadHeadBg(String cover) {
        // A call with the same cover as last time returns early, so repeated onPage results do not
        // reload it. Example: "a" loads both images, "a" again does nothing, "b" reloads only the
        // rounded cover.
        if (headImageUrl != null && headImageUrl.equals(cover)) {
            Logger.debugValues("AlbumDetailFragment", "setHeadBg() is equal.", cover);
            return;
        }

        ImageTransforms.loadImage(contentBinding.ivCover, cover, R.mipmap.jaltalor_loading_img_1_to_1,
                8, 130, 130);

        // The transformed background is loaded only while headImageUrl is still empty, which is
        // the first time. Later covers change only the rounded image.
        if (TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.with(getActivity())
                    .load(cover)
                    .bitmapTransform(ImageTransforms.backgroundTransform())
                    .into(new ImageLoader.Target() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            contentBinding.layoutHeader.setBackground(drawable);
                        }
                    });
        }
        headImageUrl = cover;
    }

    public static AlbumDetailFragment2 newInstance(String albumId, String albumImg) {
        AlbumDetailFragment2 f = new AlbumDetailFragment2();
        Bundle args = new Bundle();
        args.putString("albumId", albumId);
        args.putString("albumImg", albumImg);
        f.setArguments(args);
        return f;
    }

    public static class AlbumConverter implements Converter<AlbumBrowseResult, AlbumItem> {

        @Override
        public AlbumItem convert(AlbumBrowseResult source) {
            // Fields are copied one-to-one from the browse result. The announcer is rebuilt from
            // its name alone.
            AlbumItem target = new AlbumItem();
            target.setId(source.getId());
            target.setAlbumTitle(source.getTitle());
            target.setAlbumIntro(source.getIntro());
            target.setIncludeTrackCount(source.getTotalCount());
            target.setPlayCount(source.getPlayCount());

            Announcer announcer = new Announcer();
            announcer.setNickname(source.getAnnouncer());
            target.setAnnouncer(announcer);

            target.setCoverUrlLarge(source.getCoverUrl());
            target.setCoverUrl(source.getCoverUrl());
            target.setCoverUrlMiddle(source.getCoverUrl());
            target.setCoverUrlSmall(source.getCoverUrl());

            return target;
        }
    }
}
