/*
 * Lists a subject's albums in a RecyclerView whose layout is chosen by the styleId argument, with
 * an optional tag-filter header above the list. When hosted by SubjectLoadingFragment, it reuses
 * the parent's subjectEntity and shows it directly. Otherwise, or when that entity is null, it
 * creates its own SubjectPresenter and loads. interceptItem builds the tag header once from the
 * subject's tags, and showItems replaces the whole adapter content. Picking a tag stores the
 * attribute on the presenter and reloads, so the filtered result again replaces the list. Three
 * nested factories each build an adapter with a different item view and layout manager, and attach
 * it to the given RecyclerView.
 */
package com.jaltalor.platform.ui.album3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.databinding.AlbumListBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.ui.album.VipAlbumBigItem;
import com.jaltalor.platform.ui.album.VipAlbumSquareItem;
import com.jaltalor.platform.ui.album.VipAlbumStyleItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.view.OrientedDividerDecoration;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.TagFilterView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 专辑列表页，按样式显示专辑
 */
public class AlbumListFragment extends BindingFragment<AlbumListBinding> implements ItemListView<AlbumResponse.PayAlbum> {

    /**
     * Stays null on the parent-data path until a tag selection or the null-entity fallback creates
     * it.
     */
    private SubjectPresenter loader = null;
    /**
     * Chosen by styleId in initRecyclerView; showItems and onError assume it has already been set.
     */
    private BaseListAdapter<AlbumResponse.PayAlbum> albumAdapter;
    private TagFilterView tagHeader;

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
        super.onActivityCreated(savedInstanceState);
        // Decides whether the album data comes from the parent fragment or from this fragment's
        // own presenter.
        final boolean isSubjectFragment = getParentFragment() instanceof SubjectLoadingFragment;
        if (!isSubjectFragment) {
            initLoader();
        }
        initTitleBar();
        initRecyclerView();
        // Loading starts only after initRecyclerView, so albumAdapter exists when showItems runs.
        if (!isSubjectFragment) {
            loader.loadSubject();
        } else {
            AlbumResponse.AlbumEntity subjectEntity = ((SubjectLoadingFragment) getParentFragment()).subjectEntity;
            // The parent has no loaded entity, so this fragment falls back to loading the subject
            // itself.
            if (subjectEntity == null) {
                Logger.warnValues("SubjectPayAlbumFragment", "onActivityCreated() subjectEntity is Null!");
                initLoader();
                loader.loadSubject();
            } else {
                // The tag header is built from the parent's entity before its albums are shown.
                interceptItem(subjectEntity);
                showItems(subjectEntity.getPayAlbums());
            }
        }
    }

    @Override
    protected View attachSwipe(View contentView) {
        // Only a standalone page gets the swipe layout; pages inside SubjectLoadingFragment or
        // used as tabs return the bare content view.
        if (getParentFragment() instanceof SubjectLoadingFragment) {
            return contentView;
        } else if (getArguments().getBoolean("isCategoryItem")) {
            return contentView;
        }
        return createSwipeLayout(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timer "3" runs only while this fragment is started.
        com.jaltalor.platform.data.service.TimingTracker.getTimer("3").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        com.jaltalor.platform.data.service.TimingTracker.getTimer("3").stop();
    }

    private void initTitleBar() {
        // Pages created with isCategoryItem true hide their own title bar.
        if (getArguments().getBoolean("isCategoryItem")) {
            bindingView.titleView.setVisibility(View.GONE);
        } else {
            CommonTitleView.TitleStyle title = CommonTitleView.createDownloadStyle(getArguments().getString("title"));
            bindingView.titleView.applyStyle(title);
            bindingView.titleView.setActivity(getActivity());
        }
    }

    private void initLoader() {
        loader = new SubjectPresenter(this, this);
        // The "categoryId" argument is used as the subject id.
        loader.setSubjectId(getArguments().getString("categoryId"));
    }
    
    private void initTagHeader(List<AlbumResponse.AlbumTag> albumTags) {
        // Once the header has been added, later calls return early, so reloads after a filter
        // change do not add a second header. A null or empty tag list adds no header.
        if (bindingView.recyclerView.hasHeaderView(tagHeader) || albumTags == null || albumTags.isEmpty()) {
            return;
        }
        
        List<List<String>> tags = new ArrayList<>();
        for (AlbumResponse.AlbumTag tag : albumTags) {
            if (!TextUtils.isEmpty(tag.getName())) {
                try {
                    // Each tag name is expected as "title|a,b,c". For example, "Age|3-6,7-9"
                    // becomes the group ["Age", "3-6", "7-9"]. A name without "|" gives indexOf
                    // -1, so substring(0, -1) throws; the exception is logged and that tag is
                    // skipped.
                    int indexS = tag.getName().indexOf("|");
                    String title = tag.getName().substring(0, indexS);//分隔符前为标题
                    
                    String[] minors = tag.getName().substring(indexS + 1).split(",");//分隔符后根据,分割
                    List<String> minorList = new ArrayList<>();
                    minorList.add(title);//第一个是标题，后面是内容
                    minorList.addAll(Arrays.asList(minors));
                    tags.add(minorList);
                } catch (Exception e) {
                    Logger.traceQuietly("SubjectAlbumFragment", "initTagHeader() tag = " + tag.getName(), e);
                }
            }
        }
        tagHeader = new TagFilterView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagHeader.setLayoutParams(layoutParams);
        // All parsed groups are passed as one list under index 0.
        tagHeader.setTagGroups(0, tags);//设置标签组列表
        tagHeader.setSelectCallback(new TagFilterView.SelectCallback() {

            @Override
            public void onSelect(int typeIndex, String attributes) {
                // On the parent-data path no presenter exists yet, so one is created on the first
                // tag choice.
                if (loader == null) {
                    initLoader();
                }
                Logger.debugValues("SubjectAlbumFragment", "onMinorSelect() typeIndex = " + typeIndex + "   attributes = " + attributes);
                // A null attributes value clears the filter for that group; any other value sets
                // it.
                if (attributes == null) {
                    loader.removeAttribute(typeIndex);
                } else {
                    loader.putAttribute(typeIndex, attributes);
                }
                loader.setFilterType(1);
                // Reloads with the new attributes; the result replaces the list through showItems.
                loader.loadSubject();
            }
        });
        bindingView.recyclerView.addHeaderView(tagHeader);
    }
    
    private void initRecyclerView() {
        // Bundle.getInt returns 0 when the key is absent, which falls to the default list style.
        int styleId = getArguments().getInt("styleId");
        // Style 2 is a two-column grid, 4 is a vertical list of large items, and any other value
        // is a vertical list with dividers.
        switch (styleId) {
            case 2://网格
                albumAdapter = new GridAlbumAdapterFactory().createAdapter(bindingView.recyclerView);
                break;
            case 4:
                albumAdapter = new LinearAlbumAdapterFactory().createAdapter(bindingView.recyclerView);
                break;
            default:
                albumAdapter = new ListAlbumAdapterFactory().createAdapter(bindingView.recyclerView);
                break;
        }
        Logger.traceValuesQuietly("SubjectAlbumFragmentTAG", "initRecyclerView() styleId = " + styleId + "   categoryAdapter = " + albumAdapter);
        
        // Both pull-to-refresh and load-more are turned off; each load delivers the full list
        // through showItems.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(false);
        
        albumAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumResponse.PayAlbum>() {
            @Override
            public void onItemClick(int position, View view, AlbumResponse.PayAlbum item) {
                // Opens the album page built by the fragment factory from the item's id, image
                // path and title.
                NavigationHelper.wrap(getActivity()).startFragment(FragmentFactory.getInstance().createFragment(getActivity(), item.getAlbumId(), item.getImagePath(), item.getTitle()));
            }
        });
    }

    @Override
    public boolean interceptItem(AlbumResponse.AlbumEntity item) {
        // Builds the tag header from the subject's tags; it is added only on the first call.
        initTagHeader(item.getTags());
        return false;
    }

    @Override
    public void showItems(List<AlbumResponse.PayAlbum> items) {
        showContentView();
        bindingView.recyclerView.onLoadComplete();
        // Marks the list as complete, since load-more is disabled.
        bindingView.recyclerView.noMoreData = true;
        // Clearing before adding makes every load, including filter reloads, replace the list
        // rather than append to it.
        albumAdapter.clear();
        albumAdapter.addItems(items);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
        bindingView.recyclerView.onLoadComplete();
        // The error view appears only when nothing is shown; an existing list stays visible after
        // a failed reload.
        if (albumAdapter.getItems().isEmpty()) {
            showError(errorMsg);
        }
    }

    /**
     * With isCategoryItem true, the page hides its title bar and skips the swipe layout.
     */
    public static AlbumListFragment newInstance(String categoryId, String title, int styleId, String showTag, boolean isCategoryItem) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("title", title);
        args.putInt("styleId", styleId);
        args.putString("showTag", showTag);
        args.putBoolean("isCategoryItem", isCategoryItem);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Vertical list of VipAlbumStyleItem rows separated by vertical divider decorations.
     */
    public static class ListAlbumAdapterFactory {
        public BaseListAdapter createAdapter(RecyclerView recyclerView) {
            final Context context = recyclerView.getContext();
            BaseListAdapter adapter = new BaseListAdapter<AlbumResponse.PayAlbum>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {

                        @Override
                        public View createView(int viewType) {
                            return new VipAlbumStyleItem(context);
                        }
                    };
                }
            };
            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new OrientedDividerDecoration(context, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }
    
    /**
     * Two-column grid of VipAlbumSquareItem cells with horizontal spacing that depends on the
     * column.
     */
    public static class GridAlbumAdapterFactory {
        public BaseListAdapter createAdapter(RecyclerView recyclerView) {
            final Context context = recyclerView.getContext();
            BaseListAdapter adapter = new BaseListAdapter<AlbumResponse.PayAlbum>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {

                        @Override
                        public View createView(int viewType) {
                            return new VipAlbumSquareItem(context);
                        }
                    };
                }
            };
            final int outerSpacing = DisplayUtils.dpToPx(6.0F);
            final int innerSpacing = DisplayUtils.dpToPx(2.0F);
            final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    //按所在列设置左右间距
                    if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        // Odd adapter positions go in the right column, even positions in the
                        // left. With outer spacing of 6dp and inner of 2dp, a right cell gets
                        // about 12dp on the left and 4dp on the right, and a left cell the mirror
                        // image.
                        outRect.left = outerSpacing * 2;
                        outRect.right = outerSpacing - innerSpacing;
                    } else {
                        outRect.left = outerSpacing - innerSpacing;
                        outRect.right = outerSpacing * 2;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }
    
    /**
     * Vertical list of VipAlbumBigItem rows with no divider decoration.
     */
    public static class LinearAlbumAdapterFactory {
        public BaseListAdapter createAdapter(RecyclerView recyclerView) {
            final Context context = recyclerView.getContext();
            BaseListAdapter adapter = new BaseListAdapter<AlbumResponse.PayAlbum>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {
                        
                        @Override
                        public View createView(int viewType) {
                            return new VipAlbumBigItem(context);
                        }
                    };
                }
            };
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            return adapter;
        }
        
    }
}
