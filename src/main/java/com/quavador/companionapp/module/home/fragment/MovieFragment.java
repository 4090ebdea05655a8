/*
 * Shows movie categories: a header grid of batch titles from TvTitleAdapter above a
 * TVCommonAdapter list, both filled by setData with batches from TvBatchPresenterImpl. The
 * fragment is the click listener for both adapters; a title tap arrives in onItemClick and a list
 * "all" tap in onItemAllClick, and each navigates with type "movie". tvBatchBeans, stored by
 * setData, is read again by onItemClick when the synthetic "all" title is chosen, so that path
 * depends on setData having run with data.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.TVCommonAdapter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import unnamed.CommonUtil;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.TvTitleAdapter;
import unnamed.TvBatchContract.TvBatchPresenter;
import unnamed.TvBatchContract.TvBatchView;
import unnamed.TvBatchPresenterImpl;

public class MovieFragment extends BaseFragment<TvBatchPresenter> implements TVCommonAdapter.ItemAllClickListener, TvTitleAdapter.TitleClickListener, TvBatchView {

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R.id.rv_home_movie)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_retry)
    Button button;

    private View headerView;
    private CustomGridView gridView;
    private TvTitleAdapter gridAdapter;
    private TVCommonAdapter adapter;

    /**
     * Holds the full batch list from the last non-null setData; onItemClick builds the
     * all-categories list from it.
     */
    public ArrayList<TVBatchBean> tvBatchBeans;
    /**
     * Holds at most seven batches plus the synthetic "all" entry shown in the header grid.
     */
    private ArrayList<TVBatchBean> previewBatchBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_movie;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setDrawable(button);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        gridView = headerView.findViewById(R.id.home_children_header_gv);
        gridAdapter = new TvTitleAdapter(getActivity().getApplicationContext());
        gridView.setAdapter(gridAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TVCommonAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(adapter);

        gridAdapter.setOnItemClickListener(this);
        adapter.setOnItemAllClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.getData();
    }

    @Override
    public TvBatchPresenter initPresenter() {
        return new TvBatchPresenterImpl(this);
    }

    @Override
    public void setData(ArrayList<TVBatchBean> datas) {
        Log.d(tag, "setData: " + datas);

        // Only null takes the empty-state branch; an empty list still shows the list with its
        // header.
        if (datas != null) {
            ScreenUtils.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            tvBatchBeans = datas;
            // With more than seven batches the grid is trimmed: ten batches give a grid of eight,
            // indices 0 to 6 plus "all", while the list adapter still receives all ten. Seven or
            // fewer go to the grid unchanged.
            if (datas.size() > 7) {
                previewBatchBeans = new ArrayList<>();
                for (int index = 0; index < 7; index++) {
                    previewBatchBeans.add(datas.get(index));
                }
                // The entry's name comes from home_str_all, and onItemClick recognizes it by
                // comparing names with that same string.
                previewBatchBeans.add(new TVBatchBean(getString(R.string.home_str_all)));
                gridAdapter.setData(previewBatchBeans);
            } else {
                gridAdapter.setData(datas);
            }
            adapter.setDatas(datas);
            adapter.addHeaderView(headerView);
        } else {
            ScreenUtils.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
        }
    }

    /**
     * Exposes the bound retry button through an overridden interface method.
     */
    @Override
    public Button button() {
        return button;
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        // Without a network only a toast is shown; otherwise the data is requested again with no
        // further check.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        loadData();
    }

    @Override
    public void onItemClick(int position, TVBatchBean tvBatchBean) {
        //点击全部按钮跳转全部分类页面
        if (tvBatchBean.getName().equals(getString(R.string.home_str_all))) {
            // Detection is by name alone, so any batch whose name equals the home_str_all text
            // also takes this branch.
            ArrayList<TVBatchBean> tvBatchBeanList = new ArrayList();
            // Batches with empty names are skipped and the rest are copied with only their name,
            // so [A, "", B] becomes two name-only beans.
            for (TVBatchBean batch : tvBatchBeans) {
                if (TextUtils.isEmpty(batch.getName()))
                    continue;
                TVBatchBean copy = new TVBatchBean();
                copy.setName(batch.getName());
                tvBatchBeanList.add(copy);
            }
            ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity").withParcelableArrayList("tvBatchBeans", tvBatchBeanList).withString("type", "movie").navigation();
        } else {
            // Any other title opens the batch list for that title's name.
            ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity").withString("tag", tvBatchBean.getName()).withString("type", "movie").navigation();
        }
    }

    @Override
    public void onItemAllClick(String tag, TVBatchBean bean) {
        // Routes by the tag argument, not by the bean, which is not used here.
        ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity").withString("tag", tag).withString("type", "movie").navigation();

    }
}
