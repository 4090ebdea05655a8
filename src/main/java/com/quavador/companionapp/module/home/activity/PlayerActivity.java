/*
 * Player screen that shows and controls the track held by MusicPlayer's static methods and the
 * DcaSdk managers. onCreate builds the views, wires the listeners, registers with
 * MusicEventDispatcher for control and state events, asks the presenter for the play mode, and
 * then either fetches the list or starts playback. Results come back through the view methods
 * setPlayerMode, setPlayerList and setBrand. setPlayerList finds the entry flagged as playing,
 * stores the list and index in MusicPlayer, and redraws the title, cover, favorite icon and brand
 * strip. Button taps call MusicPlayer or DcaSdk, and the views change mostly when dispatcher or
 * SDK callbacks report back. Collecting and like handling read the current track as MusicPlayer's
 * list at its current index.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.PlayerListAdapter;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.resource.bean.source.SourceInfo;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityImageTransform;
import unnamed.GlobalInfo;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;
import unnamed.PlayListPopup;
import unnamed.PlayStateListener;
import unnamed.PlayerContract;
import unnamed.PlayerPresenter;
import unnamed.ScreenUtils;

/**
 * Route path that other modules use to open this screen through ARouter; the optional boolean
 * "collect" extra chooses collected-music playback.
 */
@Route(path = "/home/Activity/PlayerActivity")
public class PlayerActivity extends BaseActivity<PlayerContract.PlayerPresenter> implements PlayerContract.PlayerView,MusicListener,PlayStateListener {
    private static final String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Filled from the "collect" intent extra by the autowiring injector, and read once in onCreate
     * to choose between collected-music playback and ordinary playback.
     */
    @Autowired(name = "collect")
    boolean isCollect;
    CommonTitle commonTitle;
    AlbumAnimaView albumAnimaView;
    TextView musicNameTv;
    TextView singerNameTv;
    ImageView playerTypeIv;
    LinearLayout playerTypeLayout;
    ImageView preIv;
    LinearLayout preLayout;
    ImageView playPauseIv;
    TextView sourceTv;
    LinearLayout playPauseLayout;
    ImageView nextIv;
    LinearLayout nextLayout;

    /**
     * These three views are bound through view binding rather than findViewById like the rest;
     * together they form the brand strip that setBrand and setPlayerList show or hide.
     */
    @BindView(R.id.brand_layout)
    LinearLayout mBrandLayout;
    @BindView(R.id.brand_image)
    ImageView mBrandImage;
    @BindView(R.id.brand_tv)
    TextView mBrandTv;

    ImageView collectionIv;
    LinearLayout collectionLayout;
    PlayListPopup playListPopup;

    View playListView;
    RecyclerView playListRecycler;
    TextView playListCancelTv;

    PlayerListAdapter playerListAdapter;
    /**
     * Reused single-item list passed to toggleCollection; collectCurrent clears it before each
     * request, so only the current track is sent.
     */
    List<MusicBean> selectedMusics = new ArrayList<>();
    /**
     * Latest list handed to setPlayerList. Playlist item clicks index into it by adapter position,
     * so it must be the same list the adapter shows, which setPlayerList keeps in step.
     */
    List<MusicBean> playList = new ArrayList<>();
    /**
     * Options applied to the cover image request in setPlayerList; they are built once in
     * onCreate.
     */
    RequestOptions requestOptions;
    /**
     * Music id of the entry flagged as playing in the last setPlayerList call. It stays null until
     * then, and onLike and onCancelLike ignore every event that does not match it.
     */
    private String currMusicId;
    /**
     * URL of the last brand logo loaded; setBrand compares against it so the same logo is not
     * requested again on every source-info update.
     */
    private String brandLogoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cover loads skip both the memory and the disk cache, so each setPlayerList fetches the
        // image again. img_load shows while loading and img_load2 on error, and the bitmap is then
        // fit-centered and passed through ActivityImageTransform.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.img_load2)
                .fitCenter()
                .transform(new ActivityImageTransform(this));

        // Views must be found before initListeners attaches handlers to them and to the adapter
        // and popup created in initViews; reversing these calls would dereference null fields.
        initViews();
        initListeners();
        //添加control回调
        MusicEventDispatcher.getInstance().add(this);
        //添加状态回调
        MusicEventDispatcher.getInstance().addState(this);

        //获取播放模式状态
        mPresenter.getPlayerMode();

        // When getPlayerIsTitle is true, playback is not restarted and only the list is fetched.
        // Otherwise playback starts from the collection when isCollect is set, or through
        // startPlay(false, 0).
        if (MusicPlayer.getPlayerIsTitle()) {
            requestPlayList();
        } else {
            if (isCollect) {
                Log.i(TAG, "startPlay collect music");
                MusicPlayer.startPlayCollectMusic();
            } else {
                Log.i(TAG, "startPlay");
                MusicPlayer.startPlay(false, 0);
            }
        }
    }

    /**
     * @param playMode 2:单曲  1:列表循环
     */
    @Override
    public void setPlayerMode(int playMode) {
        Log.i(TAG, "播放模式 " + playMode);
        // Any mode other than 2, including unexpected values, shows the circulation icon.
        if (playMode == 2) {
            playerTypeIv.setImageResource(R.drawable.player_single);
        } else {
            playerTypeIv.setImageResource(R.drawable.player_circulation);
        }
    }

    @Override
    public void setPlayerList(final List<MusicBean> list) {
        // The list replaces playList before the adapter update, so the popup shows and indexes the
        // same entries; a null list is stored and passed to the adapter as is.
        playList = list;
        if (playerListAdapter != null) {
            playerListAdapter.updateChildrenList(playList);
            playerListAdapter.updateUi();
        }
        // Scans for the first entry flagged isIsplay and stops there, so flags false, true, true
        // select index 1. If no entry is flagged, only the adapter is refreshed, and the title,
        // cover and currMusicId keep their earlier values.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isIsplay()) {
                    // Replaces MusicPlayer's list and index; collectCurrent, onLike, onCancelLike
                    // and toggleCollection later find the current entry through them.
                    MusicPlayer.setChildrenPlayList(list);
                    MusicPlayer.setCurPlayIndex(i);
                    // The code treats state 1 as playing and shows the spinning cover and the
                    // pause icon; any other state stops the animation and shows the play icon.
                    if (MusicPlayer.getChilrenState() == 1) {
                        commonTitle.getTitle().setText("正在播放");
                        albumAnimaView.start();
                        playPauseIv.setImageResource(R.drawable.player_pause);
                    } else {
                        albumAnimaView.pause();
                        playPauseIv.setImageResource(R.drawable.player_play);
                    }

                    currMusicId = list.get(i).getMusicId();
                    Log.i(TAG, "setPlayerList:" + list.get(i).isIsfav() + " , currMusicId = " + currMusicId);
                    if (list.get(i).isIsfav()) {
                        collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
                    } else {
                        collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
                    }
                    musicNameTv.setText(list.get(i).getMusicTitle());
                    // The second line shows the album name, falling back to the artist name when
                    // the album name is null or empty.
                    singerNameTv.setText(TextUtils.isEmpty(list.get(i).getAlbumName()) ? list.get(i).getArtistsName() : list.get(i).getAlbumName());
                    // Without a cover URL the placeholder drawable is decoded directly. Otherwise
                    // the bitmap arrives asynchronously, and a null resource leaves the previous
                    // cover in place.
                    if (TextUtils.isEmpty(list.get(i).getCover_url_middle())) {
                        albumAnimaView.setCoverBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_load));
                    } else {
                        Glide.with(this).applyDefaultRequestOptions(requestOptions)
                                .asBitmap()
                                .load(list.get(i).getCover_url_middle())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if(resource != null){
                                            albumAnimaView.setCoverBitmap(resource);
                                        }
                                    }
                                });
                    }

                    // Source id 0 skips the lookup and hides the brand strip; any other id asks
                    // the presenter for source info, which setBrand then applies.
                    if (list.get(i).getSourceId() != 0){
                        mPresenter.getSourceInfo(list.get(i).getSourceId());
                    } else {
                        mBrandLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else {
            // For a null or empty list, the list is requested again with getPlayList(0, 20).
            Log.d(TAG, "setPlayerList null ");
            mPresenter.getPlayList(0, 20);
        }
    }

    @Override
    public void setBrand(SourceInfo info) {
        Log.d(TAG, "setBrand : " + info);
        // The brand strip shows only when info is non-null and its show flag is exactly 1; any
        // other case hides it.
        if(info != null && info.getIsShow() == 1){
            mBrandLayout.setVisibility(View.VISIBLE);
            mBrandTv.setText(info.getName());
            // The name text is updated on every call, but the logo image is reloaded only when its
            // URL differs from the last one loaded.
            if(! brandLogoUrl.equals(info.getLogoSmall())){
                brandLogoUrl = info.getLogoSmall();
                Glide.with(this).load(brandLogoUrl).into(mBrandImage);
            }
        } else {
            mBrandLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_player;
    }

    @Override
    public PlayerPresenter initPresenter() {
        return new PlayerPresenter(this);
    }

    /**
     * Left empty, so disconnect events from the state listener leave the screen unchanged.
     */
    @Override
    public void onA2dpDisconnect() {

    }

    @Override
    public void onMQTTDisconnect() {

    }

    @Override
    public void onChildrenContinuePlay() {
        Log.i(TAG, "onChildrenContinuePlay");
        // Wrapped in runOnUiThread so the view changes happen on the UI thread whichever thread
        // delivers the event; the adapter gets playList again so the popup list redraws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                albumAnimaView.start();
                playPauseIv.setImageResource(R.drawable.player_pause);
                commonTitle.getTitle().setText("正在播放");
                playerListAdapter.updateChildrenList(playList);
                playerListAdapter.updateUi();
            }
        });
    }

    @Override
    public void onChildrenPlay(MusicBean bean) {
        Log.i(TAG, "onChildrenPlay");
        // The playing entry, cover and favorite icon are all drawn from a list, so a new track
        // triggers a list request; bean itself only drives the source tag.
        mPresenter.getPlayList(0, 20);
        updateSourceTag(bean);
    }

    private void updateSourceTag(final MusicBean music) {
        // A null music leaves the source tag as it was.
        if(music != null){
            Log.i(TAG, "onChildrenPlay bean" + music);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag shows when either the track's from field or its album name equals
                    // one particular source string; any other value, null included, hides it.
                    if (music != null && ("migu".equals(music.getFrom()) || "migu".equals(music.getAlbumName()))) {
                        sourceTv.setVisibility(View.VISIBLE);
                    } else {
                        sourceTv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onChildrenPause(MusicBean bean) {
        Log.i(TAG, "onChildrenPause");
        // bean only sets the source tag here. The list is not re-fetched on pause, so the popup
        // keeps showing the last list received.
        playPauseIv.setImageResource(R.drawable.player_play);
        commonTitle.getTitle().setText("暂停播放");
        albumAnimaView.pause();
        updateSourceTag(bean);
        playerListAdapter.updateChildrenList(playList);
        playerListAdapter.updateUi();
    }

    @Override
    public void onMusicFailure(int code, String msg) {
        Log.d(TAG, "onMusicFailure msg : "+msg);
        // Only the code is shown to the user; msg goes to the log.
        Toast.makeText(PlayerActivity.this, "onMusicFailure：" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayMode(int mode) {
        // Uses the same mapping as setPlayerMode (2 shows the single icon, anything else the
        // circulation icon), but this call comes from the dispatcher instead of the presenter.
        if (mode == 2) {
            playerTypeIv.setImageResource(R.drawable.player_single);
        } else {
            playerTypeIv.setImageResource(R.drawable.player_circulation);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device state is requested again each time the screen comes to the foreground, including
        // right after onCreate.
        mPresenter.getDeviceState();
    }

    @Override
    public void onLike(MusicBean musicBean) {
        // Acts only for the track currently shown; events for other tracks, and any event before
        // setPlayerList has set currMusicId, are ignored. The favorite flag is also written into
        // MusicPlayer's current entry, so the next collectCurrent chooses delete instead of add.
        if(musicBean != null && currMusicId != null && currMusicId.equals(musicBean.getMusicId())){
            Log.d(TAG, "onLike currMusicId : "+ currMusicId+ " , getMusicId = "+musicBean.getMusicId());
            collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
            MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).setIsfav(true);
        }
    }

    @Override
    public void onCancelLike(MusicBean musicBean) {
        // Mirrors onLike: it clears the icon and the favorite flag of MusicPlayer's current entry,
        // so the next collectCurrent adds the track again.
        if(musicBean != null && currMusicId != null && currMusicId.equals(musicBean.getMusicId())){
            Log.d(TAG, "onCancelLike currMusicId : "+ currMusicId+ " , getMusicId = "+musicBean.getMusicId());
            collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
            MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).setIsfav(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate, the control listener and the state
        // listener.
        MusicEventDispatcher.getInstance().remove(this);
        MusicEventDispatcher.getInstance().removeState(this);
    }

    private void requestPlayList() {
        mPresenter.getPlayList(0, 20);
    }

    private void togglePlayPause() {
        // Decides from the player's state, not from the icon: state 1 pauses and any other state
        // continues. The icon changes only when onChildrenPause or onChildrenContinuePlay arrives.
        if (MusicPlayer.getChilrenState() == 1) {
            //暂停播放
            MusicPlayer.pause();
        } else {
            //继续播放
            MusicPlayer.continuePlay();
        }
    }

    private void playNext() {
        // Only asks the player to skip; the screen itself changes through the later dispatcher
        // callbacks.
        MusicPlayer.next();
    }

    private void playPrevious() {
        MusicPlayer.pre();
    }

    private void collectCurrent() {
        // The current entry is MusicPlayer's list at its current index, so this relies on
        // setPlayerList or the player having set both.
        MusicBean currMusic = MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex());
        // Music type "3" and play URLs containing one particular host name are refused with a
        // toast and never reach the collection calls.
        if (currMusic.getMusicType().equals("3")) {
            Toast.makeText(PlayerActivity.this, "hifi音乐暂时不支持收藏", Toast.LENGTH_LONG).show();
            return;
        }else if (currMusic.getPlay_url().contains("ximalaya")){
            Toast.makeText(PlayerActivity.this, "喜马拉雅暂时不支持收藏", Toast.LENGTH_LONG).show();
            return;
        }
        selectedMusics.clear();
        selectedMusics.add(MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()));
        toggleCollection(selectedMusics);
    }

    private void togglePlayMode() {
        // Flips between modes 1 and 2: current mode 1 requests 2, and any other value requests 1.
        // The stored mode and the icon change only in onSuccess; a failure is just logged, so a
        // rejected change leaves both as they were.
        if (MusicPlayer.getPlayMode() == 1) {
            DcaSdk.getMediaCtrlManager().setPlayerMode(2, new Callback2() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "1 setPlayerMode onSuccess ");
                    MusicPlayer.setPlayMode(2);
                    playerTypeIv.setImageResource(R.drawable.player_single);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.i(TAG, "1 setPlayerMode onFailure " + code);
                }
            });
        } else {
            DcaSdk.getMediaCtrlManager().setPlayerMode(1, new Callback2() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "0 setPlayerMode onSuccess ");
                    MusicPlayer.setPlayMode(1);
                    playerTypeIv.setImageResource(R.drawable.player_circulation);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.i(TAG, "0 setPlayerMode onFailure " + code);
                }
            });
        }
    }

    private void initListeners() {
        // Each control has listeners on both its icon and its surrounding layout that call the
        // same action, so a tap on either has the same effect.
        commonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the playlist popup at the bottom of the screen, marks the adapter as shown and
        // asks for a fresh list, which setPlayerList pushes into the adapter.
        commonTitle.getRightSecondIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playListPopup.showAtLocation(findViewById(R.id.home_activity_player), Gravity.BOTTOM, 0, 0);
                playerListAdapter.setListShowState(true);
                mPresenter.getPlayList(0, 20);
            }
        });

        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        playPauseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        preLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();

            }
        });
        preIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();

            }
        });

        playerTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayMode();
            }
        });
        playerTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayMode();
            }
        });

        nextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();

            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playNext();
            }
        });


        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectCurrent();
            }
        });
        collectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectCurrent();
            }
        });

        playerListAdapter.setOnClickListener(new PlayerListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                playListPopup.dissmiss();
                playerListAdapter.setListShowState(false);
                Log.i(TAG, "startPlay onItemClick");
                // position indexes playList, the same list given to the adapter, and playback
                // starts from that entry's sort value rather than from its position.
                MusicPlayer.startPlay(true, playList.get(position).getSort());
            }
        });
        // Any dismissal resets the adapter's shown state, matching the reset done on item click.
        playListPopup.setOnDismissListener(new PlayListPopup.DismissListener() {
            @Override
            public void OnDismissListener() {
                playerListAdapter.setListShowState(false);
            }
        });
        playListCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playListPopup.dissmiss();
            }
        });
    }

    private void toggleCollection(List<MusicBean> musics) {

        // Null or empty input does nothing.
        if (musics == null || musics.size() == 0) {
            return;
        }
        // The first track's favorite flag picks the action for the whole list: favorited tracks
        // are deleted from the collection and others are added. With collectCurrent's single-item
        // list, this toggles the current track.
        if (musics.get(0).isIsfav()) {
            DcaSdk.getUserManager().deleteCollection(musics, new Callback2() {
                @Override
                public void onSuccess() {
                    // Results are applied on the UI thread. Each success branch updates the icon
                    // and the favorite flag of MusicPlayer's current entry, keeping the next
                    // toggle's choice of add or delete in step.
                    PlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayerActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "取消收藏");
                            collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
                            MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).setIsfav(false);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure only a toast is shown, and the icon and favorite flag keep their
                    // old state.
                    PlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "取消收藏失败");
                            Toast.makeText(PlayerActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            DcaSdk.getUserManager().addCollection(musics, new Callback2() {
                @Override
                public void onSuccess() {
                    PlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "收藏成功");
                            Toast.makeText(PlayerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            collectionIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
                            MusicPlayer.getChildrenPlayList().get(MusicPlayer.getCurPlayIndex()).setIsfav(true);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {

                    // As with deletion, a failed add leaves the icon and favorite flag unchanged.
                    PlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "收藏失败");
                            Toast.makeText(PlayerActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }
    private void initViews() {
        commonTitle = findViewById(R.id.home_activity_player_title);
        // The title bar colour comes from the global theme colour string; Color.parseColor throws
        // IllegalArgumentException if that string is not a recognised colour.
        commonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        albumAnimaView = findViewById(R.id.home_activity_player_cover);
        musicNameTv = findViewById(R.id.home_activity_player_musicname);
        singerNameTv = findViewById(R.id.home_activity_player_singername);
        playerTypeIv = findViewById(R.id.home_activity_player_type);
        playerTypeLayout = findViewById(R.id.home_activity_player_type_linearlayout);
        preIv = findViewById(R.id.home_activity_player_pre);
        preLayout = findViewById(R.id.home_activity_player_pre_linearlayout);
        playPauseIv = findViewById(R.id.home_activity_player_playpause);
        playPauseLayout = findViewById(R.id.home_activity_player_playpause_linearlayout);
        nextIv = findViewById(R.id.player_next);
        nextLayout = findViewById(R.id.player_next_linearlayout);
        collectionIv = findViewById(R.id.home_activity_player_collection);
        collectionLayout = findViewById(R.id.home_activity_player_collection_linearlayout);
        sourceTv = findViewById(R.id.home_activity_player_source);
        // The playlist layout is inflated without a parent because the popup built below hosts it,
        // not the activity's view tree.
        playListView = LayoutInflater.from(this).inflate(R.layout.home_activity_player_playlist, null);
        playListRecycler = playListView.findViewById(R.id.home_player_playlist_recyclerView);
        playListCancelTv = playListView.findViewById(R.id.home_player_playlist_footer_cancel);
        LinearLayoutManager musicListLayoutManager = new LinearLayoutManager(this);
        musicListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playListRecycler.setLayoutManager(musicListLayoutManager);
        // The adapter is given the application context rather than the activity.
        playerListAdapter = new PlayerListAdapter(this.getApplicationContext());
        playListRecycler.setAdapter(playerListAdapter);
        // The popup spans the full screen width and three fifths of the screen height, computed in
        // integer math: a height of 1920 gives 1920 * 3 / 5 = 1152.
        playListPopup = new PlayListPopup(this).setSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 3 / 5).setView(playListView).build();
        commonTitle.getRightSecondIcon().setBackgroundResource(R.drawable.player_playlist);
    }
}
