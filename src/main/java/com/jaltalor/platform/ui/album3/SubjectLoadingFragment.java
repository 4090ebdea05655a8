/*
 * Loads a subject by id while a loading view is shown, then picks a child page by the subject's
 * type and places it inside its own layout. onActivityCreated sets up the presenter and starts the
 * load, and the result arrives in interceptItem. interceptItem stores the entity in the public
 * subjectEntity field, where a child AlbumListFragment reads it instead of loading again. It then
 * swaps in the chosen child. The title bar stays invisible while loading and while a child is
 * shown, and becomes visible on errors and unknown types.
 */
package com.jaltalor.platform.ui.album3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.databinding.SubjectFragmentBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.fragment.FragmentFactory;

import java.util.List;

/**
 * 专题预载Fragment，加载完成后按专题类型显示对应子页面
 */
public class SubjectLoadingFragment extends BindingFragment<SubjectFragmentBinding> implements ItemListView {

    private SubjectPresenter loader;
    private String categoryId;
    /**
     * Holds the "title" argument. When it is non-null it is used as the page title instead of the
     * subject's name.
     */
    private String tagOverride;
    public AlbumResponse.AlbumEntity subjectEntity;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_subject_loading;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.loadingContainer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getArguments().getString("categoryId");
        tagOverride = getArguments().getString("title");
        loader = new SubjectPresenter(this, this);
        loader.setSubjectId(categoryId);
        loader.loadSubject();
        
        CommonTitleView.TitleStyle title = CommonTitleView.createDownloadStyle(tagOverride);
        bindingView.titleBar.applyStyle(title);
        bindingView.titleBar.setActivity(getActivity());
        // Hidden while loading; only the error paths make it visible.
        bindingView.titleBar.setVisibility(View.INVISIBLE);
        //加载界面点击重试处理
        setLoadingLayoutRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry shows the loading view again and repeats the same subject request.
                showLoading();
                loader.loadSubject();
            }
        });
    }
    
    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }
    
    /**
     * All result handling happens in interceptItem; this list callback is left empty.
     */
    @Override
    public void showItems(List items) {
    }

    @Override
    public boolean interceptItem(AlbumResponse.AlbumEntity subject) {
        // Without a subject or an attached activity no child page can be built, so the empty-data
        // error is shown instead.
        if (subject == null || getActivity() == null) {
            showError(R.string.jaltalor_tip_load_empty_data);
            bindingView.titleBar.setVisibility(View.VISIBLE);
            return false;
        }
        // Stored before the child is created, because AlbumListFragment reads this field in its
        // onActivityCreated.
        subjectEntity = subject;
        showContentView();
        final String showTag = getArguments().getString("showTag");
        String tag;
        // Example: newInstance("12", "Music") titles the child "Music"; a null title falls back to
        // the subject's own name.
        if (tagOverride != null) {
            tag = tagOverride;
        } else {
            tag = subject.getName();
        }
        // Same type mapping as the classify tabs, except that type 0 is not skipped in data mode
        // and children get isCategoryItem false.
        switch (subject.getType()) {
            case 0:
                showChildFragment(FragmentFactory.getInstance().createFragment(getActivity(), categoryId, tag, false));
                break;
            case 1:
            case 6:
                showChildFragment(SubjectAlbumFragment.newInstance(categoryId, tag, subject.getStyleId(), showTag, false));
                break;
            case 2:
                showChildFragment(AlbumListFragment.newInstance(categoryId, tag, subject.getStyleId(), showTag, false));
                break;
            default:
                showError(R.string.jaltalor_tip_load_empty_data);
                bindingView.titleBar.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
    
    public void showChildFragment(Fragment fragment) {
        // replace swaps out any earlier child in the container. commitAllowingStateLoss lets the
        // commit go through after the state has been saved, at the cost of that change possibly
        // being lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_loading_root, fragment)
                .commitAllowingStateLoss();
        //隐藏标题栏
        bindingView.titleBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String errorMsg) {
        showError(errorMsg);
        bindingView.titleBar.setVisibility(View.VISIBLE);
    }

    public static SubjectLoadingFragment newInstance(String categoryId, String title) {
        // Passes an empty showTag to the three-argument factory.
        return newInstance(categoryId, "", title);
    }

    public static SubjectLoadingFragment newInstance(String categoryId, String showTag, String title) {
        SubjectLoadingFragment fragment = new SubjectLoadingFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("showTag", showTag);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
