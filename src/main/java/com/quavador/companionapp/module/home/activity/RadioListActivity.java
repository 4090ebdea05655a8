/*
 * Lists the media items of one category in a paged grid. onCreate reads a QPlayBean from the
 * intent, wires the views, and asks the presenter for page 0 when the bean's classify id is
 * non-empty; each pull-up asks again for the current pageIndex. The presenter answers through
 * setData, which appends the page, advances pageIndex and gives the whole list to the adapter, and
 * through setTitleName for the title bar.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dev.qplay2.MediaItem;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.MediaListContract;
import unnamed.RadioListAdapter;
import unnamed.RadioListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ScreenUtils;

@Route(path = "/home/Activity/RadioListActivity")
public class RadioListActivity extends BaseActivity<MediaListContract.MediaListPresenter> implements MediaListContract.MediaListView {
    private String logTag = RadioListActivity.class.getSimpleName();
    private LinearLayout emptyLayout;
    GridView gridView;
    CommonTitle titleBar;
    private RadioListAdapter adapter;
    RefreshLayout refreshLayout;

    /**
     * Next page to request; it advances only after a non-null page arrives, so a null result makes
     * the next pull-up retry the same page.
     */
    int pageIndex;
    List<MediaItem> mediaItems;
    QPlayBean playBean;
    /**
     * Set by the first non-null page and never cleared, so a later null page leaves the grid
     * showing rather than the empty layout.
     */
    private boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a QPlayBean under "parameters"; its classify id is read
        // just below.
        playBean = (QPlayBean) getIntent().getSerializableExtra("parameters");
        initViews();
        this.pageIndex = 0;
        this.mediaItems = new ArrayList<>();
        hasData = false;
        if (!TextUtils.isEmpty(playBean.getClassifyId())) {
            ScreenUtils.showProgress(this);
            presenter.getData(playBean.getClassifyId(), pageIndex);
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        gridView = findViewById(R.id.home_activity_radiolist_gv);
        adapter = new RadioListAdapter(getApplicationContext());
        gridView.setAdapter(adapter);
        titleBar = findViewById(R.id.home_activity_radiolist_title);
        titleBar.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        titleBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyLayout = findViewById(R.id.content_null);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.i(RecommendedListActivity.class.getSimpleName(), "onLoadmore " + hasData);
                ScreenUtils.showProgress(RadioListActivity.this);
                presenter.getData(playBean.getClassifyId(), pageIndex);
            };
        });
        // Runs inside onCreate, so presenter must already be assigned when super.onCreate returns.
        presenter.getTitleName();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_radiolist;
    }

    @Override
    public RadioListPresenter initPresenter() {
        return new RadioListPresenter(this,getIntent());
    }

    @Override
    public void setTitleName(String name) {
        titleBar.getTitle().setText(name);
    }

    @Override
    public void setData(List<MediaItem> data) {
        ScreenUtils.hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the load-more indicator stops whatever thread
                // delivered the result.
                refreshLayout.finishLoadmore();
            }
        });
        if (data == null) {
            if (!hasData) {
                ScreenUtils.disPlayLayout(false, emptyLayout, gridView);
            }
        } else {
            hasData = true;
            ScreenUtils.disPlayLayout(true, emptyLayout, gridView);
            // Page 0 replaces what is held and later pages append: a first page of 10 items leaves
            // 10 and pageIndex 1, a second of 10 leaves 20 and pageIndex 2. An empty non-null list
            // still counts as a page.
            if (pageIndex == 0) {
                mediaItems.clear();
            }
            mediaItems.addAll(data);
            pageIndex++;
            adapter.setData(mediaItems);
        }
    }
}
