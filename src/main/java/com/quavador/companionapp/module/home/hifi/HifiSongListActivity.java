/*
 * Shows the songs of a hi-fi album or pack and lets the user play them. onCreate sets up the views
 * and header scrolling, starts or pauses the play-icon spin to match the current children playback
 * state, requests the detail, and registers with the music event dispatcher. The detail callbacks
 * append to songs and hand the list to the adapter. A tap on a song or on play-all checks the
 * device play mode, sends the whole list to the media control manager and, on success, opens the
 * player screen. Music events start, pause and resume the icon spin, and onDestroy undoes the
 * setup from onCreate.
 */
package com.quavador.companionapp.module.home.hifi;

import android.animation.ObjectAnimator;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.hifi.adapter.SongListAdapter;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BasePresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.GlobalInfo;
import unnamed.HifiJsonHelper;
import unnamed.MusicModel;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.MusicActionHandler;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;

@Route(path = "/music/activity/hifi/songs")
public class HifiSongListActivity extends BaseActivity
        implements SongListAdapter.OnItemClickListener, MusicListener, MusicActionHandler.MusicActionCallback {
    @BindView(R.mipmap.jaltalor_know_card_icon_more)
    LinearLayout contentNull;
    @BindView(R.mipmap.jaltalor_user_icon_edit_custom)
    TextView musicCountTv;
    @BindView(com.quavador.companionapp.R.mipmap.grandmother)
    ImageView cover;
    @BindView(R.mipmap.jaltalor_search_ic_refresh)
    ImageView imageTitle;
    @BindView(R.mipmap.jaltalor_search_ic_del)
    TextView albumTitle;
    @BindView(R.mipmap.jaltalor_shadow_bottom)
    HeaderScrollView scrollView;

    @BindView(R.id.rl_title)
    RelativeLayout titleLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_child_icon)
    ImageView ivPlay;

    private ImmersionBar statusBarManager;
    /**
     * Filled only by addAll in the detail callbacks and never cleared; the adapter shows it and
     * the play actions send it.
     */
    private List<MusicModel.Song> songs = new ArrayList<>();
    private SongListAdapter songAdapter;
    /**
     * Holds each non-null call returned by loadData so that onDestroy can cancel any that are
     * still running after the screen goes away.
     */
    private List<Call> requestCalls = new ArrayList<>();
    /**
     * True while the solid title bar is applied. It lets the transparent style and status bar be
     * restored once when the user scrolls away, not on every scroll event.
     */
    private boolean titleShown;
    private ObjectAnimator rotateAnimator;

    /**
     * Filled from the "id" extra, not from an "albumId" extra, and passed to the detail request.
     */
    @Autowired
    String albumId;

    @Autowired
    String title;

    @Autowired
    String coverUrl;

    /**
     * Must not be null when loadData runs, because loadData calls equalsIgnoreCase on it.
     */
    @Autowired
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The autowired fields are read here and in the calls below, so they must already hold the
        // extras at this point.
        Log.d("HifiSongListActivity", "onCreate: " + albumId + ", " + title);
        initViews();
        setupRotateAnimator();
        loadData();
        // Paired with the remove in onDestroy.
        MusicEventDispatcher.getInstance().add(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hifi_song_list;
    }

    private void initViews() {
        // The title bar starts empty; the album title shows in the header until the header is
        // fully scrolled away.
        tvTitle.setText("");
        albumTitle.setText(title);
        setStatusBarStyle("#00000000", false);
        // With a URL, both images load it and fall back to the default drawable on error. Without
        // one, only the cover gets the default, and imageTitle keeps what the layout gives it.
        if (!TextUtils.isEmpty(coverUrl)) {
            Picasso.get().load(coverUrl).error(R.drawable.img_music_default).into(cover);
            Picasso.get().load(coverUrl).error(R.drawable.img_music_default).into(imageTitle);
        } else {
            Picasso.get().load(R.drawable.img_music_default).into(cover);
        }

        // The activity supplies getScrollableView, which returns the recycler view.
        scrollView.setCurrentScrollableContainer(this);
        scrollView.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int h) {
                // scroll ratio rounded down to one decimal place
                float alpha = (int) ((float) scrollY / h * 10) / 10f;
                // Example: scrollY 45 with h 100 gives 4.5, which truncates to 4, so alpha is 0.4
                // and the bar is drawn at 0.6 opacity, fading as the header scrolls.
                titleLayout.setAlpha(1f - alpha);
                if (alpha >= 1f) {
                    ivPlay.setEnabled(true);
                } else {
                    ivPlay.setEnabled(true);
                }
                // Only an exact full scroll switches to the solid bar. This branch also overrides
                // the faded alpha set above with full opacity.
                if (scrollY == h) {
                    titleLayout.setAlpha(1f);
                    tvTitle.setText(title);
                    titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
                    titleShown = true;
                    applyTitleStyle(true);
                    setStatusBarStyle(GlobalInfo.getThemeColor(), true);
                } else {
                    // Text and background are cleared on every other scroll event. The title style
                    // and status bar are reset only when titleShown says the solid bar was
                    // applied.
                    tvTitle.setText("");
                    titleLayout.setBackgroundResource(R.color.transparent);
                    if (titleShown) {
                        applyTitleStyle(false);
                        setStatusBarStyle("#00000000", false);
                        titleShown = false;
                    }
                }
            }

            @Override
            public void onDirection(int direction) {

            }
        });

        songAdapter = new SongListAdapter(this);
        songAdapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(songAdapter);

        // The list arrives in a single request, so pull-to-refresh and load-more stay off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    private void setupRotateAnimator() {
        // One full turn every 2000 ms at constant speed, repeated forever from 0 degrees.
        rotateAnimator =
                ObjectAnimator.ofFloat(ivPlay, "rotation", 0, 360)
                        .setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);

        // State 1 is the value onItemClick stores after a successful play, so the icon spins at
        // once when children playback is already running.
        if (MusicPlayer.getChilrenState() == 1 ){
            if (rotateAnimator.isPaused()){
                rotateAnimator.resume();
            }else {
                rotateAnimator.start();
            }
        } else {
            rotateAnimator.pause();
        }
    }

    /**
     * true gives a theme-colored bar, white text and the nav_back icon; false gives a transparent
     * bar, the title_text color and nav_back_w.
     */
    private void applyTitleStyle(boolean isTitle) {
        if (isTitle) {
            titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.drawable.nav_back);
        } else {
            titleLayout.setBackgroundResource(R.color.transparent);
            tvTitle.setTextColor(getResources().getColor(R.color.title_text));
            ivBack.setImageResource(R.drawable.nav_back_w);
        }
    }

    private void loadData() {
        Log.d("HifiSongListActivity", "loadData: " + type);
        // Every branch of both callbacks dismisses this dialog.
        showLoadingDialog("");
        // theme, index and musiclist entries are packs; everything else is an album
        if ((type.equalsIgnoreCase("theme") || type.equalsIgnoreCase("index") || type.equalsIgnoreCase("musiclist"))) {
            Call call = DcaSdk.getHifiManager().getPackDetail(albumId, new Callback<PackDetail>() {
                @Override
                public void onSuccess(PackDetail data) {
                    dismissLoadingDialog();
                    // A null detail, a null list or an empty list shows the empty view and hides
                    // the list.
                    if (data != null && data.getMusicListItems() != null && data.getMusicListItems().size() > 0) {
                        contentNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        songs.addAll(HifiJsonHelper.themeToSong(data.getMusicListItems()));
                        // Here the count is the size of the pack's item list; the album branch
                        // uses the music count the detail reports.
                        musicCountTv.setText(data.getMusicListItems().size() + "首");
                        updateSongList();
                    } else {
                        contentNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoadingDialog();
                    Log.e("HifiSongListActivity", "onFailure: " + code + ", " + msg);
                    // On failure, only a toast is shown; both views keep whatever visibility they
                    // already had.
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
            // The SDK may return no call; only real calls are kept for cancelling.
            if (call != null) {
                requestCalls.add(call);
            }
        } else {
            // Any type that is not one of the three pack types, including an empty string, is
            // treated as an album id.
            Call call = DcaSdk.getHifiManager().getAlbumDetail(albumId, new Callback<AlbumDetail>() {
                @Override
                public void onSuccess(AlbumDetail data) {
                    dismissLoadingDialog();
                    if (data != null && data.getDisks() != null && data.getDisks().size() > 0) {
                        contentNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        songs.addAll(HifiJsonHelper.musicToSong(data));
                        musicCountTv.setText(data.getMusiccount() + "首");
                        updateSongList();
                    } else {
                        contentNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoadingDialog();
                    Log.e("HifiSongListActivity", "onFailure: " + code + ", " + msg);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
            if (call != null) {
                requestCalls.add(call);
            }
        }
    }

    private void setStatusBarStyle(String color, boolean isTitle) {
        // The previous ImmersionBar is destroyed before a new one is built, so repeated scroll
        // toggles don't stack instances.
        if (statusBarManager != null) {
            statusBarManager.destroy();
        }
        statusBarManager = ImmersionBar.with(this)
                .statusBarDarkFont(isTitle)
                .statusBarColor(color)
                .navigationBarEnable(false)
                .fitsSystemWindows(false);
        statusBarManager.init();
    }

    private void updateSongList() {
        Log.d("HifiSongListActivity", "updateList: " + songs.size());
        songAdapter.setData(songs);
        // The empty check runs after the adapter update, posted to the view's queue. It fires only
        // if the helper produced no songs from a non-empty detail.
        recyclerView.post(() -> {
            if (songs.isEmpty()) {
                Toast.makeText(this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    void backPressed() {
        finish();
    }

    @OnClick(R.id.home_activity_album_detail_nomal_playall)
    void playAllPressed() {
        // Play-all is a tap on position 0, so play_count is 1.
        onItemClick(songs, 0);
    }

    @OnClick(R.id.iv_child_icon)
    void onPlayIconClick() {
        DevicePlayModeChecker.devicePlayMode(true,this, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                // Opens the player only when a children playlist already exists; otherwise the tap
                // does nothing.
                if (MusicPlayer.getChildrenPlayList() != null && MusicPlayer.getChildrenPlayList().size() > 0) {
                    MusicPlayer.setPlayerIsTitle(true);
                    ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                }
            }
        });
    }

    @Override
    public void onItemClick(List<MusicModel.Song> songlist, int position) {
        Log.d("HifiSongListActivity", "onClicked: " + position);
        DevicePlayModeChecker.devicePlayMode(true, this, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                // The whole list is converted and sent on every tap, not just the tapped song.
                List<MusicBean> list = HifiJsonHelper.songToMusicBean(songlist);
                PlaySongListRequest request = new PlaySongListRequest();
                // Set one past the adapter position; for example, tapping position 2 sends 3.
                request.setPlay_count(position + 1);
                request.setPlaylist(list);
                DcaSdk.getMediaCtrlManager().playSongList(request, new Callback2() {
                    @Override
                    public void onSuccess() {
                        // On success, listeners are told playback started, the player flags are
                        // set, state 1 is stored (which setupRotateAnimator checks), and the
                        // player screen opens.
                        MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
                        MusicPlayer.setPlayerIsTitle(true);
                        MusicPlayer.setMusicIsSearch(false);
                        MusicPlayer.setChildrenState(1);
                        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.e("HifiSongListActivity", "playSongList onFailure: " + i + ", " + s);
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public View getScrollableView() {
        // The view the header scroll view uses as its scrollable content.
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBarManager != null) {
            statusBarManager.destroy();
        }
        // Cancels only calls that are not already cancelled.
        if (requestCalls != null && requestCalls.size() > 0) {
            for (Call call : requestCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }

        MusicEventDispatcher.getInstance().remove(this);
    }

    @Override
    public void onMusicFailure(int code, String message) {
    }

    @Override
    public void onLike(MusicBean musicBean) {

    }

    @Override
    public void onCancelLike(MusicBean musicBean) {

    }

    @Override
    public void onChildrenPlay(MusicBean musicBean) {
        // start() restarts the spin from 0 degrees, while pause and resume below keep the current
        // angle.
        rotateAnimator.start();
    }

    @Override
    public void onChildrenPause(MusicBean musicBean) {
        rotateAnimator.pause();
    }

    @Override
    public void onChildrenContinuePlay() {
        rotateAnimator.resume();
    }
}
