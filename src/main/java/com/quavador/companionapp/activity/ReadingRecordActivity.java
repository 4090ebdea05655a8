/*
 * Shows a child's reading record list. onCreate builds the list and adapter, then asks the
 * presenter for data. The presenter calls back setData with the detailed entries and
 * setReadStatistics with the totals. The totals alone decide whether the list or the empty
 * placeholder is visible. Storage permission also runs through here: the presenter asks for it,
 * the activity requests it with code 1, and it either forwards success to the presenter or shows a
 * long toast on failure.
 */
package com.quavador.companionapp.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.ReadingRecordAdapter;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.kidsistudy.DetailedListBean;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.ReadingRecordContract;
import unnamed.ReadingRecordPresenter;
import unnamed.GlobalInfo;

/**
 * The route path spells "Activity" with a capital A, unlike the other routes; callers must use
 * this exact string to reach the screen.
 */
@Route(path = "/companionapp/Activity/ReadingRecordActivity")
public class ReadingRecordActivity extends BaseActivity<ReadingRecordContract.IReadingRecordPresenter> implements ReadingRecordContract.IReadingRecordView {
    @BindView(R.id.rl_reading_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_none_collect)
    LinearLayout llNoneCollect;
    @BindView(R.id.reading_record_title)
    CommonTitle readingRecordTitle;
    private ReadingRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before getData(), because the presenter's callbacks write into
        // it.
        setupRecyclerView();
        mPresenter.getData();
    }

    private void setupRecyclerView() {
        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed.
        readingRecordTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter takes the concrete ReadingRecordPresenter, so this cast depends on
        // initPresenter returning that class.
        adapter = new ReadingRecordAdapter(this, (ReadingRecordPresenter) mPresenter);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public ReadingRecordContract.IReadingRecordPresenter initPresenter() {
        return new ReadingRecordPresenter(this, this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reading_record;
    }

    @Override
    public void setData(ReadingRecordDetail readingRecordDetail) {
        // getContent() is dereferenced without a check. A null or empty detailed list leaves the
        // adapter's current data untouched.
        List<DetailedListBean> detailedList = readingRecordDetail.getContent().getDetailedList();
        if (detailedList != null && detailedList.size() > 0) {
            adapter.setArrayList(readingRecordDetail);
        }
    }

    @Override
    public void setReadStatistics(ReadStatistics readStatistics) {
        // Visibility depends only on the statistics: non-null content with a non-zero book count
        // shows the list; a count of 0 shows the placeholder even if setData already filled the
        // adapter.
        if (readStatistics.getContent() != null && readStatistics.getContent().getReadBookCount() != 0) {
            adapter.setReadStatistics(readStatistics.getContent());
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoneCollect.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llNoneCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestStoragePermission() {
        // Request code 1 is the value that permissionSuccess and permissionFail test for.
        requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // The base handling runs first, then only code 1 is forwarded to the presenter, so other
        // request codes are ignored here.
        super.permissionSuccess(requestCode);
        if (requestCode == 1) {
            mPresenter.viewSaveAfterPermissionSuccess();
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        if (requestCode == 1) {
            Toast.makeText(this,"存储权限获取失败",Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener(){
        finish();
    }
}
