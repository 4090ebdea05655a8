/*
 * Shows all children's batch categories in a grid. If the intent carries a non-empty list of TV
 * batches, they are shown at once together with the intent's type string. Otherwise a progress
 * indicator is shown and the presenter is asked for the categories. The presenter answers through
 * setClassify, which hides the progress and hands the list to the adapter.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildBatchAdapter;
import unnamed.ChildBatchClassifyContract;
import unnamed.ChildrenClassifyPresenter;
import unnamed.GlobalInfo;
import unnamed.ScreenUtils;

/**
 * 儿童音乐所有分类
 */
@Route(path = "/home/Activity/ChildrenAllClassicActivity")
public class ChildrenAllClassicActivity extends BaseActivity<ChildBatchClassifyContract.ChildBatchClassifyPresenter> implements ChildBatchClassifyContract.ChildBatchClassifyView {

    CommonTitle title;
    GridView gridView;

    private ChildBatchAdapter adapter;

    /**
     * Starts empty but is replaced in initViews by the intent extra, which may be null.
     */
    private ArrayList<TVBatchBean> batches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        title = findViewById(R.id.home_activity_childrenall_title);
        title.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        gridView = findViewById(R.id.home_activity_childrenall_gv);
        adapter = new ChildBatchAdapter(getApplicationContext());
        gridView.setAdapter(adapter);
        title.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.getTitle().setText("全部分类");

        // The generic cast is unchecked. A non-ArrayList extra throws ClassCastException, while
        // wrong element types would only fail where the elements are read.
        batches = (ArrayList<TVBatchBean>) getIntent().getSerializableExtra("tvBatchBeans");
        String type = getIntent().getStringExtra("type");

        // Both a missing list and an empty list fall through to the presenter request.
        if (batches != null && batches.size() > 0) {
            Log.d("ChildrenAllClassicActiv", "initView: " + batches.toString());
            adapter.setTVData(type, batches);
        } else {
            ScreenUtils.showProgress(this);
            presenter.getClassify();
        }

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_childrenallclassic;
    }

    @Override
    public ChildrenClassifyPresenter initPresenter() {
        return new ChildrenClassifyPresenter(this);
    }

    @Override
    public void setClassify(List<ChildBatch> list) {
        // Uses the adapter's setData for presenter results, a different entry point from the
        // setTVData used for intent data.
        ScreenUtils.hideProgress();
        adapter.setData(list);
    }
}
