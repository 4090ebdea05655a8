/*
 * Shows search results for a keyword as one list. Album rows come from AlbumItemConverter, which
 * reports back through the loadListener callbacks. Tapping rows plays tracks, opens albums, opens
 * the full track or album search, or queues a download. A keyword that arrives before the view
 * exists is kept and searched in onActivityCreated, and when loading has finished with an empty
 * list the fragment falls back to its recommend list.
 */
package com.jaltalor.platform.flavor.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.databinding.SearchResultBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.search.SearchAlbumView;
import com.jaltalor.platform.ui.adapter.SelectableAdapter;
import com.jaltalor.platform.ui.adapter.item.AlbumRowItem;
import com.jaltalor.platform.ui.adapter.item.RecommendAlbumItem;
import com.jaltalor.platform.ui.adapter.item.TextItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.SearchAlbumFragment;
import com.jaltalor.platform.ui.search.SearchFragment;
import com.jaltalor.platform.ui.search.SearchTrackFragment;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.List;

public class SearchResultFragment extends BaseRecommendFragment<SearchResultBinding> {
    private List<NewsItem> trackList;
    private SelectableAdapter adapter;
    private AlbumItemConverter presenter;
    private String keyword;
    /**
     * Set by hideLoading or showError and reset by each new search; showAlbums checks it to decide
     * on the recommend fallback.
     */
    private boolean loadFinished = false;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_result;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    /**
     * The presenter is built once the loadListener field is already set, and the recycler is set
     * up before any search so the listener has an adapter to fill. A keyword stored by an earlier
     * loadRecommendList call is searched here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AlbumItemConverter(this, loadListener);
        setupRecyclerView();
        if (null != keyword) {
            search(keyword);
        }
    }

    private void setupRecyclerView() {
        adapter = new SelectableAdapter(getContext());

        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View v, ViewTypeProvider item) {
                // View type 2 rows are tracks and play from the adapter position minus one in
                // trackList; view type 3 rows are albums and open that album. Other types are
                // ignored.
                switch (item.getViewType()) {
                    case 2:
                        playTrackAt(position - 1);
                        break;
                    case 3:
                        openAlbum(((AlbumRowItem) item).album);
                        break;
                }
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                // The more link reads the TextItem's position field: 1 opens the full track search
                // and 2 the full album search, each for the current keyword.
                if (view.getId() == R.id.tv_more) {
                    switch (((TextItem) adapter.getItem(position)).position) {
                        case 1:
                            showFragment(SearchTrackFragment.newInstance(keyword));
                            break;
                        case 2:
                            showFragment(SearchAlbumFragment.newInstance(keyword));
                            break;
                    }
                } else if (view.getId() == R.id.iv_download) {
                    NewsItem track = ((RecommendAlbumItem) adapter.getItem(position)).album;
                    Playable sound = new TrackListProvider(null).convert(track);
                    if (adapter.isCollected(sound.getAlbumId(), sound.getId())) {
                        return;
                    }
                    boolean ret = DownloadManager.getInstance().downloadTrack(sound, track.getAlbum());
                    if (ret) {
                        adapter.markCollected(sound.getId());
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.jaltalor_tip_download_list_added);
                    }
                }
            }
        });
    }

    private void openAlbum(AlbumItem album) {
        Fragment albumFragment;
        // Paid albums also pass the album title to the fragment factory; free ones are created
        // from the album and category ids only.
        if (album.isPaid()) {
            albumFragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), String.valueOf(album.getCategoryId()), album.getAlbumTitle());
        } else {
            albumFragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), String.valueOf(album.getCategoryId()));
        }
        showFragment(albumFragment);
    }

    private void showFragment(Fragment fragment) {
        // Hides the search keyboard first when this fragment sits inside a SearchFragment.
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment)getParentFragment()).hideKeyboard();
        }
        NavigationHelper.wrap(getActivity()).startFragment(fragment);
    }

    private void playTrackAt(int index) {
        if (null == trackList) return;
        PlayerManager player = PlayerManager.getInstance(getContext());
        // For the cover, a track with album info uses the album cover, otherwise its own cover.
        TrackListProvider converter = new TrackListProvider(null) {
            @Override
            public String resolveCoverUrl(String albumCoverUrl, NewsItem track) {
                return null != track.getAlbum() ?
                        track.getAlbum().getCoverUrl() : track.getCoverUrl();
            }
        };
        List<Playable> playlist = PlaylistBuilder.build(converter, trackList);
        // The playlist is tagged with the search start time joined to the keyword and the byte
        // value 2. Playback then jumps to the index and the player screen opens.
        player.setPlaylist(playlist, new PlayerExtra(null,
                SearchTrackFragment.getStartTime() + keyword,
                (byte) 2));
        player.playIndexNow(index);
        NavigationHelper.startMusicPlayerActivity(getActivity());
    }

    private SearchAlbumView loadListener = new SearchAlbumView() {
        @Override
        public void showAlbums(List<AlbumItem> data) {
            int total = null == data ? 0 : data.size();
            // A non-empty result adds a TextItem header built with 2, the value the more link maps
            // to the album search, followed by one AlbumRowItem per album.
            if (total > 0) {
                adapter.addItem(new TextItem("专辑", 2));
                for (int i = 0; i < total; i++) {
                    adapter.addItem(new AlbumRowItem(data.get(i)));
                }
                adapter.notifyDataSetChanged();
            }

            // The fallback runs only if loading was already marked finished and the adapter holds
            // nothing. If hideLoading arrives after an empty showAlbums, this check does not run
            // again.
            if (loadFinished && adapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("searchTrackNavigator showAdapterView Album", total);
                startLoadRecommendList(keyword);
            }
        }

        @Override
        public void appendAlbums(List<AlbumItem> data) {

        }

        @Override
        public void hideLoading() {
            loadFinished = true;
            showContentView();
        }

        @Override
        public void showNoMore() {

        }

        @Override
        public void showError(String message) {
            loadFinished = true;
            SearchResultFragment.this.showError(message);
        }
    };

    /**
     * Stores the keyword, then clears and reloads only once the binding and presenter exist.
     * Earlier calls just keep the keyword for onActivityCreated.
     */
    @Override
    public void loadRecommendList(String keyword) {
        this.keyword = keyword;
        if (null != bindingView && null != presenter) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            showLoading();
            search(keyword);
        }
    }

    private void search(String keyword) {
        // Resets loadFinished so a finished state from the previous load cannot trigger the
        // fallback for this keyword.
        loadFinished = false;
        presenter.withKeyword(keyword).load();
    }
}
