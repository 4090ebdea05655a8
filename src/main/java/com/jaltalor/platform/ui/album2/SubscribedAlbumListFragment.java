/*
 * Lists the user's subscribed albums. When that list turns out empty, the same RecyclerView
 * becomes a two-column grid of recommended albums with an empty-tip header. AlbumTimelinePresenter
 * loads the subscribed pages and reports back through the TimelineView methods: showAdapterView
 * for the first page, refreshAdapter for later pages, showListNoMoreLoading at the end and
 * showLoadFailedView on errors. Unsubscribing from a row goes through LoginHelper first and then
 * AlbumSubscribeHelper, and removing the last row calls showEmptySubscribeList. The recommended
 * grid is paged by a FilteredAlbumPager. Its subscribe toggles change a local id set before the
 * request and restore it if the request fails.
 */
package com.jaltalor.platform.ui.album2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.FilteredAlbumPager;
import com.jaltalor.platform.album.presenter.PagedAlbumCallback;
import com.jaltalor.platform.databinding.FragmentSubscribedAlbumListBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.content.loader.HeaderViewBuilder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.subscribe.AlbumTimelinePresenter;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.ui.adapter.holder.AlbumSubscribeView;
import com.jaltalor.platform.ui.adapter.holder.EmptyTipView;
import com.jaltalor.platform.ui.adapter.holder.RecommendAlbumView;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscribedAlbumListFragment extends BindingFragment<FragmentSubscribedAlbumListBinding>
        implements AlbumTimelinePresenter.TimelineView {
    /**
     * Adapter for the subscribed list. showListNoMoreLoading and showLoadFailedView still check it
     * even after the grid adapter replaces it on screen.
     */
    private SubscribedAlbumAdapter albumListAdapter;
    /**
     * Created only in showEmptySubscribeList and null before that, which is why the subscribe
     * failure callbacks check it.
     */
    private RecommendAlbumAdapter recommendSubscribeAlbumListAdapter;
    private AlbumTimelinePresenter viewModel;
    /**
     * Created in loadDefaultGuessLike and null until then, so the grid's onLoadMore checks it
     * before paging.
     */
    private FilteredAlbumPager albumClassifyListViewModel;
    private OrientedDividerDecoration dividerItemDecoration;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_subscribed_album_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Logger.traceValuesQuietly("AlbumListTAG", "onActivityCreated(),,,");
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initRecyclerView, whose listeners call it, and before
        // the refresh below.
        viewModel = new AlbumTimelinePresenter(this, this);
        initTitleView();
        initRecyclerView();
        viewModel.refresh();//加载订阅列表
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page show and exit are paired in onResume and onPause, so each visible stretch of the
        // page is tracked once.
        Tracker.trackPageShow(TrackPage.USER_SUBSCRIBE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_SUBSCRIBE);
    }

    protected void initTitleView() {
        CommonTitleView.TitleStyle titleViewBuilder = CommonTitleView.createDownloadStyle("已订阅");
        bindingView.titleView.applyStyle(titleViewBuilder);
        bindingView.titleView.setActivity(getActivity());
    }

    private void initRecyclerView() {
        albumListAdapter = new SubscribedAlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(albumListAdapter);
        // Only load-more is on, so onRefresh below stays empty. A full reload goes through the
        // retry listener instead.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        });
        albumListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem album) {
                //付费专辑跳转付费界面，否则跳转普通界面
                if (album.isPaid()) {
                    SubscribedAlbumListFragment.this.startPayFragment(album);
                } else {
                    SubscribedAlbumListFragment.this.startFragment(album);
                }
            }
        });
        albumListAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, final int position) {
                // Bind callbacks arrive for child views, and only the unsubscribe icon starts an
                // action.
                if (view.getId() == R.id.iv_unsubscribe) {
                    // The item is captured now, while the position still points at it. The later
                    // success callback removes it by object rather than by index, so rows that
                    // shift in between are not hit.
                    final AlbumItem album = albumListAdapter.getItem(position);
                    LoginHelper.requestLogin(new LoginHelper.LoginCallback() {//取消订阅前先确认已登录
                        @Override
                        public void onLoginSuccess(String token) {
                            AlbumSubscribeHelper.unsubscribeAlbum(String.valueOf(album.getId()), SubscribedAlbumListFragment.this,
                                    new AlbumSubscribeHelper.SubscribeCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtils.showToast("已取消订阅");
                                            // Removes the album from the list getItems returns,
                                            // then redraws every row.
                                            albumListAdapter.getItems().remove(album);
                                            albumListAdapter.notifyDataSetChanged();
                                            //更新推荐订阅列表
                                            List<AlbumItem> items = albumListAdapter.getItems();
                                            // Removing the last subscribed album switches the
                                            // screen to the recommendation grid.
                                            if(items.isEmpty()){
                                                showEmptySubscribeList();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            ToastUtils.showToast("取消订阅失败");
                                        }
                                    });
                        }

                        @Override
                        public void onLoginFailure() {
                            // If login does not succeed, the unsubscribe is dropped and the mini
                            // player is opened instead.
                            NavigationHelper.wrap(getActivity()).openMiniPlayer();
                        }
                    });
                }
            }
        });
        setLoadingLayoutRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state again and asks the presenter for the list from the
                // start.
                showLoading();
                viewModel.refresh();
            }
        });
    }

    protected void startPayFragment(AlbumItem atom) {
        // Paid albums also pass the title, which calls a different createFragment overload from
        // startFragment.
        NavigationHelper.wrap(getActivity()).startFragment(FragmentFactory.getInstance().createFragment(getActivity(),
                String.valueOf(atom.getId()), atom.getMiddleCoverUrl(), atom.getTitle()));
    }

    protected void startFragment(AlbumItem atom) {
        NavigationHelper.wrap(getActivity()).startFragment(FragmentFactory.getInstance().createFragment(getActivity(),
                String.valueOf(atom.getId()), atom.getMiddleCoverUrl()));
    }

    /**
     * 订阅为空时，显示空view和推荐列表
     */
    public void showEmptySubscribeList() {
        showContentView();
        // Swaps the adapter and layout manager on the same RecyclerView. The subscribed adapter is
        // kept but is no longer shown.
        recommendSubscribeAlbumListAdapter = new RecommendAlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        final int padding = DisplayUtils.dp2px(9.0F);
        if (dividerItemDecoration != null) {
            bindingView.recyclerView.removeItemDecoration(dividerItemDecoration);
        }
        // Position 0 gets no offset, and neither does RecyclerView.NO_POSITION (-1). Above 0, even
        // positions get 9dp on the left and odd positions get 9dp on the right. For example,
        // position 1 is padded on the right and position 2 on the left.
        bindingView.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position > 0) {
                    if (position % 2 == 0) {
                        outRect.left = padding;
                    } else {
                        outRect.right = padding;
                    }
                }
            }
        });
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        EmptyTipView emptyTipView = new EmptyTipView(getContext());
        HeaderViewBuilder.applyFullWidth(emptyTipView);
        // The empty tip sits as a header above the recommended albums.
        bindingView.recyclerView.addHeaderView(emptyTipView);
        bindingView.recyclerView.setAdapter(recommendSubscribeAlbumListAdapter);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (albumClassifyListViewModel != null) {
                    albumClassifyListViewModel.loadNextPage();
                }
            }
        });
        recommendSubscribeAlbumListAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem album) {
                SubscribedAlbumListFragment.this.startFragment(album);
            }
        });


        recommendSubscribeAlbumListAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int i) {
                if (view.getId() == R.id.iv_collect) {
                    String albumId = String.valueOf(recommendSubscribeAlbumListAdapter.getItems().get(i).getId());
                    // The local id set, not server state, decides which way the toggle goes. The
                    // set and icon change at once and the request follows. On failure,
                    // subscribeAlbum or unsubscribeAlbum undo the set change and redraw.
                    if (recommendSubscribeAlbumListAdapter.isSubscribed(albumId)) {
                        recommendSubscribeAlbumListAdapter.removeSubscribed(albumId);
                        unsubscribeAlbum(albumId);
                        ((ImageView) view).setImageResource(R.mipmap.jaltalor_babylove_ic_collect_n);
                    } else {
                        recommendSubscribeAlbumListAdapter.addSubscribed(albumId);
                        subscribeAlbum(albumId);
                        ((ImageView) view).setImageResource(R.mipmap.jaltalor_babylove_ic_collect_h);
                    }
                }
            }
        });
        loadDefaultGuessLike();
    }

    public void subscribeAlbum(final String albumId) {
        // Success needs no work, since the id was already added. Failure removes it again and
        // redraws the rows to match the set.
        AlbumSubscribeHelper.subscribeAlbum(albumId, this, new AlbumSubscribeHelper.SubscribeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast("订阅失败");
                if (recommendSubscribeAlbumListAdapter != null) {
                    recommendSubscribeAlbumListAdapter.removeSubscribed(albumId);
                    recommendSubscribeAlbumListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void unsubscribeAlbum(final String albumId) {
        // Mirrors subscribeAlbum: on failure the id is put back into the set and the rows are
        // redrawn.
        AlbumSubscribeHelper.unsubscribeAlbum(albumId, this, new AlbumSubscribeHelper.SubscribeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast("取消订阅失败");
                if (recommendSubscribeAlbumListAdapter != null) {
                    recommendSubscribeAlbumListAdapter.addSubscribed(albumId);
                    recommendSubscribeAlbumListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加载猜你喜欢列表
     */
    public void loadDefaultGuessLike() {
        // Each call builds a new pager, which replaces the one the grid's onLoadMore uses.
        albumClassifyListViewModel = new FilteredAlbumPager(SubscribedAlbumListFragment.this,
                new PagedAlbumCallback() {
                    @Override
                    public void onAlbums(List<AlbumItem> albums) {
                        // A null or empty page returns early without calling onLoadComplete.
                        if (albums == null || albums.isEmpty()) return;
                        recommendSubscribeAlbumListAdapter.addItems(albums);
                        recommendSubscribeAlbumListAdapter.notifyDataSetChanged();
                        bindingView.recyclerView.onLoadComplete();
                    }

                    @Override
                    public void onMore(List<AlbumItem> albums) {
                        if (albums == null || albums.isEmpty()) return;
                        recommendSubscribeAlbumListAdapter.addItems(albums);
                        recommendSubscribeAlbumListAdapter.notifyDataSetChanged();
                        bindingView.recyclerView.onLoadComplete();
                    }

                    @Override
                    public void onFinished() {
                        // Tells the list that no further pages exist.
                        bindingView.recyclerView.setNoMore();
                    }

                    @Override
                    public void onEmpty() {
                    }

                    @Override
                    public void onError(String msg) {
                        // Only ends the loading footer, and any items already shown stay.
                        bindingView.recyclerView.onLoadComplete();
                    }
                });
        // The query depends on login state: a cached access token gives "6", and none gives "1".
        // Category 1 and a page size of 10 are fixed, and loadAlbums must come after these
        // setters.
        if (UserCache.getAccessTokenString() != null) {
            albumClassifyListViewModel.setQuery(String.valueOf(6));
        } else {
            albumClassifyListViewModel.setQuery(String.valueOf(1));
        }
        albumClassifyListViewModel.setCategoryId(1);
        albumClassifyListViewModel.setPageSize(10);
        albumClassifyListViewModel.loadAlbums();
    }

    @Override
    public void showAdapterView(List<AlbumItem> albums) {
        showContentView();
        bindingView.recyclerView.onLoadComplete();
        albumListAdapter.clear();
        albumListAdapter.addItems(albums);
        albumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter(List<AlbumItem> albums) {
        // Later pages are appended after the items already shown.
        bindingView.recyclerView.onLoadComplete();
        albumListAdapter.addItems(albums);
        albumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListNoMoreLoading() {
        bindingView.recyclerView.onLoadComplete();
        // If no subscribed album loaded at all, the end of paging switches to the recommendation
        // grid. The switch happens before no-more is marked.
        if (albumListAdapter.getItemCount() == 0) {
            showEmptySubscribeList();
        }
        bindingView.recyclerView.noMoreData = true;
        bindingView.recyclerView.setNoMore();
    }

    @Override
    public void showLoadFailedView(String msg) {
        bindingView.recyclerView.onLoadComplete();
        // An error replaces the list only when nothing has loaded yet. Otherwise the loaded items
        // stay and only the footer stops.
        if (albumListAdapter.getItems().isEmpty()) {
            showError(msg);
        }
    }

    /**
     * Every row is an AlbumSubscribeView, whatever the view type.
     */
    public class SubscribedAlbumAdapter extends BaseListAdapter<AlbumItem> {

        public SubscribedAlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new AlbumSubscribeView(context);
                }
            };
        }
    }

    public static class RecommendAlbumAdapter extends BaseListAdapter<AlbumItem> {
        /**
         * Album ids subscribed from the grid on this screen. It starts empty, so the toggle treats
         * every recommended album as unsubscribed until it is added here.
         */
        private Set<String> subscribedIds = new HashSet<>();

        public RecommendAlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    // Each row view is given this adapter.
                    return new RecommendAlbumView(context, RecommendAlbumAdapter.this);
                }
            };
        }

        /**
         * Return values follow Set: add gives false for a duplicate and remove gives false for an
         * absent id. The callers here ignore them.
         */
        public boolean addSubscribed(String albumId) {
            return subscribedIds.add(albumId);
        }

        public boolean isSubscribed(String albumId) {
            return subscribedIds.contains(albumId);
        }

        public boolean removeSubscribed(String albumId) {
            return subscribedIds.remove(albumId);
        }
    }
}
