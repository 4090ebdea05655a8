/*
 * Lists the items of one category in a vertical RecyclerView, fetching them a page at a time.
 * onCreate sets up paging state before the views, sends the page 0 request, then asks the
 * presenter for the title. setData, called with each page, appends to mediaItems, moves pageIndex
 * on and refreshes the adapter with the whole list; pull-up loading repeats the request for the
 * current pageIndex.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.SortListAdapter;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dev.qplay2.MediaItem;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.MediaDetailContract;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ScreenUtils;
import unnamed.SortListPresenter;

@Route(path = "/home/Activity/SortListActivity")
public class SortListActivity extends BaseActivity<MediaDetailContract.MediaDetailPresenter> implements MediaDetailContract.MediaDetailView {
    private String logTag = SortListActivity.class.getSimpleName();
    private LinearLayout emptyLayout;
    RecyclerView recyclerView;
    CommonTitle titleBar;
    private SortListAdapter adapter;
    RefreshLayout refreshLayout;

    /**
     * Count of pages received and thus the next page number; a null reply leaves it unchanged so
     * the following pull-up retries that page.
     */
    int pageIndex;
    List<MediaItem> mediaItems;
    QPlayBean playBean;
    /**
     * Turns true with the first non-null page and stays true, which keeps a later null reply from
     * hiding loaded rows behind the empty layout.
     */
    private boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a QPlayBean extra named "parameters"; a missing one fails at the getClassifyId
        // call below.
        playBean = (QPlayBean) getIntent().getSerializableExtra("parameters");
        this.pageIndex = 0;
        this.mediaItems = new ArrayList<>();
        hasData = false;
        initViews();
        if (!TextUtils.isEmpty(playBean.getClassifyId())) {
            ScreenUtils.showProgress(this);
            presenter.getData(playBean.getClassifyId(), pageIndex);
        }
        // Requested regardless of the classify id, so the title is filled even when no page is
        // loaded.
        presenter.getTitleName();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.home_activity_sortlist_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyLayout = findViewById(R.id.content_null);
        adapter = new SortListAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        titleBar = findViewById(R.id.home_activity_sortlist_title);
        titleBar.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        titleBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only load-more is enabled; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ScreenUtils.showProgress(SortListActivity.this);
                presenter.getData(playBean.getClassifyId(), pageIndex);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_sortlist;
    }

    @Override
    public SortListPresenter initPresenter() {
        return new SortListPresenter(this,getIntent());
    }

    @Override
    public void setTitleName(String name) {
        titleBar.getTitle().setText(name);
    }

    @Override
    public void setData(List<MediaItem> data) {
        ScreenUtils.hideProgress();
        // finishLoadmore goes through runOnUiThread so the footer stops loading on the UI thread
        // whichever thread called setData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadmore();
            }
        });
        if (data == null) {
            if (!hasData) {
                ScreenUtils.disPlayLayout(false, emptyLayout, recyclerView);
            }
        } else {
            hasData = true;
            ScreenUtils.disPlayLayout(true, emptyLayout, recyclerView);
            // The first page replaces the list and later ones append: 8 items then 8 more give 16
            // rows and pageIndex 2. A non-null empty list still sets hasData and advances
            // pageIndex.
            if (pageIndex == 0) {
                mediaItems.clear();
            }
            mediaItems.addAll(data);
            pageIndex++;
            adapter.setData(mediaItems);
        }
    }
}
