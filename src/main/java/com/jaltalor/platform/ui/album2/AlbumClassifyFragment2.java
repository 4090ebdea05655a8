/*
 * Shows a paged album list narrowed by metadata attributes. A CategoryFilterView header is built
 * from the attribute list and drives a FilteredAlbumPager. Every filter change resets the pager to
 * page 1 and reloads the list. The pager reports back through the PagedAlbumCallback methods:
 * onAlbums replaces the adapter contents, onMore appends to them, and onError only replaces the
 * list when nothing is shown yet. Tapping an album opens its detail fragment from FragmentFactory.
 */
package com.jaltalor.platform.ui.album2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;
import com.jaltalor.platform.databinding.ClassifyListBinding;
import com.jaltalor.platform.album.presenter.FilteredAlbumPager;
import com.jaltalor.platform.album.presenter.PagedAlbumCallback;
import com.jaltalor.platform.ui.adapter.AlbumAdapter;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CategoryFilterView;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class AlbumClassifyFragment2 extends BindingFragment<ClassifyListBinding> implements PagedAlbumCallback {
    /**
     * The pager holds filter slot 0, the query, the category id and the page number. Every load
     * below goes through it.
     */
    private FilteredAlbumPager presenter;
    private AlbumAdapter classifyAdapter;
    private ArrayList<MetadataAttribute> attributes;
    private CategoryFilterView categoryView;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_classify_list;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keys "attributesList" and "categoryId" must match the ones newInstance writes, or
        // these reads return null.
        attributes = (ArrayList<MetadataAttribute>) getArguments().getSerializable("attributesList");
        presenter = new FilteredAlbumPager(this, this);
        initViews();

        // The first attribute is applied as the default filter. An empty list throws
        // IndexOutOfBoundsException here, so callers must pass at least one attribute.
        MetadataAttribute attr = attributes.get(0);
        presenter.putFilter(0, attr);
        presenter.setQuery(getArguments().getString("categoryId"));
        presenter.setCategoryId(1);
        // initViews has already run, so classifyAdapter exists when the pager calls back into
        // onAlbums or onError.
        presenter.loadAlbums();
    }

    private void initViews() {
        classifyAdapter = new AlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        bindingView.recyclerView.setAdapter(classifyAdapter);
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the result arrive through onAlbums, which replaces the
                // list instead of appending to it.
                presenter.setPage(1);
                presenter.loadAlbums();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        classifyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem item) {
                Fragment fragment = FragmentFactory.getInstance()
                        .createFragment(getActivity(), String.valueOf(item.getId()), item.getMiddleCoverUrl());
                NavigationHelper.wrap(getActivity()).startFragment(fragment);
            }
        });

        // The filter view is given the same attribute list and slot index 0 that the pager was
        // seeded with. It is added as a list header, so it scrolls with the albums.
        categoryView = new CategoryFilterView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryView.setLayoutParams(params);
        categoryView.setData(0, attributes);
        categoryView.setSelectCallback(new CategoryFilterView.SelectCallback() {
            @Override
            public void onPositionSelected(int filterId) {
                // The selected filterId replaces the category id that onActivityCreated set to 1.
                // The load restarts at page 1.
                presenter.setCategoryId(filterId);
                presenter.setPage(1);
                presenter.loadAlbums();
            }

            @Override
            public void onAttributeSelected(MetadataAttribute attribute) {
                // A null attribute means the selection was cleared, so slot 0 is dropped instead
                // of being set.
                if (attribute == null) {
                    presenter.removeFilter(0);
                } else {
                    presenter.putFilter(0, attribute);
                }
                presenter.setPage(1);
                presenter.loadAlbums();
            }
        });
        bindingView.recyclerView.addHeaderView(categoryView);
    }

    @Override
    public void onEmpty() {
        // Only the content view is shown. The adapter keeps whatever items it held before.
        showContentView();
    }

    @Override
    public void onAlbums(List<AlbumItem> albums) {
        // Clearing first makes a reload after a filter change replace the old albums rather than
        // add to them.
        classifyAdapter.clear();
        classifyAdapter.addItems(albums);
        classifyAdapter.notifyDataSetChanged();
        bindingView.recyclerView.onLoadComplete();
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void onMore(List<AlbumItem> albums) {
        // Releases the load-more spinner before the new page is appended.
        bindingView.recyclerView.onLoadComplete();
        classifyAdapter.addItems(albums);
        classifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinished() {
        // Marks the list as having no further pages after the pager reports the last one.
        bindingView.recyclerView.noMoreData = true;
    }

    @Override
    public void onError(String errorMsg) {
        bindingView.recyclerView.onLoadComplete();
        // The error view only appears when the list is empty. A failed next page leaves the albums
        // already shown in place.
        if (classifyAdapter.getItems().isEmpty()) {
            showError(errorMsg);
        }
    }

    /**
     * The attribute list is stored as a Serializable, so it travels with the fragment's arguments.
     */
    public static AlbumClassifyFragment2 newInstance(String categoryId, ArrayList<MetadataAttribute> attributes) {
        AlbumClassifyFragment2 fragment = new AlbumClassifyFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putSerializable("attributesList", attributes);
        fragment.setArguments(bundle);
        return fragment;
    }
}
