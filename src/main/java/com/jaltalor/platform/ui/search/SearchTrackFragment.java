/*
 * Shows the full, paged track results for one keyword, which is passed in through the "searchKey"
 * argument set by newInstance. onActivityCreated builds the presenter, the play-state watcher and
 * the list in that order, then asks for the first page. The presenter answers through the
 * SearchTrackView methods, which replace the list, append to it, or stop paging. Tapping a row
 * queues every loaded track and starts the tapped one, while the download icon queues a single
 * track. A shared start time joined with the keyword forms the play source key that
 * SearchResultFragment also uses.
 */
package com.jaltalor.platform.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.databinding.SearchTrackBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.search.SearchTrackPresenter;
import com.jaltalor.platform.search.SearchTrackView;
import com.jaltalor.platform.ui.adapter.AlbumGridAdapter;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;

/**
 * 声音搜索的结果列表。
 */
public class SearchTrackFragment extends BindingFragment<SearchTrackBinding> implements SearchTrackView {
    private SearchTrackPresenter presenter;
    private AlbumGridAdapter trackAdapter;
    private CurrentTrackWatcher playHelper;
    /**
     * Zero means not set yet; the first getStartTime call fixes the value, and because it is
     * static every instance and SearchResultFragment read the same one.
     */
    private static long startTime = 0;


    private String keyword;
    private AdapterProvider adapterProvider;

    public static long getStartTime() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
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
        // Needs the arguments built by newInstance; the keyword is set on the presenter before the
        // list is built and the first load runs.
        keyword = getArguments().getString("searchKey");
        presenter.withKeyword(keyword);
        // Built before setupList because setupList binds it to the adapter, and its key matches
        // the one passed to PlayerExtra when a row is tapped.
        playHelper = new CurrentTrackWatcher(getStartTime() + keyword, (byte) 2);

        setupTitle();
        setupList();
        // Called last so the view callbacks find trackAdapter and the recycler view ready.
        presenter.load();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the watcher created in onActivityCreated.
        playHelper.unregisterListener();
    }

    @Override
    protected View attachSwipe(View rootView) {
        return createSwipeLayout(rootView);
    }

    private void setupTitle() {
        CommonTitleView.TitleStyle title = CommonTitleView.createDownloadStyle("声音搜索结果");
        bindingView.titleView.applyStyle(title);
        bindingView.titleView.setActivity(getActivity());
    }

    private void setupList() {
        adapterProvider = createAdapterProvider();
        trackAdapter = adapterProvider.createAdapter(null);
        playHelper.bindView(trackAdapter);
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        bindingView.recyclerView.setAdapter(trackAdapter);
        //下拉禁用
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //重来
                presenter.setPage(1);
                // Paging restarts from page 1, and the answer arrives through showTracks, which
                // replaces the whole list.
                presenter.load();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        //item点击事件
        trackAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View itemView, NewsItem item) {
                // The playlist is every row loaded so far across all pages, and position selects
                // the track that starts.
                playHelper.activate();
                PlayerManager player = PlayerManager.getInstance(getContext());
                player.setPlaylist(buildPlayables(), new PlayerExtra(null, getStartTime()+keyword, (byte) 2));
                player.playIndexNow(position);

                NavigationHelper.startMusicPlayerActivity(getActivity());
            }
        });
        adapterProvider.bindListener(trackAdapter);
    }

    private List<Playable> buildPlayables() {
        return PlaylistBuilder.build(new TrackListProvider(null) {
            // A new provider is made on each call, so the numbering restarts at 0 for each
            // playlist.
            private int orderIndex = 0;

            @Override
            protected String getAlbumTitle(String albumTitle, NewsItem track) {
                return track.getAlbum() != null ? track.getAlbum().getAlbumTitle() : track.getTitle();
            }

            @Override
            public Playable convert(NewsItem track) {
                Playable playable = super.convert(track);
                playable.setOrderNum(orderIndex++);
                return playable;
            }
        }, trackAdapter.getItems());
    }

    private AdapterProvider createAdapterProvider() {
        return new AdapterProvider() {
            @Override
            public AlbumGridAdapter createAdapter(String tip) {
                // setupList passes null as the tip.
                return new AlbumGridAdapter(getContext(), tip);
            }

            @Override
            public void bindListener(final AlbumGridAdapter adapter) {
                adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
                    @Override
                    public void onItemBind(View itemView, int position) {
                        if (itemView.getId() == R.id.iv_download) {
                            // The download icon carries its NewsItem as the view tag, and a
                            // missing tag ends the handler.
                            final NewsItem item = (NewsItem) itemView.getTag();
                            if (item == null) return;

                            Playable playable = new TrackListProvider(null).convert(item);
                            // Tracks the adapter already lists as collected are skipped; a track
                            // is marked and redrawn only when the download manager accepts it.
                            if (adapter.isCollected(playable.getAlbumId(), playable.getId())) {
                                return;//已下载
                            }
                            if (DownloadManager.getInstance().downloadTrack(playable, item.getAlbum())) {
                                adapter.markCollected(playable.getId());
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast(R.string.jaltalor_tip_download_list_added);
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public void hideLoading() {
        showContentView();
    }

    @Override
    public void showTracks(List<NewsItem> list) {
        // Replaces rather than appends, which makes it the answer to both the first load and a
        // restart from page 1.
        trackAdapter.clear();
        trackAdapter.addItems(list);
        trackAdapter.notifyDataSetChanged();
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void appendTracks(List<NewsItem> list) {
        // Ends the load-more indicator before the next page's rows are added.
        bindingView.recyclerView.onLoadComplete();
        trackAdapter.addItems(list);
        trackAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        // Turns off load-more on the list once the presenter reports that there are no further
        // pages.
        bindingView.recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void showError(String message) {
        bindingView.recyclerView.onLoadComplete();
        // The error page appears only when nothing is loaded yet, so a failed later page keeps the
        // rows already shown.
        if (trackAdapter.getItems().isEmpty()) {
            super.showError(message);
        }
    }

    public static SearchTrackFragment newInstance(String keyword) {
        SearchTrackFragment fragment = new SearchTrackFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onActivityCreated.
        bundle.putString("searchKey", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Separates building the adapter from wiring its download listener; setupList creates the
     * adapter, attaches the click listener and then calls bindListener.
     */
    public interface AdapterProvider {
        AlbumGridAdapter createAdapter(String tip);

        void bindListener(AlbumGridAdapter adapter);
    }
}
