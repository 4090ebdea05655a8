/*
 * Shows a combined search summary for one keyword by starting a track search and an album search,
 * with each listener adding up to three rows under a section header as its answer arrives. The
 * track section is always placed above the album section, whichever answer comes first. When both
 * searches are marked done and neither added a row, it falls back to the base class's
 * recommendation list. Taps on rows play a track or open an album, and the adapter's bind listener
 * handles the "more" headers and download icons.
 */
package com.jaltalor.platform.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.databinding.SearchResultBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.search.SearchAlbumView;
import com.jaltalor.platform.search.SearchTrackPresenter;
import com.jaltalor.platform.search.SearchTrackView;
import com.jaltalor.platform.ui.adapter.SelectableAdapter;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.adapter.item.AlbumRowItem;
import com.jaltalor.platform.ui.adapter.item.RecommendAlbumItem;
import com.jaltalor.platform.ui.adapter.item.TextItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.album.browse.AlbumPayContainerFragment;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.List;

/**
 * 搜索结果Fragment。
 */
public class SearchResultFragment extends BaseRecommendFragment<SearchResultBinding> {
    private AlbumItemConverter albumPresenter;
    private SearchTrackPresenter trackPresenter;
    private SelectableAdapter resultAdapter;
    /**
     * Set by each listener's hideLoading or showError and reset by loadSearch; the empty-result
     * fallback only runs once both are true.
     */
    private boolean trackDone = false, albumDone = false;
    private String keyword;
    /**
     * Keeps the whole returned list, not only the three rows shown, so playTrack can queue every
     * track.
     */
    private List<NewsItem> tracks;
    private SearchTrackView trackListener = new SearchTrackView() {
        @Override
        public void hideLoading() {
            trackDone = true;
            showContentView();
        }

        @Override
        public void showTracks(List<NewsItem> list) {
            tracks = list;
            // At most three tracks are shown, and a null list counts as zero; for example, 7
            // results give count 3.
            int count = Math.min(3, list == null ? 0 : list.size());
            if (count > 0) {
                // An empty adapter means albums have not added rows yet, so tracks are appended.
                // Otherwise, with 3 tracks, the header goes to index 0 and the tracks to 1–3,
                // which pushes the album section down.
                if (resultAdapter.getItems().isEmpty()) {
                    resultAdapter.addItem(new TextItem("声音", 1));
                    for (int i = 0; i < count; i++) {
                        resultAdapter.addItem(new RecommendAlbumItem(list.get(i)));
                    }
                } else {
                    //专辑已先加入，声音插到最前面
                    resultAdapter.addItem(0, new TextItem("声音", 1));
                    for (int i = 0, index = 1; i < count; i++, index++) {
                        resultAdapter.addItem(index, new RecommendAlbumItem(list.get(i)));
                    }
                }
                resultAdapter.notifyDataSetChanged();
            }
            // The fallback needs both done flags set and no rows from either section, so it only
            // fires here if hideLoading or showError has already been called for both searches.
            if (albumDone && trackDone && resultAdapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("searchTrackNavigator showAdapterView Track", count);
                //声音和专辑均无结果
                startLoadRecommendList(keyword);
            }
        }

        @Override
        public void appendTracks(List<NewsItem> list) {
        }

        @Override
        public void showNoMore() {
        }

        @Override
        public void showError(String message) {
            // Marking the search done on error still lets the album listener's empty check start
            // the fallback.
            trackDone = true;
            SearchResultFragment.this.showError(message);
        }
    };

    private SearchAlbumView albumListener = new SearchAlbumView() {
        @Override
        public void hideLoading() {
            albumDone = true;
            showContentView();
        }

        @Override
        public void showAlbums(List<AlbumItem> list) {
            // The uncapped size is kept so the trace below logs the real result count, not the
            // three-row cap.
            int size = list == null ? 0 : list.size();
            int count = Math.min(3, size);
            if (count > 0) {
                // Album rows always go to the end of the adapter, which keeps them below any track
                // section already added.
                resultAdapter.addItem(new TextItem("专辑", 2));
                for (int i = 0; i < count; i++) {
                    resultAdapter.addItem(new AlbumRowItem(list.get(i)));
                }
                resultAdapter.notifyDataSetChanged();
            }
            if (albumDone && trackDone && resultAdapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("searchTrackNavigator showAdapterView Album", size);
                //声音和专辑均无结果
                startLoadRecommendList(keyword);
            }
        }

        @Override
        public void appendAlbums(List<AlbumItem> list) {
        }

        @Override
        public void showNoMore() {
        }

        @Override
        public void showError(String message) {
            // Marking the search done on error still lets the track listener's empty check start
            // the fallback.
            albumDone = true;
            SearchResultFragment.this.showError(message);
        }
    };

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_result;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenters only exist from here on, and loadRecommendList returns early until
        // albumPresenter is set.
        trackPresenter = new SearchTrackPresenter(this, trackListener);
        albumPresenter = new AlbumItemConverter(this, albumListener);

        setupViews();
        // A non-null keyword means loadRecommendList ran before the views existed, so the search
        // it skipped starts now.
        if (keyword != null) {
            loadSearch(keyword);
        }
    }

    private void setupViews() {
        resultAdapter = new SelectableAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(resultAdapter);
        //item点击事件
        resultAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View itemView, ViewTypeProvider item) {
                // Row positions map onto the tracks list because the track header is always row 0
                // and the track rows follow it; for example, row 2 plays tracks.get(1).
                switch (item.getViewType()) {
                    case 2:
                        //减去“声音”标题项
                        playTrack(position - 1);
                        break;
                    case 3:
                        openAlbum(((AlbumRowItem) item).album);
                        break;
                }
            }
        });
        //item绑定事件
        resultAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View itemView, int position) {
                //"查看更多.."
                if (itemView.getId() == R.id.tv_more) {
                    // The TextItem's number marks its section: 1 for the track header and 2 for
                    // the album header, as set in showTracks and showAlbums.
                    int section = ((TextItem) resultAdapter.getItem(position)).position;
                    switch (section) {
                        case 1:
                            showFragment(SearchTrackFragment.newInstance(keyword));
                            break;
                        case 2:
                            showFragment(SearchAlbumFragment.newInstance(keyword));
                            break;
                    }
                } else if (itemView.getId() == R.id.iv_download) {
                    RecommendAlbumItem item = (RecommendAlbumItem) resultAdapter.getItem(position);
                    final NewsItem album = item.album;

                    // The adapter records downloads by album id and track id, so the row's
                    // NewsItem is converted to a Playable to get both ids.
                    Playable playable = new TrackListProvider(null).convert(album);
                    if (resultAdapter.isCollected(playable.getAlbumId(), playable.getId())) {
                        return;//已下载
                    }
                    // The row is marked, redrawn and toasted only when the download manager
                    // accepts the track.
                    if (DownloadManager.getInstance().downloadTrack(playable, album.getAlbum())) {
                        resultAdapter.markCollected(playable.getId());
                        resultAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.jaltalor_tip_download_list_added);
                    }
                }
            }
        });
    }

    private void openAlbum(AlbumItem album) {
        // Paid albums open the purchase container with id, title and large cover; free ones are
        // built by FragmentFactory from the id and album title.
        if (album.isPaid()) {
            //专辑购买器（声音列表）
            showFragment(AlbumPayContainerFragment.newInstance(String.valueOf(album.getId()), album.getTitle(), album.getLargeCoverUrl()));
        } else {
            //专辑
            showFragment(FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), album.getAlbumTitle()));
        }
    }

    private void showFragment(Fragment fragment) {
        // The keyboard is hidden only when this fragment sits inside SearchFragment, and this
        // happens before the new page is pushed.
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).hideKeyboard();
        }
        NavigationHelper.wrap(getActivity()).startFragment(fragment);
    }

    private void playTrack(int index) {
        // Does nothing until a track search has returned.
        if (tracks == null) return;

        PlayerManager player = PlayerManager.getInstance(getContext());
        // Each track gets a running order number from 0 as it is converted, and its album title
        // falls back to the track title when the track has no album.
        List<Playable> playCards = PlaylistBuilder.build(new TrackListProvider(null) {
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
        }, tracks);
        // The source key getStartTime() plus keyword is the same one SearchTrackFragment builds,
        // so both pages report the same play source for a keyword.
        player.setPlaylist(playCards, new PlayerExtra(null, SearchTrackFragment.getStartTime() + keyword, (byte) 2));
        player.playIndexNow(index);

        NavigationHelper.startMusicPlayerActivity(getActivity());
    }

    @Override
    public void loadRecommendList(String searchKeyword) {
        // The keyword is stored before the readiness check so that onActivityCreated can still run
        // the search later.
        keyword = searchKeyword;
        if (bindingView == null || albumPresenter == null) return;

        //全清
        resultAdapter.clear();
        // Old rows are cleared first, so results from the previous keyword never mix with the new
        // sections.
        resultAdapter.notifyDataSetChanged();
        showLoading();
        loadSearch(searchKeyword);
    }

    private void loadSearch(String searchKeyword) {
        Logger.traceValuesQuietly("SearchResultFragment", "loadSearch");
        // Both flags are reset before either request goes out, because the two loads run
        // independently and their listeners may answer in either order.
        trackDone = false;
        albumDone = false;
        trackPresenter.withKeyword(searchKeyword).load();
        albumPresenter.withKeyword(searchKeyword).load();
    }
}
