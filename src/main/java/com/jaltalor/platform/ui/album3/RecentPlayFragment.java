/*
 * Lists the user's recent play history under today, yesterday and earlier headers, and replays an
 * album entry when it is tapped. The presenter is created and refreshed in onActivityCreated and
 * returns results through showRecentPlayList or showLoadFailedView; deleteAllPlayHistory later
 * reads the adapter rows built there to decide what to delete. A tap passes from the adapter's
 * item listener to a SafeClickListener. That listener either opens the album page or, in the other
 * SDK mode, fetches tracks and starts the local player at the saved track and second. Paid albums
 * go through a pay API chain, free albums through TrackHistoryLoader, and both end by building a
 * playlist, seeking and opening the player activity.
 */
package com.jaltalor.platform.ui.album3;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.player.PlayHistoryUploader;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.presenter.TrackHistoryLoader;
import com.jaltalor.platform.content.loader.RecentPlayPresenter;
import com.jaltalor.platform.databinding.JaltalorFragmentRecentPlayBinding;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.catalog.track.TrackPageResult;
import com.jaltalor.platform.net.bean.response.history.PlayHistoryResponse.PlayHistoryEntry;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.widget.dialog.ConfirmDialog;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.loader.PayPlaylistLoader.PayTrackMapper;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近播放页面
 */
public class RecentPlayFragment extends BindingFragment<JaltalorFragmentRecentPlayBinding> implements RecentPlayPresenter.RecentPlayView {
    /**
     * Loads, pages and deletes history, and reports back through the RecentPlayView methods of
     * this fragment.
     */
    private RecentPlayPresenter viewModel;
    /**
     * Holds HistoryHeaderItem rows and PlayHistoryEntry rows in display order.
     */
    private com.jaltalor.platform.ui.adapter.MixedAdapter recentPlayAdapter;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_recent_play;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new RecentPlayPresenter(this, this);
        // Starts the first load; the result comes back through showRecentPlayList or
        // showLoadFailedView.
        viewModel.refresh();

        initTitleView();

        initRecyclerView();
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page show and page exit events are paired with onResume and onPause, so each visible
        // period is tracked once.
        Tracker.trackPageShow(TrackPage.USER_RECENT_PLAT);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_RECENT_PLAT);
    }

    protected void initTitleView() {
        CommonTitleView.TitleStyle titleStyle = CommonTitleView.createDownloadStyle("最近播放");
        // The more button is restyled as a delete icon, and a tap on it opens a confirmation
        // before the history is cleared.
        titleStyle.moreIconResId = R.mipmap.jaltalor_recent_play_ic_del;
        titleStyle.dividerColor = Color.TRANSPARENT;
        ((JaltalorFragmentRecentPlayBinding) bindingView).titleView.applyStyle(titleStyle);
        ((JaltalorFragmentRecentPlayBinding) bindingView).titleView.setActivity(getActivity());

        ((JaltalorFragmentRecentPlayBinding) bindingView).titleView.setMoreBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(getActivity(), "你确定要清空最近播放记录吗？") {
                    @Override
                    protected void onConfirm(Dialog dialog) {
                        // Deletion starts only after the user confirms; the dialog closes at once,
                        // and the result arrives later through the upload callback.
                        deleteAllPlayHistory();
                        dialog.dismiss();
                    }
                }.show();
            }
        });
    }

    private void initRecyclerView() {
        recentPlayAdapter = new com.jaltalor.platform.ui.adapter.MixedAdapter(getContext());
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), LinearLayout.VERTICAL));
        //不带刷新
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.setPullRefreshEnabled(false);
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.setLoadingMoreEnabled(false);
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            // onRefresh is empty and onLoadMore forwards to the presenter's paging, while both
            // gestures are switched off just above.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        });
        ((JaltalorFragmentRecentPlayBinding) bindingView).recyclerView.setAdapter(recentPlayAdapter);

        // The handler reads the history item from the view's SparseArray tag at key 2, not from
        // the adapter item, so rows without that tag are ignored.
        perfectClickListener = new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (view.getTag() instanceof SparseArray) {
                    // 获取历史项
                    if (!(((SparseArray) view.getTag()).get(2) instanceof PlayHistoryEntry)) {
                        return;
                    }
                    PlayHistoryEntry historyItem = (PlayHistoryEntry) ((SparseArray) view.getTag()).get(2);
                    // 目前仅支持播放专辑
                    if (historyItem.getContentType() != 1) {
                        return;
                    }
                    Fragment fragment;
                    // In Push mode or data mode the tap opens the album page built by
                    // FragmentFactory, passing the pay extra for paid albums; otherwise the album
                    // is played at once.
                    if (JaltalorPlatform.getSdkMode() == JaltalorPlatform.SDKMode.Push || SdkCallbacks.isDataMode()) {
                        if (historyItem.isPaid()) {
                            fragment = FragmentFactory.getInstance().createFragment(getActivity(),
                                    String.valueOf(historyItem.getAlbumId()), historyItem.getAlbumTitle(), historyItem.getPayExtra());
                        } else {
                            fragment = FragmentFactory.getInstance().createFragment(getActivity(),
                                    String.valueOf(historyItem.getAlbumId()), historyItem.getAlbumTitle());
                        }
                        NavigationHelper.wrap(getActivity()).startFragment(fragment);
                    } else {
                        if (historyItem.isPaid()) {
                            playPayAlbum(historyItem);
                        } else {
                            playFreeAlbum(historyItem);
                        }
                    }

                }
            }
        };
        // Only PlayHistoryEntry rows are passed on to perfectClickListener, so a tap on a header
        // row does nothing.
        recentPlayAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, View view, Object item) {
                if (item instanceof PlayHistoryEntry) {
                    perfectClickListener.onClick(view);
                }
            }
        });
        // Retry after a load error shows the loading state again and repeats the first-page
        // refresh.
        setLoadingLayoutRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                viewModel.refresh();
            }
        });
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    /**
     * Set in initRecyclerView and called from the adapter's item listener.
     */
    private SafeClickListener perfectClickListener;

    private void playPayAlbum(PlayHistoryEntry item) {
        // The one-element array lets the flatMap step pass the fetched album on to the observer
        // callbacks, because an anonymous class cannot assign a captured local.
        final AlbumItem[] albumHolder = new AlbumItem[1];
        addSubscription(ApiHolder.ApiService.getPayApi().openPayBatchGetPaidAlbums(String.valueOf(item.getAlbumId()))
                .flatMap(new Func1<List<AlbumItem>, Observable<TrackPageResult>>() {
                    @Override
                    public Observable<TrackPageResult> call(List<AlbumItem> albumItems) {
                        // A null or empty album result is thrown as a ServerException, so the
                        // chain ends in onError with the failure toast and no track request is
                        // made.
                        if (albumItems == null || albumItems.isEmpty()) {
                            throw new ServerException(ResourceStrings.getString(R.string.jaltalor_tip_invalid_album));
                        }
                        albumHolder[0] = albumItems.get(0);
                        // Requests a page of 20 tracks around the last played track of the album;
                        // that page becomes the whole playlist.
                        return ApiHolder.ApiService.getTracksApi().tracksGetLastPlayTracks(String.valueOf(item.getAlbumId()), String.valueOf(item.getTrackId()), 20);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<TrackPageResult>() {
                    @Override
                    public void onNext(TrackPageResult value) {
                        playTracks(value);
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showToast("播放失败");
                    }

                    public void playTracks(TrackPageResult trackPageResult) {
                        // A page without tracks goes to onError, so the user sees the same failure
                        // toast as for a network error.
                        if (trackPageResult.getTracks() == null || trackPageResult.getTracks().isEmpty()) {
                            onError("");
                            return;
                        }
                        MusicPlayerActivity.isResumed = true;
                        String freeTrackIds = albumHolder[0].getFreeTrackIds();
                        // Start and end page index are both the returned page, since that single
                        // page is all the playlist holds; the free track ids travel as extra text,
                        // and the page is tagged with the album id.
                        PlaylistPage page = new PlaylistPage(trackPageResult.getTotalCount(), trackPageResult.getTotalPage())
                                .setStartPageIndex(trackPageResult.getCurrentPage()).setEndPageIndex(trackPageResult.getCurrentPage())
                                .setExtraText(freeTrackIds).setPageId(2, String.valueOf(item.getAlbumId()));
                        PlayerManager localPlayer = PlayerManager.getInstance(getContext());
                        // canAccess is true only when the user is VIP and the album is VIP-free;
                        // the mapper receives it together with the free track ids.
                        boolean canAccess = UserCache.isVipActive() && albumHolder[0].isVipFree();
                        localPlayer.setPlaylist(PlaylistBuilder.build(new PayTrackMapper(item.getAlbumTitle(), freeTrackIds, canAccess), trackPageResult.getTracks()),
                                new PlayerExtra(albumHolder[0], page, String.valueOf(item.getAlbumId()), (byte) 6));
                        // Starts at the index of the saved track, or at 0 if it is not in the
                        // page, then seeks to the saved offset turned from seconds into
                        // milliseconds, so 95 becomes 95000.
                        localPlayer.playIndexNow(findPositionByTrackId(trackPageResult.getTracks(), item.getTrackId()));
                        localPlayer.seekTo(item.getPlayedSeconds() * 1000);//起播位置精确到秒
                        NavigationHelper.startMusicPlayerActivity(getActivity());
                    }
                }));
    }

    private void playFreeAlbum(PlayHistoryEntry item) {
        // The free path mirrors the paid one without pay data: the loader's callback builds the
        // playlist from the returned page, and onEmpty shows the failure toast.
        TrackHistoryLoader customPreviewLoader = new TrackHistoryLoader(this, new TrackHistoryLoader.TrackHistoryCallback() {
            @Override
            public void onTracks(TrackPageResult trackPageResult) {
                if (trackPageResult.getTracks() == null || trackPageResult.getTracks().isEmpty()) {
                    onEmpty();
                    return;
                }
                PlaylistPage page = new PlaylistPage(trackPageResult.getTotalCount(), trackPageResult.getTotalPage())
                        .setStartPageIndex(trackPageResult.getCurrentPage()).setEndPageIndex(trackPageResult.getCurrentPage())
                        .setPageId(1, String.valueOf(item.getAlbumId()));
                PlayerManager localPlayer = PlayerManager.getInstance(getContext());
                // PlayerExtra takes the album object of the first returned track; that track
                // exists because empty pages already returned above.
                localPlayer.setPlaylist(PlaylistBuilder.build(new TrackListProvider(item.getAlbumTitle()), trackPageResult.getTracks()),
                        new PlayerExtra(trackPageResult.getTracks().get(0).getAlbum(), page, String.valueOf(item.getAlbumId()), (byte) 1));
                localPlayer.playIndexNow(findPositionByTrackId(trackPageResult.getTracks(), item.getTrackId()));
                localPlayer.seekTo(item.getPlayedSeconds() * 1000);//起播位置精确到秒
                NavigationHelper.startMusicPlayerActivity(getActivity());
            }

            @Override
            public void onEmpty() {
                ToastUtils.showToast("播放失败");
            }
        });
        // The album id and the track id go in through these two setters before load() starts the
        // request.
        customPreviewLoader.withUserId(String.valueOf(item.getAlbumId()));
        customPreviewLoader.withDeviceId(String.valueOf(item.getTrackId()));
        customPreviewLoader.load();
    }

    /**
     * Linear search for the track's index in the page. It returns 0 when the id is missing, so
     * playback falls back to the first track; both callers pass a non-empty list.
     */
    private int findPositionByTrackId(List<NewsItem> list, long trackId) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i).getId() == trackId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Header row for one date group; it reports view type 2 through ViewTypeProvider.
     */
    public class HistoryHeaderItem implements ViewTypeProvider {
        public String title;

        public HistoryHeaderItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Collects the history items of one date section together with its header title.
     */
    class DateGroup {
        List<PlayHistoryEntry> items;
        String title;

        public DateGroup(String title) {
            items = new ArrayList<>();
            this.title = title;
        }
    }

    /**
     * Midnight at the start of the current day in the device's default time zone, as epoch
     * milliseconds.
     */
    public static long getTodayZoneTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The same midnight moved back one day; Calendar.add rolls over month and year borders, so the
     * first of a month gives the last day of the month before.
     */
    public static long getYesterdayZoneTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        return calendar.getTimeInMillis();
    }

    @Override
    public void showRecentPlayList(List<PlayHistoryEntry> playlist) {
        // A null or empty list shows the empty state and leaves the adapter as it is.
        if (DisplayUtils.isEmpty(playlist)) {
            getLoadingLayout().setEmptyText("还没有播放记录哦！");
            getLoadingLayout().showEmpty();
            return;
        }

        // Insertion order sets the bucket bounds from newest to oldest: today's midnight,
        // yesterday's midnight, then 0, which catches everything older.
        Map<Long, DateGroup> items = new LinkedHashMap<>();
        items.put(getTodayZoneTime(), new DateGroup("今天"));
        items.put(getYesterdayZoneTime(), new DateGroup("昨天"));
        items.put(0l, new DateGroup("更早"));
        Iterator<Long> iterator = items.keySet().iterator();

        // The walk expects the playlist sorted newest first, because the iterator only moves
        // forward: while an item is older than the current bound, it moves to the next one. An
        // item played yesterday at 15:00 is below today's midnight, so zoneTime moves to
        // yesterday's midnight; after the 0 bound hasNext is false, so every older item stays in
        // the last group.
        long zoneTime = iterator.next();
        for (PlayHistoryEntry item : playlist) {
            while (item.getPlayedAt() < zoneTime && iterator.hasNext()) {
                zoneTime = iterator.next();
            }
            // 跳过声音ID为0的记录
            if (item.getTrackId() != 0) {
                items.get(zoneTime).items.add(item);
            }
        }

        // Flattens the groups in map order and adds a header only for groups that received items,
        // so an empty yesterday group produces no header.
        List<Object> historyList = new ArrayList<>();
        for (Long key : items.keySet()) {
            DateGroup group = items.get(key);
            if (!group.items.isEmpty()) {
                historyList.add(new HistoryHeaderItem(group.title));
                historyList.addAll(group.items);
            }
        }

        recentPlayAdapter.addItems(historyList);
        recentPlayAdapter.notifyDataSetChanged();
        // If every record had track id 0, no rows remain, and the empty state appears even though
        // the input list was not empty.
        if (historyList.isEmpty()) {
            getLoadingLayout().setEmptyText("还没有播放记录哦！");
            getLoadingLayout().showEmpty();
        } else {
            showContentView();
        }
    }

    @Override
    public void showLoadFailedView(String msg) {
        showError(msg);
    }

    private void deleteAllPlayHistory() {
        // Only rows already loaded into the adapter are collected for deletion; header rows are
        // skipped.
        List<Object> list = recentPlayAdapter.getItems();
        if (DisplayUtils.isEmpty(list)) {
            return;
        }

        List<PlayHistoryEntry> toDeleteList = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof PlayHistoryEntry) {
                toDeleteList.add((PlayHistoryEntry) obj);
            }
        }

        if (toDeleteList.isEmpty()) {
            return;
        }

        // The adapter is cleared and the empty state shown only after the presenter reports
        // success; on failure the list stays and a toast appears.
        viewModel.deleteHistory(toDeleteList, new PlayHistoryUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                recentPlayAdapter.getItems().clear();
                recentPlayAdapter.notifyDataSetChanged();
                getLoadingLayout().setEmptyText("还没有播放记录哦！");
                getLoadingLayout().showEmpty();
            }

            @Override
            public void onFailure(boolean isLocalFirst, String msg) {
                Logger.debugValues("RecentPlay deletePlayHistory failure... ", isLocalFirst, msg);
                ToastUtils.showToast("清空失败");
            }
        });
    }

}
