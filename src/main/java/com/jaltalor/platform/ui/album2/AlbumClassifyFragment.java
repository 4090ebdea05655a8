/*
 * Builds a tabbed album browser for one category from that category's metadata. onActivityCreated
 * sets up the title and tabs, then asks a MetadataLoader for the metadata of the categoryId
 * argument. onLoaded turns the result into a FragmentTabAdapter of list pages and gives it to the
 * ViewPager, which the tab strip mirrors. The metadata is a tree in which each Metadata has
 * attributes and each attribute may have child Metadata. Its depth is measured by following the
 * first attribute of the first item, and deeper trees are moved down until at most two levels
 * remain before the tabs are built. A "more" button opens a popup of the tab titles for jumping
 * between pages.
 */
package com.jaltalor.platform.ui.album2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.ClassifyFragmentBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.Metadata;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.presenter.MetadataCallback;
import com.jaltalor.platform.presenter.MetadataLoader;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.FragmentTabAdapter;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.widget.listener.OnPopupDismissListener;
import com.jaltalor.platform.ui.widget.listener.OnPopupItemSelectListener;
import com.jaltalor.platform.ui.widget.popup.ClassifyPopupBuilder;
import com.jaltalor.platform.util.AlbumClassifyView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑分类
 */
public class AlbumClassifyFragment extends BindingFragment<ClassifyFragmentBinding> implements AlbumClassifyView, MetadataCallback {

    private MetadataLoader presenter;
    private String categoryId;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Built lazily from the current tab titles on first show and reused after that; onLoaded drops
     * it so a stale title list is never shown.
     */
    private ClassifyPopupBuilder filterPopup;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_classify;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.viewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initTabs();

        presenter = new MetadataLoader(this, this);
        // Stored before the load because onLoaded uses it both to choose how tabs are built and as
        // the argument of every page it creates.
        categoryId = getArguments().getString("categoryId");
        presenter.loadMetadata(categoryId);
    }

    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }

    private void initTabs() {
        // Unselected tabs use opaque dark grey (ARGB 0xFF333333); the selected tab and its
        // indicator share one color resource.
        bindingView.tabLayout.setTabTextColors(0xFF333333, getResources().getColor(R.color.jaltalor_lineTabSelected));
        bindingView.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.jaltalor_lineTabSelected));

        // The tab strip takes its tabs and titles from the ViewPager's adapter, so the tabs follow
        // whatever onLoaded sets there.
        bindingView.tabLayout.setupWithViewPager(bindingView.viewPager);

        bindingView.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the popup, showing it when it is absent or closed and
                // dismissing it when it is open.
                if (null == filterPopup || !filterPopup.isShowing()) {
                    showFilterPopup();
                } else {
                    filterPopup.dismiss();
                }
            }
        });
    }

    private void initTitle() {
        CommonTitleView.TitleStyle titleConfig = CommonTitleView.createDownloadStyle(getArguments().getString("title"));
        bindingView.titleBar.applyStyle(titleConfig);
        bindingView.titleBar.setActivity(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer runs only while the fragment is started; onStop stops the same timer.
        TimingTracker.getTimer("6").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("6").stop();
    }

    @Override
    public void onLoaded(List<Metadata> metadataList) {
        showContentView();
        // A reload replaces the pages, so an open popup listing the old titles is closed and
        // discarded.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        filterPopup = null;

        // Each load builds a new adapter, so pages from an earlier load are never mixed in.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        //没有分类属性时只显示一个列表页
        if (DisplayUtils.isEmpty(metadataList)) {
            // With no metadata there is nothing to choose from: one unfiltered list page is shown,
            // and the tab strip, anchor and "more" button are hidden.
            AlbumClassifyListFragment fragment = AlbumClassifyListFragment.newInstance(categoryId, null, null);
            pagerAdapter.addFragment(fragment, null);
            bindingView.viewPager.setAdapter(pagerAdapter);
            bindingView.tabLayout.setVisibility(View.GONE);
            bindingView.anchorView.setVisibility(View.GONE);
            bindingView.moreButton.setVisibility(View.GONE);
            return;
        }
        //计算元数据的层级结构
        int hierarchyCount = countHierarchyDepth(metadataList);
        Logger.traceValuesQuietly("SelectAlbumTAG", "showLoadSuccess() hierarchyCount = " + hierarchyCount);

        // Each pass moves the root down one level along the first attribute. For example, a depth
        // of 3 moves the root to the first attribute's children and leaves hierarchyCount at 2, so
        // dispatchHierarchy only ever gets 1 or 2.
        List<Metadata> rootMetadataList = metadataList;
        for (; hierarchyCount > 2; hierarchyCount--) {
            rootMetadataList = descendFirstLevel(rootMetadataList);
        }
        // A null or empty root after trimming is reported through onFailed, which shows the error
        // view.
        if (rootMetadataList == null || rootMetadataList.isEmpty()) {
            onFailed("数据为空！");
            return;
        }
        // Tabs are taken from the attributes of the first root item only.
        List<MetadataAttribute> hierarchyRoots = rootMetadataList.get(0).getAttributes();

        //特殊处理这几个类别
        switch (categoryId) {
            // For these category ids, hierarchyCount is ignored: each child Metadata of the first
            // attribute becomes its own AlbumClassifyFragment2 tab, titled with its display name.
            case "29":
            case "38":
            case "32":
            case "30":
            case "46":
            case "34":
                //取第一级别
                MetadataAttribute metadataAttribute = hierarchyRoots.get(0);
                List<Metadata> childs = metadataAttribute.getChildMetadatas();
                // With no children, no tabs are added, but the empty adapter is still set on the
                // pager below.
                if (childs == null) {
                    break;
                }

                for (Metadata tab : childs) {
                    String title = tab.getDisplayName();

                    // The child's attributes are copied into a new ArrayList because newInstance
                    // takes an ArrayList.
                    pagerAdapter.addFragment(AlbumClassifyFragment2.newInstance(categoryId, new ArrayList<>(tab.getAttributes())), title);
                }
                break;
            default:
                dispatchHierarchy(hierarchyRoots, rootMetadataList, pagerAdapter, hierarchyCount);
                break;
        }

        // The adapter is set only after all pages are added, so the pager and tabs see the full
        // set at once.
        bindingView.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Adds one AlbumClassifyListFragment tab per attribute, titled with the attribute's display
     * name. When the only attribute has attrKey -1 and has children, those children become the
     * root list and the first child's attributes become the tabs; hierarchyCount is not changed by
     * this step. Each tab's preselected items are the root list without its first item. At depth
     * 2, the attribute's own child Metadata come first. A count other than 1 or 2 adds no tabs.
     */
    public void dispatchHierarchy(List<MetadataAttribute> attributes, List<Metadata> rootMetadata, FragmentTabAdapter pagerAdapter, int hierarchyCount) {
        //只有一个attrKey为-1的属性时，改用其下一级
        if (attributes.size() == 1 && attributes.get(0).getAttrKey() == -1 && attributes.get(0).getChildMetadatas() != null) {
            //取第二级别的分类
            rootMetadata = attributes.get(0).getChildMetadatas();
            attributes = rootMetadata.get(0).getAttributes();
        }

        final List<Metadata> metadataList = rootMetadata;
        if (hierarchyCount == 1) {
            for (MetadataAttribute attribute : attributes) {
                ArrayList<Metadata> selectItems = new ArrayList<>();
                // subList(1, size) skips the first root item, whose attributes are the tabs. A
                // root of three items gives every tab items two and three, and a single-item root
                // gives an empty list.
                selectItems.addAll(metadataList.subList(1, metadataList.size()));
                AlbumClassifyListFragment fragment = AlbumClassifyListFragment.newInstance(categoryId, selectItems, attribute);
                pagerAdapter.addFragment(fragment, attribute.getDisplayName());
            }
        }
        //当有两层元数据属性
        else if (hierarchyCount == 2) {
            for (MetadataAttribute attribute : attributes) {
                //已选中的层级Item
                ArrayList<Metadata> selectItems = new ArrayList<>();
                //当前的层级Item
                List<Metadata> childItems = attribute.getChildMetadatas();
                if (childItems != null) {
                    // A null child list is skipped, so the tab then gets only the remaining root
                    // items.
                    selectItems.addAll(childItems);
                }
                selectItems.addAll(metadataList.subList(1, metadataList.size()));

                AlbumClassifyListFragment fragment = AlbumClassifyListFragment.newInstance(categoryId, selectItems, attribute);
                pagerAdapter.addFragment(fragment, attribute.getDisplayName());
            }
        }
    }

    /**
     * Adds one AlbumClassifyFragment2 tab per Metadata, as the special-category branch of onLoaded
     * does; a null list adds nothing.
     */
    public void addCategoryTabs(List<Metadata> tabs, FragmentTabAdapter pagerAdapter) {
        if (tabs == null) {
            return;
        }

        for (Metadata tab : tabs) {
            String title = tab.getDisplayName();
            pagerAdapter.addFragment(AlbumClassifyFragment2.newInstance(categoryId, new ArrayList<>(tab.getAttributes())), title);
        }
    }

    /**
     * 统计元数据的层级结构
     */
    private int countHierarchyDepth(List<Metadata> rootMetadataList) {
        // Counts the steps taken by descendFirstLevel until it returns null. For example, a root
        // whose first attribute has children, where those children's first attribute has none,
        // gives 2. A null list gives 0, and an empty list gives 1.
        int count = 0;
        List<Metadata> itemList = rootMetadataList;
        while (itemList != null) {
            itemList = descendFirstLevel(itemList);
            count++;
        }
        return count;
    }

    /**
     * Returns null for a null or empty list, which ends the depth loop. Otherwise it returns the
     * first item's first attribute's children, which may themselves be null.
     */
    private List<Metadata> descendFirstLevel(List<Metadata> rootMetadataList) {
        if (rootMetadataList == null || rootMetadataList.isEmpty()) {
            return null;
        }
        List<MetadataAttribute> attributes = rootMetadataList.get(0).getAttributes();
        return attributes.get(0).getChildMetadatas();
    }

    @Override
    public void onFailed(String error) {
        showError(error);
    }

    private void showFilterPopup() {
        // Built only once; later calls reuse it until onLoaded sets it back to null.
        if (null == filterPopup) {
            ClassifyPopupBuilder.Builder builder = new ClassifyPopupBuilder.Builder();
            builder.setActivity(getActivity());
            builder.setTitle("请选择分类");
            // With no pages loaded yet there is nothing to list, so nothing is shown and the
            // builder is discarded.
            if (pagerAdapter == null) {
                return;
            }
            // Items follow the adapter's titles in order, so a popup position equals a pager
            // index.
            List<ClassifyPopupBuilder.ClassifyItem> items = new ArrayList<>(pagerAdapter.getCount());
            for (String title: pagerAdapter.getTitles()) {
                items.add(new ClassifyPopupBuilder.ClassifyItem() {
                    @Override
                    public String getName() {
                        return title;
                    }
                });
            }
            builder.setItems(items);
            builder.setOnItemSelectListener(new OnPopupItemSelectListener() {
                @Override
                public void onItemSelected(Object item, int position) {
                    // The selected position is used directly as the page index, which relies on
                    // the order kept above.
                    bindingView.viewPager.setCurrentItem(position);
                }
            });
            builder.setAnchor(bindingView.anchorView);
            filterPopup = builder.build();
            filterPopup.setOnDismissListener(new OnPopupDismissListener() {
                @Override
                public void onDismiss(Object data) {
                    // Closing the popup restores the normal icon; the selected icon is set each
                    // time it is shown.
                    bindingView.moreButton.setImageResource(R.mipmap.jaltalor_album_list_nav_btn_more_normal);
                }
            });
        }
        filterPopup.setCancelable(true);
        // The current page is highlighted on every show, because the user may have swiped since
        // the popup was last open.
        filterPopup.setSelectedIndex(bindingView.viewPager.getCurrentItem());
        filterPopup.show();
        bindingView.moreButton.setImageResource(R.mipmap.jaltalor_album_list_nav_btn_more_selected);
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only to close an open popup; returning false leaves the press to the
        // caller.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Stores the two arguments read later by onActivityCreated and initTitle.
     */
    public static AlbumClassifyFragment newInstance(String categoryId, String title) {
        AlbumClassifyFragment fragment = new AlbumClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
