/*
 * Builds the home screen: a carousel header on top and a paged content area below it, whose pages
 * depend on the current device's configuration. initView sets up the header first: its adapter,
 * dot indicator, auto-scroll and first presenter request. It then calls initContent. initContent
 * picks the device type, using the current device or else the cached default. From it, it builds a
 * fragment list either from ODM page categories shown in a TabLayout or from product-config scope
 * flags shown as fixed tabs, and hands that list to the content ViewPager. The presenter answers
 * through setHeaderData. Bus events, un-hiding and resume all lead to refreshOnDeviceChange, which
 * rebuilds content and re-queries the header only when the device's appId differs from lastAppId.
 */
package com.quavador.companionapp.module.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.NoScrollViewPager;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HomeContentAdapter;
import com.quavador.companionapp.module.home.adapter.HomeHeaderAdapter;
import com.quavador.companionapp.module.home.adapter.HomeTabItemAdapter;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.entity.device.CategoryBean;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.home.Carousel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.channel.IChannel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.HeaderContract;
import unnamed.HomePresenter;
import unnamed.ProductConfigCache;
import unnamed.RemoteClient;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.SpUtils;
import unnamed.TabIndicatorUtils;

/**
 * 首页头部和内容
 */
@Route(path = "/home/fragment/HomeFragment")
public class HomeFragment extends BaseFragment<HeaderContract.HeaderPresenter> implements TabLayout.OnTabSelectedListener, HeaderContract.HeaderView {

    /**
     * Root view from initView, kept so refreshOnDeviceChange can rerun initContent on the same
     * layout.
     */
    private View rootView;

    /**
     * Title bar taken from the host activity; initContent shows or hides its two right icons by
     * product type.
     */
    private CommonTitle commonTitle;

    //头部轮播无数据时显示的图片
    private ImageView headerImage;
    //头部轮播
    private NoScrollViewPager headerPager;
    /**
     * Holds one normal dot per carousel item; the red dot image is moved over them to mark the
     * current page.
     */
    private LinearLayout dotContainer;
    /**
     * Created lazily by startAutoScroll and then reused; stopped when only one carousel is shown
     * and in onDestroyView.
     */
    private AutoScrollTask autoScrollTask;
    private ImageView redDotImage;//表示头部轮播的原点
    //头部轮播图adapter
    private HomeHeaderAdapter headerAdapter;
    //头部数据
    private List<Carousel> carousels;
    /**
     * Pixel distance between the left edges of the first two dots, measured after layout in
     * initDots; updateDotPosition multiplies it by the page's index within the carousel.
     */
    private int dotOffset;

    //主页展示内容
    private ViewPager contentPager;
    private HomeContentAdapter contentAdapter;
    private List<Fragment> contentFragments;
    /**
     * Last page reported by the content pager; the bus event with code 7907 redraws the fixed-tab
     * highlight for it.
     */
    private int currentPage = 0;

    private RelativeLayout musicTab;
    private RelativeLayout childrenTab;
    private RelativeLayout phonicTab;
    private RelativeLayout huibenTab;
    private TextView musicNameText;
    private TextView childrenNameText;
    private TextView phonicNameText;
    private TextView huibenNameText;
    private View musicIndicator;
    private View childrenIndicator;
    private View phonicIndicator;
    private View huibenIndicator;

    private TabLayout categoryTabLayout;

    /**
     * Categories of the ODM page of type 1; the content fragment list is built in the same order,
     * so a tab's position equals its pager position.
     */
    private List<CategoryBean> categories;

    private LinearLayout tabContainer;
    private RecyclerView tabRecyclerView;
    private HomeTabItemAdapter tabItemAdapter;

    /**
     * appId of the device type the content was last built for; empty means it was built without a
     * device type. Seeded in onCreateView and compared in refreshOnDeviceChange.
     */
    private String lastAppId = "";

    /**
     * True after onResume, false after onPause, and also set from onHiddenChanged;
     * refreshOnDeviceChange does nothing while it is false.
     */
    private boolean visible = false;

    private boolean enabled = true;

    /**
     * Pending channel list query; it is cancelled before a new one starts and in onDestroyView.
     */
    private XmlyRequest channelRequest;

    /**
     * Fragment from the last non-cached channel query; it is removed from contentFragments before
     * a newer one is inserted, so the list holds at most one copy.
     */
    private Fragment channelFragment;

    /**
     * Event bus subscription; any previous one is disposed before resubscribing and again in
     * onDestroyView.
     */
    private Disposable eventSubscription;

    /**
     * The presenter is bound to this view; header data comes back through setHeaderData.
     */
    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        tag = "HomeFragment";
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires the host activity to be a BaseActivity, since the title bar is cast from it. The
     * header is initialised before the content, and both look up their views in the same inflated
     * layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(View view) {
        Log.i("HomeFragment", "HomeFragment======initView");
        rootView = view;
        BaseActivity baseActivity = (BaseActivity) getActivity();
        commonTitle = (CommonTitle) baseActivity.getCommonTitle();

        initHeader(view);

        initContent(view);
    }

    /**
     * Switches the content pager to an index fixed when the fixed tabs were wired. The index is
     * the fragment's position in contentFragments, not the tab's position on screen.
     */
    class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
            Log.d(tag, "txListener = " + index);
        }

        @Override
        public void onClick(View v) {
            Log.d(tag, "txListener onClick = " + index);
            contentPager.setCurrentItem(index);
        }
    }

    /**
     * Listens on the shared event bus and acts by event code: re-query the header, redraw the tab
     * highlight, refresh on device change, init the remote client or stop its UDP, or recolor the
     * category tabs after a delay. Any earlier subscription is disposed first, so repeated
     * onCreateView calls do not stack handlers. Errors are only logged.
     */
    private void subscribeRxEvents() {
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
            eventSubscription = null;
        }
        eventSubscription = RxEventBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        int code = rxEvent.code;
                        Log.d(tag, "event = " + code);
                        if (7906 == code) {
                            presenter.getHeaderData();
                        } else if (7907 == code) {
                            updateTabHighlight(currentPage);
                        } else if (7910 == code) {
                            refreshOnDeviceChange();
                        } else if (code == 7913) {
                            RemoteClient.getInstance().getInit();
                        } else if (code == 7911) {
                            RemoteClient.getInstance().stopUdp();
                        } else if (7918 == code) {
                            // The recolor runs 500 ms later on a new Handler and reads the theme
                            // color string at the moment it runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    categoryTabLayout.setTabTextColors(Color.parseColor("#8E8E92"), Color.parseColor(GlobalInfo.getThemeColor()));
                                    categoryTabLayout.setSelectedTabIndicatorColor(Color.parseColor(GlobalInfo.getThemeColor()));
                                }
                            }, 500);
                        }
                    }
                },

                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(tag, "rxSubscription throwable = " + throwable);
                    }
                });
    }

    /**
     * Rebuilds content and re-requests header data only while visible and only when the device
     * type's appId has changed. Example: with lastAppId "a" and a device now reporting "b",
     * lastAppId becomes "b" and both steps run; reporting "a" again afterwards runs them again,
     * while "b" twice does nothing.
     */
    private void refreshOnDeviceChange() {
        if (visible) {
            if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
                String appId = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean().getAppId();
                if (!TextUtils.equals(appId, lastAppId)) {
                    lastAppId = appId;

                    Log.i(tag, "initContentView1");
                    // 刷新内容
                    initContent(rootView);

                    // 重新查询
                    presenter.getHeaderData();

                }
            } else {
                // Without a device type, a rebuild happens once if the last build had an appId;
                // lastAppId is then cleared, so later calls skip it.
                if (!TextUtils.isEmpty(lastAppId)) {

                    Log.i(tag, "initContentView2");
                    lastAppId = "";
                    // 刷新内容
                    initContent(rootView);

                    // 重新查询
                    presenter.getHeaderData();
                }

            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bus subscription is made before the base view is created, so events are handled from
        // the start.
        subscribeRxEvents();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Seeds lastAppId with the current device type's appId, so a later refresh for the same
        // device does not rebuild the content.
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            lastAppId = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean().getAppId();
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment counts as not visible; showing it again re-checks the device.
        visible = !hidden;
        Log.d(tag, "onHiddenChanged = " + hidden);

        refreshOnDeviceChange();
    }

    /**
     * Rebuilds the dot row with size dots. Each dot is dotSize square, and every dot except the
     * first gets a dotSize left margin. After the second dot is added, a one-shot layout listener
     * measures the real spacing into dotOffset and repositions the red dot. The listener removes
     * itself only once both children exist.
     */
    private void initDots(int size) {
        redDotImage.setVisibility(View.VISIBLE);

        int dotSize = getResources().getDimensionPixelSize(R.dimen.dot_size);
        dotContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(R.drawable
                    .dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            if (i != 0) {
                params.leftMargin = dotSize;
            }
            dot.setLayoutParams(params);
            dotContainer.addView(dot);

            // The listener is registered only when the child count reaches exactly two, so it is
            // added once per rebuild.
            if (dotContainer.getChildCount() == 2) {
                dotContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (dotContainer.getChildAt(0) != null && dotContainer.getChildAt(1) != null) {
                                    dotOffset = dotContainer.getChildAt(1).getLeft() - dotContainer.getChildAt(0).getLeft();
                                    updateDotPosition(headerPager.getCurrentItem());
                                    dotContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            }
        }
    }

    private void initHeader(View v) {

        headerImage = v.findViewById(R.id.home_fragment_header_iv);

        headerPager = v.findViewById(R.id.home_fragment_header_viewpager);
        dotContainer = v.findViewById(R.id.home_fragment_header_linearlayout_dot);
        redDotImage = v.findViewById(R.id.home_fragment_header_imageview_red);
        carousels = new ArrayList<>();
        headerAdapter = new HomeHeaderAdapter(getActivity().getApplicationContext(), carousels);
        headerAdapter.setOnItemClickListener(new HomeHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Carousel mCarousel) {
                // Carousels whose type matches the album literal open the album detail page, using
                // the carousel's redirection as the title. Any other click opens the banner detail
                // page with the carousel.
                if (mCarousel != null && mCarousel.getType().equals("内容专辑")){
                    ARouter.getInstance()
                            .build("/home/Activity/AlbumDetailActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setCarousel", true) // 首页轮播跳转 专辑详情页
                            .withBoolean("setPlayerIsTitle", false) // false 该地方跳转不展示需要展示资源名
                            .withString("parameterTitle", mCarousel.getRedirection())
                            .withSerializable("carousel",  mCarousel) // 传递当前对象
                            .navigation();
                }else {
                    // 跳转横幅详情页
                    ARouter.getInstance()
                            .build("/home/Activity/BannerDetailActivity")
                            .withSerializable("mCarousel", mCarousel)
                            .navigation();
                }
            }
        });
        headerPager.setAdapter(headerAdapter);
        // Starts at a large index; updateDotPosition reduces any position modulo the carousel
        // count, so only that remainder affects the dot.
        headerPager.setCurrentItem(1073741823);
        headerPager.setOffscreenPageLimit(2);
        headerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDotPosition(position);
            }
        });
        // First header request; the presenter answers through setHeaderData.
        presenter.getHeaderData();
    }

    /**
     * Moves the red dot by the page's remainder times dotOffset. Example: with 3 carousels, a
     * dotOffset of 40 and position 7, 7 % 3 = 1 gives a margin of 40, while position 6 gives 0. It
     * returns early with no carousels, so there is no modulo by zero.
     */
    private void updateDotPosition(int position) {
        if (carousels == null || carousels.size() <= 0) return;
        int offset = position % carousels.size() == 0 ? 0 : position % carousels.size() * dotOffset;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redDotImage.getLayoutParams();
        layoutParams.leftMargin = offset;
        redDotImage.setLayoutParams(layoutParams);
    }

    @Override
    public void setHeaderData(List<Carousel> heads) {
        // A null or empty result keeps the current carousels and leaves the placeholder image
        // showing.
        if (heads == null || heads.size() <= 0) return;
        headerImage.setVisibility(View.INVISIBLE);
        carousels = heads;
        headerAdapter.setData(carousels);
        // More than one item enables swiping, rebuilds the dots and restarts auto-scroll. A single
        // item stops auto-scroll, disables swiping and removes all dots.
        if (carousels.size() > 1) {
            headerPager.setNoScroll(false);
            initDots(carousels.size());
            startAutoScroll();
        } else {
            if (autoScrollTask != null)
                autoScrollTask.stop();
            headerPager.setNoScroll(true);
            redDotImage.setVisibility(View.GONE);
            dotContainer.removeAllViews();
        }
    }

    /**
     * Category tab positions match content pages one to one, because addContentFragments follows
     * category order.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (contentPager != null)
            contentPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A Handler that posts itself: each run advances the header one page and posts again after
     * 3000 ms. start clears pending posts before scheduling, so repeated calls leave a single post
     * pending; stop clears them.
     */
    class AutoScrollTask extends Handler implements Runnable {
        @Override
        public void run() {
            headerPager.setCurrentItem(headerPager.getCurrentItem() + 1);
            this.postDelayed(this, 3000);
        }

        public void start() {
            removeCallbacks(this);
            this.postDelayed(this, 3000);
        }

        public void stop() {
            removeCallbacks(this);
        }
    }

    /**
     * The task is created once and reused, so restarting after new header data does not create a
     * second scroller.
     */
    private void startAutoScroll() {
        if (autoScrollTask == null) autoScrollTask = new AutoScrollTask();
        autoScrollTask.start();
    }

    /**
     * Rebuilds the content area from the current device type, or from the cached default product
     * config when there is none. Pages come from ODM page categories (a TabLayout plus one
     * fragment per category), from product-config scope flags (up to three fixed tabs), or from
     * neither, which leaves no pages. It also sets the floating window and the remote client's UDP
     * by product type. It installs the pager adapter unless a channel query will do so later.
     */
    private void initContent(View view) {
        categoryTabLayout = view.findViewById(R.id.tab_fragment_main);
        tabContainer = view.findViewById(R.id.rl_home_tab);
        tabRecyclerView = view.findViewById(R.id.rlv_home_tab);
        contentPager = view.findViewById(R.id.home_fragment_viewpager);
        // Keeps three pages on each side of the current one alive in the pager.
        contentPager.setOffscreenPageLimit(3);
        // onPageSelected keeps currentPage, the fixed-tab highlight and the category tab selection
        // in step with the pager.
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateTabHighlight(position);
                if (categoryTabLayout != null && categoryTabLayout.getTabAt(position) != null) {
                    categoryTabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 内容初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecycleView垂直滑动
                return false;
            }
        };
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        tabItemAdapter = new HomeTabItemAdapter(getActivity());
        tabRecyclerView.setAdapter(tabItemAdapter);
        tabItemAdapter.setItemClickListener(new HomeTabItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click only moves the adapter's current position; it does not change the
                // content pager here.
                tabItemAdapter.setCurPos(position);
            }
        });
        // A fresh list on every call; initPagerAdapter hands it to the adapter in place of the
        // previous one.
        contentFragments = new ArrayList<>();
        StandardDeviceTypeBean defaultStandardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            defaultStandardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigCache.getDefaultProductConfig() != null) {
            defaultStandardDeviceTypeBean = ProductConfigCache.getDefaultProductConfig();
        }

        // All flags default to enabled and only the product-config branch overrides them, so the
        // ODM branch leaves them all true.
        boolean isChildrenEnable = true;
        boolean isPhonicEnable = true;
        boolean isHuibenEnable = true;
        boolean isMeowXiaoXiuEnable = true;
        boolean isMovieEnable = true;
        boolean isTVPlayEnable = true;
        // Set when a category needs the asynchronous channel query; the pager adapter is then
        // installed from that query's callback instead of at the end of this method.
        boolean containsXmly = false;


        boolean hasOdmPages = defaultStandardDeviceTypeBean != null && defaultStandardDeviceTypeBean.getOdmConfig() != null && defaultStandardDeviceTypeBean.getOdmConfig().getPages() != null && defaultStandardDeviceTypeBean.getOdmConfig().getPages().size() > 0;
        if (hasOdmPages) {
            Log.d(tag, "initContentView getOdmConfig: ");
            List<PagesBean> pages = defaultStandardDeviceTypeBean.getOdmConfig().getPages();
            Log.d(tag, "initContentView pages : " + pages.toString());
            // Stores the current device id and fires the bus event with code 7916 when it differs
            // from the last one.
            checkDeviceChanged();
            for (PagesBean bean : pages) {
                int type = bean.getPage();
                // Only pages of type 1 supply categories. Each such page clears the tabs and hides
                // the fixed-tab container and RecyclerView before adding its own tabs.
                if (1 == type) {
                    categoryTabLayout.removeAllTabs();
                    tabRecyclerView.setVisibility(View.GONE);
                    tabContainer.setVisibility(View.GONE);
                    categories = bean.getCategory();
                    Log.d(tag, "initContentView categorys : " + categories);
                    if (categories != null && categories.size() > 0) {
                        Log.d(tag, "initContentView: " + categories.toString());
                        containsXmly = setupTabLayout();
                        Log.d(tag, "containsXmly: " + containsXmly);
                    }
                    Log.d(tag, "initContentView bean : " + bean.getCategory());
                }

            }
        } else if (defaultStandardDeviceTypeBean != null && defaultStandardDeviceTypeBean.getProductConfig() != null && defaultStandardDeviceTypeBean.getProductConfig().getScope() != null) {
            Log.d(tag, "initContentView getProductConfig: ");
            categoryTabLayout.setVisibility(View.GONE);
            categoryTabLayout.removeAllTabs();
            tabRecyclerView.setVisibility(View.GONE);
            tabContainer.setVisibility(View.VISIBLE);
            checkDeviceChanged();
            // Fixed-tab mode uses literal batch-list types for children and audio instead of
            // category ids.
            GlobalInfo.setTypeChild("child");
            GlobalInfo.setTypeSonic("yousheng");
            isChildrenEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_children();
            isPhonicEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_fm();
            isHuibenEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_book();
            isMeowXiaoXiuEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_shows();
            isMovieEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_movie();
            isTVPlayEnable = defaultStandardDeviceTypeBean.getProductConfig().getScope().isRes_tv_play();
        } else {
            Log.e(tag, "initContentView standardDeviceTypeBean : ");
        }

        musicTab = view.findViewById(R.id.home_fragment_content_music);

        childrenTab = view.findViewById(R.id.home_fragment_content_children);
        phonicTab = view.findViewById(R.id.home_fragment_Phonic);
        huibenTab = view.findViewById(R.id.home_fragment_content_huiben);
        musicNameText = view.findViewById(R.id.home_fragment_content_music_name);
        musicIndicator = view.findViewById(R.id.home_fragment_content_music_view);
        childrenNameText = view.findViewById(R.id.home_fragment_content_children_name);
        childrenIndicator = view.findViewById(R.id.home_fragment_content_children_view);
        phonicNameText = view.findViewById(R.id.home_fragment_phonic_name);
        phonicIndicator = view.findViewById(R.id.home_fragment_Phonic_view);
        huibenNameText = view.findViewById(R.id.home_fragment_content_huiben_name);
        huibenIndicator = view.findViewById(R.id.home_fragment_content_huiben_view);

        // Fixed fragments are built when there is a product config and the device either has no
        // ODM pages or has product type DS. Page indices follow the order of enabled tabs: with
        // children off and the other two on, phonic gets page 0 and huiben page 1.
        if (hasOdmPages && !"DS".equals(defaultStandardDeviceTypeBean.getProductTypeCode())) {
            Log.d(tag, "initContentView  已经创建 ");
        } else if (defaultStandardDeviceTypeBean != null && defaultStandardDeviceTypeBean.getProductConfig() != null) {
            // 按已启用的内容依次添加页面，点击事件对应页面下标
            int tabIndex = 0;
            // DS devices reuse the same three tab views with different titles and fragments.
            if ("DS".equals(defaultStandardDeviceTypeBean.getProductTypeCode())) {
                Log.v(tag, "initContentView isMeowXiaoXiuEnable : " + isMeowXiaoXiuEnable + " , isMovieEnable = " + isMovieEnable + " , isTVPlayEnable = " + isTVPlayEnable);
                if (isMeowXiaoXiuEnable) {
                    Log.i(tag, "add MeowXiaoXiuFragment");
                    childrenNameText.setText(getString(R.string.home_tv_meow_tab_title));
                    contentFragments.add(new MeowXiaoXiuFragment());
                    childrenTab.setOnClickListener(new TabClickListener(tabIndex++));
                }
                if (isTVPlayEnable) {
                    Log.i(tag, "add TVPlayFragment");
                    phonicNameText.setText(getString(R.string.home_tv_play_tab_title));
                    contentFragments.add(new TVPlayFragment());
                    phonicTab.setOnClickListener(new TabClickListener(tabIndex++));
                }
                if (isMovieEnable) {
                    Log.i(tag, "add MovieFragment");
                    huibenNameText.setText(getString(R.string.home_tv_movie_tab_title));
                    contentFragments.add(new MovieFragment());
                    huibenTab.setOnClickListener(new TabClickListener(tabIndex));
                }
            } else {
                Log.d(tag, "initContentView isChildrenEnable : " + isChildrenEnable + " , isPhonicEnable = " + isPhonicEnable + " , isHuibenEnable = " + isHuibenEnable);
                if (isChildrenEnable) {
                    Log.i(tag, "add ChildrenFragment");
                    childrenNameText.setText(getString(R.string.home_children_name));
                    contentFragments.add(new ChildrenFragment());
                    childrenTab.setOnClickListener(new TabClickListener(tabIndex++));
                }
                if (isPhonicEnable) {
                    Log.i(tag, "add PhonicFragment");
                    phonicNameText.setText(getString(R.string.home_phonic_name));
                    contentFragments.add(new PhonicFragment());
                    phonicTab.setOnClickListener(new TabClickListener(tabIndex++));
                }
                if (isHuibenEnable) {
                    Log.i(tag, "add HuibenFragment");
                    huibenNameText.setText(getString(R.string.home_huiben));
                    contentFragments.add(new HuibenFragment());
                    huibenTab.setOnClickListener(new TabClickListener(tabIndex));
                }
            }
        }

        Log.d(tag, "mHomeContentFragments size: " + contentFragments.size());

        // For non-ODM or DS devices, page 0 is highlighted in the fixed tabs and only enabled tabs
        // are shown. For ODM devices, the first category tab is selected, which also moves the
        // pager through onTabSelected.
        if (defaultStandardDeviceTypeBean == null || !hasOdmPages || "DS".equals(defaultStandardDeviceTypeBean.getProductTypeCode())) {
            // 如果没有OdmConfig信息，采用默认tab样式
            if (defaultStandardDeviceTypeBean != null && defaultStandardDeviceTypeBean.getProductConfig() != null) {
                // 默认选中第一个页面
                updateTabHighlight(0);
                if ("DS".equals(defaultStandardDeviceTypeBean.getProductTypeCode())) {
                    Log.d(tag, "showFloatView initContentView: ");
                    childrenTab.setVisibility(isMeowXiaoXiuEnable ? View.VISIBLE : View.GONE);
                    phonicTab.setVisibility(isTVPlayEnable ? View.VISIBLE : View.GONE);
                    huibenTab.setVisibility(isMovieEnable ? View.VISIBLE : View.GONE);
                    // DS hides the title's two right icons; other types show them only when the
                    // current tag equals "home".
                    commonTitle.getRightSecondIcon().setVisibility(View.INVISIBLE);
                    commonTitle.getRightFirstIcon().setVisibility(View.INVISIBLE);
                } else {
                    childrenTab.setVisibility(isChildrenEnable ? View.VISIBLE : View.GONE);
                    phonicTab.setVisibility(isPhonicEnable ? View.VISIBLE : View.GONE);
                    huibenTab.setVisibility(isHuibenEnable ? View.VISIBLE : View.GONE);
                    if (GlobalInfo.getCurrTag().equals("home")) {
                        commonTitle.getRightSecondIcon().setVisibility(View.VISIBLE);
                        commonTitle.getRightFirstIcon().setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // OdmConfig信息初始化tab样式
            // 默认选中第一个页面
            if (categoryTabLayout != null && categoryTabLayout.getTabAt(0) != null) {
                categoryTabLayout.getTabAt(0).select();
                updateTabHighlight(0);
            }

        }

        // DS devices show the floating window and start UDP receiving; other types close it, stop
        // UDP and disconnect. Nothing changes when no device type is known.
        if (defaultStandardDeviceTypeBean != null) {
            if ("DS".equals(defaultStandardDeviceTypeBean.getProductTypeCode())) {
                GlobalInfo.setShowFloat(true);
                ((BaseActivity) getActivity()).showFloatWindow();
                RemoteClient.getInstance().getUdpReceiveStart();
            } else {
                GlobalInfo.setShowFloat(false);
                ((BaseActivity) getActivity()).closeFloatWindow();
                RemoteClient.getInstance().stopUdp();
                RemoteClient.getInstance().disconnect();
            }
        }
        // With a channel category, the adapter is installed from the query callback instead.
        if (!containsXmly)
            initPagerAdapter();

    }

    /**
     * Creates the adapter once; later calls swap in the new list and return the pager to page 0.
     */
    private void initPagerAdapter() {
        Log.d(tag, "initPagerAdapter: mHomeContentFragments size : " + contentFragments.size());
        Log.d(tag, "initPagerAdapter: mHomeContentFragments : " + contentFragments);
        if (contentAdapter == null) {
            contentAdapter = new HomeContentAdapter(getChildFragmentManager(), contentFragments);
            contentPager.setAdapter(contentAdapter);
        } else {
            contentAdapter.setFragments(contentFragments);
            contentPager.setCurrentItem(0);
        }
    }

    /**
     * No event fires for the first device seen, when the last id is empty. The stored id is
     * updated on every call, so a changed device triggers the event once.
     */
    private void checkDeviceChanged() {

        String curDeviceId = GlobalInfo.getCurrentDeviceId();
        if (!TextUtils.isEmpty(GlobalInfo.getLastDeviceId()) && !GlobalInfo.getLastDeviceId().equals(curDeviceId)) {
            RxEventBus.getDefault().sendRxEvent(7916, 2);
        }
        GlobalInfo.setLastDeviceId(curDeviceId);
    }

    /**
     * 更新首页那四个内容导航
     */
    private void updateTabHighlight(int position) {
        // Resets all four fixed tabs to a white indicator and the default text color, then
        // highlights the tab tied to the fragment class at position. It also sets the batch-list
        // type for children, audio, recommend and custom pages. The reset runs even when the list
        // is empty, and the method then returns early.
        Log.d("HomeFragment", "selected index:" + position);
        musicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        musicNameText.setTextColor(getResources().getColor(R.color.home_fragment_tab_text));
        childrenIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        childrenNameText.setTextColor(getResources().getColor(R.color.home_fragment_tab_text));
        phonicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        phonicNameText.setTextColor(getResources().getColor(R.color.home_fragment_tab_text));
        huibenIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        huibenNameText.setTextColor(getResources().getColor(R.color.home_fragment_tab_text));
        if (contentFragments == null || contentFragments.size() == 0) {
            Log.e(tag, " mHomeContentFragments return");
            return;
        }
        // position must be within contentFragments; it comes from the pager, from currentPage, or
        // is 0.
        Fragment mFragment = contentFragments.get(position);
        if (mFragment instanceof ChildrenFragment) {
            GlobalInfo.setBatchListType(GlobalInfo.getTypeChild());
            childrenIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(childrenNameText);
        } else if (mFragment instanceof PhonicFragment) {
            GlobalInfo.setBatchListType(GlobalInfo.getTypeSonic());
            phonicIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(phonicNameText);
        } else if (mFragment instanceof HuibenFragment) {
            huibenIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(huibenNameText);
        } else if (mFragment instanceof MeowXiaoXiuFragment) {
            childrenIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(childrenNameText);
        } else if (mFragment instanceof TVPlayFragment) {
            phonicIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(phonicNameText);
        } else if (mFragment instanceof MovieFragment) {
            huibenIndicator.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            applyTabTextColor(huibenNameText);
        } else if (mFragment instanceof RecommendFragment) {
            GlobalInfo.setBatchListType(GlobalInfo.getTypeRecommend());
        } else if (mFragment instanceof CustomFragment) {
            GlobalInfo.setBatchListType(GlobalInfo.getTypeCustom());
        }

    }

    /**
     * The child-skin preference, which defaults to false, selects a fixed resource color;
     * otherwise the theme color string is parsed.
     */
    private void applyTabTextColor(TextView tv) {
        if (SpUtils.getValueForever(getContext(), "skin_child", false)) {
            tv.setTextColor(getResources().getColor(R.color.home_fragment_tab_select_text_child));
        } else {
            tv.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        }
    }

    /**
     * Adds one tab per category in order, then builds matching fragments. It returns whether a
     * category name equals the channel literal. In that case, indicator sizing and the
     * RecyclerView data are skipped, and the caller leaves installing the adapter to the query
     * callback.
     */
    private boolean setupTabLayout() {
        categoryTabLayout.setVisibility(View.VISIBLE);
        categoryTabLayout.addOnTabSelectedListener(this);

        categoryTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Colors are applied after 500 ms, the same way the bus event's recolor does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                categoryTabLayout.setTabTextColors(Color.parseColor("#8E8E92"), Color.parseColor(GlobalInfo.getThemeColor()));
                categoryTabLayout.setSelectedTabIndicatorColor(Color.parseColor(GlobalInfo.getThemeColor()));
            }
        }, 500);

        Log.d(tag, "setTabLayout : " + categories);
        boolean containsXmly=false;
        for (int i = 0; i < categories.size(); i++) {
            categoryTabLayout.addTab(categoryTabLayout.newTab().setText(categories.get(i).getName()));
            if ("喜马拉雅".equals(categories.get(i).getName())){
                containsXmly=true;
            }
        }
        addContentFragments();
        if (!containsXmly) {
            // Posted to the TabLayout's queue so it runs after this pass. Three or fewer
            // categories pass 30 and 30; more categories pass 10 and 10.
            categoryTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (categories.size() <= 3)
                        TabIndicatorUtils.setIndicator(categoryTabLayout, 30, 30);
                    else
                        TabIndicatorUtils.setIndicator(categoryTabLayout, 10, 10);
                }
            });
            tabItemAdapter.setData(categories);
        }
        return containsXmly;
    }

    /**
     * Appends one fragment per category in category order, matching names against the string
     * resources; unmatched names become custom pages. Children, audio and custom pages store the
     * category id as their batch-list type, so with several custom categories the last id is the
     * one kept.
     */
    private void addContentFragments() {
        // A query left over from an earlier build is cancelled before any new one starts.
        if (channelRequest != null)
            channelRequest.cancel();
        for (int i = 0; i < categories.size(); i++) {
            if (getString(R.string.home_huiben).equals(categories.get(i).getName()))
            {
                contentFragments.add(new HuibenFragment());
            } else if (getString(R.string.home_children_name).equals(categories.get(i).getName())) {
                Log.d(tag, "xxxadd 儿童");
                GlobalInfo.setTypeChild("" + categories.get(i).getId());
                contentFragments.add(new ChildrenFragment());
            } else if (getString(R.string.home_phonic_name).equals(categories.get(i).getName())) {
                Log.d(tag, "xxxadd 有声");
                GlobalInfo.setTypeSonic("" + categories.get(i).getId());
                contentFragments.add(new PhonicFragment());
            } else if (getString(R.string.home_music).equals(categories.get(i).getName())) {
                Log.d(tag, "xxxadd 音乐");
                contentFragments.add(new HifiFragment());
            } else if ("喜马拉雅".equals(categories.get(i).getName())) {

                Log.d(tag, "xxxadd query: ");
                JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data);
                Log.d(tag, "queryChannelList");
                // The channel fragment is inserted at its category's index once it arrives, and
                // until then later categories sit one slot lower. Example: categories A, channel,
                // B give [A, B] first, then [A, channel, B] on success.
                final int xmlyIndex = i;
                channelRequest = JaltalorPlatform.queryChannelList(new IChannel.ChannelListCallback() {
                    @Override
                    public void onSuccess(IChannel.ChannelPage page, IChannel.ChannelPage[] previews, boolean isFromCache, boolean isEqualCache) {
                        Log.d(tag, "onSuccess: ");
                        Log.d(tag, "xxxadd 喜马拉雅 : isFromCache : " + isFromCache + " isEqualCache : " + isEqualCache);
                        // Cached results are ignored; only a non-cached result inserts the
                        // fragment and installs the adapter.
                        if (isFromCache) return;
                        if (channelFragment != null && contentFragments.contains(channelFragment))
                            contentFragments.remove(channelFragment);
                        channelFragment = page.getFragment();
                        contentFragments.add(xmlyIndex, channelFragment);
                        initPagerAdapter();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e(tag, "onFailure: " + e);
                        // On failure the adapter is still installed, just without the channel
                        // page.
                        initPagerAdapter();
                    }
                });

                // Opening an album from the channel SDK routes to the song list screen with that
                // album.
                JaltalorPlatform.setAlbumDetailCallback(new XmlyResource.AlbumDetailCallback() {
                    @Override
                    public void onAlbumDetailPageStart(Activity context, AlbumCore album) {
                        ARouter.getInstance()
                                .build("/home/xmly/SongListActivity")
                                .withSerializable("albumCore", album)
                                .navigation();
                    }
                });
            } else {
                // The custom page reads its category id through the batch-list type set here.
                GlobalInfo.setTypeCustom("" + categories.get(i).getId());
                contentFragments.add(new CustomFragment());
            }
        }
    }

    /**
     * Stops auto-scroll, drops the bus subscription and cancels the channel query before the views
     * are released.
     */
    @Override
    public void onDestroyView() {
        Log.d(tag, "onDestroyView");
        if (autoScrollTask != null) autoScrollTask.stop();
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
            eventSubscription = null;
        }
        if (channelRequest != null)
            channelRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(tag, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i(tag, "onViewStateRestored");
    }

    @Override
    public void onStart() {
        Log.i(tag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.i(tag, "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause");
        super.onPause();
        // A paused fragment skips device refreshes until onResume.
        visible = false;
    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume");
        super.onResume();
        visible = true;

        // Resuming re-checks the device, so a device change made elsewhere rebuilds the content
        // here.
        refreshOnDeviceChange();
    }
}
