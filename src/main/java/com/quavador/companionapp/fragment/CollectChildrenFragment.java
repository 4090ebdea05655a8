/*
 * Shows a child's collected stories in a list that can only page forward. The presenter loads the
 * data and pushes it back through setData. The fragment toggles between the list and an
 * empty-collection view. Load-more asks the presenter for items starting at the current adapter
 * size, so the adapter's item count is the paging offset.
 */
package com.quavador.companionapp.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.CollectMusicAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.child.MusicBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.CollectChildrenContract;
import unnamed.CollectChildrenPresenter;
import unnamed.NetworkUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ToastUtils;

/**
 * 描述：儿童收藏故事
 */


public class CollectChildrenFragment extends BaseFragment<CollectChildrenContract.Presenter> implements CollectChildrenContract.View2{
    /**
     * Tag for the debug log written when setData gets nothing.
     */
    private static final String logTag = CollectChildrenFragment.class.getSimpleName();

    @BindView(R.id.search_detail_children_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_none_collect)
    LinearLayout mllNone;

    /**
     * Created in initView. setData and the load-more listener both depend on it, so neither may
     * run before initView.
     */
    CollectMusicAdapter musicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_detail_children;
    }

    @Override
    protected void initView(View view) {
        // With no network, only the empty view is shown and a toast appears. Setup still
        // continues, so a later non-empty setData can bring the list back.
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.show(getActivity(),getString(R.string.str_net_err));
            refreshLayout.setVisibility(View.GONE);
            mllNone.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        musicAdapter = new CollectMusicAdapter(getActivity().getApplicationContext(),getActivity());
        mRecyclerView.setAdapter(musicAdapter);

        // Pull-to-refresh is switched off and its listener does nothing. Load-more is the only way
        // to fetch further items.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is the number of rows already shown. For example, 20 loaded items
                // give loadMore(20).
                int count = musicAdapter.getItemCount();
                mPresenter.loadMore(count);
            }
        });


    }

    @Override
    protected void initData() {
        // Delegates to getData, which skips the request while no presenter exists.
        getData();
    }

    @Override
    public CollectChildrenPresenter initPresenter() {
        // The presenter gets this view and the activity. It is stored in mPresenter by the base
        // class, which both getData and load-more read.
        return new CollectChildrenPresenter(this,getActivity());
    }

    @Override
    public void setData(List<MusicBean> list) {
        // Null and empty lists are handled the same way: the list is hidden and the empty view is
        // shown. A non-empty list replaces the adapter contents.
        if (list!=null&&list.size()>0) {
            musicAdapter.setList(list);
            refreshLayout.setVisibility(View.VISIBLE);
            mllNone.setVisibility(View.GONE);
        } else {
            Log.d(logTag,"setData list!!");
            refreshLayout.setVisibility(View.GONE);
            mllNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the refresh layout out through the contract, so the presenter side can drive it.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void getData() {
        if (mPresenter!=null){
            mPresenter.getData();
        }
    }


}
