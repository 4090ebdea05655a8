/*
 * Shows a paged list of album summaries for one category. The category id and title come from the
 * fragment arguments set by newInstance. A CategoryAlbumsPager, with this fragment as its
 * callback, loads the first page, and scrolling to the end asks it for the next one. Results come
 * back through onFirstPage, onNextPage, onLoadFinished and onLoadFailed, which end the list's
 * loading state and fill the adapter. Tapping a tile opens a fragment built from that album's
 * origin id and image URL.
 */
package com.jaltalor.platform.ui.album2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.CategoryAlbumsPager;
import com.jaltalor.platform.album.presenter.CategoryAlbumsPager.CategoryAlbumsCallback;
import com.jaltalor.platform.databinding.AlbumCategoryBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.response.AlbumSearchResponse.AlbumSummary;
import com.jaltalor.platform.ui.album.AlbumTileItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

/**
 * 分类专辑列表
 */
public class AlbumCategoryFragment extends BindingFragment<AlbumCategoryBinding> implements CategoryAlbumsCallback {

    /**
     * Created in initRecyclerView before the pager starts loading, because every pager callback
     * reads it.
     */
    private AlbumCategoryAdapter adapter;
    private CategoryAlbumsPager presenter;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_category;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content view is shown right away; the error view only replaces it later, through
        // onLoadFailed, when the list is still empty.
        showContentView();

        initTitle();
        // Must run before the pager is created and loads, since the callbacks touch both the
        // adapter and the RecyclerView.
        initRecyclerView();

        // Arguments are expected to have been set by newInstance, which stores both "categoryId"
        // and "title".
        String categoryId = getArguments().getString("categoryId");

        presenter = new CategoryAlbumsPager(this, this);
        presenter.setCategoryId(categoryId);
        presenter.loadPage();
    }

    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }

    private void initTitle() {
        CommonTitleView.TitleStyle titleConfig = CommonTitleView.createDownloadStyle(getArguments().getString("title"));
        bindingView.titleView.applyStyle(titleConfig);
        bindingView.titleView.setActivity(getActivity());
    }

    private void initRecyclerView() {
        adapter = new AlbumCategoryAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so the empty onRefresh below is never needed; only load-more
        // drives paging.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.nextPage();
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumSummary>() {
            @Override
            public void onItemClick(int position, View view, AlbumSummary item) {
                // The album's origin id, as a string, and its image URL pick the detail fragment
                // to open.
                Fragment fragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getOriginId()), item.getImgUrl());
                NavigationHelper.wrap(getActivity()).startFragment(fragment);
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFirstPage(List<AlbumSummary> list) {
        // The loading indicator is ended before the empty check, so an empty page does not leave
        // it spinning.
        bindingView.recyclerView.onLoadComplete();

        // An empty first page counts as a failure; onLoadFailed then shows the error only if the
        // adapter holds no items.
        if (DisplayUtils.isEmpty(list)) {
            onLoadFailed("数据为空！");
            return;
        }

        // Clearing first makes the first page replace any earlier rows instead of adding to them.
        adapter.clear();
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPage(List<AlbumSummary> list) {
        bindingView.recyclerView.onLoadComplete();

        // An empty later page is ignored, so the rows already shown stay unchanged.
        if (DisplayUtils.isEmpty(list)) {
            return;
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished() {
        bindingView.recyclerView.onLoadComplete();
    }

    @Override
    public void onLoadFailed(String error) {
        bindingView.recyclerView.onLoadComplete();

        // The error view is shown only when there is nothing on screen; a failed later page leaves
        // the loaded rows visible.
        if (adapter.getItems().isEmpty()) {
            showError(error);
        }
    }

    /**
     * Stores the two arguments read later by onActivityCreated and initTitle.
     */
    public static AlbumCategoryFragment newInstance(String categoryId, String title) {
        AlbumCategoryFragment fragment = new AlbumCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each row view it creates is an AlbumSubjectViewHolder, which binds one AlbumSummary.
     */
    public class AlbumCategoryAdapter extends BaseListAdapter<AlbumSummary> {

        public AlbumCategoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new AlbumSubjectViewHolder(context);
                }
            };
        }
    }

    public class AlbumSubjectViewHolder extends AlbumTileItem implements ItemBindable<AlbumSummary> {
        public AlbumSubjectViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_album_subject_style;
        }

        /**
         * Fills one tile from a summary; the adapter calls it for each position it shows.
         */
        @Override
        public void bind(int position, AlbumSummary item) {
            DynamicItemView.loadImage(coverView, item.getImgUrl(), 0, 4, 90, 90, R.mipmap.jaltalor_loading_img_1_to_1);
            titleView.setText(item.getName());
            descView.setText(item.getDescription());
            // The audio count is shown as a plain number, while the play count goes through
            // NumberFormatUtil.
            episodeCountView.setText(String.valueOf(item.getAudioCount()));
            playCountView.setText(NumberFormatUtil.format(item.getPlaysCount()));
        }
    }
}
