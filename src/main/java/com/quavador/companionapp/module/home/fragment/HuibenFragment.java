/*
 * Shows a recommendation screen made of a header grid of recommend categories above a vertical
 * RecyclerView of detail entries, driven by the PicBookRecommendPresenterImpl built in
 * initPresenter. loadData only asks the presenter for baby info, and the two view callbacks,
 * setClassify and setDetail, fill the header grid and the list. recommendList is shared state:
 * setClassify stores it and the header grid's click listener reads it by position, so a grid tap
 * depends on setClassify having run with data. An RxEventBus subscription opened in onCreate
 * rebuilds the views and reloads on one event code, and onDestroy disposes it.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HuibenAdapter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtil;
import unnamed.HeaderGridAdapter;
import unnamed.NetworkUtils;
import unnamed.PicBookRecommendContract.PicBookRecommendPresenter;
import unnamed.PicBookRecommendContract.PicBookRecommendView;
import unnamed.PicBookRecommendPresenterImpl;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.ScreenUtils;

/**
 * 绘本
 */
public class HuibenFragment extends BaseFragment<PicBookRecommendPresenter> implements PicBookRecommendView {

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R.id.rv_home_huiben)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_retry)
    Button button;

    private View headerView;
    private CustomGridView headerGridView;
    private HeaderGridAdapter gridAdapter;
    private HuibenAdapter adapter;
    private Disposable rxSubscription;
    private List<PicBookRecommend.ContentBean.RecommendListBean> recommendList;
    private View babyInfoTipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // tag is assigned before super.onCreate, so any use of it inside the base onCreate already
        // sees this value.
        tag = "HuibenFragment";
        super.onCreate(savedInstanceState);

        // The subscription is opened once per fragment instance and stays open until onDestroy,
        // outliving any single view.
        subscribeRxEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_huiben;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setDrawable(button);
        // Inflated without a parent, so it is not attached here; setClassify hands it to the list
        // adapter as its header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_child_header, null);
        headerGridView = headerView.findViewById(R.id.home_children_header_gv);
        gridAdapter = new HeaderGridAdapter(getActivity().getApplicationContext());
        headerGridView.setAdapter(gridAdapter);

        // Inflated once up front but only placed in the list when setClassify is called with tips
        // set to true.
        babyInfoTipsView = LayoutInflater.from(getActivity()).inflate(R.layout.home_huiben_baby_info_tips, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HuibenAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(adapter);

        gridAdapter.setOnItemClickListener(new HeaderGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // recommendList is the same list given to gridAdapter, so tapping grid position 3
                // sends the fourth RecommendListBean under key PARAM.
                ARouter.getInstance().build("/home/Activity/HuibenMoreActivity").withSerializable("PARAM", (Serializable) recommendList.get(position)).navigation();
            }
        });

        adapter.setOnItemAllClickListener(new HuibenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(PicBookRecommend.ContentBean.RecommendListBean bean) {
                // Uses the same route and PARAM key as the header grid, so the target screen
                // receives the same bean type from either entry point.
                ARouter.getInstance().build("/home/Activity/HuibenMoreActivity").withSerializable("PARAM", bean).navigation();
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.getBabyInfo();
    }

    @Override
    public PicBookRecommendPresenter initPresenter() {
        return new PicBookRecommendPresenterImpl(this);
    }

    @Override
    public void setClassify(List<PicBookRecommend.ContentBean.RecommendListBean> classifyList, boolean tips) {
        // Only null takes the empty-state branch; an empty but non-null list still shows the list
        // and adds the header.
        if (classifyList != null) {
            ScreenUtils.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            recommendList = classifyList;
            gridAdapter.setData(classifyList);
            adapter.addHeaderView(headerView);
            // The tips view is added only when the presenter reports tips as true; otherwise the
            // list has just the header and details.
            if (tips) adapter.addTipsView(babyInfoTipsView);
        } else {
            ScreenUtils.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
        }
    }

    @Override
    public void setDetail(List<RecommendDetail.ContentBean> list) {
        // Replaces the detail rows only; header and tips views added in setClassify are left as
        // they are.
        adapter.setDatas(list);
    }

    @OnClick(R.id.btn_retry)
    void retry() {
        // Without a network the reload is skipped entirely and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        // loadData runs only when ScreenUtils.isFastClick returns true; otherwise the attempt is
        // just logged, and the log makes a second isFastClick call.
        if (ScreenUtils.isFastClick()) {
            loadData();
        } else {
            Log.e(tag, "retry isFastClick : " + ScreenUtils.isFastClick());
        }
    }

    private void subscribeRxEvent() {
        rxSubscription = RxEventBus.getDefault().toObservableRxEvent()
                .subscribe(
                        new Consumer<RxEvent>() {
                            @Override
                            public void accept(RxEvent event) throws Exception {
                                int code = event.code;
                                Log.d(tag, "event = " + code);
                                // Only code 7908 triggers a rebuild; every other event is logged
                                // and ignored. initView does not read its parameter, so null is
                                // passed.
                                if (code == 7908) {
                                    initView(null);
                                    loadData();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Supplying an error consumer keeps a stream error from surfacing as
                            // an RxJava OnErrorNotImplementedException; here it is only logged.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(tag, "rxSubscription throwable = " + throwable);
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isDisposed check keeps dispose from being called a second time on an already
        // released subscription.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }
}
