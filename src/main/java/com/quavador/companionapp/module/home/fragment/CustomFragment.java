/*
 * Fragment that shows batches as a header grid above a vertical list of batch rows, with views
 * injected by Butter Knife. initView builds the header and list and wires the ARouter click
 * routes. loadData calls presenter.getClassify until a result arrives. setClassify gives every
 * batch to the list, but gives the header at most seven batches plus an "all" entry. A null result
 * before any success shows the empty layout with its retry button, and retry checks the network
 * before loading again.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.ChildrenAdapter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.child.ChildBatch;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildBatchListContract;
import unnamed.ChildBatchListPresenterImpl;
import unnamed.ChildGridAdapter;
import unnamed.CommonUtil;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class CustomFragment extends BaseFragment<ChildBatchListContract.ChildBatchListPresenter> implements ChildBatchListContract.ChildBatchListView {

    ChildrenAdapter adapter;

    private ChildGridAdapter headerAdapter;

    View headerView;
    private CustomGridView headerGridView;

    private boolean dataLoaded = false;

    /**
     * Bound fields cannot be private, because the generated binding class assigns them directly.
     */
    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    @BindView(R.id.btn_retry)
    Button button;

    @BindView(R.id.rv_home_phonic)
    RecyclerView mRecyclerView;

    private List<ChildBatch> batches;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_phonic;
    }

    @Override
    protected void initView(View view) {
        // button must already be bound when initView runs, since it is used right away.
        CommonUtil.setDrawable(button);

        //头
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        headerGridView = headerView.findViewById(R.id.home_children_header_gv);
        headerAdapter = new ChildGridAdapter(getActivity().getApplicationContext());
        headerGridView.setAdapter(headerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChildrenAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(adapter);

        headerAdapter.setOnItemClickListener(new ChildGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, ChildBatch batch) {

                // Matches on the same string resource used to build the appended "all" entry,
                // which opens the all-categories screen instead of an album list.
                if (batch.getMouldName().equals(getString(R.string.home_str_all))) {

                    ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity").navigation();
                } else {
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", true)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", title)
                            .withString("albumType", batch.getAlbumType())
                            .withSerializable("parameters", batch)
                            .navigation();
                }
            }
        });

        adapter.setOnItemAllClickListener(new ChildrenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(String title, ChildBatch batch) {

                ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", true)
                        .withBoolean("setPlayerIsTitle", false)
                        .withString("parameterTitle", title)
                        .withString("albumType", batch.getAlbumType())
                        .withSerializable("parameters", batch)
                        .navigation();
            }
        });
        dataLoaded = false;
    }

    @Override
    protected void loadData() {
        if (!dataLoaded) {
            // Logs under the "PhonicFragment" tag; no loading dialog is shown here, and
            // setClassify calls ScreenUtils.hideProgress.
            Log.i("PhonicFragment", "======>>>showProgress:");
            presenter.getClassify();
        }
    }

    @OnClick(R.id.btn_retry)
    void retry() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.please_check_network));
            return;
        }
        loadData();
    }

    @Override
    public ChildBatchListContract.ChildBatchListPresenter initPresenter() {
        return new ChildBatchListPresenterImpl(this);
    }

    @Override
    public void setClassify(List<ChildBatch> data) {
        Log.i("PhonicFragment", "setClassify hideProgress!");
        ScreenUtils.hideProgress();
        if (data != null) {
            // Any non-null list counts as loaded, so later loadData calls skip the request.
            dataLoaded = true;
            ScreenUtils.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            mLinearLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            dataLoaded = true;

            // The list always gets every batch; only the header is trimmed.
            adapter.setDatas(data);
            // 头部最多显示 7 项，多出时追加“全部”入口
            if (data.size() > 7) {
                // Example: 10 batches give a header of the first 7 in order plus the "all" entry,
                // 8 items in all.
                batches = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    batches.add(data.get(i));
                }
                batches.add(new ChildBatch(getString(R.string.home_str_all)));
                headerAdapter.setData(batches);
            } else {
                // With 7 or fewer batches, the header gets the same list the rows use, with no
                // "all" entry.
                headerAdapter.setData(data);
            }
            adapter.addHeaderView(headerView);
        } else if (!dataLoaded) {
            // A null result after an earlier success keeps the current content on screen.
            ScreenUtils.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
        }
    }
}
