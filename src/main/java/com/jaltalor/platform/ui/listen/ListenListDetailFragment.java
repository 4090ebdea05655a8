/*
 * Shows a listen list: a header from one loader and a paged album list from another, both keyed by
 * the same "listenListId". A ColumnBatchLoader, with this fragment as its callback, delivers the
 * header entry to onLoaded or onError. A ColumnBrowser delivers pages to an inner listener that
 * clears on page 1, appends every page and stops paging after the last. Scrolling to the end asks
 * the browser for the next page. A tapped album opens a fragment whose arguments depend on whether
 * it is paid.
 */
package com.jaltalor.platform.ui.listen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.column.ColumnBatchLoader;
import com.jaltalor.platform.column.ColumnBrowser;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.databinding.ListenListDetailHeaderBinding;
import com.jaltalor.platform.ui.adapter.holder.AlbumItemView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

public class ListenListDetailFragment extends BaseHeaderRecyclerFragment<ListenListDetailHeaderBinding> implements ColumnBatchLoader.Callback {

    private BaseListAdapter<AlbumItem> adapter;

    /**
     * Loads the header entry; its results arrive in this fragment's onLoaded and onError.
     */
    private ColumnBatchLoader presenter;
    /**
     * Pages the album list; it is created after setupAdapter, and the load-more listener calls
     * loadNextPage on it.
     */
    private ColumnBrowser pager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_listen_list_detail_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same id feeds both the header loader and the pager.
        String columnContainerId = getArguments().getString("listenListId");
        presenter = new ColumnBatchLoader(this, this);
        presenter.setColumnIds(columnContainerId);
        // Starting the header load before setupAdapter is fine, because its callbacks touch only
        // the header binding, not the adapter.
        presenter.load();
        setupAdapter();
        pager = new ColumnBrowser(this, new ColumnBrowser.Listener<AlbumItem>() {
            @Override
            public void onLoaded(List<AlbumItem> data, int index, int totalPages, int totalSize) {
                recyclerView.onLoadComplete();
                // Page 1 replaces the list, so a reload from the start does not keep old rows;
                // later pages only append.
                if (index == 1) adapter.clear();
                // With totalPages 3, pages 1 and 2 append and page 3 also calls setNoMore, which
                // ends further load-more requests; index is compared with >= so an index past the
                // end also stops.
                if (index >= totalPages) recyclerView.setNoMore();
                adapter.addItems(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                recyclerView.onLoadComplete();
                // A page failure only shows the failure view when nothing is listed; rows already
                // loaded stay.
                if (adapter.getItems().isEmpty()) {
                    showLoadFailure(error);
                }
            }
        });
        pager.setColumnId(columnContainerId);
        pager.load();
    }

    @Override
    protected View attachSwipe(View contentView) {
        // Unlike the category fragments, this screen is always wrapped in the swipe layout.
        return createSwipeLayout(contentView);
    }

    private void setupAdapter() {
        final Context context = recyclerView.getContext();
        adapter = new BaseListAdapter<AlbumItem>(context) {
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
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        // Load-more is on, so reaching the end triggers onLoadMore below; pull refresh is off,
        // leaving onRefresh empty.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pager.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem album) {
                // Paid albums pass id, middle cover URL and title; free ones pass only id and
                // cover URL.
                Fragment albumPlayFragment = album.isPaid() ?
                        FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), album.getMiddleCoverUrl(), album.getTitle()) :
                        FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(album.getId()), album.getMiddleCoverUrl());
                NavigationHelper.wrap(getActivity()).startFragment(albumPlayFragment);
            }
        });
    }

    public void updateHeader(ColumnContainer.ColumnEntry columnEntry) {
        // A null or empty intro hides the description view.
        if (!TextUtils.isEmpty(columnEntry.getIntro())) {
            contentBinding.tvDescription.setText(columnEntry.getIntro());
        } else {
            contentBinding.tvDescription.setVisibility(View.GONE);
        }

        //滑动标题更新
        if (titleBar != null) {
            CommonTitleView.TitleStyle builder = CommonTitleView.createDefaultStyle(columnEntry.getTitle());
            titleBar.titleView.applyStyle(builder);
            titleBar.titleView.setActivity(getActivity());
        }

        if (TextUtils.isEmpty(columnEntry.getCoverUrl())) {
            // 清单没有封面时，直接显示标题，不显示背景
            contentBinding.ivCover.setVisibility(View.GONE);
        }else{
            ((ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams())
                    .setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);

            // The cover is loaded with corners rounded to 10dp converted to pixels, with a margin
            // of 0.
            ImageLoader.with(getContext()).load(columnEntry.getCoverUrl())
                    .bitmapTransform(new RoundedCornersTransformation(DisplayUtils.dpToPx(10), 0))
                    .into(new ImageLoader.Target() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            int drawableWidth = drawable.getIntrinsicWidth(), drawableHeight = drawable.getIntrinsicHeight();
                            contentBinding.ivCover.setImageDrawable(drawable);
                            // The view takes the drawable's intrinsic width and height as its
                            // ratio, for example 600 and 300 for a 600×300 image.
                            contentBinding.ivCover.setRatio(drawableWidth, drawableHeight);
                            // Asks for a new layout pass so the changed ratio is applied to the
                            // view's size.
                            contentBinding.ivCover.requestLayout();
                        }
                    });
        }

    }

    @Override
    public void onLoaded(ColumnContainer.ColumnEntry entity) {
        // The content is shown before the header is filled from the loaded entry.
        showContent();
        updateHeader(entity);
    }

    @Override
    public void onError(String message) {
        // Unlike the page errors, a header failure always shows the failure view, even when albums
        // are already listed.
        showLoadFailure(message);
    }

    @Override
    protected String getCoverUrl() {
        return null;
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return null;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    /**
     * Stores the id under "listenListId", the only argument onActivityCreated reads.
     */
    public static ListenListDetailFragment newInstance(String listenListId) {
        ListenListDetailFragment fragment = new ListenListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listenListId", listenListId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
