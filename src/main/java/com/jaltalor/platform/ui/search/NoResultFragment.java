/*
 * Shows a paged list of recommended albums when a search finds nothing, inside a loading layout
 * wrapped around the recycler view. The loader is built in onActivityCreated with resultCallback
 * as its view. startLoadRecommendList clears the list and shows the loading state. showHeader then
 * starts the first page and puts the quoted keyword in a list header. Each callback method appends
 * AlbumRowItems or handles the empty, no-more and error cases, and clears isLoading, so isLoading
 * is the one flag shared by both directions. A keyword given before the views exist is kept and
 * loaded once the activity is created.
 */
package com.jaltalor.platform.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.databinding.NoResultBinding;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.search.PagedView;
import com.jaltalor.platform.search.RankAlbumLoader;
import com.jaltalor.platform.ui.adapter.SelectableAdapter;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.adapter.item.AlbumRowItem;
import com.jaltalor.platform.ui.adapter.item.RecommendAlbumItem;
import com.jaltalor.platform.ui.adapter.item.TextItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

/**
 * 搜索无结果页。
 * 展示推荐专辑列表
 */
public class NoResultFragment extends BaseRecommendFragment<NoResultBinding> {

    /**
     * Last keyword passed to startLoadRecommendList; it is also read when the more links open the
     * track or album search.
     */
    private String keyword;
    /**
     * Set when a load starts and cleared by every resultCallback method; while it is set, further
     * startLoadRecommendList calls only retitle the header.
     */
    private boolean isLoading;
    private RankAlbumLoader presenter;

    /**
     * Inflated once on the first showHeader and reused for later keywords.
     */
    private View headerView;
    private TextView headerText;
    private SelectableAdapter resultAdapter;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_noresult;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debugValues("SearchNoResultFragment", "onActivityCreated ", JaltalorPlatform.getSdkMode());
        Logger.debugValues("SearchNoResultFragment", "onActivityCreated ", this, "isLoading ", isLoading, "key", keyword);
        // The loader must exist before startLoadRecommendList runs, because that method returns
        // early while presenter is null.
        presenter = new RankAlbumLoader(this, resultCallback);
        initResultList();
        // Reset before loading. An earlier startLoadRecommendList made before the views existed
        // set isLoading to true and then returned on the null check. Without this reset, the
        // stored keyword below would be ignored as an already running load.
        isLoading = false;
        if (keyword != null) {
            startLoadRecommendList(keyword);
        }
    }

    @Override
    public void loadRecommendList(String keyword) {
    }

    private void initResultList() {
        resultAdapter = new SelectableAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(resultAdapter);
        bindingView.recyclerView.setPullRefreshEnabled(false);
        resultAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View view, ViewTypeProvider item) {
                // Only rows of view type 3 react to a click; they are cast to AlbumRowItem, so any
                // other item class with that view type would fail the cast.
                switch (item.getViewType()) {
                    case 3:
                        AlbumRowItem albumItem = (AlbumRowItem) item;
                        openAlbum(albumItem.album);
                        break;
                }
            }
        });
        resultAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                if (view.getId() == R.id.tv_more) {
                    TextItem textItem = (TextItem) resultAdapter.getItem(position);
                    // TextItem.position picks the target: 1 opens the track search and 2 opens the
                    // album search for the current keyword, while 0 and any other value do
                    // nothing.
                    switch (textItem.position) {
                        case 1:
                            showFragment(SearchTrackFragment.newInstance(keyword));
                            break;
                        case 2:
                            showFragment(SearchAlbumFragment.newInstance(keyword));
                            break;
                        case 0:
                        default:
                            break;
                    }
                } else if (view.getId() == R.id.iv_download) {
                    // The tapped row is assumed to be a RecommendAlbumItem; its album is turned
                    // into a Playable by TrackListProvider so it can be queued for download.
                    RecommendAlbumItem item = (RecommendAlbumItem) resultAdapter.getItem(position);
                    NewsItem album = item.album;
                    TrackListProvider provider = new TrackListProvider(null);

                    Playable trackItem = provider.convert(album);

                    // A row already marked as collected is skipped, so a repeated tap does not
                    // queue the same track twice.
                    if (resultAdapter.isCollected(trackItem.getAlbumId(), trackItem.getId())) {
                        return;
                    }

                    // The row is marked and the toast is shown only when downloadTrack reports
                    // that it accepted the track.
                    if (DownloadManager.getInstance().downloadTrack(trackItem, album.getAlbum())) {

                        resultAdapter.markCollected(trackItem.getId());
                        resultAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.jaltalor_tip_download_list_added);
                    }
                }
            }
        });
    }

    private void openAlbum(AlbumItem album) {
        Logger.error("SearchNoResultFragment","openAlbum sdkMode =",JaltalorPlatform.getSdkMode());
        // Paid albums pass id, title and cover to one factory overload. Free albums call the other
        // overload with id, two empty strings and the cover.
        showFragment(album.isPaid() ? FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), album.getTitle(), album.getLargeCoverUrl())
                : FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), "", "", album.getLargeCoverUrl()));
    }

    private void showFragment(Fragment fragment) {
        // When hosted by SearchFragment, the keyboard is closed first so it does not stay over the
        // opened page.
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).hideKeyboard();
        }
        NavigationHelper.wrap(getActivity()).startFragment(fragment);
    }

    @Override
    public void startLoadRecommendList(String keyword) {
        Logger.warnValues("SearchNoResultFragment", "startLoadRecommendList", presenter);
        this.keyword = keyword;
        // While a load runs, only the keyword field and the header text change; no new request is
        // made for the new keyword.
        if (isLoading) {
            Logger.warnValues("SearchNoResultFragment", "isLoading = true RecommendList return ", JaltalorPlatform.getSdkMode());
            if (headerText != null) {
                headerText.setText(String.format("\"%s\"", keyword));
            }
            return;
        }
        // The flag is set before the null check, so a call made before the views exist leaves it
        // set until onActivityCreated resets it.
        isLoading = true;
        if (bindingView == null || presenter == null) {
            return;
        }

        // Old rows are removed here because showItems only appends to the adapter.
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();

        showLoading();
        showHeader();
    }

    private void showHeader() {
        // Starts paging again from the first page. Its result arrives in resultCallback.showItems.
        presenter.resetPage().load();
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_fragment_search_noresult_head, null, false);
            headerText = (TextView) headerView.findViewById(R.id.noresult_searchText);
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(headerParams);
        }
        headerText.setText(String.format("\"%s\"", keyword));
        // Old headers are removed before adding, so repeated searches never stack several copies
        // of the reused headerView.
        bindingView.recyclerView.removeHeaderViews();
        bindingView.recyclerView.addHeaderView(headerView);
        resultAdapter.notifyDataSetChanged();
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新未启用
            }

            @Override
            public void onLoadMore() {
                // Scrolling to the end asks for the next page, which arrives through appendItems
                // or showNoMore.
                presenter.loadNextPage();
            }
        });
    }

    /**
     * View side of the loader. Every method clears isLoading so a new keyword can start a fresh
     * load after any outcome.
     */
    private PagedView<List<AlbumItem>> resultCallback = new PagedView<List<AlbumItem>>() {

        @Override
        public void hideLoading() {
            isLoading = false;
            showContentView();
        }

        @Override
        public void showItems(List<AlbumItem> list) {
            isLoading = false;
            if (null != list && !list.isEmpty()) {
                for (AlbumItem album : list) {
                    resultAdapter.addItem(new AlbumRowItem(album));
                }
                resultAdapter.notifyDataSetChanged();
            }
            // The empty state is checked on the whole adapter, not the page. For example, a null
            // or empty first page on a cleared list shows the no-result text.
            if (resultAdapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("SearchNoResultFragment", "mNoResultNavigator showAdapterView Album");
                getLoadingLayout().setEmptyText("没有搜索结果~");
                getLoadingLayout().showEmpty();
            }
            bindingView.recyclerView.onLoadComplete();
            bindingView.recyclerView.onLoadComplete();
        }

        @Override
        public void appendItems(List<AlbumItem> list) {
            isLoading = false;
            bindingView.recyclerView.onLoadComplete();
            if (null != list && !list.isEmpty()) {
                for (AlbumItem album : list) {
                    resultAdapter.addItem(new AlbumRowItem(album));
                }
            }
            resultAdapter.notifyDataSetChanged();
        }

        @Override
        public void showNoMore() {
            isLoading = false;
            Logger.debugValues("SearchNoResultFragment", "showListNoMoreLoading");
            bindingView.recyclerView.setNoMore();
        }

        @Override
        public void showError(String error) {
            isLoading = false;
            bindingView.recyclerView.onLoadComplete();
            // Delegates to the base fragment's showError, which is outside this anonymous class.
            NoResultFragment.this.showError(error);
        }
    };
}
