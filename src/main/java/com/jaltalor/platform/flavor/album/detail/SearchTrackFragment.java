package com.jaltalor.platform.flavor.album.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.databinding.SearchTrackBinding;
import com.jaltalor.platform.flavor.impl.push.TrackListPusher;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.adapter.TrackListAdapter;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.presenter.search.SearchTrackPresenter;
import com.jaltalor.platform.presenter.search.SearchTrackView;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.converter.TrackConverter;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;

public class SearchTrackFragment extends BindingFragment<SearchTrackBinding>
        implements AlbumDetailContract, SearchTrackView {
    private SearchTrackPresenter presenter;
    private TrackListAdapter adapter;
    private CurrentTrackWatcher playHelper;
    private TrackListPusher downloader;
    private String searchKey;
    private static long sessionStartTime;

    public static SearchTrackFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        SearchTrackFragment fragment = new SearchTrackFragment();
        args.putString("searchKey", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public static long getSessionStartTime() {
        if (sessionStartTime == 0) {
            sessionStartTime = System.currentTimeMillis();
        }
        return sessionStartTime;
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_track;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.create(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SearchTrackPresenter(this, this);

        searchKey = getArguments().getString("searchKey");
        presenter.setKeyword(searchKey);

        playHelper = new CurrentTrackWatcher(getSessionStartTime() + searchKey, (byte) 2);
        initTitle();
        initList();
        presenter.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playHelper.release();
    }

    @Override
    public void onDestroy() {
        PlayerManager.onPageDestroyed();
        super.onDestroy();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    private void initTitle() {
        CommonTitleView.TitleStyle title = CommonTitleView.createDownloadStyle("声音搜索结果");
        bindingView.titleView.applyStyle(title);
        bindingView.titleView.setActivity(getActivity());
    }

    private void initList() {
        adapter = new TrackListAdapter(getContext(), null, this);
        playHelper.bindView(adapter);

        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), 1));
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.setPage(1);
                presenter.load();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem item) {
                playTrackAt(position);
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                if (view.getId() == R.id.iv_push) {
                    downloadFrom(position);
                }
            }
        });
    }

    @Override
    public boolean playTrackAt(int position) {
        playHelper.activate();

        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra extra = new PlayerExtra(null, getSessionStartTime() + searchKey, (byte) 2);
        if (extra.getTag().equals(PlayerManager.getCurrentTag())) {
            if (player.getCurrentIndex() == position) {
                return !player.isPlaying();
            }
            player.setPlaylist(buildPlayList(), extra);
            player.skipTo(position);
        } else {
            player.setPlaylist(buildPlayList(), extra);
            player.skipTo(position);
        }
        return true;
    }


    private List<Playable> buildPlayList() {
        TrackConverter trackProvider = new TrackConverter(null) {
            @Override
            protected String resolvePlayUrl(String dynamicMediaId, NewsItem track) {
                return track.getPlayInfo() != null ? track.getPlayInfo().getUrl() : track.getPlayUrl();
            }
        };
        return PlaylistBuilder.build(trackProvider, adapter.getItems());
    }

    @Override
    public void onRequestComplete() {
        showContentView();
    }

    @Override
    public void onFirstPageLoaded(List<NewsItem> tracks) {
        adapter.clear();
        adapter.addItems(tracks);
        adapter.notifyDataSetChanged();
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void onNextPageLoaded(List<NewsItem> tracks) {
        bindingView.recyclerView.onLoadComplete();
        adapter.addItems(tracks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        bindingView.recyclerView.setNoMore();
    }

    @Override
    public void onLoadFailed(String error) {
        bindingView.recyclerView.onLoadComplete();
        if (adapter.getItems().isEmpty()) {
            showError(error);
        }
    }

    public void downloadFrom(int position) {
        if (downloader == null) {
            downloader = new TrackListPusher();
        }
        downloader.pushTracks(adapter.getItems(), position);
    }
}
