/*
 * Shows one picture book's details and pages, plays each page's audio, and reports how long each
 * page was read. onCreate sends the routed recommendBook to the presenter, and the presenter
 * answers through setData. setData fills the views, builds one time slot per page and starts a
 * one-second timer that grows pageElapsed. Each page change adds pageElapsed to the page being
 * left, and onDestroy adds the current page's share and sends the record. The playing and
 * playRequested flags link button clicks with player callbacks, so playback carries on across page
 * changes while the user wants it.
 */
package com.quavador.companionapp.module.home.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.HuibenPlayAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import com.gyf.barlibrary.ImmersionBar;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.manager.MusicManager;
import unnamed.PicBookDetailContract;
import unnamed.PicBookDetailPresenter;
import unnamed.ScreenUtils;
import unnamed.AppContext;
import unnamed.GlobalInfo;
import unnamed.CommonUtil;
import unnamed.DateUtils;

/**
 * ARouter opens this screen by this path, and the generated Autowired class fills recommendBook
 * and theme from the intent extras named below.
 */
@Route(path = "/home/Activity/HuibenDetailActivity")
public class HuibenDetailActivity extends BaseActivity<PicBookDetailContract.Presenter>
        implements OnPlayerEventListener, PicBookDetailContract.PicBookDetailView {

    @Autowired(name = "param_bean")
    RecommendDetail.ContentBean.RecommendBooksListBean recommendBook;
    @Autowired(name = "param_theme")
    String theme;
    @BindView(R2.id.icon)
    ImageView mIcon;
    @BindView(R2.id.name)
    TextView mName;
    @BindView(R2.id.author)
    TextView mAuthor;
    @BindView(R2.id.reason)
    TextView mReason;
    @BindView(R2.id.description)
    TextView mDescription;
    @BindView(R2.id.theme)
    TextView mThemeTv;
    @BindView(R2.id.page)
    TextView mPage;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.pause)
    Button mPause;
    @BindView(R2.id.play)
    Button mPlay;
    @BindView(R2.id.full)
    Button mFull;
    @BindView(R2.id.fold)
    Button mFold;
    @BindView(R2.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R2.id.no_service)
    LinearLayout mNoServiceLayout;
    @BindView(R2.id.huiben_title)
    CommonTitle mTitle;

    @BindView(R2.id.play_layout)
    FrameLayout mPlayLayout;
    @BindView(R2.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Caches both the downloaded cover and its decoded form on disk.
     */
    RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private MusicLibrary musicService;
    private HuibenPlayAdapter playAdapter;
    /**
     * Zero-based index into picBookList and pageTimes; the page label shows currentPage + 1.
     */
    private int currentPage = 0;// 当前页
    /**
     * Becomes true in onPlayerStart and false on page change, completion or error; play() checks
     * it to choose between starting a new track and resuming.
     */
    private boolean playing = false;
    /**
     * Records whether the user wants audio: play() sets it and pause() clears it, onPlayerStart
     * pauses a starting track when it is false, and a page change replays when it is true.
     */
    private boolean playRequested = false;

    private Timer timer = new Timer();
    /**
     * Milliseconds spent on the current page; it is atomic because the Timer thread adds to it
     * while the UI thread reads and resets it.
     */
    private AtomicLong pageElapsed = new AtomicLong();
    /**
     * Entry i holds page number i + 1. It stays null until setData receives content, and
     * saveReadRecord sends nothing while it is null.
     */
    private PicBookRecordRequest.PageTimeListBean[] pageTimes;
    private String startTime;
    private String endTime;

    /**
     * Stays null until content arrives, so play() ignores clicks before then.
     */
    List<PicBookInfo.ContentBean.PicBookListBean> picBookList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("HuibenDetailActivity", "onCreate");

        setupViews();
        // setData dismisses this dialog on both success and failure.
        showLoadingDialog(null);

        mPresenter.getData(recommendBook);
        initMusicService();
    }

    private void initMusicService() {
        // onDestroy reverses these three steps: it resets the player, removes the listener and
        // stops the service.
        musicService = new MusicLibrary.Builder(AppContext.get().getContext()).build();
        musicService.startMusicService();
        MusicManager.get().addPlayerEventListener(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_huiben_detail;
    }

    @Override
    public PicBookDetailContract.Presenter initPresenter() {
        return new PicBookDetailPresenter(this);
    }


    @Override
    public void setData(PicBookInfo dataList) {
        // Dismissed first so the dialog also closes on the no-content branch.
        dismissLoadingDialog();
        if (dataList != null && dataList.getContent() != null) {
            // Stamped only when content arrives; it becomes the record's begin time.
            startTime = DateUtils.getNowDatetime();
            mContentLayout.setVisibility(View.VISIBLE);
            mNoServiceLayout.setVisibility(View.GONE);

            PicBookInfo.ContentBean content = dataList.getContent();

            // Runs before the adapter is set, so pageTimes exists before any page can be selected
            // in onPageSelected.
            startPageTimers(content.getPicBookList());

            mContentLayout.setVisibility(View.VISIBLE);
            mNoServiceLayout.setVisibility(View.GONE);
            mName.setText(content.getPicBookName());
            mAuthor.setText(content.getAuthor());
            mReason.setText(content.getRecommendReason());
            mDescription.setText(content.getDescription());
            mThemeTv.setText(theme);
            Glide.with(this).load(content.getImageUrl()).apply(requestOptions).into(mIcon);

            picBookList = content.getPicBookList();
            currentPage = 0;

            // For example, a 12-page book shows "1/12".
            mPage.setText("" + (currentPage + 1) + "/" + picBookList.size());
            playAdapter = new HuibenPlayAdapter(this, content.getPicBookList());
            mViewPager.setAdapter(playAdapter);
            // Keeps two pages on each side of the current one alive, which reduces reloading while
            // swiping.
            mViewPager.setOffscreenPageLimit(2);
        } else {
            mContentLayout.setVisibility(View.GONE);
            mNoServiceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startPageTimers(List<PicBookInfo.ContentBean.PicBookListBean> picBookList) {
        // A 3-page book gets three entries with page numbers 1, 2 and 3.
        pageTimes = new PicBookRecordRequest.PageTimeListBean[picBookList.size()];
        for (int i = 0; i < picBookList.size(); i++) {
            pageTimes[i] = new PicBookRecordRequest.PageTimeListBean();
            pageTimes[i].setPageNum(i + 1);
        }
        // Cancels any earlier timer so only one task adds to pageElapsed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The count starts at one second, and the first tick at delay 0 adds another. After 3.5 s
        // the task has run at 0, 1, 2 and 3 s, so the count is 1000 + 4 × 1000 = 5000.
        pageElapsed.set(1000);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pageElapsed.addAndGet(1000);
            }
        };
        // The task runs on the Timer's own background thread, not the UI thread.
        timer.schedule(task, 0, 1000);
    }

    private void stopPageTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setupViews() {
        //设置title颜色
        mTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        //设置主题背景
        CommonUtil.setCustomDrawable(mThemeTv, 45);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Log.i("HuibenDetailActivity", "onPageSelected : " + position);
                // currentPage still holds the page being left, so this step must come before
                // currentPage is reassigned, or the time would go to the new page.
                pageTimes[currentPage].setTotalTime(pageTimes[currentPage].getTotalTime() + pageElapsed.get());
                // Each page starts with the same one-second credit that startPageTimers gives.
                pageElapsed.set(1000);
                currentPage = position;
                mPage.setText("" + (currentPage + 1) + "/" + picBookList.size());
                playing = false;
                // Stops the previous page's audio, and clearing playing makes play() load the new
                // page's track instead of resuming the old one.
                MusicManager.get().reset();
                showPlayButton();
                // Replays only if the user last chose play, which gives automatic continuation
                // across swipes.
                if (playRequested) {
                    play();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R2.id.play)
    void play() {
        if (picBookList != null) {
            playRequested = true;
            Log.d("HuibenDetailActivity", "playsound : " + picBookList.get(currentPage).getAudioUrl());
            // playing is false on first play, after a page change, after completion and after an
            // error, so a fresh track is built from the current page's audio URL. The SongInfo id
            // is the page index.
            if (!playing) {
                showPauseButton();

                SongInfo songinfo = new SongInfo();
                songinfo.setSongId("" + currentPage);
                songinfo.setSongUrl(picBookList.get(currentPage).getAudioUrl());
                MusicManager.get().addPlayerEventListener(this);
                MusicManager.get().playMusicByInfo(songinfo, true);
            } else {
                MusicManager.get().resumeMusic();
                showPauseButton();
            }

            // playRequested is already true from the start of the branch, which keeps
            // onPlayerStart from pausing this track.
            playRequested = true;
        }
    }

    @OnClick(R2.id.pause)
    void pause() {
        // Also called from onPause. The check makes it do nothing when audio was neither playing
        // nor requested.
        if (playing || playRequested) {
            MusicManager.get().pauseMusic();
            showPlayButton();

            // Clearing this also makes onPlayerStart pause a track that was still loading when the
            // user pressed pause.
            playRequested = false;
        }
    }

    void showPlayButton() {
        mPlay.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
    }

    void showPauseButton() {
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a second press finishes the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d("HuibenDetailActivity", "onDestroy");

        // The record is saved before the timer stops, while currentPage and pageElapsed still hold
        // the last page's values.
        saveReadRecord();
        stopPageTimer();

        MusicManager.get().reset();
        MusicManager.get().removePlayerEventListener(this);
        musicService.stopService();

        super.onDestroy();
    }

    private void saveReadRecord() {
        if (pageTimes != null) {
            endTime = DateUtils.getNowDatetime();
            // Adds the open page's time, just as onPageSelected does for pages that were left.
            pageTimes[currentPage].setTotalTime(pageTimes[currentPage].getTotalTime() + pageElapsed.get());
            PicBookRecordRequest request = new PicBookRecordRequest();
            request.setBeginTimeStr(startTime);
            request.setEndTimeStr(endTime);
            // The book id comes from the routed recommendBook.
            request.setPicBookId(recommendBook.getPicBookId());
            List<PicBookRecordRequest.PageTimeListBean> pageTimeList = new ArrayList<>();
            for (int i = 0; i < pageTimes.length; i++) {
                // Only pages whose total is nonzero are sent. Every page that was shown gets at
                // least the one-second credit, so a reader who opened pages 1 and 3 of 5 sends two
                // entries.
                if (pageTimes[i].getTotalTime() != 0) {
                    pageTimeList.add(pageTimes[i]);
                }
            }
            request.setPageTimeList(pageTimeList);
            mPresenter.saveReadRecordData(request);
        }
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.full)
    void onFullClicked() {
        // The layout changes happen in onConfigurationChanged once the new orientation arrives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick(R2.id.fold)
    void onFoldClicked() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title, buttons and bottom area and gives the play area the full
        // screen. The adapter is then refreshed so its page views are laid out again at the new
        // size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //处理成全屏
            mTitle.setVisibility(View.GONE);
            mFold.setVisibility(View.VISIBLE);
            mFull.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = ScreenUtils.getScreenHeight(this);
            mPlayLayout.setLayoutParams(layoutParams);

            if (playAdapter != null) {
                playAdapter.notifyDataSetChanged();
            }

            refreshImmersionBar();
        } else {
            //退出全屏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            // Portrait restores a fixed play-area height of 226 dp, converted to pixels for this
            // screen.
            layoutParams.height = ScreenUtils.dp2px(this, 226.0F);
            mPlayLayout.setLayoutParams(layoutParams);

            mTitle.setVisibility(View.VISIBLE);
            mFold.setVisibility(View.GONE);
            mFull.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);

            if (playAdapter != null) {
                playAdapter.notifyDataSetChanged();
            }

            initImmersionBar();
        }
    }

    private void refreshImmersionBar() {
        // Swaps the current bar setup for one with a hidden status bar, and does nothing if no bar
        // has been created yet.
        if (mImmersionBar != null){
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            mImmersionBar.init();
        }
    }

    @Override
    public void onAsyncLoading(boolean isLoading) {
    }

    @Override
    public void onPlayerStart() {
        Log.i("HuibenDetailActivity", "onPlayerStart");
        playing = true;
        // If the user paused while the track was loading, it is paused as soon as it starts.
        if (!playRequested) {
            MusicManager.get().pauseMusic();
        }
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.i("HuibenDetailActivity", "onPlayCompletion");
        // Stop and reset make the next play() start the page's track from the beginning.
        // playRequested stays true, so the next page change plays automatically.
        playing = false;
        MusicManager.get().stopMusic();
        MusicManager.get().reset();
        showPlayButton();
    }

    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onError(String msg) {
        Log.i("HuibenDetailActivity", "onError : " + msg);
        // playRequested is left unchanged, so selecting another page still tries to play.
        playing = false;
        showPlayButton();
        Toast.makeText(this, "音频加载失败", Toast.LENGTH_SHORT).show();
    }
}
