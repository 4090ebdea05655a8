/*
 * Shows one TV title passed in the intent under "parameters", with its cover, description, tags,
 * heat, score, actors and episodes, and starts playback when an episode or the play button is
 * chosen. onCreate finds the views and builds the adapters. It then reads the TVBatchDataBean and
 * asks the presenter for the cover bitmap and the page data. The presenter answers through
 * setBitmap and setData, and setData in turn asks for the score, which comes back through
 * setScore. Every play request goes to presenter.getTVPlay together with batchData. Play results
 * arrive as bus events and are shown as toasts, while onScroll fades the title bar as the header
 * scrolls away.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CustomLinearLayoutManager;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.TVActorAdapter;
import com.quavador.companionapp.module.home.adapter.TVSelectionAdapter;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.GlobalInfo;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.MusicActionHandler;
import unnamed.RxEvent;
import unnamed.RxEventBus;
import unnamed.ScreenUtils;
import unnamed.TVDetailPresenter;
import unnamed.TvScoreContract;
import unnamed.TvSelectionAdapter;
import unnamed.ToastUtils;

/**
 * Implements several callback interfaces so that the header scroll view, both episode adapters,
 * the presenter's view contract and the play button all report back to this one activity.
 */
@Route(path = "/home/Activity/tv/TVDetailActivity")
public class TVDetailActivity extends BaseActivity<TvScoreContract.TvScorePresenter>
        implements View.OnClickListener, TVSelectionAdapter.ItemClickListener,
        HeaderScrollView.OnScrollListener,
        TvSelectionAdapter.SelectionItemClickListener,
        TvScoreContract.TvScoreView,
        MusicActionHandler.MusicActionCallback {
    private static final String TAG = "TVDetailActivity";
    private RelativeLayout titleBar;
    private ImageView backIcon;
    private ImageView titleIcon;
    private TextView titleText;
    private RelativeLayout normalLayout;
    private RoundRectImageView singerIcon;
    private ImageView coverBg;
    private LinearLayout emptyLayout;
    private LinearLayout bgLayout;
    private TextView abstractText;
    private TextView singerName;
    private TextView singerLabel;
    private TextView singerScore;
    private TextView singerHeat;

    private TextView nomalAll;

    private ImageView closeIcon;
    private RecyclerView selectionRecycler;
    private RecyclerView actorRecycler;
    private ScrollView scrollView;
    private GridView gridView;
    private View tabView;
    private TextView actorLabel;
    private ImageView playIcon;
    private LinearLayout playLayout;
    private TextView singerPlay;//播放视频
    private TVSelectionAdapter selectionAdapter;
    private TvSelectionAdapter episodeAdapter;
    private TVActorAdapter actorAdapter;
    private HeaderScrollView headerScrollView;
    private Disposable subscription;
    private int direction = 0;
    /**
     * Last play result taken from a bus event with code 7915; it is written in the bus consumer
     * and read in the Runnable that consumer posts with runOnUiThread.
     */
    private boolean playing = false;
    /**
     * The title being shown, read from the intent in onCreate. Every cover, score and play request
     * passes this bean back to the presenter, so it must be set before any presenter call or
     * click.
     */
    private TVBatchDataBean batchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a transparent status bar; onScroll switches it to the theme colour only once
        // the header has fully scrolled away.
        setStatusBarColor("#00000000");
        findViews();
        // initViewState uses the fields set by findViews and creates the adapters that setData
        // fills later, so both must run before the presenter is asked for data.
        initViewState();
        // Read after the views are ready but before the first presenter request, because the cover
        // URL and every later play and score call come from this bean.
        batchData = getIntent().getParcelableExtra("parameters");
        presenter.getImageBitmap(batchData.getIqiyi_media().getPicUrl());
        presenter.getData();
        subscribeEvents();

    }

    /**
     * 监听播放情况
     */
    private void subscribeEvents() {
        // Disposes any earlier subscription first, so calling this twice never leaves two
        // consumers that would each show a toast.
        destroySubscribe();

        subscription = RxEventBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent event) throws Exception {
                int code = event.code;
                Log.d(TAG, "event = " + code);
                // Only code 7915 is acted on; any other code is logged and then ignored.
                switch (code) {
                    // 播放状态事件
                    case 7915: {
                        // Stored before the toast is posted so the Runnable reads the new value;
                        // as the comment below says, true means playing succeeded.
                        playing = event.flag;
                        Log.e(TAG, "accept isPlaying : " + playing);
                        // 播放成功时为 true，提示播放结果
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Toasts have to be shown on the UI thread, so the choice between
                                // the fail and success message is made inside the posted Runnable.
                                if (!playing) {
                                    ToastUtils.show(TVDetailActivity.this, getString(R.string.home_tv_play_fail));
                                } else {
                                    ToastUtils.show(TVDetailActivity.this, getString(R.string.home_tv_play_success));
                                }
                            }
                        });
                        break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged. Under RxJava an error ends the subscription, so no
                // further play results are toasted until subscribeEvents runs again.
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    public void destroySubscribe() {
        // Does nothing when there is no subscription or it is already disposed, so both
        // subscribeEvents and onDestroy can call it.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }


    /**
     * Looks up each view by id in the layout from getContentLayoutResId; it must run before
     * initViewState and initAdapters, which use these fields.
     */
    private void findViews() {
        headerScrollView = findViewById(R.id.home_activity_tv_detail_hsv);
        selectionRecycler = findViewById(R.id.home_activity_tv_detail_recycler);
        titleBar = findViewById(R.id.rl_child_title);
        backIcon = findViewById(R.id.iv_child_back);
        titleIcon = findViewById(R.id.iv_child_icon);
        titleText = findViewById(R.id.tv_child_title);

        nomalAll = findViewById(R.id.home_activity_tv_detail_nomal_all);
        normalLayout = findViewById(R.id.home_activity_tv_detail_nomal);
        singerIcon = findViewById(R.id.home_activity_tv_detail_header_singer_icon);
        coverBg = findViewById(R.id.home_activity_tv_cover_bg);
        emptyLayout = findViewById(R.id.content_null);
        bgLayout = findViewById(R.id.home_activity_tv_detail_ll_bj);
        actorRecycler = findViewById(R.id.home_activity_tv_detail_recycler_actor);
        scrollView = findViewById(R.id.sv_tv_detail);
        gridView = findViewById(R.id.home_tv_detail_gv);


        closeIcon = findViewById(R.id.home_activity_tv_detail_nomal_close);
        tabView = findViewById(R.id.tv_detail_nomal_tab);
        abstractText = findViewById(R.id.home_activity_tv_detail_abstract_msg);
        singerName = findViewById(R.id.home_activity_tv_detail_header_singer_name);
        singerLabel = findViewById(R.id.home_activity_tv_detail_header_singer_label);
        singerScore = findViewById(R.id.home_activity_tv_detail_header_singer_score);
        singerHeat = findViewById(R.id.home_activity_tv_detail_header_singer_heat);
        actorLabel = findViewById(R.id.tv_detail_actor);
        singerPlay = findViewById(R.id.home_activity_tv_detail_header_singer_play);
        playIcon = findViewById(R.id.iv_tv_detail_play_icon);
        playLayout = findViewById(R.id.ll_tv_detail_play);
    }

    /**
     * Hides the title text and icon so only the back arrow shows over the cover. It also makes
     * this activity the header's scroll container and scroll listener, builds the adapters and
     * wires the play button.
     */
    private void initViewState() {
        titleText.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        headerScrollView.setCurrentScrollableContainer(this);
        headerScrollView.setOnScrollListener(this);
        initAdapters();
        backIcon.setImageResource(R.drawable.player_back_w);
        playLayout.setOnClickListener(this);
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_tv_detail;
    }

    @Override
    public TvScoreContract.TvScorePresenter initPresenter() {
        return new TVDetailPresenter(this);
    }


    /**
     * Fills the page from batchData; the list the presenter passes in is not read. When there are
     * episodes both adapters get the list; when there are none, the episode area is hidden and
     * header scrolling is switched off.
     */
    @Override
    public void setData(List<String> data) {
        List epInfo = batchData.getIqiyi_media().getEpInfo();
        List<String> actorsList = batchData.getParticipator();
        Log.d(TAG, "epInfo setData: " + epInfo);
        if (batchData != null) {
            ScreenUtils.disPlayLayout(true, emptyLayout, selectionRecycler);
            if ((epInfo != null && epInfo.size() > 0)) {
                // The horizontal strip and the full grid are given the same episode list, and
                // clicks from either one reach getTVPlay.
                selectionAdapter.setData(epInfo);
                episodeAdapter.setData(epInfo);
            } else {
                // No episodes: header scrolling is locked and the tab and strip are hidden, so
                // only the header and description remain.
                headerScrollView.setScroll(false);
                tabView.setVisibility(View.INVISIBLE);
                selectionRecycler.setVisibility(View.GONE);
                headerScrollView.setTopOffset(65);
                emptyLayout.setVisibility(View.GONE);
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's
                // natural height. The background is then set 90 pixels shorter, so a natural
                // height of 600 becomes 510.
                bgLayout.measure(0, 0);
                Log.d(TAG, "setBitmap : " + (bgLayout.getMeasuredHeight() - 90));
                bgLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bgLayout.getMeasuredHeight() - 90));
            }
            if (actorsList != null && actorsList.size() > 0) {
                // Actor names are joined with "/"; when there are no actors the label keeps the
                // text from the layout.
                actorLabel.setText(ScreenUtils.listToString(actorsList, "/"));
            }
            abstractText.setText(batchData.getIqiyi_media().getDesc());
            singerName.setText(batchData.getTitle_fulltext());
            singerLabel.setText(ScreenUtils.listToString(batchData.getTags().getIqiyi_tags(), "/"));
            // The heat value is turned into a string and placed into the home_tv_play_tab_hot
            // format string.
            singerHeat.setText(String.format(getString(R.string.home_tv_play_tab_hot), batchData.getIqiyi_media().getHot() + ""));
            // The score is requested last; the presenter answers through setScore.
            presenter.getScore(batchData);
        } else {
            ScreenUtils.disPlayLayout(true, emptyLayout, selectionRecycler);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        singerIcon.setImageBitmap(bitmap);
        coverBg.setImageBitmap(bitmap);
    }

    @Override
    public void setScore(SpannableStringBuilder builder) {
        singerScore.setText(builder);
    }


    /**
     * Rebuilds the immersion bar with the given colour and dark status bar text. It does nothing
     * while immersionBar is null, and onScroll calls it on every scroll event.
     */
    private void setStatusBarColor(String color) {
        if (immersionBar != null) {
            // The old bar is destroyed before a new one is built and initialised, so its settings
            // are not kept.
            immersionBar.destroy();
            immersionBar = ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(true).fitsSystemWindows(false);
            immersionBar.init();
        }
    }

    @OnClick(R.id.iv_child_back)
    public void onBackClick() {
        this.finish();
    }

    /**
     * Replaces the episode strip and the scroll content with the full episode grid and swaps the
     * "all" button for close. The header is locked and scrolled back to 0, so it does not move
     * while the grid is shown.
     */
    @OnClick(R.id.home_activity_tv_detail_nomal_all)
    public void onAllClick() {
        nomalAll.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
        selectionRecycler.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        headerScrollView.setScroll(false);
        headerScrollView.scrollTo(0, 0);
        headerScrollView.invalidate();
    }

    /**
     * Reverses onAllClick: the strip and scroll content come back and header scrolling is
     * re-enabled. The header stays at scroll position 0 from onAllClick.
     */
    @OnClick(R.id.home_activity_tv_detail_nomal_close)
    public void onCloseClick() {
        nomalAll.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        selectionRecycler.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        headerScrollView.setScroll(true);

    }

    @Override
    public void onScroll(int top, int headerHeight) {
        // Fades in steps of a tenth: with top 45 and headerHeight 100, 0.45 × 10 truncates to 4,
        // so alpha is 1 − 0.4 = 0.6.
        int progress = (int) ((top * 1.0f / headerHeight) * 10);
        float alpha = 1 - progress / 10F;
        titleBar.setAlpha(alpha);

        // Only an exact match of top and headerHeight counts as fully collapsed. In that case the
        // bar is made opaque and takes the theme colour; otherwise it is transparent.
        if (top == headerHeight) {
            titleBar.setAlpha(1);
            titleBar.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            setStatusBarColor(GlobalInfo.getThemeColor());
            setBackIcon(true);
        } else {
            titleBar.setBackgroundResource(R.color.transparent);
            setStatusBarColor("#00000000");
            setBackIcon(true);
        }
    }

    @Override
    public void onDirection(int direction) {
        this.direction = this.direction == direction ? this.direction : direction;
    }

    private void setBackIcon(boolean backBlack) {
        if (backBlack) {
            backIcon.setImageResource(R.drawable.player_back_w);
        } else {
            backIcon.setImageResource(R.drawable.nav_back_black);
        }
    }

    /**
     * Returns the ScrollView for the header scroll view, which received this activity through
     * setCurrentScrollableContainer.
     */
    @Override
    public View getScrollableView() {
        return scrollView;
    }

    /**
     * The episode strip uses a horizontal CustomLinearLayoutManager with its own scrolling turned
     * off. The grid uses TvSelectionAdapter and the actors use a plain horizontal list. Clicks
     * from both episode adapters come back to this activity.
     */
    private void initAdapters() {

        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setScrollEnabled(false);
        customLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectionRecycler.setLayoutManager(customLinearLayoutManager);
        selectionAdapter = new TVSelectionAdapter(this);
        selectionRecycler.setAdapter(selectionAdapter);
        selectionAdapter.setItemClickListener(this);

        episodeAdapter = new TvSelectionAdapter(this);
        gridView.setAdapter(episodeAdapter);
        episodeAdapter.setOnItemClickListener(this);


        LinearLayoutManager actorLayoutManager = new LinearLayoutManager(this);
        actorLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        actorRecycler.setLayoutManager(actorLayoutManager);
        actorAdapter = new TVActorAdapter(this);
        actorRecycler.setAdapter(actorAdapter);

    }


    /**
     * Click from the grid adapter; it ends in the same presenter call as a click in the strip.
     */
    @Override
    public void onSelectionItemClick(int epNumber) {
        presenter.getTVPlay(epNumber, batchData);
    }


    @Override
    public void onItemClick(int epNumber) {
        presenter.getTVPlay(epNumber, batchData);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tv_detail_play:
                // The play button always requests episode 0 of this title.
                presenter.getTVPlay(0, batchData);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing on destroy stops the bus consumer from holding this activity or posting toasts
        // to it.
        destroySubscribe();
    }


}
