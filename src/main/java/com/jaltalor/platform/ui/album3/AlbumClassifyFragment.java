/*
 * Shows a category as a row of tabs over a ViewPager, with one child page for each subcategory the
 * presenter delivers. onActivityCreated reads the arguments, sets up the presenter, title bar and
 * tab strip, and then starts loading. showItems later rebuilds the pager adapter and the tabNames
 * list, and drops any existing popup. The "more" button toggles a popup that lists the same names
 * in the same order, so a popup index maps directly to a pager position. Dismissing the popup
 * restores the button icon.
 */
package com.jaltalor.platform.ui.album3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.CategoryResponse;
import com.jaltalor.platform.databinding.ClassifyFragmentBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.util.AlbumClassifyView;
import com.jaltalor.platform.content.loader.CategoryView;
import com.jaltalor.platform.content.loader.SubjectCategoryPresenter;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.FragmentTabAdapter;
import com.jaltalor.platform.ui.widget.listener.OnPopupDismissListener;
import com.jaltalor.platform.ui.widget.listener.OnPopupItemSelectListener;
import com.jaltalor.platform.ui.widget.popup.ClassifyPopupBuilder;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑分类页面
 */
public class AlbumClassifyFragment extends BindingFragment<ClassifyFragmentBinding> implements AlbumClassifyView, CategoryView {

    /**
     * Created in onActivityCreated, so it is null before that callback runs.
     */
    private SubjectCategoryPresenter presenter;
    /**
     * Id of the subcategory whose tab is selected first. The two-argument newInstance stores an
     * empty string here, so no tab is preselected.
     */
    private String subjectId;
    private String title;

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
        presenter = new SubjectCategoryPresenter(this, this);
        presenter.setCategoryId(getArguments().getString("categoryId"));
        // appendItems and showNoMore have empty bodies, so only the items passed to showItems
        // become tabs.
        presenter.setPageSize(50);
        title = getArguments().getString("title");
        subjectId = getArguments().getString("subjectId");
        initTitleBar();
        // The tab strip is linked to the pager before loading starts, so the tabs follow the
        // adapter that showItems sets later.
        initTabs();
        presenter.loadCategory();
    }
    
    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timer "2" runs only while this fragment is started; onStop stops the same timer.
        com.jaltalor.platform.data.service.TimingTracker.getTimer("2").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        com.jaltalor.platform.data.service.TimingTracker.getTimer("2").stop();
    }

    private void initTitleBar() {
        CommonTitleView.TitleStyle title = CommonTitleView.createDownloadStyle(this.title);
        bindingView.titleBar.applyStyle(title);
        bindingView.titleBar.setActivity(getActivity());
    }

    private void initTabs() {
        // Unselected tab text is the opaque ARGB grey 0xFF333333; the selected tab text and the
        // indicator use the same colour resource.
        bindingView.tabLayout.setTabTextColors(0xFF333333, getResources().getColor(R.color.jaltalor_lineTabSelected));
        bindingView.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.jaltalor_lineTabSelected));
        bindingView.tabLayout.setupWithViewPager(bindingView.viewPager);
        bindingView.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click opens the popup when none exists or it is hidden, and closes it when it
                // is showing.
                if (classifyPopup == null || !classifyPopup.isShowing()) {
                    showClassifyPopup();
                } else {
                    classifyPopup.dismiss();
                }
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        showContentView();
    }

    /**
     * Holds the names of the pages actually added, in pager order. It is null until the first
     * showItems call, so the popup cannot open before data arrives.
     */
    private List<String> tabNames;

    @Override
    public void showItems(List<CategoryResponse.CategoryItem> items) {
        tabNames = new ArrayList<>();
        // The old popup lists the old names, so it is closed and cleared. The next open builds a
        // new one from the fresh tabNames.
        if (classifyPopup != null && classifyPopup.isShowing()) {
            classifyPopup.dismiss();
        }
        classifyPopup = null;
        FragmentTabAdapter payAdapter = new FragmentTabAdapter(getChildFragmentManager());
        int selectedIndex = -1;
        // i counts only the pages actually added, not the items, so it stays equal to the pager
        // position. Example: with items [type 0 in data mode, type 2], the type-0 item is skipped
        // and the type-2 page is at index 0.
        int i = 0;
        for (CategoryResponse.CategoryItem item : items) {
            Fragment fragment = null;
            // Type 0 uses the shared fragment factory unless data mode is on, in which case it is
            // skipped. Types 1 and 6 become SubjectAlbumFragment, type 2 becomes
            // AlbumListFragment, and any other type gets no page.
            switch (item.getType()) {
                case 0:
                    if (SdkCallbacks.isDataMode()) {
                        break;
                    }
                    fragment = FragmentFactory.getInstance().createFragment(getActivity(), item.getId(), item.getName(), true);
                    break;
                case 1:
                case 6:
                    fragment = SubjectAlbumFragment.newInstance(item.getId(), item.getName(), item.getStyleId(), "", true);
                    break;
                case 2:
                    fragment = AlbumListFragment.newInstance(item.getId(), item.getName(), item.getStyleId(), "", true);
                    break;
            }
            if (fragment != null) {
                payAdapter.addFragment(fragment, item.getName());
                tabNames.add(item.getName());
                // If several items share subjectId, the last matching page is the one selected.
                if (!TextUtils.isEmpty(subjectId) && subjectId.equals(item.getId())) {
                    selectedIndex = i;
                }
                i++;
            }
        }
        bindingView.viewPager.setAdapter(payAdapter);
        //设置初始化显示页
        if(selectedIndex != -1){
            bindingView.viewPager.setCurrentItem(selectedIndex);
        }
        // If every item was skipped or the list was empty, the pager has no pages and the loading
        // layout shows its empty state instead.
        if (payAdapter.getCount() == 0) {
            getLoadingLayout().setEmptyText("数据为空！");
            getLoadingLayout().showEmpty();
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    /**
     * Items delivered here are ignored; the tabs come only from showItems.
     */
    @Override
    public void appendItems(List<CategoryResponse.CategoryItem> items) {

    }

    @Override
    public void showNoMore() {

    }
    
    /**
     * Built lazily on the first open and reused for later opens until showItems clears it.
     */
    private ClassifyPopupBuilder classifyPopup;
    private void showClassifyPopup() {
        // Nothing to choose before items have loaded, or when no page was added.
        if (tabNames == null || tabNames.isEmpty()) {
            return;
        }
        if (classifyPopup == null) {
            ClassifyPopupBuilder.Builder builder = new ClassifyPopupBuilder.Builder();
            builder.setActivity(getActivity());
            builder.setTitle("请选择分类");
            List<ClassifyPopupBuilder.ClassifyItem> items = new ArrayList<>(tabNames.size());
            for (String name : tabNames) {
                items.add(new ClassifyPopupBuilder.ClassifyItem() {
                    @Override
                    public String getName() {
                        // Each item keeps its own loop name, so the popup shows the names in
                        // tabNames order.
                        return name;
                    }
                });
            }
            builder.setItems(items);
            builder.setOnItemSelectListener(new OnPopupItemSelectListener() {
                @Override
                public void onItemSelected(Object item, int index) {
                    // The popup index equals the pager position, because the popup list was built
                    // from tabNames.
                    bindingView.viewPager.setCurrentItem(index);
                }
            });
            builder.setAnchor(bindingView.anchorView);
            classifyPopup = builder.build();
            classifyPopup.setOnDismissListener(new OnPopupDismissListener() {
                @Override
                public void onDismiss(Object item) {
                    bindingView.moreButton.setImageResource(com.jaltalor.platform.R.mipmap.jaltalor_album_list_nav_btn_more_normal);
                }
            });
        }
        classifyPopup.setCancelable(true);
        // The current page is set on every show, so pages reached by swiping since the last open
        // are highlighted.
        classifyPopup.setSelectedIndex(bindingView.viewPager.getCurrentItem());
        classifyPopup.show();
        // The dismiss listener switches the icon back to the normal image.
        bindingView.moreButton.setImageResource(com.jaltalor.platform.R.mipmap.jaltalor_album_list_nav_btn_more_selected);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes an open popup and reports the press as handled. Returning false leaves
        // the press to the default handling.
        if(classifyPopup != null && classifyPopup.isShowing()){
            classifyPopup.dismiss();
            return true;
        }

        return false;
    }

    public static AlbumClassifyFragment newInstance(String categoryId, String title) {
        // An empty subjectId makes the TextUtils.isEmpty check in showItems skip preselection.
        return newInstance(categoryId, "", title);
    }
    
    public static AlbumClassifyFragment newInstance(String categoryId, String subjectId, String title) {
        AlbumClassifyFragment fragment = new AlbumClassifyFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("subjectId", subjectId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
