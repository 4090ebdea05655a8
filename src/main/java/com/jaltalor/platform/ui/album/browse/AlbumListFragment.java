/*
 * Shows the albums the user has bought. When there are none, it switches the same list to a
 * two-column grid of recommended free albums under an empty-list tip. BoughtAlbumsPresenter loads
 * the bought list and reports back through showAdapterView or showLoadFailedView. An empty result
 * leads to showEmptyBoughtList, which swaps the layout manager, decoration, header and adapter,
 * then starts GuessLikeLoader. Page show and exit are tracked in onResume and onPause, and a tap
 * in either list opens the album's detail fragment.
 */
package com.jaltalor.platform.ui.album.browse;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.databinding.AlbumListBinding;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.adapter.AlbumAdapter;
import com.jaltalor.platform.ui.adapter.holder.EmptyTipView;
import com.jaltalor.platform.ui.adapter.holder.RecommendPayAlbumView;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.album.presenter.GuessLikeLoader;
import com.jaltalor.platform.album.presenter.RecommendCallback;
import com.jaltalor.platform.album.presenter.purchase.BoughtAlbumsPresenter;
import com.jaltalor.platform.album.presenter.purchase.BoughtAlbumsView;
import com.jaltalor.platform.content.loader.HeaderViewBuilder;

import java.util.List;

/**
 * 已购买 专辑
 */
public class AlbumListFragment extends BindingFragment<AlbumListBinding> implements BoughtAlbumsView {

    /**
     * Adapter for the bought list. showLoadFailedView checks it to tell a failure on the first
     * load from one on a later load.
     */
    private AlbumAdapter albumListAdapter;
    /**
     * Kept so that showEmptyBoughtList can remove the vertical divider before switching to the
     * grid.
     */
    private OrientedDividerDecoration dividerItemDecoration;
    /**
     * Assigned only in showEmptyBoughtList; the loadDefaultRecommend callback adds its results
     * here.
     */
    private RecommendAlbumAdapter recommendSubscribeAlbumListAdapter;

    private BoughtAlbumsPresenter viewModel;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_list;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Logger.traceValuesQuietly("AlbumListTAG", "onActivityCreated(),,,");
        super.onActivityCreated(savedInstanceState);

        // Must exist before initRecyclerView, because the retry listener registered there calls
        // loadBoughtAlbums on it.
        viewModel = new BoughtAlbumsPresenter(this, this);

        initTitleView();
        initRecyclerView();
        viewModel.loadBoughtAlbums();
    }

    @Override
    protected View attachSwipe(View content) {
        return createSwipeLayout(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page show and exit are reported as a pair, on resume and on pause.
        Tracker.trackPageShow(TrackPage.USER_BUY);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_BUY);
    }

    protected void initTitleView() {
        // The title is a fixed label, not taken from arguments.
        bindingView.titleView.applyStyle(CommonTitleView.createDownloadStyle("已购买"));
        bindingView.titleView.setActivity(getActivity());
    }

    private void initRecyclerView() {
        albumListAdapter = new AlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dividerItemDecoration = new OrientedDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        bindingView.recyclerView.addItemDecoration(dividerItemDecoration);
        bindingView.recyclerView.setAdapter(albumListAdapter);

        // No paging is used for bought albums, so both pull-to-refresh and load-more are turned
        // off.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(false);

        albumListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem item) {
                startFragment(item);
            }
        });

        // Retry on the error screen shows the loading state and runs the same bought-albums
        // request again.
        setLoadingLayoutRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                viewModel.loadBoughtAlbums();
            }
        });
    }

    /**
     * Opens the detail fragment for the album using its id as a string, its large cover URL and
     * its title.
     */
    protected void startFragment(AlbumItem item) {
        NavigationHelper.wrap(getActivity()).startFragment(FragmentFactory.getInstance().createFragment(getActivity()
                , String.valueOf(item.getId()), item.getLargeCoverUrl(), item.getTitle()));
    }

    @Override
    public void showAdapterView(List<AlbumItem> adapterView) {
        // An empty result switches to the recommendation view instead of showing an empty list.
        if (DisplayUtils.isEmpty(adapterView)) {
            showEmptyBoughtList();
        } else {
            showContentView();

            // Replaces any earlier items rather than appending to them.
            albumListAdapter.clear();
            albumListAdapter.addItems(adapterView);
            albumListAdapter.notifyDataSetChanged();

            bindingView.recyclerView.onLoadComplete();
        }
    }

    @Override
    public void showLoadFailedView(Exception reason) {
        // Stops the list's loading indicator first. The error screen is shown only when no bought
        // albums are listed, so rows already shown stay put after a later failure.
        bindingView.recyclerView.onLoadComplete();
        if (albumListAdapter.getItems().isEmpty()) {
            showError(reason.getMessage());
        }
    }

    @Override
    public void showLoadSuccessView() {

    }

    /**
     * Reconfigures the same RecyclerView for recommendations: a two-column grid, a gap decoration
     * in place of the divider, a tip header and a new adapter.
     */
    public void showEmptyBoughtList() {
        showContentView();
        recommendSubscribeAlbumListAdapter = new RecommendAlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 9 dp converted to pixels; used as the gap on one side of each grid cell.
        final int spacing = DisplayUtils.dpToPx(9);
        if (dividerItemDecoration != null) {
            bindingView.recyclerView.removeItemDecoration(dividerItemDecoration);
        }
        bindingView.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Positions above zero alternate: even ones get the gap on their left and odd ones
                // on their right. For example, position 1 gets right = spacing and position 2 gets
                // left = spacing, while position 0 gets no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position > 0) {
                    if (position % 2 == 0) {
                        outRect.left = spacing;
                    } else {
                        outRect.right = spacing;
                    }
                }
            }
        });

        // Recommendations come as one batch from a single load() call, so refresh and load-more
        // stay off and the listener below does nothing.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(false);
        EmptyTipView emptyTip = new EmptyTipView(getContext());
        emptyTip.setErrorTip(R.string.jaltalor_tip_bought_list_empty);
        HeaderViewBuilder.applyFullWidth(emptyTip);

        bindingView.recyclerView.addHeaderView(emptyTip);
        bindingView.recyclerView.setAdapter(recommendSubscribeAlbumListAdapter);

        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        recommendSubscribeAlbumListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem item) {
                // Paid albums open with their title passed along. Other albums use the overload
                // that takes only the id and the cover URL.
                Fragment fragment = item.isPaid() ? FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getId()), item.getLargeCoverUrl(), item.getTitle()) : FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getId()), item.getLargeCoverUrl());
                NavigationHelper.wrap(getActivity()).startFragment(fragment);
            }
        });
        // Called after the adapter and its click listener are in place, since the loader's
        // callback adds items to that adapter.
        loadDefaultRecommend();
    }

    public void loadDefaultRecommend() {
        GuessLikeLoader loader = new GuessLikeLoader(this, new RecommendCallback() {
            @Override
            public void onAlbums(List<AlbumItem> albums) {
                // Only a non-null, non-empty result is added. In every other case the loading
                // indicator is left as it is, unless onEmpty is called.
                if (null != albums && !albums.isEmpty()) {
                    recommendSubscribeAlbumListAdapter.addItems(albums);
                    recommendSubscribeAlbumListAdapter.notifyDataSetChanged();
                    bindingView.recyclerView.onLoadComplete();
                }
            }

            @Override
            public void onEmpty() {
                bindingView.recyclerView.onLoadComplete();
            }
        });
        // Page size 20, min count 10 and free-only are all set before load() starts the request.
        loader.setPageSize(20);
        loader.setMinCount(10);
        loader.setOnlyFree(true);
        loader.load();
    }

    /**
     * Grid adapter that creates a RecommendPayAlbumView for every view type. It is static, so it
     * holds no reference to the fragment.
     */
    public static class RecommendAlbumAdapter extends BaseListAdapter<AlbumItem> {

        public RecommendAlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new RecommendPayAlbumView(context);
                }
            };
        }


    }
}
