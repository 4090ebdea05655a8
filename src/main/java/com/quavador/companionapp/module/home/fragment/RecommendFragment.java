/*
 * Loads recommended ChildBatch groups through a RecommendBatchPresenter and reuses the phonic
 * layout, header grid and adapters. setClassify fills ChildrenAdapter with the full list. The
 * header grid shows up to seven items, plus an all cell when more than seven arrive. A null result
 * shows the empty layout only if no data has loaded yet. loadData fetches only while dataLoaded is
 * false; retry checks the network first. Clicking a header cell or a row all link opens the
 * all-categories screen or the album list, with the batch passed as an extra.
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
import unnamed.ChildGridAdapter;
import unnamed.CommonUtil;
import unnamed.NetworkUtils;
import unnamed.RecommendBatchPresenter;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment<ChildBatchListContract.ChildBatchListPresenter> implements ChildBatchListContract
        .ChildBatchListView {

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R.id.rv_home_phonic)
    RecyclerView mRecyclerView;
    ChildrenAdapter childrenAdapter;
    /**
     * Inflated in initView and added to childrenAdapter as its header on each non-null result.
     */
    View headerView;
    private CustomGridView headerGridView;
    private ChildGridAdapter headerGridAdapter;
    /**
     * True after any non-null result. It blocks refetching in loadData and protects shown data
     * from a later null result. initView resets it.
     */
    private boolean dataLoaded = false;
    @BindView(R.id.btn_retry)
    Button button;
    /**
     * Built only when more than seven batches arrive: the first seven plus an all entry.
     */
    private List<ChildBatch> displayedBatches;

    @Override
    public void setClassify(List<ChildBatch> list) {
        Log.i("PhonicFragment", "setClassify hideProgress!");
        ScreenUtils.hideProgress();
        if (list != null) {
            dataLoaded = true;
            ScreenUtils.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            mLinearLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            dataLoaded = true;
            childrenAdapter.setDatas(list);
            // Example: 9 batches give header cells for items 0 to 6 plus the all cell; 4 batches
            // fill the grid unchanged. childrenAdapter always receives the whole list.
            if (list.size() > 7) {
                displayedBatches = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    displayedBatches.add(list.get(i));
                }
                // The header click handler recognizes the all cell by comparing getMouldName()
                // with this same string.
                displayedBatches.add(new ChildBatch(getString(R.string.home_str_all)));
                headerGridAdapter.setData(displayedBatches);
            } else {
                headerGridAdapter.setData(list);
            }
            childrenAdapter.addHeaderView(headerView);
        } else {
            if (!dataLoaded) {
                ScreenUtils.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_phonic;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setDrawable(button);

        // Inflated with a null parent; it is placed only when the adapter adds it as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        headerGridView = headerView.findViewById(R.id.home_children_header_gv);
        headerGridAdapter = new ChildGridAdapter(getActivity().getApplicationContext());
        headerGridView.setAdapter(headerGridAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        childrenAdapter = new ChildrenAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(childrenAdapter);

        headerGridAdapter.setOnItemClickListener(new ChildGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String batchType, ChildBatch batch) {
                // The all cell opens the all-categories screen without extras. Other cells open
                // the album list with the batch type as title, the album type, the batch itself,
                // and the children flag set to true.
                if (batch.getMouldName().equals(getString(R.string.home_str_all))) {
                    ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", true)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", batchType)
                            .withString("albumType", batch.getAlbumType())
                            .withSerializable("parameters", batch)
                            .navigation();
                }
            }
        });

        // A row's all link always opens the album list, with the same extras as a normal header
        // cell.
        childrenAdapter.setOnItemAllClickListener(new ChildrenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(String batchType, ChildBatch batch) {
                ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", true)
                        .withBoolean("setPlayerIsTitle", false)
                        .withString("parameterTitle", batchType)
                        .withString("albumType", batch.getAlbumType())
                        .withSerializable("parameters", batch)
                        .navigation();
            }
        });

        // Reset so that a recreated view fetches again.
        dataLoaded = false;
    }

    @Override
    protected void loadData() {
        // Once data has loaded, calls are ignored until initView resets the flag.
        if (!dataLoaded) {
            Log.i("PhonicFragment", "======>>>showProgress:");
            mPresenter.getClassify();
        }
    }

    @Override
    public ChildBatchListContract.ChildBatchListPresenter initPresenter() {
        return new RecommendBatchPresenter(this);
    }

    /**
     * Wired through the binding's debounced listener. With no network it only shows a toast. Since
     * loadData checks dataLoaded, a retry refetches only while nothing has loaded.
     */
    @OnClick(R.id.btn_retry)
    void retry() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.please_check_network));
            return;
        }
        loadData();
    }
}
