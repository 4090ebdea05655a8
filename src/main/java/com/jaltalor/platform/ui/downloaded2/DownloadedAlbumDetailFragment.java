/*
 * Shows one downloaded album: its header (cover, blurred background, title, downloaded-track
 * count, pay button) and a list of its downloaded tracks that can be played or deleted. Setup runs
 * in order: the album row is read off the main thread, the header is filled, and only then are the
 * tracks queried, because that query needs the loaded album. The list adapter, the current-track
 * watcher and the player share one invariant: the playlist handed to the player is always rebuilt
 * from the adapter's current items, so a list index is also a playlist index.
 */
package com.jaltalor.platform.ui.downloaded2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.download.model.AlbumInfo;
import com.jaltalor.platform.download.model.TrackInfo;
import com.jaltalor.platform.databinding.DownloadedAlbumDetailHeaderBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.ui.adapter.PlayingAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.helper.AsyncRunner;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.mapper.TrackListSource;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

public class DownloadedAlbumDetailFragment extends BaseHeaderRecyclerFragment<DownloadedAlbumDetailHeaderBinding> {
    private PlayingAdapter adapter;
    private CurrentTrackWatcher playHelper;

    private int albumId;
    private long loadStartTime;
    private AlbumInfo album;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_downloaded_album_detail_header;
    }

    /**
     * Returns null until the asynchronous album load has assigned the album.
     */
    @Override
    protected String getCoverUrl() {
        return album == null ? null : album.getImgUrl();
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return contentBinding.headerContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading state stays visible until the track list arrives in loadTracks.
        getLoadingLayout().showLoading();

        // Start of the load; loadTracks measures against it to enforce a minimum loading time.
        loadStartTime = System.currentTimeMillis();
        // Reads the key that newInstance writes; arguments must be present or this throws.
        albumId = getArguments().getInt("_id");
        playHelper = new CurrentTrackWatcher(String.valueOf(albumId), (byte) 3);

        AsyncRunner.run(new Func1<Void, AlbumInfo>() {
            @Override
            public AlbumInfo call(Void aVoid) {
                return DownloadManager.getInstance().getDbController().getAlbumById(albumId);
            }
        }, new Action1<AlbumInfo>() {
            @Override
            public void call(AlbumInfo album) {
                // The album must be stored before showAlbumInfo and loadTracks run, since both
                // dereference it.
                DownloadedAlbumDetailFragment.this.album = album;
                showAlbumInfo();
                loadTracks();
            }
        });
        initAdapter();
        DownloadManager.getInstance().addObserver(dataListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher is recreated in onActivityCreated, so it is released here with the view
        // rather than in onDestroy.
        playHelper.unregisterListener();
        DownloadManager.getInstance().removeObserver(dataListener);
    }

    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }

    /**
     * Requires a non-null album; it is called only from the album-load callback.
     */
    private void showAlbumInfo() {
        setupHeader(getCoverUrl(), getHeaderContainer());

        contentBinding.titleView.setText(album.getTitle());
        // Seeds the label from the album's stored count; after deletions it is refreshed from the
        // list size instead.
        showDownloadedCount(album.getTrackCount());
        contentBinding.payButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The supplier string picks between two factory overloads, and only one of them
                // also passes the title.
                Fragment fragment = "ximalayaPay".equals(album.getSupplier()) ?
                        FragmentFactory.getInstance().createFragment(getActivity(), album.getAlbumId(), album.getImgUrl(), album.getTitle()) :
                        FragmentFactory.getInstance().createFragment(getActivity(), album.getAlbumId(), album.getImgUrl());
                NavigationHelper.wrap(getActivity()).startFragment(fragment);
            }
        });

        titleBar.titleView.setTitle(album.getTitle());
        // The title text starts fully transparent.
        titleBar.titleView.setTitleAlpha(0);

        int statusBackHeight = StatusBarUtils.getStatusBarHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentBinding.cover.getLayoutParams();
        // Puts a top margin equal to the status bar height on the cover so that it sits below the
        // status bar.
        layoutParams.setMargins(0, statusBackHeight, 0, 0);
        loadHeaderImages(album.getImgUrl());
    }

    private void showDownloadedCount(int trackCount) {
        contentBinding.downloadedText.setText("已下载：" + trackCount);
    }

    private void initAdapter() {
        adapter = new PlayingAdapter(getContext());
        playHelper.bindView(adapter);
        recyclerView.setAdapter(adapter);

        // The list holds every downloaded track at once, so pull-to-refresh and load-more are
        // turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<TrackInfo>() {
            @Override
            public void onItemClick(int p, View v, TrackInfo trackInfo) {
                // Activates the watcher before playback starts. The delete handler later checks
                // isActive to decide whether to re-point the player.
                playHelper.activate();
                playTrackAt(p);
                NavigationHelper.startMusicPlayerActivity(getActivity());
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View v, int p) {
                // The bind listener fires for child views, and only the delete icon is handled.
                if (v.getId() == R.id.iv_delete) {
                    TrackInfo trackInfo = (TrackInfo) adapter.getItem(p);
                    Playable playable = PlayerManager.getInstance(getContext()).getCurrentPlayable();
                    // A track is matched to the player by comparing its local file path with the
                    // playable URL, and the one now playing cannot be deleted.
                    if (playable != null && trackInfo.getPath().equals(playable.getUrl())) {
                        ToastUtils.showToast("当前声音正在播放");
                        return;
                    }

                    // Removes the database row, decrements the album's stored track count by one,
                    // deletes the file, and only then drops the item from the adapter.
                    DownloadManager.getInstance().getDbController().deleteTrack(trackInfo.getId());
                    DownloadManager.getInstance().getDbController().addAlbumTrackCount(trackInfo.getAlbumId(), -1);
                    DownloadManager.getInstance().deleteAlbumFile(trackInfo);
                    adapter.getItems().remove(p);
                    adapter.notifyDataSetChanged();

                    int albumCount = adapter.getItems().size();
                    // Deleting the last track leaves an empty album, so the screen closes itself
                    // instead of showing a zero count.
                    if (albumCount == 0) {
                        NavigationHelper.wrap(getActivity()).goBack();
                    } else {
                        showDownloadedCount(albumCount);
                    }

                    EventTracker.getInstance().post(3,
                            new SdkMessage(albumCount, "DownloadedAlbumDetailFragment"));

                    // Re-point playback at the current track's new position in the list
                    if (playHelper.isActive() && playable != null) {
                        // Removing an item shifts later indexes; for example, deleting index 1
                        // while index 3 plays moves that track to index 2. The playlist is
                        // therefore rebuilt and replayed at the track's new position.
                        int pos = -1;
                        List<TrackInfo> infoList = adapter.getItems();
                        for (int i = 0, len = infoList.size(); i < len; i++) {
                            TrackInfo info = infoList.get(i);
                            if (info.getPath().equals(playable.getUrl())) {
                                pos = i;
                                break;
                            }
                        }
                        if (pos != -1) {
                            playTrackAt(pos);
                        }
                    }
                }
            }
        });
    }

    public void playTrackAt(int index) {
        PlayerManager player = PlayerManager.getInstance(getContext());
        // The playlist is rebuilt from the adapter's items on every call, so the index must refer
        // to the list as it is now.
        player.setPlaylist(buildPlaylist(), new PlayerExtra(album, String.valueOf(albumId), (byte) 3));
        player.playIndexNow(index);
    }

    private void loadTracks() {
        AsyncRunner.run(new Func1<Void, List<TrackInfo>>() {
            @Override
            public List<TrackInfo> call(Void v) {
                // Queries by the loaded album's id rather than by the argument id.
                return DownloadManager.getInstance().queryTracks(album.getId());
            }
        }, new Action1<List<TrackInfo>>() {
            @Override
            public void call(final List<TrackInfo> trackInfos) {
                long delayTime = System.currentTimeMillis() - loadStartTime;
                Logger.traceValuesQuietly("RxAndTAG", "loadTrackList() delayTime = " + delayTime);
                // Show the list no earlier than 300 ms after loading started
                if (delayTime < 300) {
                    // Example: if tracks arrive 120 ms after loading began, display is posted with
                    // a 180 ms delay, so content appears at 300 ms. At 300 ms or later it is shown
                    // at once.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                            adapter.addItems(trackInfos);
                            adapter.notifyDataSetChanged();
                        }
                    }, 300 - delayTime);
                    return;
                }
                showContent();
                adapter.addItems(trackInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private List<Playable> buildPlaylist() {
        // Pairs the album with the adapter's items, in list order.
        return PlaylistBuilder.build(new TrackListSource(album), adapter.getItems());
    }

    DownloadManager.DownloadObserver dataListener = new DownloadManager.DownloadObserver() {
    };

    /**
     * 初始化Header数据
     */
    private void loadHeaderImages(String img) {
        // Loads the cover with a placeholder. In parallel, a transformed copy of the same image is
        // set as the header container's background once it is ready.
        ImageTransforms.loadImage(contentBinding.cover, img,
                R.mipmap.jaltalor_loading_img_1_to_1, 8, 130, 130);
        ImageLoader.with(getActivity()).load(img)
                .bitmapTransform(ImageTransforms.backgroundTransform())
                .into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        contentBinding.headerContainer.setBackground(drawable);
                    }
                });
    }

    /**
     * The only place the "_id" argument is written; create the fragment through this method so
     * that onActivityCreated finds it.
     */
    public static DownloadedAlbumDetailFragment newInstance(int albumId) {
        DownloadedAlbumDetailFragment fragment = new DownloadedAlbumDetailFragment();
        Bundle data = new Bundle();
        data.putInt("_id", albumId);
        fragment.setArguments(data);
        return fragment;
    }
}
