/*
 * Lists MeowBean items from MeowPresenterImpl in a vertical RecyclerView and opens a detail route
 * when one is tapped. The fragment passes itself to MeowXiaoXiuListAdapter as the
 * ItemClickListener, so taps come back through onItemAdapter with a position. dataList links the
 * two paths: setData stores the same list it gives the adapter, and onItemAdapter indexes into it
 * with the adapter's position.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.MeowXiaoXiuListAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.tvui.MeowBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.MeowContract.MeowPresenter;
import unnamed.MeowContract.MeowView;
import unnamed.MeowPresenterImpl;

public class MeowXiaoXiuFragment extends BaseFragment<MeowPresenter> implements
        MeowXiaoXiuListAdapter.ItemClickListener, MeowView {
    @BindView(R.id.rl_meow_fragment)
    RecyclerView mRecyclerView;


    private MeowXiaoXiuListAdapter adapter;
    /**
     * Starts empty, so a tap before setData finds size 0 and does nothing instead of failing.
     */
    private List<MeowBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_meow_xiao_xiu_layout;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MeowXiaoXiuListAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.getData();
    }

    @Override
    public void setData(List<MeowBean> sourceList) {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        // dataList and the adapter now share sourceList, so a position reported by the adapter
        // picks the same bean in dataList.
        dataList = sourceList;
        adapter.setArrayList(sourceList);
    }

    @Override
    public MeowPresenter initPresenter() {
        return new MeowPresenterImpl(this);
    }

    @Override
    public void onItemAdapter(int position) {
        // A null or empty list skips navigation, covering taps that arrive before any data.
        if (dataList != null && dataList.size() > 0) {
            // The whole bean is sent as a Parcelable under the key WEB_VIEW_URL.
            ARouter.getInstance().build("/home/Activity/tv/MeowDateActivity").withParcelable("WEB_VIEW_URL", dataList.get(position)).navigation();
        }
    }
}
