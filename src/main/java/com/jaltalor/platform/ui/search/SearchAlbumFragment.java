/*
 * Shows paged album search results for the "searchKey" argument. AlbumItemConverter is given this
 * fragment as its SearchAlbumView and the keyword, and load() then fetches the first page. Results
 * come back through showAlbums, which replaces the rows, appendAlbums, which adds rows,
 * showNoMore, hideLoading and showError. The recycler view's load-more asks the presenter for the
 * next page. A row tap opens an album fragment built by FragmentFactory.
 */
package com.jaltalor.platform.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.databinding.JaltalorFragmentSearchAlbumBinding;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.search.SearchAlbumView;
import com.jaltalor.platform.ui.adapter.holder.AlbumItemView;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

/**
 * 搜索-专辑结果
 */
public class SearchAlbumFragment extends BindingFragment<JaltalorFragmentSearchAlbumBinding> implements SearchAlbumView {

    private AlbumItemConverter presenter;
    private BaseListAdapter<AlbumItem> albumAdapter;

    public static SearchAlbumFragment newInstance(String key) {
        Bundle args = new Bundle();
        SearchAlbumFragment fragment = new SearchAlbumFragment();
        args.putString("searchKey", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_album;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AlbumItemConverter(this, this);
        // The keyword must be set before load(); it throws NullPointerException if the fragment
        // has no arguments.
        presenter.withKeyword(getArguments().getString("searchKey"));

        initTitle();
        // Runs before load() so albumAdapter already exists when results are delivered.
        initRecyclerView();

        presenter.load();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    private void initTitle() {
        CommonTitleView.TitleStyle item = CommonTitleView.createDownloadStyle("专辑搜索结果");
        bindingView.titleView.applyStyle(item);
        bindingView.titleView.setActivity(getActivity());
    }

    private void initRecyclerView() {
        albumAdapter = new BaseListAdapter<AlbumItem>(getContext()) {
            @Override
            protected ItemFactory createItemFactory() {
                return new DefaultItemFactory() {
                    @Override
                    public View createView(int viewType) {
                        return new AlbumItemView(context);
                    }
                };
            }
        };

        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(albumAdapter);
        // With pull-to-refresh off, paging normally comes from onLoadMore.
        bindingView.recyclerView.setPullRefreshEnabled(false);

        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {   //refresh
                // Resets to the first page before reloading, and that result arrives through
                // showAlbums, which clears the old rows.
                presenter.setPage(1);
                presenter.load();
            }

            @Override
            public void onLoadMore() {   //loadMore
                presenter.loadNextPage();
            }
        });

        albumAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem data) {
                // Paid albums also pass the large cover URL to the factory; free albums pass only
                // the id and title.
                Fragment target = data.isPaid()
                        ? FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(data.getId()), data.getTitle(), data.getLargeCoverUrl())
                        : FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(data.getId()), data.getTitle());
                NavigationHelper.wrap(getActivity()).startFragment(target);
            }
        });
    }


    @Override
    public void hideLoading() {
        showContentView();
    }

    @Override
    public void showAlbums(List<AlbumItem> data) {
        // The rows are replaced before the loading indicator is stopped.
        albumAdapter.clear();
        albumAdapter.addItems(data);
        albumAdapter.notifyDataSetChanged();

        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void appendAlbums(List<AlbumItem> data) {
        bindingView.recyclerView.onLoadComplete();
        albumAdapter.addItems(data);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        bindingView.recyclerView.setNoMore();
    }

    @Override
    public void showError(String message) {
        bindingView.recyclerView.onLoadComplete();

        // The error screen appears only when nothing is listed; a failed next page keeps the
        // current results and only stops the loading indicator.
        if (albumAdapter.getItems().isEmpty()) {
            super.showError(message);
        }
    }
}
