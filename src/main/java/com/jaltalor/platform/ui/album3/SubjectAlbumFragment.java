/*
 * Shows a subject's album list in one of three layouts chosen by the styleId argument, optionally
 * topped by a tag filter header. The data comes either from an AlbumEntity already held by a
 * parent SubjectLoadingFragment or from a SubjectPresenter that is given this fragment as its
 * ItemListView. A tag selection updates the presenter's attributes and reloads, and showItems
 * replaces the whole list with the result. The adapter must exist before any load starts, because
 * showItems and onError write into it. Tapping an album opens a content fragment built from that
 * AlbumItem.
 */
package com.jaltalor.platform.ui.album3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumTag;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.AlbumListBinding;
import com.jaltalor.platform.ui.album.SubjectAlbumBigItem;
import com.jaltalor.platform.ui.album.SubjectAlbumSquareItem;
import com.jaltalor.platform.ui.album.SubjectAlbumStyleItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.TagFilterView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubjectAlbumFragment extends BindingFragment<AlbumListBinding> implements ItemListView<AlbumItem> {
	/**
	 * Stays null while the fragment shows its parent's entity. initPresenter creates it on demand,
	 * including lazily from the tag filter callback.
	 */
	private SubjectPresenter presenter = null;
	private BaseListAdapter<AlbumItem> adapter;
	/**
	 * Null until a tag header is built. The grid item decoration reads it at layout time to decide
	 * how many leading positions to skip.
	 */
	private TagFilterView tagView;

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
        // When embedded in a SubjectLoadingFragment, the parent already holds the entity, so no
        // presenter is created up front.
        boolean subjectParent = getParentFragment() instanceof SubjectLoadingFragment;
        if (!subjectParent) {
            initPresenter();
        }
        initTitleView();
        // The adapter is built before any load starts, because showItems and onError use it.
        initRecyclerView();
        if (!subjectParent) {
            presenter.loadSubject();
        } else {
            AlbumEntity subjectEntity = ((SubjectLoadingFragment) getParentFragment()).subjectEntity;
            // If the parent has no entity yet, fall back to loading it here, as a standalone
            // fragment would.
            if (subjectEntity == null) {
                Logger.warnValues("SubjectAlbumFragment", "onActivityCreated() subjectEntity is Null!");
                initPresenter();
                presenter.loadSubject();
                return;
            }
            // The tag header is added first, then the parent's albums fill the list.
            interceptItem(subjectEntity);
            showItems(subjectEntity.getAlbums());
        }
    }

    private void initPresenter() {
        presenter = new SubjectPresenter(this, this);
        // Requires the arguments Bundle set by newInstance; the id is read under the same
        // categoryId key.
        presenter.setSubjectId(getArguments().getString("categoryId"));
    }

    private void initTagHeader(List<AlbumTag> tags) {
        // Returning when the header is already attached stops a repeated call, such as one after a
        // reload, from adding a second header.
        if (bindingView.recyclerView.hasHeaderView(tagView) || tags == null || tags.isEmpty()) {//已添加过标签头或没有标签时不处理
            return;
        }
        List<List<String>> tagLists = new ArrayList<>();
        for (AlbumTag tag : tags) {
            //格式：大分类名称|tag1,tag2,tag3
            if (TextUtils.isEmpty(tag.getName()))
                continue;
            // Each name is split at the first '|'. For example, "Genre|Rock,Jazz" yields the group
            // [Genre, Rock, Jazz], whose first entry is the group title. A name with no '|' makes
            // indexOf return -1, so substring throws; that tag is logged and skipped while the
            // others still parse.
            try {//可能分割有错
                int i = tag.getName().indexOf("|");
                String bigTitle = tag.getName().substring(0, i);
                String allAlbumTitle = tag.getName().substring(i + 1);
                String[] split = allAlbumTitle.split(",");
                List<String> tagList = new ArrayList<>();
                tagList.add(bigTitle);
                tagList.addAll(Arrays.asList(split));
                tagLists.add(tagList);
            } catch (Exception e) {
                Logger.traceQuietly("SubjectAlbumFragment", "initTagHeader() tag = " + tag.getName(), e);
            }
        }
        // A header is still created when every tag fails to parse, in which case it gets an empty
        // group list.
        tagView = new TagFilterView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagView.setLayoutParams(layoutParams);
        tagView.setTagGroups(0, tagLists);
        // Null attributes remove the filter for that group index; otherwise the filter is
        // replaced. Every change reloads the whole subject, and the result replaces the list
        // through showItems. The presenter is created here when the fragment was filled from its
        // parent.
        tagView.setSelectCallback((typeIndex, attributes) -> {
            if (presenter == null) {
                initPresenter();
            }
            Logger.debugValues("SubjectAlbumFragment", "onMinorSelect() typeIndex = ", typeIndex, "   attributes = ", attributes);
            if (attributes == null) {
                presenter.removeAttribute(typeIndex);
            } else {
                presenter.putAttribute(typeIndex, attributes);
            }
            presenter.setFilterType(1);
            presenter.loadSubject();
        });
        bindingView.recyclerView.addHeaderView(tagView);
    }

    @Override
    protected View attachSwipe(View view) {
        // No createSwipeLayout wrapper is added when the fragment is embedded in a parent or shown
        // as a category item; only standalone subject pages get one.
        if (getParentFragment() instanceof SubjectLoadingFragment)
            return view;
        if (getArguments().getBoolean("isCategoryItem"))
            return view;
        return createSwipeLayout(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer is started here and stopped in onStop, so it spans only the started period.
        TimingTracker.getTimer("3").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("3").stop();
    }

    private void initTitleView() {
        // Category items hide the title bar; otherwise a download-style title shows the title
        // argument.
        if (getArguments().getBoolean("isCategoryItem"))
            bindingView.titleView.setVisibility(View.GONE);
        else {
            CommonTitleView.TitleStyle builder = CommonTitleView.createDownloadStyle(getArguments().getString("title"));
            bindingView.titleView.applyStyle(builder);
            bindingView.titleView.setActivity(getActivity());
        }
    }

    private void initRecyclerView() {
        int styleId = getArguments().getInt("styleId");
        // styleId 2 gives a two-column grid of square items and 4 a vertical list of big items.
        // Any other value, including a missing one, which getInt reads as 0, gives the card list.
        switch (styleId) {
            case 2:
                adapter = new GridAdapterFactory(this).createAdapter(bindingView.recyclerView);
                break;
            case 4:
                adapter = new LinearAdapterFactory().createAdapter(bindingView.recyclerView);
                break;
            default:
                adapter = new AlbumCardAdapterFactory().createAdapter(bindingView.recyclerView);
                break;
        }
        Logger.traceValuesQuietly("SubjectAlbumFragmentTAG", "initRecyclerView() styleId = ", styleId, "   categoryAdapter = ", adapter);
        // Paging and pull-to-refresh are both off, so each load delivers the full list at once.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumItem>() {
            @Override
            public void onItemClick(int position, View itemView, AlbumItem albumItem) {
                Fragment contentFragment;
                // Paid and free items use different createFragment overloads; both pass the origin
                // id as a string.
                if (albumItem.isPaid())
                    contentFragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(albumItem.getOriginId()), albumItem.getImgUrl(), albumItem.getName());
                else
                    contentFragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(albumItem.getOriginId()), albumItem.getOriginSupplierId(), albumItem.getId(), albumItem.getImgUrl());
                NavigationHelper.wrap(getActivity()).startFragment(contentFragment);
            }
        });
    }

    @Override
    public boolean interceptItem(AlbumEntity subjectEntity) {
        // Only adds the tag header and returns false; the items reach the list separately through
        // showItems.
        initTagHeader(subjectEntity.getTags());
        return false;
    }

    @Override
    public void showItems(List<AlbumItem> items) {
        showContentView();
        // The list is marked complete because no paging is enabled. All items are then replaced
        // rather than appended, so a filtered reload shows only the filtered albums.
        bindingView.recyclerView.noMoreData = true;
        bindingView.recyclerView.onLoadComplete();
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        bindingView.recyclerView.onLoadComplete();
        // The error page appears only when nothing is displayed, so a failed filter reload leaves
        // the previous results visible.
        if (adapter.getItems().isEmpty())
            showError(msg);
    }

    /**
     * These keys must match the ones read in onActivityCreated, initPresenter, initTitleView,
     * initRecyclerView and attachSwipe.
     */
    public static SubjectAlbumFragment newInstance(String categoryId, String title, int styleId, String showTag, boolean isCategoryItem) {
        SubjectAlbumFragment categoryFragment = new SubjectAlbumFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("title", title);
        args.putInt("styleId", styleId);
        args.putString("showTag", showTag);
        args.putBoolean("isCategoryItem", isCategoryItem);
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    /**
     * A vertical list in which every row is a SubjectAlbumBigItem, whatever the view type.
     */
    public static class LinearAdapterFactory {

        public LinearAdapterFactory() {
        }

        public BaseListAdapter<AlbumItem> createAdapter(RecyclerView view) {
            final Context context = view.getContext();
            BaseListAdapter<AlbumItem> adapter = new BaseListAdapter<AlbumItem>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {
                        @Override
                        public View createView(int viewType) {
                            return new SubjectAlbumBigItem(context);
                        }
                    };
                }
            };
            view.setLayoutManager(new LinearLayoutManager(context));
            view.setAdapter(adapter);
            return adapter;
        }
    }

    /**
     * A two-column grid of SubjectAlbumSquareItem cells with column-dependent side spacing. It
     * holds the fragment so it can check whether a tag header exists.
     */
    public static class GridAdapterFactory {
        private final SubjectAlbumFragment fragment;

        public GridAdapterFactory(SubjectAlbumFragment fragment) {
            this.fragment = fragment;
        }

        public BaseListAdapter<AlbumItem> createAdapter(RecyclerView view) {
            final Context context = view.getContext();
            BaseListAdapter<AlbumItem> adapter = new BaseListAdapter<AlbumItem>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {
                        @Override
                        public View createView(int viewType) {
                            return new SubjectAlbumSquareItem(context);
                        }
                    };
                }
            };

            final int horizontalSpacing = DisplayUtils.dpToPx(6.0F);
            final int verticalSpacing = DisplayUtils.dpToPx(2.0F);
            view.setLayoutManager(new GridLayoutManager(context, 2));
            view.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    // Because this is read at layout time, the offsets shift by one once the tag
                    // header is added. Position 0 is always skipped, and position 1 is also
                    // skipped when the tag header is present.
                    boolean hasTag = fragment.tagView != null;
                    int firstPos = hasTag ? 1 : 0;
                    if (pos < firstPos + 1) return;//跳过列表头部
                    // Without tags, firstPos ^ 1 is 1, so odd positions (1, 3, 5) form the left
                    // column; with tags it is 0, so positions 2, 4, 6 do. Left cells get twice
                    // horizontalSpacing on the outer edge and horizontalSpacing minus
                    // verticalSpacing on the inner edge, about 12dp and 4dp. Right cells mirror
                    // this.
                    if (pos % 2 == (firstPos ^ 1)) {//左列
                        outRect.left = horizontalSpacing * 2;
                        outRect.right = horizontalSpacing - verticalSpacing;
                    } else {
                        outRect.left = horizontalSpacing - verticalSpacing;
                        outRect.right = horizontalSpacing * 2;
                    }
                }
            });
            view.setAdapter(adapter);
            // A bound view with the image id is forwarded to the adapter's item click, so the
            // image leads to the same listener that initRecyclerView sets for the row.
            adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
                @Override
                public void onItemBind(View view, int position) {
                    if (view.getId() == R.id.iv_img) //点击图片时按条目点击处理
                        adapter.onItemClick(position, view, adapter.getItem(position));
                }
            });
            return adapter;
        }
    }


    /**
     * The default style: a vertical list of SubjectAlbumStyleItem cards.
     */
    public static class AlbumCardAdapterFactory {

        public AlbumCardAdapterFactory() {
        }

        public BaseListAdapter<AlbumItem> createAdapter(RecyclerView view) {
            final Context context = view.getContext();
            BaseListAdapter<AlbumItem> adapter = new BaseListAdapter<AlbumItem>(context) {
                @Override
                protected ItemFactory createItemFactory() {
                    return new DefaultItemFactory() {
                        @Override
                        public View createView(int viewType) {
                            return new SubjectAlbumStyleItem(context);
                        }
                    };
                }
            };
            view.setLayoutManager(new LinearLayoutManager(context));
            view.setAdapter(adapter);
            return adapter;
        }
    }
}
