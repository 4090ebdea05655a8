/*
 * Lists the picture books of one recommended theme in a grid. initViews wires the grid, title bar
 * and empty layout, titles the screen from the routed recommendBean, shows a loading dialog and
 * asks the presenter for data. The presenter answers through setData, which fills the adapter and
 * chooses between the grid and the empty layout.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.PicBookGridAdapter;
import unnamed.RecommendBooksContract;
import unnamed.PicBookMorePresenter;
import unnamed.ScreenUtils;
import unnamed.GlobalInfo;

@Route(path = "/home/Activity/HuibenMoreActivity")
public class HuibenMoreActivity extends BaseActivity<RecommendBooksContract.RecommendBooksPresenter>
        implements RecommendBooksContract.RecommendBooksView {

    /**
     * Views are looked up by id in initViews instead of being bound by annotations.
     */
    private GridView albumGrid;
    private PicBookGridAdapter albumAdapter;
    private CommonTitle titleBar;
    private LinearLayout emptyLayout;
    @Autowired(name = "PARAM")
    PicBookRecommend.ContentBean.RecommendListBean recommendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        albumGrid = findViewById(R.id.home_activity_childrenalbumlist_gv);
        albumAdapter = new PicBookGridAdapter(getApplicationContext());
        albumGrid.setAdapter(albumAdapter);

        titleBar = findViewById(R.id.home_activity_childrenalbumlist_title);
        titleBar.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        titleBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // recommendBean must already be injected here, because the title is read from it before
        // any data loads.
        titleBar.getTitle().setText(recommendBean.getThemeValue());
        emptyLayout = findViewById(R.id.content_null);

        // Passes true, the same flag setData uses when items arrive, so the screen keeps its
        // with-data layout until the response arrives.
        ScreenUtils.disPlayLayout(true, emptyLayout, albumGrid);
        showLoadingDialog(null);
        mPresenter.getData(recommendBean);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_huiben_more;
    }

    @Override
    public RecommendBooksContract.RecommendBooksPresenter initPresenter() {
        return new PicBookMorePresenter(this);
    }

    /**
     * Called by the presenter; the dialog is dismissed on both branches.
     */
    @Override
    public void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> items) {
        dismissLoadingDialog();
        // Only a null list shows the empty layout; an empty list is still handed to the adapter.
        if (items != null) {
            albumAdapter.setData(items);
            // The theme value is given to the adapter each time a new list arrives.
            albumAdapter.setThemeValue(recommendBean.getThemeValue());
            ScreenUtils.disPlayLayout(true, emptyLayout, albumGrid);
        } else {
            ScreenUtils.disPlayLayout(false, emptyLayout, albumGrid);
        }
    }
}
