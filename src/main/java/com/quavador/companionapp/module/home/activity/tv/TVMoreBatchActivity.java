/*
 * Shows a paged grid of TV titles for one tag and type taken from the intent, and loads more pages
 * when the user pulls up. onCreate reads tag and type, sets up the grid and refresh layout, and
 * asks the presenter for page 1. The presenter replies through setData. setData stores the total
 * page count, appends the titles and advances page, and the load-more listener compares those two
 * values before asking for the next page.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.quavador.dca.entity.tvui.TVMoreBatchBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import unnamed.GlobalInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ScreenUtils;
import unnamed.TVMoreBatchPresenter;
import unnamed.TvItemAdapter;
import unnamed.TvMoreBatchContract;
import unnamed.ToastUtils;

@Route(path = "/home/Activity/tv/TVMoreBatchActivity")
public class TVMoreBatchActivity extends BaseActivity<TvMoreBatchContract.TvMoreBatchPresenter> implements TvMoreBatchContract.TvMoreBatchView {

    @BindView(R.mipmap.jaltalor_loading_cat_14)
    CommonTitle mCommonTitle;
    @BindView(R.mipmap.jaltalor_know_card_icon_more)
    LinearLayout contentNull;
    @BindView(R.mipmap.jaltalor_main_ic_bofangliang_white)
    GridView mGridView;
    @BindView(R.id.srl_tv_more_batch)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.mipmap.jaltalor_ic_vipbuy_tips)
    Button button;
    private String tag;
    private ArrayList<TVBatchDataBean> items = new ArrayList<>();
    /**
     * Raised by setData only after a reply that carries data, so it always points at the next page
     * to request.
     */
    int page = 1;   // 页码
    /**
     * Stays 0 until the first reply arrives.
     */
    int totalPages; // 总页数
    private String type;
    private TvItemAdapter adapter;
    /**
     * Set once any page has arrived with data, so a later empty reply does not replace the grid
     * with the empty layout.
     */
    private boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        type = getIntent().getStringExtra("type");
        Log.d("TVMoreBatchActivity", "TVMoreBatchPresenter  type = " + type + " , tag = " + tag);
        initViews();
        hasData = false;
        presenter.getData(tag, type, page);
    }

    private void initViews() {

        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        mCommonTitle.getTitle().setText(tag);
        adapter = new TvItemAdapter(this, 2);
        mGridView.setAdapter(adapter);
        // Pull-to-refresh is turned off; only pull-up loading is enabled.
        mSmartRefreshLayout.setEnableRefresh(false);
        //设置上拉加载更多事件
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With total_page 3, the replies for pages 1, 2 and 3 leave page at 4. The next
                // pull-up then stops the spinner and shows the completion toast instead of
                // requesting.
                if (totalPages >= page) {
                    presenter.getData(tag, type, page);
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    ToastUtils.show(TVMoreBatchActivity.this, getString(R.string.home_str_complete_loading));
                }
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tv_more_batch;
    }

    @Override
    public TvMoreBatchContract.TvMoreBatchPresenter initPresenter() {
        return new TVMoreBatchPresenter(this, this);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        this.finish();
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(TVMoreBatchBean tvMoreBatchBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread and run for every reply, including empty and null ones,
                // so the load-more spinner always stops.
                mSmartRefreshLayout.finishLoadmore();
            }
        });
        if (tvMoreBatchBean != null) {
            Log.d("TVMoreBatchActivity", "setData: " + tvMoreBatchBean.toString());
            totalPages = tvMoreBatchBean.getTotal_page();
            ArrayList<TVBatchDataBean> batchData = tvMoreBatchBean.getData();
            // A reply without a data list leaves page unchanged, so the next pull-up asks for the
            // same page again. The empty layout is shown and the retry button hidden only when
            // nothing has ever loaded.
            if (batchData == null) {
                if (!hasData) {
                    ScreenUtils.disPlayLayout(false, contentNull, mGridView);
                    button.setVisibility(View.GONE);
                }
            } else {
                hasData = true;
                ScreenUtils.disPlayLayout(true, contentNull, mGridView);
                // Clearing on page 1 keeps a repeated first load from duplicating titles; later
                // pages are appended.
                if (page == 1) items.clear();
                items.addAll(batchData);
                page++;
                adapter.setData(items);
            }
        } else {
            Log.e("TVMoreBatchPresenter", "setData: ");
            // A null reply shows the empty layout and hides the retry button only when nothing
            // has ever loaded.
            if (!hasData) {
                ScreenUtils.disPlayLayout(false, contentNull, mGridView);
                button.setVisibility(View.GONE);
            }
        }

    }
}
