/*
 * Shows HiFi music categories as a Tangram list inside a RecyclerView. Each load starts from a
 * base card array read from an asset file, appends a head card and a menu card for every menu
 * returned by the server, and hands the result to the engine. Clicks are routed by the cell's type
 * parameter, and swipe-to-refresh repeats the whole load. The activity's own theme colour tints
 * the header.
 */
package com.quavador.companionapp.module.home.hifi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.hifi.widget.HifiAlbumHeadView;
import com.quavador.companionapp.module.home.hifi.widget.HifiImgTitleView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONArray;
import org.json.JSONException;

import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import unnamed.HifiJsonHelper;
import unnamed.AssetReader;
import unnamed.BasePresenter;
import unnamed.GlobalInfo;

/**
 * 音乐分类
 */
@Route(path = "/music/activity/hifi/category")
public class HifiCategoryActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_ly)
    SwipeRefreshLayout swipeRefreshLy;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.id_activity_header)
    RelativeLayout header;

    /**
     * Tangram engine bound to the RecyclerView; it renders the JSON cards using the cell classes
     * registered in onCreate.
     */
    private TangramEngine adapter;
    /**
     * Rebuilt from the asset on each load, then extended with cards generated from the server
     * menus.
     */
    private JSONArray categories;

    /**
     * Only the two registered cell types are handled; clicks on any other type do nothing.
     */
    private SimpleClickSupport clickListener = new SimpleClickSupport() {
        @Override
        public void defaultClick(View view, BaseCell params, int position) {
            String type = params.optStringParam("type");
            Log.d("HifiCategoryActivity", "defaultClick: " + position + ", " + type + ", " + params.getAllBizParams());
            // Image-title cells open the song list, always as an album.
            if ("hifi-music-img-title".equals(type)) {
                ARouter.getInstance().build("/music/activity/hifi/songs")
                        .withString("id", params.optStringParam("contentId"))
                        .withString("title", params.optStringParam("mainTitle"))
                        .withString("coverUrl", params.optStringParam("picUrl"))
                        .withString("type", "album")
                        .navigation();
            } else if ("hifi-album-head".equals(type)) {
                // Head cells open the category detail page with menuType "menu".
                ARouter.getInstance()
                        .build("/music/activity/hifi/category/detail")
                        .withString("id", params.optStringParam("contentId"))
                        .withString("title", params.optStringParam("mainTitle"))
                        .withString("menuType", "menu")
                        .navigation();
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Forwards each scroll event to the engine.
            adapter.onScrolled();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_hifi_category);

        ButterKnife.bind(this);

        // These type strings must match the type values in the card JSON and the checks in
        // defaultClick.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(this);
        builder.registerCell("hifi-music-img-title", HifiImgTitleView.class);
        builder.registerCell("hifi-album-head", HifiAlbumHeadView.class);
        adapter = builder.build();
        adapter.bindView(recyclerView);
        clickListener.setOptimizedMode(true);
        adapter.addSimpleClickSupport(clickListener);
        recyclerView.addOnScrollListener(scrollListener);

        // Refreshing reruns loadMenu, which reloads the asset first, so repeated refreshes do not
        // pile up menu cards.
        swipeRefreshLy.setOnRefreshListener(() -> loadMenu());

        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        header.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        loadMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void backPressed() {
        finish();
    }

    /**
     * 获取hifi音乐导航栏
     */
    private void loadMenu() {
        // Resetting to the asset contents before the request is what keeps each load from
        // appending onto the previous result.
        loadCategoriesFromAssets();
        showLoadingDialog("");
        DcaSdk.getHifiManager().getMenu(new com.quavador.dca.Callback<MenuBean>() {
            @Override
            public void onSuccess(MenuBean bean) {
                dismissLoadingDialog();
                // Each menu adds two cards in order, a head and then the menu body; with 2 asset
                // entries and 3 menus the array ends with 8 entries.
                for (int i = 0; i < bean.getMenus().size(); i++) {
                    try {
                        categories.put(categories.length(), HifiJsonHelper.generateAlbumHead(bean.getMenus().get(i)));
                        categories.put(categories.length(), HifiJsonHelper.generateMenu(bean.getMenus().get(i)));
                    } catch (JSONException e) {
                        // If generating the head fails, neither card is added for that menu; if
                        // only the menu body fails, its head card stays.
                        e.printStackTrace();
                    }
                }
                // Replaces all the engine's content with the rebuilt array.
                adapter.setData(categories);
                swipeRefreshLy.setRefreshing(false);
            }

            @Override
            public void onFailure(int errId, String error) {
                dismissLoadingDialog();
                Log.e("HifiCategoryActivity", "onFailure: " + errId + ", " + error);
                // The application context is used for the toast.
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                swipeRefreshLy.setRefreshing(false);
            }
        });
    }

    private void loadCategoriesFromAssets() {
        try {
            // The asset bytes are decoded with the platform default charset; text that is not
            // valid JSON leaves categories null.
            categories = new JSONArray(new String(AssetReader.getAssertsFile(this, "hifi_music_category.json")));
        } catch (JSONException e) {
            categories = null;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hifi_category;
    }

}
