/*
 * Shows one filtered, paged album list, with a header for narrowing the filter. newInstance stores
 * a category id, a list of Metadata for the header and an optional MetadataAttribute.
 * onActivityCreated builds the list and header, seeds a FilteredAlbumPager's filters from the
 * attribute, passes the category id string as its query, and starts the first load. Header choices
 * change the pager's category id or filters and reload from page 1, while scrolling to the end
 * loads the next page. Results arrive through PagedAlbumCallback: onAlbums replaces the rows,
 * onMore appends them, and onError shows the error view only when nothing has been loaded.
 */
package com.jaltalor.platform.ui.album2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.FilteredAlbumPager;
import com.jaltalor.platform.album.presenter.PagedAlbumCallback;
import com.jaltalor.platform.databinding.ClassifyListBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.Metadata;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.adapter.AlbumAdapter;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.ClassifyHeaderView;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑分类列表
 */
public class AlbumClassifyListFragment extends BindingFragment<ClassifyListBinding> implements PagedAlbumCallback {

    private ClassifyHeaderView headerView;
    private AlbumAdapter adapter;
    private FilteredAlbumPager presenter;
    private ArrayList<Metadata> selectItemList;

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
        // Null when newInstance got null items, as AlbumClassifyFragment passes when a category
        // has no metadata; the header receives it unchanged.
        selectItemList = (ArrayList<Metadata>) getArguments().getSerializable("selectItemList");

        // Created before initList and applyAttributes, because both use it.
        presenter = new FilteredAlbumPager(this, this);

        initList();
        // The initial filter must be in place before the first loadAlbums call below.
        applyAttributes(presenter);

        presenter.setQuery(getArguments().getString("categoryId"));
        presenter.setCategoryId(1);
        presenter.loadAlbums();
    }

    //应用选中元数据属性
    public void applyAttributes(FilteredAlbumPager pager) {
        MetadataAttribute metadataAttribute = (MetadataAttribute) getArguments().getSerializable("attributes");
        if (metadataAttribute == null) {
            return;
        }

        // An ordinary attribute is stored under filter index -1. When attrKey is -1, the attribute
        // itself is not stored; instead the first attribute of its first child Metadata is stored
        // under index 0. Missing children or attributes leave no filter.
        if (metadataAttribute.getAttrKey() != -1) {
            pager.putFilter(-1, metadataAttribute);
        }
        //attrKey为-1时取下一级的第一个属性
        else {
            List<Metadata> metadataList = metadataAttribute.getChildMetadatas();
            if (metadataList == null || metadataList.isEmpty()) {
                return;
            }
            List<MetadataAttribute> metadataAttributeList = metadataList.get(0).getAttributes();
            if (metadataAttributeList == null || metadataAttributeList.isEmpty()) {
                return;
            }
            pager.putFilter(0, metadataAttributeList.get(0));
        }
    }

    private void initList() {
        adapter = new AlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Vertical dividers separate the rows of the linear list.
        bindingView.recyclerView.addItemDecoration(new OrientedDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and reloads, the same steps the header selections
                // use.
                presenter.setPage(1);
                presenter.loadAlbums();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem item) {
                // The album id, as a string, and its middle cover URL pick the detail fragment to
                // open.
                Fragment fragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getId()), item.getMiddleCoverUrl());
                NavigationHelper.wrap(getActivity()).startFragment(fragment);
            }
        });

        headerView = new ClassifyHeaderView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        // The header is filled from the preselected items passed to newInstance.
        headerView.setData(0, selectItemList);
        headerView.setSelectCallback(new ClassifyHeaderView.SelectCallback() {
            @Override
            public void onSelect(int categoryId) {
                // A category change keeps the current filters and restarts from page 1.
                presenter.setCategoryId(categoryId);
                presenter.setPage(1);
                presenter.loadAlbums();
            }

            @Override
            public void onSelect(int index, MetadataAttribute metadataAttribute) {
                // A null attribute clears the filter at that index; any other value replaces it.
                // Either way the list reloads from page 1.
                if (metadataAttribute == null) {
                    presenter.removeFilter(index);
                } else {
                    presenter.putFilter(index, metadataAttribute);
                }
                presenter.setPage(1);
                presenter.loadAlbums();
            }
        });
        // Added as a list header, so it scrolls together with the albums.
        bindingView.recyclerView.addHeaderView(headerView);
    }

    @Override
    public void onEmpty() {
        // An empty result shows the content view, with an empty list and the header, rather than
        // an error.
        showContentView();
    }

    @Override
    public void onAlbums(List<AlbumItem> items) {
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
        // A fresh first page clears the no-more-data flag, so load-more works again after a new
        // filter.
        bindingView.recyclerView.noMoreData = false;
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void onMore(List<AlbumItem> items) {
        // Later pages are appended without an empty check, and the loading indicator is ended
        // first.
        bindingView.recyclerView.onLoadComplete();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinished() {
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void onError(String error) {
        bindingView.recyclerView.onLoadComplete();
        // The error view is shown only when no albums are on screen; otherwise the loaded rows
        // stay.
        if (adapter.getItems().isEmpty()) {
            showError(error);
        }
    }

    /**
     * Both items and metadataAttribute may be null. AlbumClassifyFragment passes null for both
     * when a category has no metadata.
     */
    public static AlbumClassifyListFragment newInstance(String categoryId, ArrayList<Metadata> items, MetadataAttribute metadataAttribute) {
        AlbumClassifyListFragment fragment = new AlbumClassifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putSerializable("selectItemList", items);
        bundle.putSerializable("attributes", metadataAttribute);
        fragment.setArguments(bundle);
        return fragment;
    }
}
