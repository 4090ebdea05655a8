/*
 * Fragment that shows children's categories as a header grid (ChildGridAdapter) above a vertical
 * list of batch rows (ChildrenAdapter), both filled from the same presenter result. initView
 * builds the views, wires the click routes and clears dataLoaded. loadData shows a loading dialog
 * and calls presenter.getClassify unless data has already loaded. The presenter answers through
 * setClassify, which closes the dialog and then either fills both adapters and attaches the
 * header, or shows the empty layout on a first failure. Header clicks and row "more" clicks open
 * screens through ARouter, passing the clicked ChildBatch.
 */
package com.quavador.companionapp.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.ChildrenAdapter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.child.ChildBatch;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.ChildBatchCategoryContract;
import unnamed.ChildGridAdapter;
import unnamed.ChildrenCategoryPresenter;
import unnamed.ScreenUtils;
import unnamed.NetworkUtils;
import unnamed.CommonUtil;
import unnamed.ToastUtils;

public class ChildrenFragment extends BaseFragment<ChildBatchCategoryContract.ChildBatchCategoryPresenter> implements ChildBatchCategoryContract.ChildBatchCategoryView {

    ChildrenAdapter childrenAdapter;

    private ChildGridAdapter headerAdapter;
    private LinearLayout nullLayout;
    private RecyclerView recyclerView;

    View headerView;
    private CustomGridView headerGridView;

    /**
     * Set on the first successful result; loadData and the null branch of setClassify both check
     * it.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The inherited TAG is assigned before super.onCreate, so any base-class code run by that
        // call already sees this value.
        TAG = "ChildrenFragment";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_children;
    }

    @Override
    protected void initView(View view) {

        Log.i(TAG, "======>>>initView:");

        //头
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        headerGridView = headerView.findViewById(R.id.home_children_header_gv);
        headerAdapter = new ChildGridAdapter(getActivity().getApplicationContext());
        headerGridView.setAdapter(headerAdapter);

        // Empty/error layout that holds the retry button.
        nullLayout = view.findViewById(R.id.content_null);
        Button button = view.findViewById(R.id.btn_retry);
        CommonUtil.setDrawable(button);


        recyclerView = view.findViewById(R.id.home_children_content_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        childrenAdapter = new ChildrenAdapter(getActivity().getApplicationContext());
        recyclerView.setAdapter(childrenAdapter);

        headerAdapter.setOnItemClickListener(new ChildGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, ChildBatch data) {
                // A header entry whose id equals this literal opens the all-categories screen; any
                // other entry opens its album list.
                if (data.getId().equals("全部")) {
                    ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity").navigation();
                } else {
                    // Opens the album list with search and title flags off, the children flag on,
                    // and the whole batch passed as a Serializable extra.
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", true)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", title)
                            .withString("albumType", data.getAlbumType())
                            .withSerializable("parameters", data)
                            .navigation();
                }
            }
        });
        // The "more" view on a row always opens the album list for that row's batch.
        childrenAdapter.setOnItemAllClickListener(new ChildrenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(String title, ChildBatch data) {
                ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", true)
                        .withBoolean("setPlayerIsTitle", false)
                        .withString("parameterTitle", title)
                        .withString("albumType", data.getAlbumType())
                        .withSerializable("parameters", data)
                        .navigation();
            }
        });

        // Cleared again because the views were just rebuilt and need fresh data.
        dataLoaded = false;
    }

    @Override
    protected void loadData() {
        if (!dataLoaded) {

            Log.i(TAG, "======>>>showProgress:");
            // The dialog is closed in setClassify, or in onDestroyView if the view goes away
            // before a result arrives.
            showLoadingDialog(null);
            presenter.getClassify();
        }
    }

    @OnClick(R.id.btn_retry)
    void retry() {
        // Without a network, it shows a toast and does not request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.please_check_network));
            return;
        }
        // After a failure dataLoaded is still false, so this call does request again.
        loadData();
    }

    @Override
    public ChildrenCategoryPresenter initPresenter() {
        return new ChildrenCategoryPresenter(this);
    }

    @Override
    public void setClassify(List<ChildBatch> data) {
        Log.i(TAG, "setClassify:" + (data == null));

        Log.i(TAG, "======>>>showProgress:");
        dismissLoadingDialog();
        // Any non-null list, even an empty one, counts as loaded.
        if (data != null) {
            dataLoaded = true;
            ScreenUtils.disPlayLayout(true, nullLayout, recyclerView);
            nullLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            dataLoaded = true;

            // Both adapters get the same list, and the header is attached after the data is in
            // place.
            childrenAdapter.setDatas(data);
            headerAdapter.setData(data);
            childrenAdapter.addHeaderView(headerView);
        } else if (!dataLoaded) {
            ScreenUtils.disPlayLayout(false, nullLayout, recyclerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that may still be open if the view is destroyed while a request is
        // pending.
        dismissLoadingDialog();
    }
}
