/*
 * Shows the track list of an album, fetched page by page either as a children or carousel album
 * through getChildrenData or as a category or single-track listing through getQQData, with the
 * source chosen from intent extras in onCreate. The presenter answers through setChildrenData and
 * setQQData, which append each non-empty page to childrenMusicList or mediaItemList, advance
 * pageIndex and hand the list to the adapter; load-more repeats the same request with the advanced
 * page. Play-all, row taps and the spinning icon go through DevicePlayModeChecker and open the
 * player screen through ARouter after filling MusicPlayer's static state. Registration with
 * MusicEventDispatcher lets play, pause and resume events drive the icon's rotation until
 * onDestroy removes it.
 */
package com.quavador.companionapp.module.home.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.AlbumDetailActivityAdapter;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.AlbumContract;
import unnamed.AlbumDetailPresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.GlobalInfo;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.MusicActionHandler;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.ScreenUtils;

/**
 * 专辑详情界面
 *
 * getIntent().getBooleanExtra("parameterNomal", false)：是否为单曲info
 */
@Route(path = "/home/Activity/AlbumDetailActivity")
public class AlbumDetailActivity extends BaseActivity<AlbumContract.AlbumPresenter>
        implements AlbumContract.AlbumView, MusicListener, MusicActionHandler.MusicActionCallback {
    private String tag = AlbumDetailActivity.class.getSimpleName();

    ClassifySubCategory subCategory;//分类模块的intent传递数据
    MediaItem mediaItem;//单曲的intent传递数据
    AlbumBean albumBean;//专辑intent传递数据

    /**
     * Read from the albumType extra; in children mode it is also written into albumBean's
     * information and sent with every getChildrenData request.
     */
    private String albumType;//专辑的类型

    private CommonTitle commonTitle;

    /**
     * Bound through ButterKnife rather than findViewById; initViews already calls methods on it,
     * so the binding must be in place before initViews runs.
     */
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private HeaderScrollView headerScrollView;
    LinearLayout coverLayout;
    ImageView coverBackground;
    RoundRectImageView singerImage;
    TextView playAllText;
    TextView musicCountText;
    ImageView sortIcon;

    AlbumDetailActivityAdapter adapter;

    /**
     * Most recent direction reported by HeaderScrollView.onDirection.
     */
    private int scrollDirection = 0;

    /**
     * Next page to request: starts at 1 for children and carousel albums and at 0 for the
     * getQQData sources, and each non-empty page that arrives advances it by one, so load-more
     * asks for the page after the last one received.
     */
    int pageIndex;
    TextView singerNameText;

    /**
     * Tracks accumulated across pages on the children and carousel path; play-all hands this list
     * to MusicPlayer.
     */
    List<MusicBean> childrenMusicList;
    /**
     * Tracks accumulated across pages on the getQQData path, shown through adapter.setData.
     */
    List<MediaItem> mediaItemList;

    Boolean sortDescending;//歌曲列表的排序

    RelativeLayout titleBar;
    ImageView backIcon;
    ImageView playingIcon;//进入播放界面的imageview，带旋转动画
    /**
     * Spins playingIcon while playback runs; built in initRotateAnimator and driven by the
     * MusicListener callbacks below.
     */
    ObjectAnimator rotateAnimator;
    TextView titleText;
    private LinearLayout emptyLayout;

    private boolean hasData;//是否已加载到数据

    private boolean childrenMode = false;//进入儿童模式判断_儿童专辑
    private boolean carouselMode = false;//进入Carousel链接时的判断_儿童专辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Starts with a fully transparent status bar; the scroll listener switches it to the theme
        // color only when the scroll reaches its maximum.
        setStatusBarColor("#00000000");
        // Both lists exist from the start, so the play-all check and the result callbacks can read
        // and clear them before any page arrives.
        childrenMusicList = new LinkedList<>();
        mediaItemList = new LinkedList<>();
        initViews();    //initViews中对titleText赋值,所以要执行在加载数据之前
        // Must follow initViews because the animator targets playingIcon, which initViews looks
        // up.
        initRotateAnimator();

        hasData = false;

        sortDescending = false;//歌曲初始是否倒叙

        // These two flags decide which request onCreate makes and which one the load-more listener
        // repeats; childrenMode wins if both extras are true.
        childrenMode = getIntent().getBooleanExtra("setMusicIsChildren",false);
        carouselMode = getIntent().getBooleanExtra("setCarousel",false);

        titleText.setText(getIntent().getStringExtra("parameterTitle"));
        albumType = getIntent().getStringExtra("albumType");//专辑类别

        //儿童模式-儿童专辑
        if(childrenMode){
            // Children albums page from 1, the same value setChildrenData checks to clear the list
            // on the first page.
            pageIndex = 1;
            ScreenUtils.showProgress(AlbumDetailActivity.this);
            // The album arrives as a serializable extra; its information is overwritten with
            // albumType, and this albumBean is what later goes to
            // MusicPlayer.setChildrenCurPlayAlbum.
            albumBean = (AlbumBean) getIntent().getSerializableExtra("parameters");
            albumBean.setInformation(albumType);
            Log.d(tag, "onCreate mChildrenAlbumbean : " + albumBean.toString());
            // The cover can load at once because the album, including its front_url, is already
            // known from the intent.
            loadCover();
            presenter.getChildrenData(albumBean.getId(),albumBean.getSource(),albumBean.getType(),albumType,pageIndex);
        }else if(carouselMode){
            pageIndex = 1;
            Carousel mCarousel = (Carousel) getIntent().getSerializableExtra("carousel");
            // A carousel carries only ids, source, type and an image, so an AlbumBean is built
            // from them to reuse loadCover, the children request and the player hand-off.
            albumBean = new AlbumBean();
            albumBean.setId(mCarousel.getAlbumId() + "");
            albumBean.setFront_url(mCarousel.getImgUrl());
            albumBean.setSource(mCarousel.getSource());
            albumBean.setType(mCarousel.getStype());
            // An information value of 0 is stored as null and any other number as its decimal
            // string, for example 3 becomes "3"; that value then fills the slot albumType fills in
            // children mode.
            if(mCarousel.getInformation() == 0){
                albumBean.setInformation(null);
            }else {
                albumBean.setInformation(mCarousel.getInformation() + "");
            }
            Log.d(tag, "onCreate mChildrenAlbumbean : " + albumBean.toString());
            loadCover();
            presenter.getChildrenData(albumBean.getId(),albumBean.getSource(),albumBean.getType(),albumBean.getInformation(),pageIndex);
        }else {
            // The getQQData sources page from 0, matching the check in setQQData that clears
            // mediaItemList on the first page.
            pageIndex = 0;
            ScreenUtils.showProgress(AlbumDetailActivity.this);

            /**
             *
             * 单曲的详情界面
             */
            if (getIntent().getBooleanExtra("parameterNomal", false)) {//如果为true则是“分类——歌手/专辑/单曲”中的“单曲”
                mediaItem = (MediaItem) getIntent().getSerializableExtra("parameters");
                presenter.getQQData(mediaItem.getId(), pageIndex);//pageIndex传0
            } else {
                /**
                 *
                 * 分类模块——“点击模块，加载模块下的歌曲”
                 */
                subCategory = (ClassifySubCategory) getIntent().getSerializableExtra("parameters");
                presenter.getQQData(subCategory.getID(), pageIndex);//pageIndex传0
            }
        }


        // Lets onChildrenPlay, onChildrenPause and onChildrenContinuePlay reach this activity;
        // onDestroy removes the registration.
        MusicEventDispatcher.getInstance().add(this);
    }

    /**
     * 头像、背景图、歌手名称
     */
    private void loadCover() {
        // Loads front_url as a bitmap through the application context and puts the same bitmap on
        // both the round image and the background; with no URL the bundled img_load2 drawable is
        // loaded instead. The description text is set only inside the callback, so it appears
        // together with the image.
        if (!TextUtils.isEmpty(albumBean.getFront_url())) {
            Glide.with(getApplicationContext()).asBitmap()
                    .load(albumBean.getFront_url())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            singerImage.setImageBitmap(resource);
                            coverBackground.setImageBitmap(resource);
                            singerNameText.setText(AlbumDetailActivity.this.albumBean.getDescription());
                        }
                    });
        } else {
            Log.i(tag, " mChildrenAlbumbean getFront_url = " + albumBean.getFront_url());
            Glide.with(getApplicationContext()).asBitmap()
                    .load(R.drawable.img_load2)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            singerImage.setImageBitmap(resource);
                            coverBackground.setImageBitmap(resource);
                            singerNameText.setText(AlbumDetailActivity.this.albumBean.getDescription());
                        }
                    });
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_album_detail;
    }

    /**
     * Finds the views, wires the title bar, sort, play-all, row, scroll and load-more listeners,
     * and creates the adapter; nothing is fetched here.
     */
    private void initViews() {
        coverLayout = findViewById(R.id.home_activity_album_detail_ll_bj);

        coverBackground = findViewById(R.id.home_activity_cover_bg);
        singerImage = findViewById(R.id.home_activity_album_detail_header_singer_itemiv);
        playAllText = findViewById(R.id.home_activity_album_detail_nomal_playall);
        musicCountText = findViewById(R.id.home_activity_album_detail_nomal_musiccount);
        singerNameText = findViewById(R.id.home_activity_album_detail_header_singer_item_tv1);
        headerScrollView = findViewById(R.id.home_activity_album_detail_headerscrollview);
        recyclerView = findViewById(R.id.home_activity_album_detail_recyclerview);
        commonTitle = findViewById(R.id.home_activity_album_detail_title);

        sortIcon = findViewById(R.id.home_activity_album_detail_nomal_sort);
        titleBar = findViewById(R.id.rl_child_title);
        playingIcon = findViewById(R.id.iv_child_icon);
        backIcon = findViewById(R.id.iv_child_back);//返回键
        titleText = findViewById(R.id.tv_child_title);//title文字设置

        // Needs titleText, backIcon and playingIcon from the lookups above; every call in this
        // class passes true, so the white title style is the one shown.
        setTitleStyle(true);//title文字设置


        titleBar.setAlpha(1);


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        playingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag,"1: devicePlayMode");
                // Navigation happens only inside canPlay, and only when MusicPlayer already holds
                // a non-empty children play list, so the icon does nothing before something has
                // been queued.
                DevicePlayModeChecker.devicePlayMode(childrenMode, AlbumDetailActivity.this, new DevicePlayModeChecker.PlayModeCallback() {
                    @Override
                    public void canPlay() {
                        if (MusicPlayer.getChildrenPlayList() != null && MusicPlayer.getChildrenPlayList().size() > 0) {
                            MusicPlayer.setPlayerIsTitle(true);
                            ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                        }
                    }
                });
            }
        });

        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the order flag and lets the adapter reorder what it displays.
                sortDescending = !sortDescending;
                adapter.reSort(sortDescending);//adapter中刷新内部歌曲列表的显示
            }
        });
        //播放全部
        playAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all acts only when at least one page has loaded on either path.
                if ((childrenMusicList != null && childrenMusicList.size() > 0) || (mediaItemList != null && mediaItemList.size() > 0)) {

                    Log.i(tag, "2: devicePlayMode");

                    DevicePlayModeChecker.devicePlayMode(childrenMode, AlbumDetailActivity.this, new DevicePlayModeChecker.PlayModeCallback() {
                        @Override
                        public void canPlay() {
                            MusicPlayer.setPlayerIsTitle(getIntent().getBooleanExtra("setPlayerIsTitle",false));

                            MusicPlayer.setMusicIsSearch(getIntent().getBooleanExtra("setMusicIsSearch",false));

                            // Playback starts from index 0 of childrenMusicList with albumBean as
                            // the current album, after the intent's setPlayerIsTitle and
                            // setMusicIsSearch extras are forwarded to MusicPlayer.
                            MusicPlayer.setCurPlayIndex(0);
                            MusicPlayer.setChildrenPlayList(childrenMusicList);
                            MusicPlayer.setChildrenCurPlayAlbum(albumBean);

                            ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();//播放
                        }
                    });
                }
            }
        });

        emptyLayout = findViewById(R.id.content_null);


        // HeaderScrollView asks this activity for the view it should scroll through
        // getScrollableView, which returns recyclerView.
        headerScrollView.setCurrentScrollableContainer(this);
        headerScrollView.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int max) {

                // The offset becomes a fraction of max truncated to one decimal: l=35, max=100
                // gives 0.35, then 0.3, so the title bar alpha becomes 0.7; l=0 keeps alpha 1.
                float number = (float) l / max;
                number = (int) (number * 10f) / 10f;

                titleBar.setAlpha(1 - number);//渐隐

                if (number >= 1) {
                    playingIcon.setEnabled(true);
                } else {
                    playingIcon.setEnabled(true);
                }

                // At the end of the range the bar is made fully opaque with the theme color behind
                // it and on the status bar; anywhere else its background goes transparent, so the
                // fade above applies only below max.
                if(l == max){
                    titleBar.setAlpha(1);
                    titleBar.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
                    setStatusBarColor(GlobalInfo.getThemeColor());
                    setTitleStyle(true);
                }else {
                    titleBar.setBackgroundResource(R.color.transparent);
                    setStatusBarColor("#00000000");
                    setTitleStyle(true);
                }

            }

            @Override
            public void onDirection(int direction) {
                // Keeps the most recently reported direction.
                scrollDirection = scrollDirection == direction ? scrollDirection : direction;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // WRAP_CONTENT height lets the list size itself to its rows inside the refresh layout.
        recyclerView.setLayoutParams(new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Created once; the result callbacks later push each grown list into it with setData or
        // setChildrenData.
        adapter = new AlbumDetailActivityAdapter(this);

        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AlbumDetailActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {

                Log.i(tag,"3: devicePlayMode");

                // Unlike play-all, this handler sets no play list or index; the player opens with
                // what MusicPlayer already holds, plus albumBean as the current album and the two
                // intent extras forwarded.
                DevicePlayModeChecker.devicePlayMode(childrenMode, AlbumDetailActivity.this, new DevicePlayModeChecker.PlayModeCallback() {
                    @Override
                    public void canPlay() {
                        MusicPlayer.setPlayerIsTitle(getIntent().getBooleanExtra("setPlayerIsTitle",false));

                        MusicPlayer.setMusicIsSearch(getIntent().getBooleanExtra("setMusicIsSearch",false));

                        Log.i(tag, "1 sortlog " + MusicPlayer.getCurPlayIndex());
                        for (int i = 0; i < MusicPlayer.getChildrenPlayList().size(); i++) {
                            Log.i(tag, "2 sortlog " + MusicPlayer.getChildrenPlayList().get(i).getMusicTitle());
                        }
                        Log.d(tag, "canPlay mChildrenList : " + childrenMusicList.get(position).toString());
                        Log.e(tag, "canPlay mChildrenAlbumbean : " + albumBean.toString());


                        MusicPlayer.setChildrenCurPlayAlbum(albumBean);

                        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                    }
                });
            }
        });
        // Pull-to-refresh is off and only load-more is used; it repeats onCreate's choice of
        // request with the current pageIndex, which the result callbacks have already advanced
        // past the last page received.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                ScreenUtils.showProgress(AlbumDetailActivity.this);

                if(childrenMode){
                    presenter.getChildrenData(albumBean.getId(), albumBean.getSource(), albumBean.getType(), albumType, pageIndex);
                }else if(carouselMode){
                    presenter.getChildrenData(albumBean.getId(), albumBean.getSource(), albumBean.getType(), albumBean.getInformation(), pageIndex);
                }else if (getIntent().getBooleanExtra("parameterNomal", false)) {//如果为true则是“分类——歌手/专辑/单曲”中的“单曲”
                    presenter.getQQData(mediaItem.getId(), pageIndex);
                } else {
                    presenter.getQQData(subCategory.getID(), pageIndex);
                }
            }
        });


    }

    /**
     * true selects white text with the white back arrow and child playing icon; false selects dark
     * text and the default icons.
     */
    private void setTitleStyle(boolean isLight){
        if(isLight){
            titleText.setTextColor(Color.parseColor("#ffffff"));
            backIcon.setImageResource(R.drawable.player_back_w);
            playingIcon.setBackground(getResources().getDrawable(R.drawable.nav_playing_child));
        }else {
            titleText.setTextColor(Color.parseColor("#141727"));
            backIcon.setImageResource(R.drawable.nav_back_black);
            playingIcon.setBackground(getResources().getDrawable(R.drawable.nav_playing_default));
        }
    }

    /**
     * Rebuilds the ImmersionBar with the given color and dark status-bar font; it does nothing
     * while immersionBar is null, so it depends on that field having been set before.
     */
    private void setStatusBarColor(String color) {
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(true).fitsSystemWindows(false);
            immersionBar.init();
        }
    }

    @Override
    public AlbumContract.AlbumPresenter initPresenter() {
        // The presenter is given the intent as well as this view.
        return new AlbumDetailPresenter(this, getIntent());
    }

    /**
     * A null result or an empty page shows the empty layout only if no page has loaded yet, so an
     * empty later page leaves the list on screen. A non-empty page clears mediaItemList when it is
     * page 0, appends, updates the count and advances pageIndex; a first page of 15 items shows
     * "15首" and makes the next load-more ask for page 1.
     */
    @Override
    public void setQQData(MediaList mediaList) {//进入分类——单曲后，加载专辑内的多首单曲列表
        Log.i(tag, "isHaveData:"+hasData);
        ScreenUtils.hideProgress();
        // finishLoadmore is posted to the UI thread and ends the load-more spinner whether or not
        // the page had data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });


        List<MediaItem> mList;
        if(mediaList == null) {
            if(!hasData) {
                ScreenUtils.disPlayLayout(false, emptyLayout, recyclerView);
            }
        }else {
            mList = mediaList.getList();
            if (mList != null && mList.size() > 0) {
                hasData = true;

                ScreenUtils.disPlayLayout(true, emptyLayout, recyclerView);
                if (pageIndex == 0) mediaItemList.clear();

                mediaItemList.addAll(mList);
                musicCountText.setText(mediaItemList.size() + "首");

                pageIndex++;

                adapter.setData(mediaItemList);
            } else {
                if(!hasData) {
                    ScreenUtils.disPlayLayout(false, emptyLayout, recyclerView);
                }
            }
        }
    }

    /**
     * A null bitmap is ignored; otherwise the name comes from the single track when parameterNomal
     * is set and from the category otherwise, matching the source chosen in onCreate, and the
     * bitmap goes to both images.
     */
    @Override
    public void setQQMusicPic(Bitmap bitmap) {
        if (bitmap != null) {
            if (getIntent().getBooleanExtra("parameterNomal", false)) {
                singerNameText.setText(mediaItem.getName());
            } else {
                singerNameText.setText(subCategory.getName());
            }
            singerImage.setImageBitmap(bitmap);
            coverBackground.setImageBitmap(bitmap);
        }
    }

    /**
     * The title comes from the parameterTitle extra in onCreate, so this callback leaves it
     * unchanged.
     */
    @Override
    public void setTitleName(String title) {
    }


    /**
     * Same rules as setQQData but for childrenMusicList, whose first page is 1: a first page of 20
     * tracks clears the list, shows "20首" and moves pageIndex to 2 for the next load-more.
     */
    @Override
    public void setChildrenData(AlbumResult mAlbumResult) {
        Log.i(tag, "isHaveData:"+hasData);
        ScreenUtils.hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });


        List<MusicBean> mList;
        if(mAlbumResult == null) {
            if(!hasData) {
                ScreenUtils.disPlayLayout(false, emptyLayout, recyclerView);
            }
        }else {
            mList = mAlbumResult.getData();
            if (mList != null && mList.size() > 0) {
                hasData = true;

                ScreenUtils.disPlayLayout(true, emptyLayout, recyclerView);
                if (pageIndex == 1) childrenMusicList.clear();

                childrenMusicList.addAll(mList);
                musicCountText.setText(childrenMusicList.size() + "首");

                pageIndex++;

                adapter.setChildrenData(childrenMusicList);
            } else {
                if(!hasData) {
                    ScreenUtils.disPlayLayout(false, emptyLayout, recyclerView);
                }
            }
        }
    }


    /**
     * 获取当前可以滑动的View
     *
     * @return 可滑动的View
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    /**
     * One full turn every 2000 ms at constant speed, restarting from 0 degrees without end.
     */
    private void initRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(playingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        //在转圈过程中退出此界面，初始化时继续转圈
        if (MusicPlayer.getChilrenState() == 1) {
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        } else {
            rotateAnimator.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps playback events from reaching this finished activity, and
        // cancelling ends the endless animation.
        super.onDestroy();
        MusicEventDispatcher.getInstance().remove(this);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onLike(MusicBean mMediaItem) {}

    @Override
    public void onCancelLike(MusicBean mMediaItem) {}

    /**
     * Playback events from MusicEventDispatcher: play starts the spin, pause holds the current
     * angle and continue resumes from it.
     */
    @Override
    public void onChildrenPlay(MusicBean mMediaItem) {
        rotateAnimator.start();
    }

    @Override
    public void onChildrenPause(MusicBean mMediaItem) {
        rotateAnimator.pause();
    }

    @Override
    public void onChildrenContinuePlay() {
        rotateAnimator.resume();
    }

    @Override
    public void onMusicFailure(int errorNum, String errorMsg) {}
}
