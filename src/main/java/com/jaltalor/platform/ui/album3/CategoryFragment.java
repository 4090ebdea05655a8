/*
 * Shows the categories of one industry as a vertical list and opens an album classification page
 * when a category row reports a bind. onActivityCreated sets up the title, the adapter and its
 * bind listener before it creates the loader, so the loader's callbacks find an adapter ready to
 * fill. The loader gets the industry id that newInstance stored in the arguments and answers
 * through showCategories or showLoadFailedView. Each category is followed by a spacer row, and
 * SubjectAdapter turns spacer rows into divider views and all other rows into category item views.
 */
package com.jaltalor.platform.ui.album3;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.content.loader.SubjectCategoryLoader;
import com.jaltalor.platform.content.loader.SubjectListener;
import com.jaltalor.platform.databinding.JaltalorFragmentAllSubjectCatagoryBinding;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.home.model.CategoryResponse.CategoryItem;
import com.jaltalor.platform.home.model.CategoryResponse.SubjectItem;
import com.jaltalor.platform.ui.album.SubjectCategoryItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BindingFragment<JaltalorFragmentAllSubjectCatagoryBinding>implements SubjectListener{

    /**
     * Created in onActivityCreated; it loads the categories and reports back to this fragment
     * through SubjectListener.
     */
    private SubjectCategoryLoader presenter;
    /**
     * Holds category items interleaved with spacers; it is created in initRecyclerView before the
     * loader can deliver results.
     */
    private SubjectAdapter adapter;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_all_subject_catagory;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        // Only the recycler view is wrapped, so the loading, error and content states replace the
        // list while the title stays in place.
        return LoadingLayout.wrap(((JaltalorFragmentAllSubjectCatagoryBinding)
                bindingView).recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initRecyclerView must run before loadSubjects, because showCategories
        // writes into the adapter.
        super.onActivityCreated(savedInstanceState);
        setupTitleView();
        initRecyclerView();
        presenter = new SubjectCategoryLoader(this, this);
        // Needs the arguments that newInstance writes; the key here must match the one used there.
        presenter.setCategoryId(getArguments().getInt("industryId"));
        presenter.loadSubjects();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    private void setupTitleView() {
        CommonTitleView.TitleStyle titleStyle = CommonTitleView.createDownloadStyle("分类");
        ((JaltalorFragmentAllSubjectCatagoryBinding) bindingView).titleView.applyStyle(titleStyle);
        ((JaltalorFragmentAllSubjectCatagoryBinding) bindingView).titleView.setActivity(getActivity());
    }

    @Override
    public void onSubjectsLoaded(List<CategoryItem> categories) {
        showContentView();
        // Builds a flat row list in which every category is followed by a SpacerItem, so n
        // categories become 2n rows; for 3 categories the rows are category, spacer, category,
        // spacer, category, spacer. An empty list adds no rows but still shows the content view.
        List<Object> items = new ArrayList<>();
        for (CategoryItem item: categories) {
            items.add(item);
            items.add(new SpacerItem(10).setOffset(-789517));
        }
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        showError(msg);
    }

    private void initRecyclerView() {
        adapter = new SubjectAdapter(getContext());
        ((JaltalorFragmentAllSubjectCatagoryBinding) bindingView).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((JaltalorFragmentAllSubjectCatagoryBinding) bindingView).recyclerView.setAdapter(adapter);

        // One helper, built from the host activity, is shared by every bind callback.
        final NavigationHelper navigationHelper = new NavigationHelper(getActivity());
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int pos) {
                // Spacer rows also report binds, so only category rows navigate; the category
                // comes from the adapter position and the subject from the view's tag, which must
                // hold a SubjectItem.
                if (adapter.getItem(pos) instanceof CategoryItem) {
                    CategoryItem categoryItem = (CategoryItem) adapter.getItem(pos);
                    SubjectItem subjectItem = (SubjectItem) view.getTag();

                    navigationHelper.startFragment(AlbumClassifyFragment.newInstance(categoryItem.getId(), subjectItem.getId(), categoryItem.getName()));
                }
            }
        });

    }

    /**
     * Stores industryId under the same key that onActivityCreated reads.
     */
    public static CategoryFragment newInstance(int industryId) {
        CategoryFragment fragment =  new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("industryId", industryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public class SubjectAdapter extends BaseListAdapter<Object> {

        public SubjectAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int type) {
                    // 1538 is the type that getItemViewType returns for spacer rows, so both
                    // methods must use the same value.
                    if (type == 1538) {
                        return new DividerView(context);
                    } else {
                        return new SubjectCategoryItem(context);
                    }

                }
            };
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof SpacerItem) {
                return 1538;
            } else {
                // Non-spacer rows keep the base adapter's type, and createView builds a
                // SubjectCategoryItem for them.
                return super.getItemViewType(position);
            }
        }
    }


}
