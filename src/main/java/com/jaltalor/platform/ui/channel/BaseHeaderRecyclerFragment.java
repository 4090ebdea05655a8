/*
 * Builds a list screen with an optional transparent title bar above a HeaderRecyclerView. The
 * subclass's content layout becomes the list header, and a lazily wrapped LoadingLayout shows the
 * loading, error and content states. onCreateView must run first: it creates the title bar and
 * content bindings, then calls setupHeader, which loads the cover image, shifts it into place and
 * installs the scroll listener. As the list scrolls, the first visible item's top offset goes to
 * updateTitleAlpha, which fades the title and cover from transparent to opaque over scrollRange
 * pixels. scrollRange comes from the header height and is recomputed whenever the header
 * container's measured height changes. Rx subscriptions added by subclasses are collected and
 * unsubscribed in onDestroy.
 */
package com.jaltalor.platform.ui.channel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.binding.BindingInflater;
import com.jaltalor.platform.binding.TitleBarBinding;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.util.NetworkUtils;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.ui.base.adapter.view.SimpleDividerDecoration;
import com.jaltalor.platform.ui.base.swipe.SwipeBackFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * 带有头布局的列表页面
 */
public abstract class BaseHeaderRecyclerFragment<HV extends LayoutBinding> extends SwipeBackFragment
        implements View.OnTouchListener, StatusBarCompat.StatusFontIcon, SubscriptionEnable {
    private LinearLayoutManager layoutManager;
    protected HeaderRecyclerView recyclerView;
    private View loadingSpaceView;
    /**
     * Created on first use by getLoadingLayout, which needs loadingSpaceView from onCreateView.
     */
    private LoadingLayout loadingLayout;
    /**
     * Header container height in pixels; starts from its layout params and is replaced by each new
     * positive measured height.
     */
    private int headerHeight;
    protected TitleBarBinding titleBar;
    /**
     * Scroll distance in pixels over which title and cover fade in; while it is zero,
     * updateTitleAlpha does nothing.
     */
    private int scrollRange;
    protected HV contentBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.jaltalor_fragment_base_recycler_header, null);
        // onTouch returns true, so touches reaching the root are consumed there instead of passing
        // to views beneath it.
        view.setOnTouchListener(this);

        loadingSpaceView = view.findViewById(R.id.layout_loading_space);

        // Inflated before setupHeader runs, so the getHeaderContainer call further down may return
        // a view from this binding.
        contentBinding = BindingInflater.inflate(getActivity().getLayoutInflater(), getContentLayoutId(),null,false);

        //标题栏
        if (hasTitleBar()) {
            // Only created when hasTitleBar is true; otherwise titleBar stays null and every later
            // title and cover step returns early.
            titleBar = BindingInflater.inflate(getActivity().getLayoutInflater(), R.layout.jaltalor_base_header_title_bar, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleBar.getRoot().setLayoutParams(params);
            ((RelativeLayout) view.findViewById(R.id.title_container)).addView(titleBar.getRoot());
        }

        //内容布局
        recyclerView = (HeaderRecyclerView) view.findViewById(R.id.base_header_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        SimpleDividerDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }

        //相对布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBinding.getRoot().setLayoutParams(params);
        // As a list header, the content scrolls with the items, and its top offset drives the
        // fading.
        recyclerView.addHeaderView(contentBinding.getRoot());


        // Must come after the title bar is created, because setupHeader takes its cover and
        // scroll-range path only when titleBar is set.
        setupHeader(getCoverUrl(), getHeaderContainer());

        setupTitleBar();

        return attachSwipe(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The page starts in the loading state until a subclass calls showContent or
        // showLoadFailure.
        super.onActivityCreated(savedInstanceState);
        //初始化页面状态提示布局
        getLoadingLayout().showLoading();
    }

    protected LoadingLayout getLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(loadingSpaceView);
        }
        return loadingLayout;
    }

    /**
     * 列表分隔条
     */
    protected SimpleDividerDecoration createItemDecoration() {
        // Subclasses may return null to skip the divider, as onCreateView checks.
        return new SimpleDividerDecoration(getContext());
    }

    /**
     * 处理标题栏
     */
    protected void setupTitleBar() {
        if (titleBar == null) {
            return;
        }
        CommonTitleView.TitleStyle titleParams = CommonTitleView.createDownloadStyle("");
        // A zero color is fully transparent ARGB, so the bar has no background or divider of its
        // own.
        titleParams.backgroundColor = 0;
        titleParams.dividerColor = 0;
        titleBar.titleView.applyStyle(titleParams);
        titleBar.titleView.setActivity(getActivity());
    }

    /**
     * 提供头布局
     *
     * @param headerContainer 提供空容器用来存放头布局
     */
    protected void setupHeader(String coverUrl, ViewGroup headerContainer) {
        // Nothing to set up when there is neither a cover URL nor a header container.
        if (TextUtils.isEmpty(coverUrl) && headerContainer == null) {
            return;
        }

        // Without a title bar only the listener is installed, and updateTitleAlpha returns at once
        // for a null titleBar.
        if (titleBar == null) {
            setupScrollListener();
            return;
        }

        loadCoverImage(coverUrl);

        // Title bar height: button height plus status bar height, e.g. 120 + 60 = 180 px.
        int titleHeight = (int) getResources().getDimension(R.dimen.jaltalor_common_title_view_btn_height)
                + StatusBarUtils.getStatusBarHeight(getContext());
        // 让头布局上滑偏移标题栏高度
        ViewGroup.LayoutParams layoutParams = titleBar.coverImage.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) titleBar.coverImage.getLayoutParams())
                .setMargins(0, -(layoutParams.height - titleHeight), 0, 0);

        // Keeps the cover invisible until the first alpha update; setImageAlpha exists only from
        // API 16.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            titleBar.coverImage.setImageAlpha(0);
        }

        // 处理头布局部分
        if (headerContainer != null) {
            // 初始化头布局高度
            headerHeight = headerContainer.getLayoutParams().height;
            // resize headerView when resize
            headerContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Starts at -1 so the first positive height is always taken.
                        private int lastHeight = -1;

                        @Override
                        public void onGlobalLayout() {
                            int height = headerContainer.getHeight();
                            // Skips zero heights from passes before layout and repeats of the same
                            // height, so the range is recomputed only on real size changes.
                            if (height > 0 && height != lastHeight) {
                                // updateScrollRange reads resources and the status bar height,
                                // which need the fragment to be attached.
                                if (getContext() != null) {
                                    headerHeight = height;
                                    updateScrollRange();
                                    lastHeight = height;
                                }
                            }
                        }
                    });

        }

        setupScrollListener();
        // Computes the range from the initial header height; the layout listener replaces it once
        // real heights are measured.
        updateScrollRange();
    }

    /**
     * 处理背景图像
     *
     * @param url
     */
    private void loadCoverImage(String url) {
        if (titleBar == null) {
            return;
        }
        ImageLoader.with(getActivity()).load(url)
                .bitmapTransform(com.jaltalor.platform.ui.image.ImageTransforms.backgroundTransform())
                .listener(new ImageLoader.RequestListener() {
                    @Override
                    public boolean onException(Exception e, String model, boolean isFirstResource) {
                        // A failed load shows a gray fill; this listener returns true on failure
                        // and false on success.
                        titleBar.coverImage.setImageDrawable(
                                new ColorDrawable(Color.GRAY));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, String model, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        titleBar.coverImage.setImageDrawable(resource);
                        // Each loaded drawable starts in the top-of-list state: cover alpha 0 and
                        // title hidden.
                        updateTitleAlpha(0);
                    }
                });
    }

    /**
     * 列表滚动监听
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = layoutManager.findFirstVisibleItemPosition();
                // Items 0 and 1 have scrolled past, so MAX_VALUE forces the fully opaque state.
                if (position > 1) {
                    updateTitleAlpha(Integer.MAX_VALUE);
                } else {
                    View view = layoutManager.findViewByPosition(position);
                    // The top of the first visible item is negative once scrolled up; its absolute
                    // value is the scrolled distance, e.g. top -120 gives slide 120.
                    int y = view.getTop();
                    updateTitleAlpha(Math.abs(y));
                }
            }

        });
    }

    private void updateTitleAlpha(int slide) {
        // The zero check also keeps the division below from dividing by zero.
        if (titleBar == null || scrollRange == 0) {
            return;
        }
        if (slide < 0) slide = 0;
        // Fraction of the range scrolled, e.g. slide 200 over range 400 gives 0.5.
        float alphaRange = Math.abs(slide * 1.0f / scrollRange);
        // Past the range, both title and cover become fully opaque and the title starts its
        // marquee.
        if (slide > scrollRange && scrollRange >= 0) {// 滑动到顶部
            titleBar.titleView.setTitleAlpha(255);
            titleBar.titleView.setTitleMarquee(true);
        } else {
            int newAlpha = (int) (alphaRange * 255);
            // The title stays hidden until alpha passes 150, about 59% of the range: 0.5 gives
            // 127, so 0; 0.75 gives 191, which is shown as is.
            titleBar.titleView.setTitleAlpha(newAlpha <= 150 ? 0 : newAlpha);
            titleBar.titleView.setTitleMarquee(false);

        }
        // 处理背景图像alpha
        Drawable drawable = titleBar.coverImage.getDrawable();
        if (drawable == null) {
            return;
        }
        if (slide > scrollRange && scrollRange >= 0) {// 滑动到顶部
            // mutate() keeps the alpha change from reaching other drawables that share the same
            // state; setting the drawable again applies it.
            drawable.mutate().setAlpha(255);
            titleBar.coverImage.setImageDrawable(drawable);
        } else {
            int newAlpha = (int) (alphaRange * 255);
            drawable.mutate().setAlpha(newAlpha);
            titleBar.coverImage.setImageDrawable(drawable);
        }
    }

    /**
     * 高度改变后重新设置一下滚动范围
     */
    private void updateScrollRange() {
        int titleHeight = (int) (getResources().getDimension(R.dimen.jaltalor_common_title_view_btn_height)
                + StatusBarUtils.getStatusBarHeight(getContext()));
        // 减去标题栏和单个分区视图占据的高度
        scrollRange = headerHeight - titleHeight
                - (int) getResources().getDimension(R.dimen.jaltalor_base_header_activity_slide_more);
    }

    protected void showContent() {
        getLoadingLayout().showContent();
    }

    protected void showLoadFailure(String error) {
        // A failure callback can arrive after the fragment is detached, when resources and
        // connectivity can't be read.
        if (getContext() == null) {
            Logger.warnValues("getContext() null callback...");
            return;
        }
        // With no message from the caller, a connectivity check chooses between the disconnected
        // and the generic load-failure text.
        if (TextUtils.isEmpty(error)) {
            if (!NetworkUtils.isConnected(getContext())) {
                getLoadingLayout().setErrorMessage(getResources().getString(R.string.jaltalor_tip_network_disconnect));
            } else {
                getLoadingLayout().setErrorMessage(getResources().getString(R.string.jaltalor_tip_network_load_failure));
            }
        } else {
            getLoadingLayout().setErrorMessage(error);
        }
        getLoadingLayout().showError();
    }

    /**
     * 是否需要展示标题栏
     * 子类重写此方法，来决定是否需要展示标题栏，默认显示
     */
    protected boolean hasTitleBar() {
        return true;
    }


    /**
     * 子类提供布局内容
     */
    protected abstract int getContentLayoutId();

    /**
     * 子类处理标题栏,标题栏封面图片地址
     */
    protected abstract String getCoverUrl();

    /**
     * 子类处理标题栏,需要时提供标题栏以下的头布局
     */
    protected abstract ViewGroup getHeaderContainer();


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes each event that reaches the root view.
        return true;
    }

    /**
     * Created on the first addSubscription call.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cancelled before super.onDestroy so their callbacks don't run on a
        // destroyed fragment.
        unsubscribeAll();
        super.onDestroy();
    }

    public void unsubscribeAll() {
        // Skips the call when nothing was ever added or nothing is held.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public boolean isDarkTheme() {
        // Tells StatusBarCompat that this screen does not use a dark theme.
        return false;
    }
}
