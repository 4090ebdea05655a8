/*
 * Shows one album's tracks from the device's media source. The launching intent supplies the album
 * key, and the presenter loads the album details and pages of tracks, reporting back through
 * updateAlbum and updateTracks. SongListAdapter renders the tracks. A collapsing header drives the
 * title bar: it fades as the header scrolls away, and once the header is fully hidden both the
 * title bar and the status bar switch to the theme color. Tapping a track or play-all converts the
 * tracks to MusicBean items, sends them to the device player and opens the player screen, while
 * music events from MusicEventDispatcher spin or pause the play icon.
 */
package com.quavador.companionapp.module.home.xmly;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.module.home.xmly.adapter.SongListAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.SongListContract;
import unnamed.SongListPresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.GlobalInfo;
import unnamed.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.MusicActionHandler;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import unnamed.SongConverter;

/**
 * 音乐列表
 */
@Route(path = "/home/xmly/SongListActivity")
public class SongListActivity extends BaseActivity<SongListContract.AlbumPresenter> implements SongListAdapter.ItemClickListener, MusicListener, MusicActionHandler.MusicActionCallback, SongListContract.AlbumView {


    /**
     * Filled by the generated ARouter injector from the intent extra of the same name, and passed
     * to the presenter in onCreate.
     */
    @Autowired(name = "albumCore")
    AlbumCore albumCore;//喜马拉雅专辑core

    /**
     * Null until updateAlbum runs, and load-more stays off while it is null.
     */
    private XmlyAlbum album;//喜马拉雅专辑
    /**
     * Replaced, not appended to, by each non-empty updateTracks list, and null until the first one
     * arrives.
     */
    private List<XmlyTrack> tracks;//喜马拉雅列表数据

    @BindView(R2.id.recycler_view) RecyclerView recyclerView;//喜马拉雅列表数据展示
    @BindView(R2.id.home_activity_album_detail_nomal_musiccount) TextView musicCountTv;//歌曲数量显示
    @BindView(R2.id.content_null) LinearLayout contentNull;//内容为空时的展示布局
    @BindView(R2.id.home_activity_cover_bg) ImageView cover;//封面
    @BindView(R2.id.home_activity_album_detail_header_singer_itemiv) ImageView imageTitle;//标题头像
    @BindView(R2.id.home_activity_album_detail_headerscrollview) HeaderScrollView scrollView;//可滑动头布局
    @BindView(R2.id.home_activity_album_detail_header_singer_item_tv1) TextView albumTitle;//专辑标题
    @BindView(R2.id.rl_title) RelativeLayout titleLayout;//标题布局
    @BindView(R2.id.tv_title) TextView tvTitle;//标题
    @BindView(R2.id.iv_back) ImageView ivBack;//返回
    @BindView(R2.id.refreshLayout) SmartRefreshLayout refreshLayout;//刷新加载
    @BindView(R2.id.iv_child_icon) ImageView ivPlay;//播放图标，点击进入播放页


    private ImmersionBar statusBarHelper;
    private SongListAdapter adapter;
    /**
     * Spins the play icon while playback is on. It is built once in initPlayAnimator and cancelled
     * in onDestroy.
     */
    private ObjectAnimator rotationAnimator;
    private String albumName;
    /**
     * Records whether the theme style is applied, so the transparent style and status bar are
     * restored once on the way back, not on every scroll event.
     */
    private boolean titleBarOpaque;//标题栏是否为不透明的主题色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views and presenter are used right after this call, so they must be ready once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        albumName = "喜马拉雅";
        Log.d("SongListActivity", "onCreate albumCore : " + albumCore);
        initViews();
        initPlayAnimator();
        // Registered so the play and pause callbacks drive the icon animation. It is removed again
        // in onDestroy.
        MusicEventDispatcher.getInstance().add(this);
        // Results come back through updateAlbum and updateTracks.
        presenter.loadData(albumCore);
    }

    private void initViews() {
        tvTitle.setText("");
        albumTitle.setText(albumName);
        // Starts with a fully transparent status bar and light icons, matching the transparent
        // title bar over the cover.
        setStatusBar("#00000000", false);
        scrollView.setCurrentScrollableContainer(this);
        scrollView.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y, int oldY) {
                // percent is y/oldY truncated to tenths, with oldY the scroll value at which the
                // header is fully out: y=45 and oldY=100 give 4.5, which the cast makes 4, so
                // percent is 0.4 and alpha is 0.6.
                float percent = (int) (((float) y / (float) oldY * 10)) / 10.0f;
                titleLayout.setAlpha(1 - percent);

                if (percent >= 1f) {
                    ivPlay.setEnabled(true);
                } else {
                    ivPlay.setEnabled(true);
                }

                // 头部完全滑出时标题栏切换为主题色
                if (y == oldY) {
                    // Overrides the faded alpha set above so the themed bar is fully visible.
                    titleLayout.setAlpha(1);
                    tvTitle.setText(albumName);
                    titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
                    titleBarOpaque = true;
                    updateTitleStyle(true);
                    setStatusBar(GlobalInfo.getThemeColor(), true);
                } else {
                    // Any position short of the end clears the title and drops back to the
                    // transparent background.
                    tvTitle.setText("");
                    titleLayout.setBackgroundResource(R.color.transparent);
                    if (titleBarOpaque) {
                        updateTitleStyle(false);
                        setStatusBar("#00000000", false);
                        titleBarOpaque = false;
                    }
                }
            }

            @Override
            public void onDirection(int direction) {

            }
        });
        adapter = new SongListAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadmore(true);

        this.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pages only while fewer tracks are held than the album total, so 20 of 45 loads
                // more and 45 of 45 stops. Because updateTracks replaces tracks, the count only
                // reaches the total if each delivered list holds every track loaded so far.
                if (album != null && tracks != null && tracks.size() < album.getTotalTracks()) {
                    presenter.loadNextPage();
                } else {
                    // Nothing is left to load, so the spinner is stopped at once.
                    SongListActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void initPlayAnimator() {
        rotationAnimator = ObjectAnimator.ofFloat(ivPlay, "rotation", 0f, 360.0f);
        // One full turn every 2 seconds at constant speed, repeating until cancelled.
        rotationAnimator.setDuration(2000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        // State 1 is the value onItemClick sets after a successful play, read here as playing. A
        // freshly built animator is not paused, so this branch calls start.
        if (MusicPlayer.getChilrenState() == 1) {
            if (rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            } else {
                rotationAnimator.start();
            }
        } else {
            rotationAnimator.pause();
        }
    }

    /**
     * When true, the bar gets the theme background, white title text and the nav_back icon. When
     * false, it gets a transparent background, the title_text color and nav_back_w.
     */
    private void updateTitleStyle(boolean isTheme) {
        if (isTheme) {
            titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.drawable.nav_back);
        } else {
            titleLayout.setBackgroundResource(R.color.transparent);
            tvTitle.setTextColor(getResources().getColor(R.color.title_text));
            ivBack.setImageResource(R.drawable.nav_back_w);
        }
    }

    private void setStatusBar(String color, boolean autoDark) {
        // The previous helper is destroyed first, so only one ImmersionBar configuration is held
        // and the new color replaces the old one.
        if (statusBarHelper != null) {
            statusBarHelper.destroy();
        }
        statusBarHelper = ImmersionBar.with(this).statusBarDarkFont(autoDark).statusBarColor(color).navigationBarEnable(false).fitsSystemWindows(false);
        statusBarHelper.init();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_xmly_song_list;
    }

    @Override
    public SongListContract.AlbumPresenter initPresenter() {
        return new SongListPresenter(SongListActivity.this);
    }

    /**
     * Supplies the track list as the scrollable view. This activity is registered as
     * HeaderScrollView's container in initViews.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last status bar helper and stops the endless rotation so it does not
        // outlive the screen.
        if (statusBarHelper != null) {
            statusBarHelper.destroy();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // Pairs with the add in onCreate. Without it, the dispatcher would keep calling back into
        // a destroyed activity.
        MusicEventDispatcher.getInstance().remove(this);
    }

    @Override
    public void onChildrenContinuePlay() {
        // Continues the rotation from its paused angle, whereas onChildrenPlay restarts it from
        // zero.
        rotationAnimator.resume();
    }

    @Override
    public void onLike(MusicBean musicBean) {
    }

    @Override
    public void onCancelLike(MusicBean musicBean) {
    }

    @Override
    public void onMusicFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void onChildrenPlay(MusicBean music) {
        rotationAnimator.start();
    }

    @Override
    public void onChildrenPause(MusicBean music) {
        rotationAnimator.pause();
    }

    @OnClick(R2.id.iv_back)
    void backPressed() {
        finish();
    }

    @OnClick(R2.id.home_activity_album_detail_nomal_playall)
    void playAllPressed() {
        // Play-all is treated as a tap on the first track of the loaded list.
        onItemClick(tracks, 0);
    }

    @Override
    public void onItemClick(final List<XmlyTrack> tracks, final int position) {
        // The body runs only once DevicePlayModeChecker reports through canPlay that playback is
        // allowed.
        DevicePlayModeChecker.devicePlayMode(true, SongListActivity.this, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                List<MusicBean> musicBeans = SongConverter.songToMusicBean(tracks, album);
                PlaySongListRequest playSongListRequest = new PlaySongListRequest();
                // play_count is the 1-based index of the chosen track: position 0 gives 1 and
                // position 4 gives 5.
                playSongListRequest.setPlay_count(position + 1);
                playSongListRequest.setPlaylist(musicBeans);
                DcaSdk.getMediaCtrlManager().playSongList(playSongListRequest, new Callback2() {
                    @Override
                    public void onSuccess() {
                        // On success, listeners are told playback started, the player flags are
                        // set and the children state becomes 1 (the playing value initPlayAnimator
                        // reads), and then the player screen opens.
                        MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
                        MusicPlayer.setPlayerIsTitle(true);
                        MusicPlayer.setMusicIsSearch(false);
                        MusicPlayer.setChildrenState(1);
                        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }

                });
            }
        });
    }

    @OnClick(R2.id.iv_child_icon)
    void onPlayIconClick() {
        DevicePlayModeChecker.devicePlayMode(true, SongListActivity.this, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                // With no children playlist there is nothing to show, so the player screen is not
                // opened.
                if (MusicPlayer.getChildrenPlayList() == null || MusicPlayer.getChildrenPlayList().size() <= 0) {
                    return;
                }
                MusicPlayer.setPlayerIsTitle(true);
                ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
            }
        });
    }

    @Override
    public void updateAlbum(XmlyAlbum xmlyAlbum) {
        Log.d("SongListActivity", "updateAlbum: " + GsonUtil.toJson(xmlyAlbum));
        this.album = xmlyAlbum;
        // With an image URL, both the cover and the header image load it and fall back to the
        // default drawable on error. Without one, only the cover gets the default.
        if (!TextUtils.isEmpty(xmlyAlbum.getAlbumImgUrl())) {
            Picasso.get().load(xmlyAlbum.getAlbumImgUrl()).error(R.drawable.img_music_default).into(cover);
            Picasso.get().load(xmlyAlbum.getAlbumImgUrl()).error(R.drawable.img_music_default).into(imageTitle);
        } else {
            Picasso.get().load(R.drawable.img_music_default).into(cover);
        }
        albumName = xmlyAlbum.getAlbumName();
        albumTitle.setText(albumName);
        // Shows the album total with the 首 suffix, so 45 becomes "45首".
        musicCountTv.setText(xmlyAlbum.getTotalTracks() + "首");
    }

    @Override
    public void updateTracks(List<XmlyTrack> tracks) {
        // Stops the load-more spinner first, so it ends whether or not tracks arrived.
        refreshLayout.finishLoadmore();
        // A null or empty result shows the empty layout but leaves the previous tracks field
        // unchanged.
        if (tracks != null && tracks.size() > 0) {
            this.tracks = tracks;
            contentNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(tracks);
        } else {
            contentNull.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
