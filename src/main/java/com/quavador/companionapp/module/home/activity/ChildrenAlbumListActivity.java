/*
 * Shows one batch's albums in a grid that loads page by page. onCreate reads the batch and album
 * type from the intent, builds the views and asks the presenter for page 1. Each pull-up asks for
 * the current page while it does not exceed totalPage. The presenter answers through setData,
 * which appends results, advances the page, and shows the empty layout only if nothing has ever
 * loaded. initViews uses the annotation-bound refresh layout, so that binding must be in place
 * before onCreate calls initViews.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.BatchDetailContract;
import unnamed.GlobalInfo;
import unnamed.RecommendedAlbumPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

/**
 * 儿童音乐列表详情界面
 */
@Route(path = "/home/Activity/ChildrenAlbumListActivity")
public class ChildrenAlbumListActivity extends BaseActivity<BatchDetailContract.BatchDetailPresenter>
    implements BatchDetailContract.BatchDetailView {

  CommonTitle title;
  GridView gridView;
  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  private AlbumAdapter adapter;
  ChildBatch batch;
  String albumType;
  private LinearLayout emptyLayout;
  /**
   * Set once any response carries a non-null list. After that, a null response no longer swaps the
   * grid for the empty layout.
   */
  private boolean hasData;
  //总页数
  int totalPage;
  //当前页
  int page = 1;
  /**
   * Holds every page loaded so far. The adapter is given this whole list each time, not just the
   * newest page.
   */
  List<AlbumBean> albums;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    batch = (ChildBatch) getIntent().getSerializableExtra("parameters");
    albumType = getIntent().getStringExtra("albumType");
    Log.i("RecommendedListActivity", "Recommended albumType = " + albumType);
    initViews();
    albums = new ArrayList<>();
    hasData = false;
    // A batch with an empty id sends no request and shows no progress indicator.
    if (!TextUtils.isEmpty(batch.getId())) {
      ScreenUtils.showProgress(this);
      // page is 1 here. setData increments it after each successful load, so later pages are
      // requested only by the load-more listener.
      presenter.getData(batch.getId(), GlobalInfo.getBatchListType(),page);
    }
  }

  private void initViews() {
    gridView = findViewById(R.id.home_activity_childrenalbumlist_gv);
    adapter = new AlbumAdapter(getApplicationContext());
    gridView.setAdapter(adapter);
    title = findViewById(R.id.home_activity_childrenalbumlist_title);
    title.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    title.getBackIcon().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    title.getTitle().setText(batch.getMouldName());
    emptyLayout = findViewById(R.id.content_null);
    // Only pull-up loading is used, so pull-down refresh is disabled.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
        Log.i("RecommendedListActivity", "onLoadmore " + hasData);
        ScreenUtils.showProgress(ChildrenAlbumListActivity.this);
        // Example: with totalPage 3, pages 1 to 3 are requested. After page 3 loads, page becomes
        // 4, and the next pull ends loading with the completion toast. totalPage stays 0 until the
        // first response arrives.
        if (totalPage>=page) {
          presenter.getData(batch.getId(), GlobalInfo.getBatchListType(),page);
        } else {
          mRefreshLayout.finishLoadmore();
          ScreenUtils.hideProgress();
          ToastUtils.show(ChildrenAlbumListActivity.this, getString(R.string.home_str_complete_loading));
        }
      }
    });
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.home_activity_childrenalbumlist;
  }

  @Override
  public RecommendedAlbumPresenter initPresenter() {
    return new RecommendedAlbumPresenter(this);
  }

  @Override
  public void setData(ChildBatchDetail albumList) {
    ScreenUtils.hideProgress();
    // finishLoadmore goes through runOnUiThread, so the widget is touched on the UI thread
    // whichever thread delivers this callback.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mRefreshLayout.finishLoadmore();
      }
    });
    // Progress is hidden and loading is finished before this check, so a null response still ends
    // the spinner.
    if (albumList != null) {
      Log.d("CAlbumListActivity", "setData: " + albumList.toString());
      List<AlbumBean> data = albumList.getData();
      //获取总页数
      totalPage = albumList.getTotal_page();
      if (data == null) {
        if (!hasData) {
          ScreenUtils.disPlayLayout(false, emptyLayout, gridView);
        }
      } else {
        hasData = true;
        ScreenUtils.disPlayLayout(true, emptyLayout, gridView);
        // Page 1 replaces the list contents, and later pages append to it.
        if (page == 1) {
          albums.clear();
        }
        albums.addAll(data);
        // page advances only when data arrives, so a null list lets the next pull request the same
        // page again.
        page++;
        adapter.setData(albums, albumType);
      }

    } else {
      if (!hasData) {
        ScreenUtils.disPlayLayout(false, emptyLayout, gridView);
      }
    }

  }
}
