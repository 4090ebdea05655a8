/*
 * Shows the full, paged track result for a keyword passed in its arguments. The fragment is its
 * own SearchTrackView, so the presenter writes straight into the adapter. Tapping a row plays it
 * through togglePlayAt, and the push icon pushes the list from that row. The static session start
 * time, combined with the keyword and page tag 2, forms the playback tag; SearchResultFragment
 * builds the same tag for the same keyword. onActivityCreated sets the keyword before the list
 * exists and asks for the first page only after the adapter is ready.
 */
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
import com.jaltalor.platform.search.SearchTrackPresenter;
import com.jaltalor.platform.search.SearchTrackView;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;

public class SearchTrackFragment extends BindingFragment<SearchTrackBinding>
        implements AlbumDetailContract, SearchTrackView {
    private SearchTrackPresenter presenter;
    private TrackListAdapter adapter;
    private CurrentTrackWatcher playHelper;
    private TrackListPusher trackPusher;
    private String searchKey;
    /**
     * Zero means not yet set. getSessionStartTime fills it on the first call and keeps it
     * afterwards.
     */
    private static long sessionStartTime;

    public static SearchTrackFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        SearchTrackFragment fragment = new SearchTrackFragment();
        // Read back in onActivityCreated, so the fragment must be created through newInstance.
        args.putString("searchKey", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public static long getSessionStartTime() {
        // Set once from the clock and never reset in this code, so every search page built later
        // uses the same prefix.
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
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SearchTrackPresenter(this, this);

        searchKey = getArguments().getString("searchKey");
        presenter.withKeyword(searchKey);

        playHelper = new CurrentTrackWatcher(getSessionStartTime() + searchKey, (byte) 2);
        initTitle();
        initList();
        // Loaded last, after initList, because the results are written into the adapter.
        presenter.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playHelper.unregisterListener();
    }

    @Override
    public void onDestroy() {
        // Releases the shared player through PlayerManager.destroy before the base class teardown.
        PlayerManager.destroy();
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
        bindingView.recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1; pull-to-refresh is turned off just above.
                presenter.setPage(1);
                presenter.load();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem item) {
                // A row tap starts playback, and the return value is not used here.
                togglePlayAt(position);
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                if (view.getId() == R.id.iv_push) {
                    pushTracksFrom(position);
                }
            }
        });
    }

    /**
     * Returns whether the row should show as playing. The same tag and index leave playback alone
     * and return the negated playing state. Otherwise the loaded rows become the playlist, played
     * from position. Unlike the other pages there is no null check, since the adapter is set up
     * before any tap can happen.
     */
    @Override
    public boolean togglePlayAt(int position) {
        playHelper.activate();

        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra extra = new PlayerExtra(null, getSessionStartTime() + searchKey, (byte) 2);
        if (extra.getTag().equals(PlayerManager.getCurrentTag())) {
            if (player.getCurrentIndex() == position) {
                return !player.isPlaying();
            }
            player.setPlaylist(buildPlayList(), extra);
            player.playIndexNow(position);
        } else {
            player.setPlaylist(buildPlayList(), extra);
            player.playIndexNow(position);
        }
        return true;
    }


    private List<Playable> buildPlayList() {
        TrackListProvider trackProvider = new TrackListProvider(null);
        return PlaylistBuilder.build(trackProvider, adapter.getItems());
    }

    @Override
    public void hideLoading() {
        showContentView();
    }

    @Override
    public void showTracks(List<NewsItem> tracks) {
        adapter.clear();
        adapter.addItems(tracks);
        adapter.notifyDataSetChanged();
        // Ends the load-more footer once the first page is shown.
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void appendTracks(List<NewsItem> tracks) {
        bindingView.recyclerView.onLoadComplete();
        adapter.addItems(tracks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        bindingView.recyclerView.setNoMore();
    }

    /**
     * The error view replaces the list only when nothing is loaded. When rows are present the
     * footer just stops and the rows stay.
     */
    @Override
    public void showError(String error) {
        bindingView.recyclerView.onLoadComplete();
        if (adapter.getItems().isEmpty()) {
            super.showError(error);
        }
    }

    public void pushTracksFrom(int position) {
        if (trackPusher == null) {
            trackPusher = new TrackListPusher();
        }
        // Pushes the whole loaded list, with position as the start.
        trackPusher.pushTracks(adapter.getItems(), position);
    }
}
