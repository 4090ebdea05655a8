/*
 * Shows TV batch categories as a header grid of category titles above a vertical list of every
 * batch. Data is requested through the presenter built in initPresenter. setData, the
 * view-contract callback, fills both adapters, or switches to the empty layout when the list is
 * null. Header title taps reach onItemClick and list taps reach onItemAllClick. Both open a batch
 * page through ARouter with type "tv", except the synthetic "all" entry, which opens the full
 * category page built from batchBeans.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import unnamed.TvBatchListContract;
import unnamed.TvBatchListPresenterImpl;
import unnamed.TvTitleAdapter;

public class TVPlayFragment extends BaseFragment<TvBatchListContract.TvBatchListPresenter> implements TVCommonAdapter.ItemAllClickListener
        , TvTitleAdapter.TitleClickListener, TvBatchListContract.TvBatchListView {

    /**
     * Inflated once in initView with no parent, and added to the list adapter as its header on
     * each non-null setData.
     */
    private View headerView;

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    @BindView(R.id.rv_home_tv_play)
    RecyclerView mRecyclerView;
    private TvTitleAdapter headerAdapter;

    private CustomGridView headerGridView;
    private TVCommonAdapter commonAdapter;

    @BindView(R.id.btn_retry)
    Button button;

    private ArrayList<TVBatchBean> displayBatchBeans;

    /**
     * Full list from the last non-null setData. onItemClick reads it to build the "all" page, so
     * it must be set before an "all" tap can be handled.
     */
    public ArrayList<TVBatchBean> batchBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_tv_play;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setDrawable(button);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        headerGridView = headerView.findViewById(R.id.home_children_header_gv);
        headerAdapter = new TvTitleAdapter(getActivity().getApplicationContext());
        headerGridView.setAdapter(headerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new TVCommonAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(commonAdapter);
        // Header title taps come back to onItemClick and list taps to onItemAllClick.
        headerAdapter.setOnItemClickListener(this);
        commonAdapter.setOnItemAllClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.getData();
    }

    @Override
    public TvBatchListContract.TvBatchListPresenter initPresenter() {
        return new TvBatchListPresenterImpl(this);
    }

    @Override
    public void setData(ArrayList<TVBatchBean> beans) {

        // A null list counts as no data. The flag passed to ScreenUtils.disPlayLayout is false,
        // and the header and list adapters are left as they were.
        if (beans != null){
            batchBeans = beans;
            ScreenUtils.disPlayLayout(true,mLinearLayoutNull,mRecyclerView);

            // The header shows at most 7 categories followed by an "all" entry
            if (beans.size() > 7){
                // Example: 10 batches give a header of batches 0 to 6 plus one "all" bean, 8
                // entries, while the list below still gets all 10. With exactly 7, the else branch
                // shows all 7 and adds no "all" entry.
                displayBatchBeans = new ArrayList<>();
                for(int i=0;i<7;i++){
                    displayBatchBeans.add(beans.get(i));
                }

                displayBatchBeans.add(new TVBatchBean(getString(R.string.home_str_all)));
                headerAdapter.setData(displayBatchBeans);
            } else{
            headerAdapter.setData(beans);
            }
            commonAdapter.setDatas(beans);
            commonAdapter.addHeaderView(headerView);
        } else{
            ScreenUtils.disPlayLayout(false,mLinearLayoutNull,mRecyclerView);
        }
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        // Retry reloads only when a network is available. Otherwise it shows a long toast and
        // makes no request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
        } else{
            loadData();
        }
    }

    @Override
    public void onItemClick(int position, TVBatchBean batchBean) {
        // The "all" entry is recognised by its name matching the same string resource used when it
        // was added, so any batch carrying that name also takes this branch.
        if (batchBean.getName().equals(getString(R.string.home_str_all))){
            ArrayList<TVBatchBean> list = new ArrayList<>();
            // Copies only the names into fresh beans and skips batches whose name is null or
            // empty, so the next page receives a name-only list.
            for (TVBatchBean tvBatchBean:batchBeans) {
                if (!TextUtils.isEmpty(tvBatchBean.getName())){
                    TVBatchBean bean = new TVBatchBean();
                    bean.setName(tvBatchBean.getName());
                    list.add(bean);
                }
            }
            ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity").withParcelableArrayList("tvBatchBeans",list).withString("type","tv").navigation();
        } else{
            ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity").withString("tag",batchBean.getName()).withString("type","tv").navigation();
        }
    }

    @Override
    public void onItemAllClick(String tag, TVBatchBean tvBatchBean) {
        // List taps open the batch page with the tag the adapter passes, not the bean's name.
        ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity").withString("tag", tag).withString("type","tv").navigation();

    }
}
