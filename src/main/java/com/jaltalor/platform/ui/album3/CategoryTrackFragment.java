/*
 * Shows a subject's paid albums under the same kind of header of description, title and cover.
 * Data comes either from a parent SubjectLoadingFragment's subjectEntity, with no request made, or
 * from a SubjectPresenter built with this fragment when standalone. Both paths end in
 * interceptItem and showItems, which render getPayAlbums() from the entity. "isCategoryItem"
 * collapses the header, hides the title bar and leaves out the swipe wrapper. A tap always opens
 * the album fragment by album id.
 */
package com.jaltalor.platform.ui.album3;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.SubjectAlbumDetailHeaderBinding;
import com.jaltalor.platform.ui.album.VipAlbumStyleItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

public class CategoryTrackFragment extends BaseHeaderRecyclerFragment<SubjectAlbumDetailHeaderBinding> implements ItemListView<AlbumResponse.PayAlbum> {

    /**
     * Only created when the fragment is not a child of SubjectLoadingFragment, and only used on
     * that path.
     */
    private SubjectPresenter presenter = null;
    private BaseListAdapter<AlbumResponse.PayAlbum> adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_subject_album_detail_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is only set by newInstance here, so building the fragment another way
        // makes this line throw.
        String subjectId = getArguments().getString("categoryId");
        boolean isChild = getParentFragment() instanceof SubjectLoadingFragment;
        if (!isChild) {
            presenter = new SubjectPresenter(this, this);
            presenter.setSubjectId(subjectId);
        }
        // Must run before either data path, since showItems works on the adapter and recyclerView
        // settings made here.
        setupAdapter(subjectId);
        if (!isChild) {
            presenter.loadSubject();
        } else {
            // A child reuses the parent's subjectEntity: interceptItem fills the header and the
            // paid-album list without any request.
            interceptItem(((SubjectLoadingFragment) getParentFragment()).subjectEntity);
            showItems(((SubjectLoadingFragment) getParentFragment()).subjectEntity.getPayAlbums());
        }

        // Shown as a category item: collapse the header
        if(getArguments().getBoolean("isCategoryItem")) {
            // A zero-height header with fresh params drops any RelativeLayout rules the header
            // had, so it takes no space in a category list.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            contentBinding.headerLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected View attachSwipe(View contentView) {
        // Children and category items return the content as is; only the standalone screen is
        // wrapped by createSwipeLayout.
        boolean isChild = getParentFragment() instanceof SubjectLoadingFragment;
        if (isChild) {
            return contentView;
        }
        if(getArguments().getBoolean("isCategoryItem")){
            return contentView;
        }
        return createSwipeLayout(contentView);
    }

    @Override
    protected boolean hasTitleBar() {
        // False for category items; updateHeader then skips the title because titleBar is
        // null-checked.
        return !getArguments().getBoolean("isCategoryItem");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the timer under key "3" on every start; onStop stops it, so the pair brackets
        // each visible period.
        TimingTracker.getTimer("3").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("3").stop();
    }

    private void setupAdapter(String subjectId) {
        final Context context = recyclerView.getContext();
        adapter = new BaseListAdapter<AlbumResponse.PayAlbum>(context) {
            @Override
            protected ItemFactory createItemFactory() {
                return new DefaultItemFactory() {
                    @Override
                    public View createView(int viewType) {
                        // Every row, whatever the viewType, is a VipAlbumStyleItem.
                        return new VipAlbumStyleItem(context);
                    }
                };
            }
        };
        recyclerView.setAdapter(adapter);
        // Refresh and load-more stay off: the whole paid-album list comes in one showItems call.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumResponse.PayAlbum>() {
            @Override
            public void onItemClick(int position, View view, AlbumResponse.PayAlbum entity) {
                // A single overload for every item, built from album id, image path and title3;
                // paid and free are not told apart here.
                NavigationHelper.wrap(getActivity()).startFragment(
                        FragmentFactory.getInstance().createFragment(getActivity(), entity.getAlbumId(), entity.getImagePath(), entity.getTitle3()));
            }
        });
    }

    @Override
    public boolean interceptItem(AlbumResponse.AlbumEntity entity) {
        // The header is updated before the list, so title and cover show together with the rows.
        updateHeader(entity);
        showContent();
        showItems(entity.getPayAlbums());
        return true;
    }

    @Override
    public void showItems(List<AlbumResponse.PayAlbum> items) {
        showContent();
        // Marks the list as having no more data and ends any loading state before the rows are
        // swapped.
        recyclerView.noMoreData = true;
        recyclerView.onLoadComplete();
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        recyclerView.onLoadComplete();
        // Existing rows are kept on error; the failure view only appears when the adapter is
        // empty.
        if (adapter.getItems().isEmpty()) {
            showLoadFailure(msg);
        }
    }

    public void updateHeader(AlbumResponse.AlbumEntity subjectEntity) {
        // A null or empty description hides the text view rather than showing a blank line.
        if (!TextUtils.isEmpty(subjectEntity.getDescription())) {
            contentBinding.tvDescription.setText(subjectEntity.getDescription());
        } else {
            contentBinding.tvDescription.setVisibility(View.GONE);
        }

        if (titleBar != null) {
            CommonTitleView.TitleStyle builder = CommonTitleView.createDefaultStyle(subjectEntity.getName());
            titleBar.titleView.applyStyle(builder);
            titleBar.titleView.setActivity(getActivity());
        }
        ((ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams())
                .setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        // Loaded after the top margin is set to the status-bar height, so the cover sits below the
        // status bar.
        ImageTransforms.loadImage(contentBinding.ivCover, subjectEntity.getImgUrl(), R.mipmap.jaltalor_loading_img_2_to_1, 8, 280, 150);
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
     * The id goes under "categoryId" and the flag under "isCategoryItem", the keys the lifecycle
     * methods read.
     */
    public static CategoryTrackFragment newInstance(String categoryId, String title, boolean isCategory) {
        CategoryTrackFragment fragment = new CategoryTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        bundle.putBoolean("isCategoryItem", isCategory);
        fragment.setArguments(bundle);
        return fragment;
    }
}
