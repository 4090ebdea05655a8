/*
 * Lists call records in a vertical RecyclerView, or shows an empty-state layout instead. onCreate
 * builds the list and its adapter first, then asks the presenter for the records. The presenter
 * reports back through refreshRecyclerView or showNoRecordLayout, so the adapter must exist before
 * getRecordData runs.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.AvRecordListAdapter;
import com.quavador.companionapp.module.device.entity.AvRecordItemBean;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.AvRecordContract;
import unnamed.AvRecordPresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/AvRecordActivity")
public class AvRecordActivity extends BaseActivity<AvRecordContract.Presenter> implements AvRecordContract.View {

    /**
     * Created in initRecyclerView before any data is requested; refreshRecyclerView relies on it
     * being set.
     */
    private AvRecordListAdapter adapter;

    @BindView(R.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_record_layout)
    LinearLayout mNoRecordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        // Must follow initRecyclerView, since the presenter's callback writes into the adapter.
        presenter.getRecordData();
    }

    private void initRecyclerView() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AvRecordListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_av_record;
    }

    @Override
    public AvRecordContract.Presenter initPresenter() {
        return new AvRecordPresenter(this);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * A non-empty list shows the list, hides the empty state and hands the items to the adapter;
     * an empty list shows the empty state. The two layouts are always given opposite visibility.
     */
    @Override
    public void refreshRecyclerView(List<AvRecordItemBean> list) {
        if (list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoRecordLayout.setVisibility(View.GONE);
            adapter.refresh(list);
        } else {
            showNoRecordLayout();
        }
    }

    @Override
    public void showNoRecordLayout() {
        mNoRecordLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }
}
