/*
 * Shows the paid albums for one tag as a paged list that grows as the user scrolls, and opens an
 * album's detail screen when a row is tapped. The fragment has to be built with newInstance,
 * because onActivityCreated and initTitleView read the tag and title from its arguments.
 * PaidTagAlbumsPresenter does the fetching and calls back into the view methods. showAlbums
 * replaces the list, appendAlbums adds a page, and showLoadComplete stops further paging.
 * showError shows the error screen only while nothing is listed, so the adapter's items are the
 * state these callbacks share.
 */
package com.jaltalor.platform.ui.album.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.databinding.AlbumCategoryBinding;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.album.AlbumTileItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.album.presenter.purchase.PaidTagAlbumsPresenter;

import java.util.List;

/**
 * 分类专辑；
 */

public class AlbumCategoryFragment extends BindingFragment<AlbumCategoryBinding> implements PaidTagAlbumsPresenter.TagAlbumsView {

    /**
     * Holds every album shown so far; showError checks whether it is empty to decide if the full
     * error screen is needed.
     */
    private CategoryAlbumAdapter categoryAdapter;
    private PaidTagAlbumsPresenter presenter;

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
        showContentView();

        initTitleView();
        initRecyclerView();
        // Needs the Bundle set by newInstance; without it getArguments() returns null and this
        // line throws.
        String tag = getArguments().getString("tag");
        // The presenter is created after initRecyclerView, so the adapter already exists. setTag
        // comes before the first load so the request uses this tag.
        presenter = new PaidTagAlbumsPresenter(this, this);
        presenter.setTag(tag);
        presenter.loadPaidAlbumsByTag();
    }

    @Override
    protected View attachSwipe(View content) {
        return createSwipeLayout(content);
    }

    private void initTitleView() {
        // The bar title is the second argument given to newInstance.
        CommonTitleView.TitleStyle config = CommonTitleView.createDownloadStyle(getArguments().getString("title"));
        bindingView.titleView.applyStyle(config);
        bindingView.titleView.setActivity(getActivity());
    }

    private void initRecyclerView() {
        categoryAdapter = new CategoryAlbumAdapter(getContext());
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(categoryAdapter);

        // Only paging downward is used: pull-to-refresh is off, and load-more asks the presenter
        // for the next page.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 未使用的功能；
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        categoryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumItem item) {
                // Builds the detail fragment from the album id as a string, its large cover URL
                // and its title, then pushes it through the hosting activity.
                Fragment fragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getId()), item.getLargeCoverUrl(), item.getTitle());
                NavigationHelper.wrap(getActivity())
                        .startFragment(fragment);
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showAlbums(List<AlbumItem> albums) {
        // Ends the load-more indicator before the empty check, so the spinner stops even when a
        // page comes back empty.
        bindingView.recyclerView.onLoadComplete();
        if (DisplayUtils.isEmpty(albums)) {
            //do nothing
        } else {
            // A first-page result replaces whatever was listed. An empty result leaves the current
            // items as they are.
            categoryAdapter.clear();
            categoryAdapter.addItems(albums);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendAlbums(List<AlbumItem> albums) {
        bindingView.recyclerView.onLoadComplete();
        if (DisplayUtils.isEmpty(albums)) {
            //do nothing
        } else {
            // Later pages are added after the existing rows without clearing them.
            categoryAdapter.addItems(albums);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadComplete() {
        // Marks the list as having no more pages once the presenter reports the end.
        bindingView.recyclerView.setNoMore();
    }

    @Override
    public void showError(String message) {
        bindingView.recyclerView.onLoadComplete();
        // A failed next-page load keeps the albums already shown. The base error screen appears
        // only when the list is still empty, for example when the first request fails.
        if (categoryAdapter.getItems().isEmpty()) {
            super.showError(message);
        }
    }

    /**
     * Creates a CategoryAlbumItem for every view type, so all rows share one layout.
     */
    public class CategoryAlbumAdapter extends BaseListAdapter<AlbumItem> {

        public CategoryAlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new CategoryAlbumItem(context);
                }
            };
        }
    }

    /**
     * Row view that fills AlbumTileItem's cover, title, description and count views using the
     * subject-style layout.
     */
    public class CategoryAlbumItem extends AlbumTileItem implements ItemBindable<AlbumItem> {

        public CategoryAlbumItem(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_album_subject_style;
        }

        @Override
        public void bind(int position, AlbumItem album) {
            // The cover is loaded with a purchase label chosen for this album by
            // PurchaseLabelHelper, and with a placeholder image shown while it loads.
            DynamicItemView.loadImage(coverView, album.getLargeCoverUrl(), PurchaseLabelHelper.getLabelResource(album), 8, 90, 90, R.mipmap.jaltalor_loading_img_1_to_1);
            titleView.setText(album.getTitle());
            descView.setText(album.getAlbumIntro());
            // The track count is shown as a plain integer, while the play count goes through
            // NumberFormatUtil.
            episodeCountView.setText(String.valueOf(album.getIncludeTrackCount()));
            playCountView.setText(NumberFormatUtil.format(album.getPlayCount()));
        }
    }

    /**
     * Stores the tag and title under the keys that onActivityCreated and initTitleView read back.
     */
    public static AlbumCategoryFragment newInstance(String tag, String title) {
        AlbumCategoryFragment fragment = new AlbumCategoryFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
