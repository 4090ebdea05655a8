/*
 * Full-screen now-playing screen that mirrors PlayerManager. It shows the current track's title,
 * album, cover, progress and play mode, and sends button, seek and album-title taps back to the
 * player. onCreate must run initPlayer, initViews, initData and subscribeToPlayerEvents in that
 * order, because initData reads the player, fills the views and calls the listener that initPlayer
 * creates. After that, PlayerEventListener and the event-bus subscriptions keep the screen in step
 * with playback, with subscription state and with tracks of type 4097, which get a pay overlay
 * laid over the layout. Two cloud images drift sideways forever, driven by one ValueAnimator and
 * two YunTranslator instances.
 */
package com.jaltalor.platform.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.exception.SubscriptionLimitException;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.album2.CallbackDelegate;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog;
import com.jaltalor.platform.ui.widget.dialog.PlayerPayView;
import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.util.AuditionSeekBarListener;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.ViewLocationUtils;
import com.jaltalor.platform.util.playback.TrackListenerAdapter;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * 主页面播放器
 */
public class MusicPlayerActivity extends SwipeBackActivity implements View.OnClickListener, SubscriptionEnable {

    /**
     * Static, so every instance shares it and it can be read without an instance. It is true only
     * between onResume and onPause, so with two instances the last one to resume or pause sets the
     * value.
     */
    public static boolean isResumed;

    protected ImageView playModeView;
    protected ImageView playStateView;
    protected TextView progressText, durationText;
    protected SeekBar progressBar;

    protected View bufferingView;

    private TextView albumNameText, trackNameText;


    private ImageView albumImageView;

    private MusicPlayerListDialog playlistDialog;
    private PlayerEventListener playerListener;
    private TextView subscribeButton;
    /**
     * Created lazily by addSubscription. Every event-bus subscription of this screen goes in here
     * so that onDestroy can release them all together.
     */
    private CompositeSubscription subscriptions;
    /**
     * Repeats forever, so it is kept as a field only so that onDestroy can cancel it.
     */
    private ValueAnimator yunAnimator;

    /**
     * Set in initPlayer from PlayerManager.getInstance with the application context. Every other
     * method reads playback state from it, so it must be set before initViews and initData run.
     */
    protected PlayerManager player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullScreen(this);
        StatusBarCompat.renderStatusBarTheme(this, true);
        setContentView(R.layout.jaltalor_activity_music_player);
        getWindow().setBackgroundDrawable(null);
        initPlayer();
        initViews();
        initData();
        // Subscribing comes last. If initData has already called finish because nothing is
        // playing, the subscription is still added and is released in onDestroy.
        subscribeToPlayerEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer "5" started here is stopped in onStop, so each visible period of the screen is
        // timed once, paired with the page show and exit events.
        TimingTracker.getTimer("5").start();
        Tracker.trackPageShow(TrackPage.MUSIC_PLAY_PAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("5").stop();
        Tracker.trackPageExit(TrackPage.MUSIC_PLAY_PAGE);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // The composite exists only after the first subscription, which is why onDestroy checks it
        // for null.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        // Removes the listener added in initPlayer so the player stops calling back into the views
        // of a destroyed activity.
        player.removeListener(playerListener);
        // Without this cancel, the infinitely repeating animator would keep moving the cloud views
        // after destroy.
        if (yunAnimator != null) {
            yunAnimator.cancel();
        }
    }

    private void subscribeToPlayerEvents() {
        // Any message on channel 257 re-checks the current track. The pay overlay is hidden once
        // the track is no longer type 4097, and the playlist dialog is refreshed while it is
        // visible.
        addSubscription(EventTracker.getInstance().observe(257, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage eventMessage) {
                        Playable playable = player.getCurrentPlayable();
                        if (playable != null && playable.getType() != 4097) {
                            hidePayView();
                        }
                        if (playlistDialog == null) {
                            return;
                        }
                        if (playlistDialog.isShowing()) {
                            playlistDialog.refresh();
                        } else {
                            // A dialog that is no longer showing is dropped, so the next
                            // showPlaylistDialog builds a fresh one instead of reusing old
                            // content.
                            playlistDialog = null;
                        }
                    }
                }));
    }

    public void initPlayer() {
        player = PlayerManager.getInstance(getApplicationContext());
        playerListener = new PlayerEventListener();
        player.addListener(playerListener);
    }

    public void initViews() {
        initTitleBar();
        playStateView = (ImageView) findViewById(R.id.iv_play_state);
        bufferingView = findViewById(R.id.pb_buffering);
        playModeView = (ImageView) findViewById(R.id.iv_play_mode);

        albumNameText = (TextView) findViewById(R.id.tv_album_name);
        trackNameText = (TextView) findViewById(R.id.tv_track_name);
        progressText = (TextView) findViewById(R.id.tv_music_progress);
        durationText = (TextView) findViewById(R.id.tv_music_duration);
        progressBar = (SeekBar) findViewById(R.id.seekbar_music_progress);

        albumImageView = (ImageView) findViewById(R.id.iv_music_img);
        subscribeButton = (TextView) findViewById(R.id.btn_subscribe);

        findViewById(R.id.iv_play_state).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_pre).setOnClickListener(this);
        findViewById(R.id.iv_play_mode).setOnClickListener(this);
        findViewById(R.id.iv_playlist).setOnClickListener(this);
        albumNameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Playable playable = player.getCurrentPlayable();
                // Tapping the album title does nothing when there is no current playable or when
                // it reports an invalid album.
                if (playable == null || playable.invalidAlbum()) {
                    return;
                }

                JumpParams jumpParams = null;
                // Source types 1 and 2 both build JumpParams(1), and type 6 builds JumpParams(18).
                // Any other source type opens nothing, but the click is still tracked below.
                if (player.getSourceType() == 1) {
                    jumpParams = new JumpParams(1);
                } else if (player.getSourceType() == 6) {
                    jumpParams = new JumpParams(18);
                } else if (player.getSourceType() == 2) {
                    jumpParams = new JumpParams(1);
                }

                if (jumpParams != null) {
                    jumpParams.text = playable.getAlbumId();
                    jumpParams.subtext = playable.getAlbumTitle();
                    jumpParams.fourthArg = playable.getImgUrl();

                    // JumpProxyActivity receives the filled params under the "jumpProxy" extra.
                    Intent intent = new Intent(MusicPlayerActivity.this, JumpProxyActivity.class);
                    intent.putExtra("jumpProxy", jumpParams);
                    startActivity(intent);
                }
                Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_ALBUM, playable.getAlbumTitle());
            }
        });

        progressBar.setOnSeekBarChangeListener(new AuditionSeekBarListener() {
            @Override
            public void applyProgress(SeekBar seekBar, int progress) {
                // Seek bar progress is read as thousandths of the track. For a 240000 ms track,
                // progress 250 gives 240000 × 0.25 = 60000 ms. updatePlayerProgress writes the bar
                // on the same 0–1000 scale.
                int seekToMs = (int) (player.getDuration() * (progress / 1000f));
                player.seekTo(seekToMs);
            }
        });
        initYunAnimation(this);
    }

    public void initData() {
        // The play-mode icon is set before the null check, so it is applied even when the screen
        // then finishes.
        playModeView.setImageResource(getPlayModeIcon());

        Playable playable = player.getCurrentPlayable();
        // With no current playable there is nothing to show, so the activity closes itself at
        // once.
        if (playable == null) {
            Logger.warnValues("MusicPTag", "initData() currentPlayable is Empty!");
            finish();
            return;
        }
        updateTrackInfo(playable);
        // Calls the listener directly so the play button matches the current state before the
        // first playback event arrives.
        if (player.isPlaying()) {
            playerListener.onTrackStart();
        } else {
            playerListener.onTrackPause();
        }

        //弹框
        if (playable.getType() == 4097) {
            // A type 4097 track that is already current when the screen opens is checked for
            // payment here; later cases arrive through onTrackStreamError.
            showPayDialog();
        }

        setupSubscribeButton();
    }

    @Override
    public void onClick(View v) {
        // Each control acts on the player and also records a tracking click; the playlist button
        // only opens the dialog.
        int id = v.getId();
        if (id == R.id.iv_play_state) {//播放状态
            togglePlayback();
            Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_TOGGLE, null);
        } else if (id == R.id.iv_next) {//下一首
            playNext();
            Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_NEXT, null);
        } else if (id == R.id.iv_pre) {//上一首
            playPrevious();
            Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_PREV, null);
        } else if (id == R.id.iv_play_mode) {//播放模式
            switchPlayMode();
            Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_MODE, null);
        } else if (id == R.id.iv_playlist) {//播放列表
            showPlaylistDialog();
            Tracker.trackElementClick(TrackElement.PLAY_PAGE_BTN_LIST, null);
        }
    }

    private void updateTrackInfo(Playable playable) {
        trackNameText.setText(playable.getTitle());
        albumNameText.setText(playable.getAlbumTitle());
        updatePlayStateIcon();
        // updatePlayerProgress reads its second argument as elapsed seconds, taken here from the
        // player's millisecond position; it never uses the first argument.
        updatePlayerProgress(0, player.getPosition() / 1000);
        loadTrackImage(playable.getImgUrl());
        Logger.traceValuesQuietly("MusicPTag", "updateUIByTrack() TrackName = " + playable.getTitle());
    }

    private void loadTrackImage(String imgUrl) {
        Logger.traceValuesQuietly("MusicPTag", "loadTrackImage() imgUrl = " + imgUrl);
        // With an empty URL nothing is loaded, so the previous cover stays in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(MusicPlayerActivity.this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.jaltalor_loading_img_1_to_1)/*默认图 1：1比例*/
                    .error(R.mipmap.jaltalor_loading_img_1_to_1)
                    .bitmapTransform(new RoundedCornersTransformation(DisplayUtils.dpToPx(6.0F), 0))
                    .into(albumImageView);
        }
    }

    protected void initTitleBar() {
        CommonTitleView titleBar = (CommonTitleView) findViewById(R.id.music_title_view);
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    protected void showPlaylistDialog() {
        // The dialog is built once and reused until a channel 257 event drops it while hidden.
        if (playlistDialog == null) {
            playlistDialog = new MusicPlayerListDialog(this);
        }
        playlistDialog.show();
    }

    protected void switchPlayMode() {
        PlaybackMode playbackMode = player.getPlaybackMode();
        // Modes cycle NORMAL → SHUFFLE → SINGLE_REPEAT → NORMAL. A null mode from the player also
        // becomes NORMAL.
        PlaybackMode newMode = PlaybackMode.NORMAL;
        if (playbackMode != null) {
            switch (playbackMode) {
                case NORMAL:
                    newMode = PlaybackMode.SHUFFLE;
                    break;
                case SHUFFLE:
                    newMode = PlaybackMode.SINGLE_REPEAT;
                    break;
                case SINGLE_REPEAT:
                    newMode = PlaybackMode.NORMAL;
                    break;
            }
        }
        player.setPlaybackMode(newMode);

        // The icon and toast read the mode back from the player after the set, so they show what
        // the player reports rather than newMode.
        playModeView.setImageResource(getPlayModeIcon());
        ToastUtils.showToast(getPlayModeLabel());
    }

    protected int getPlayModeIcon() {
        PlaybackMode playbackMode = player.getPlaybackMode();
        // A null mode falls back to the NORMAL icon, matching the NORMAL mode that switchPlayMode
        // sets when it finds none.
        int modeIcon = R.mipmap.jaltalor_player_btn_shunxubofang;
        if (playbackMode != null) {
            switch (playbackMode) {
                case NORMAL:
                    modeIcon = R.mipmap.jaltalor_player_btn_shunxubofang;
                    break;
                case SHUFFLE:
                    modeIcon = R.mipmap.jaltalor_player_btn_suijibofang;
                    break;
                case SINGLE_REPEAT:
                    modeIcon = R.mipmap.jaltalor_player_btn_danquxunhuan;
                    break;
            }
        }
        return modeIcon;
    }

    protected String getPlayModeLabel() {
        PlaybackMode playbackMode = player.getPlaybackMode();
        // Same fallback for the label: a null mode reads as the NORMAL label.
        String modeLabel = "列表循环";
        if (playbackMode != null) {
            switch (playbackMode) {
                case NORMAL:
                    modeLabel = "列表循环";
                    break;
                case SHUFFLE:
                    modeLabel = "随机播放";
                    break;
                case SINGLE_REPEAT:
                    modeLabel = "单曲循环";
                    break;
            }
        }
        return modeLabel;
    }

    protected void playPrevious() {
        List<Playable> playlist = player.getPlayList();
        // With exactly one track, previous restarts that track from zero and resumes it if paused,
        // instead of calling previous(). A null playlist goes to previous().
        if (playlist != null && playlist.size() == 1) {
            player.seekTo(0);
            if (!player.isPlaying()) {
                player.play();
            }
        } else {
            player.playPrevious();
        }
    }

    protected void playNext() {
        List<Playable> playlist = player.getPlayList();
        // Same single-track rule as playPrevious, so next on a one-item list replays the track
        // from the start.
        if (playlist != null && playlist.size() == 1) {
            player.seekTo(0);
            if (!player.isPlaying()) {
                player.play();
            }
        } else {
            player.playNext();
        }
    }

    protected void togglePlayback() {
        player.togglePlay();
    }

    protected void updatePlayStateIcon() {
        // Playing shows the play_normal image and paused shows the play_selected image, the same
        // pairing that PlayerEventListener's AdapterCallback uses.
        int targetImgResId = player.isPlaying() ? R.mipmap.jaltalor_player_btn_play_normal : R.mipmap.jaltalor_player_btn_play_selected;
        playStateView.setImageResource(targetImgResId);
    }

    /*设置订阅/已订阅 按钮交互*/
    private void setupSubscribeButton() {
        // Any current data that is not an AlbumItem, including null, hides the button and skips
        // all the wiring below.
        if (!(player.getCurrentData() instanceof AlbumItem)) {
            subscribeButton.setVisibility(View.GONE);
            return;
        }
        subscribeButton.setVisibility(View.VISIBLE);

        // albumId is captured once, so every listener below keeps serving the album that was
        // current at setup, even after playback moves to another album.
        final String albumId = String.valueOf(((AlbumItem) player.getCurrentData()).getId());
        final AlbumSubscribeHelper.SubscribeCallback callback = new AlbumSubscribeHelper.SubscribeCallback() {
            @Override
            public void onSuccess() {
                // The tag holds the subscribed state as a Boolean; the click handler reads it to
                // choose between subscribe and unsubscribe.
                subscribeButton.setTag(true);
                subscribeButton.setText("已订阅");
            }

            @Override
            public void onFailure(Exception e) {
                subscribeButton.setTag(false);
                subscribeButton.setText("加入订阅");
            }
        };

        // The anonymous classes below need the activity itself, because this inside them refers to
        // the anonymous instance.
        final MusicPlayerActivity activity = this;

        // Initial check: the button counts as unsubscribed until checkAlbumSubscribed answers
        // through callback.
        bindSubscribeState(albumId, subscribeButton, this, callback);

        // A message with code 1 on channel 1 triggers a fresh check of the same album.
        addSubscription(EventTracker.getInstance().observe(1, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage msg) {
                        if (msg.getCode() == 1) {
                            bindSubscribeState(albumId, subscribeButton, activity, callback);
                        }
                    }
                }));

        // Channel 5 carries subscription changes keyed by album id. Other albums are ignored; code
        // 1 marks this one subscribed and any other code marks it unsubscribed.
        addSubscription(EventTracker.getInstance().observe(5, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage eventMessage) {
                        if (!albumId.equals(eventMessage.getObject())) {
                            return;
                        }
                        if (eventMessage.getCode() == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(null);
                        }
                    }
                }));

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only after login succeeds. If login fails, the mini player is
                // opened instead.
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        //订阅之前的已订阅状态
                        boolean isSubscribed = subscribeButton.getTag() != null && (boolean) subscribeButton.getTag();
                        // A missing tag counts as unsubscribed. The exposure event records the
                        // action about to be taken, not the current state.
                        Tracker.trackElementExpose(TrackElement.PLAY_PAGE_BTN_SUBSCRIBE,
                                isSubscribed ? "unsubscribe" : "subscribe");
                        if (isSubscribed) {//订阅 按钮文字 已订阅
                            // The text flips before the request finishes; the callbacks below then
                            // set the final text and tag.
                            subscribeButton.setText("加入订阅");
                            // Here the outcomes are passed on crosswise. A successful unsubscribe
                            // calls super.onFailure, callback's not-subscribed branch; a failed
                            // one calls super.onSuccess, which restores the subscribed state.
                            AlbumSubscribeHelper.unsubscribeAlbum(albumId, activity, new CallbackDelegate(callback) {
                                @Override
                                public void onSuccess() {
                                    super.onFailure(null);
                                    ToastUtils.showToast("已取消订阅");
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    super.onSuccess();
                                    ToastUtils.showToast("取消订阅失败");
                                }
                            });
                        } else {//订阅 按钮文字 加入订阅
                            subscribeButton.setText("已订阅");
                            // The subscribe branch passes outcomes straight through. A
                            // SubscriptionLimitException shows its own message instead of the
                            // generic failure toast.
                            AlbumSubscribeHelper.subscribeAlbum(albumId, activity, new CallbackDelegate(callback) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    ToastUtils.showToast("已订阅");
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    super.onFailure(e);
                                    if (e instanceof SubscriptionLimitException) {
                                        SubscriptionLimitException sle = (SubscriptionLimitException) e;
                                        ToastUtils.showToast(sle.getErrorMsg());
                                    } else {
                                        ToastUtils.showToast("订阅失败");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoginFailure() {
                        Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_SUBSCRIBE, "login");
                        NavigationHelper.wrap((Activity) activity).openMiniPlayer();
                    }
                });
            }
        });
    }

    public void bindSubscribeState(String albumId, TextView subscribeButton, SubscriptionEnable subscriptions, AlbumSubscribeHelper.SubscribeCallback callback) {
        // Resetting the tag to false first means a click made before the check answers is treated
        // as a subscribe request.
        subscribeButton.setTag(false);
        AlbumSubscribeHelper.checkAlbumSubscribed(albumId, subscriptions, callback);
    }

    /**
     * Reads its second argument as elapsed seconds and ignores the first.
     */
    public void updatePlayerProgress(int bufferedPercent, int position) {
        int totalSecond = player.getDuration() / 1000;
        // Progress uses a 0–1000 scale. A 240000 ms track gives totalSecond 240, and 60 elapsed
        // seconds give 60 / 240 × 1000 = 250.
        int progress = (int) ((float) position / totalSecond * 1000.0F);
        Logger.traceValuesQuietly("MusicPTag", "updatePlayerProgress() duration = ", totalSecond, "   progress = ", position, "   percent = ", progress);
        // The elapsed text is capped at the total, so 250 seconds on a 240-second track shows the
        // total. The bar value itself is not capped.
        String progressDurationFormat = NumberFormatUtil.format(position > totalSecond ? totalSecond : position);
        String totalDurationFormat = NumberFormatUtil.format(totalSecond);
        progressText.setText(progressDurationFormat);
        durationText.setText(totalDurationFormat);
        progressBar.setProgress(progress);
    }

    /*云彩动画初始化*/
    private void initYunAnimation(Activity activity) {
        final View yun1View = activity.findViewById(R.id.iv_yun_1);
        final View yun2View = activity.findViewById(R.id.iv_yun_2);

        // Both paths are sized from the screen width so that each cloud leaves one side and comes
        // back in from the other.
        int screenWidth = DisplayUtils.getScreenWidth(activity);

        // The first cloud starts 13dp from the left and moves right across screenWidth plus 50dp
        // each cycle.
        final MusicPlayerActivity.YunTranslator yun1Anim = new YunTranslator(
                DisplayUtils.dpToPx(13.0F), DisplayUtils.dpToPx(50.0F) + screenWidth,
                screenWidth, true);
        // The second cloud starts 13dp from the right edge and moves left across screenWidth plus
        // 56dp each cycle.
        final MusicPlayerActivity.YunTranslator yun2Anim = new YunTranslator(screenWidth - DisplayUtils.dpToPx(13.0F),
                DisplayUtils.dpToPx(56.0F) + screenWidth,
                screenWidth, false);
        Logger.traceValuesQuietly("AnimYunTAG", "initYunAnim() yun1Anim", GsonHelper.toJson(yun1Anim),
                "yun2Anim", GsonHelper.toJson(yun2Anim)
        );

        yunAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // After a one-second delay, each 20-second cycle restarts forever. Linear timing keeps the
        // speed constant, and restarts show no jump because computeTranslation returns startOffset
        // at both 0 and 1.
        yunAnimator.setStartDelay(1000L);
        yunAnimator.setDuration(20000L);
        yunAnimator.setRepeatMode(ValueAnimator.RESTART);
        yunAnimator.setRepeatCount(ValueAnimator.INFINITE);
        yunAnimator.setInterpolator(new LinearInterpolator());

        yunAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // On the first update, after the translation has been applied, both clouds are made
            // visible once; later frames skip this step.
            boolean started = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                yun1View.setTranslationX(yun1Anim.computeTranslation(value));
                yun2View.setTranslationX(yun2Anim.computeTranslation(value));
                if (!started) {
                    started = true;
                    yun1View.setVisibility(View.VISIBLE);
                    yun2View.setVisibility(View.VISIBLE);
                }
            }
        });
        yunAnimator.start();
    }

    /**
     * Created by the first showPayView that gets past its layout check, then reused; hidePayView
     * only makes it invisible.
     */
    private PlayerPayView payView;

    /**
     * Play and stop icon changes come through the AdapterCallback, while track, progress,
     * buffering and stream-error events come through the overrides below.
     */
    public class PlayerEventListener extends TrackListenerAdapter {

        public PlayerEventListener() {
            super(new TrackListenerAdapter.AdapterCallback() {
                @Override
                public void onPlaybackStarted() {
                    playStateView.setImageResource(R.mipmap.jaltalor_player_btn_play_normal);
                }

                @Override
                public void onPlaybackStopped() {
                    playStateView.setImageResource(R.mipmap.jaltalor_player_btn_play_selected);
                }
            });
        }

        @Override
        public void onTrackChanged(Playable playable, boolean isPlayImmediately) {
            super.onTrackChanged(playable, isPlayImmediately);
            updateTrackInfo(playable);
            // A new track of type 4097 keeps the pay overlay; any other type hides it.
            if (playable.getType() != 4097) {
                hidePayView();
            }
        }

        @Override
        public void onTrackProgress(int bufferedPercent, int position) {
            super.onTrackProgress(bufferedPercent, position);
            updatePlayerProgress(bufferedPercent, position);
        }

        @Override
        public void onTrackBuffering(int percent) {
            super.onTrackBuffering(percent);
            // The buffer percent is scaled by 10 onto the same 0–1000 range as the main progress,
            // so 45 gives 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        @Override
        public void onBufferingChanged(boolean buffering) {
            // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift
            // while the spinner shows.
            if (buffering) {
                playStateView.setVisibility(View.INVISIBLE);
                bufferingView.setVisibility(View.VISIBLE);
            } else {
                playStateView.setVisibility(View.VISIBLE);
                bufferingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTrackStreamError(int errorCode, int mediaType) {
            super.onTrackStreamError(errorCode, mediaType);
            // Only error -202002 on media type 4097 leads to the pay check; every other error is
            // left to the adapter.
            if (errorCode == -202002 && mediaType == 4097) {
                showPayDialog();
            }
        }
    }


    /**
     * Maps animation progress from 0 to 1 onto a horizontal offset that wraps from one screen edge
     * to the other.
     */
    public static class YunTranslator {

        private final int screenWidth;
        private final int totalWidth;
        private final boolean reverse;
        private final int startOffset;

        public YunTranslator(int startOffset, int totalWidth, int screenWidth, boolean reverse) {
            this.startOffset = startOffset;
            this.totalWidth = totalWidth;
            this.screenWidth = screenWidth;
            this.reverse = reverse;
        }

        public int computeTranslation(float percent) {
            // Rightward trace with screenWidth 1080, startOffset 39 and totalWidth 1230 (13dp and
            // 50dp at 3 px per dp). At 0.5, translation 615 gives 654. At 0.9, 1107 + 39 passes
            // 1080, so the result wraps to 1146 − 1080 − 150 = −84. At 1.0 it returns 39.
            int translation = (int) (percent * totalWidth);

            if (reverse) {//水平向右移动
                if ((startOffset + translation) < screenWidth) {
                    return startOffset + translation;
                } else {
                    return startOffset + translation - screenWidth - (totalWidth - screenWidth);
                }
            } else {//水平向左移动
                // Leftward trace with startOffset 1041 and totalWidth 1248, so the threshold is
                // 168 + 1041 = 1209. Below it, the offset falls from 1041 to −168. Past it, the
                // offset restarts at 1080 and falls back to 1041 at 1.0.
                if (translation < totalWidth - screenWidth + startOffset) {
                    return startOffset - translation;
                } else {
                    return screenWidth - (translation - (totalWidth - screenWidth + startOffset));
                }
            }
        }
    }

    //支付弹框
    public void showPayDialog() {
        // PlayerPayView and the badge check both need album data, so without an AlbumItem this
        // only logs.
        if (!(player.getCurrentData() instanceof AlbumItem)) {
            Logger.warnValues("MusicPTag", "showPayDialog() getCurrentData ", player.getCurrentData());
            return;
        }
        AlbumItem album = (AlbumItem) player.getCurrentData();
        final Playable track = player.getCurrentPlayable();
        if (track == null || track.getType() != 4097) {
            return;
        }
        // Even for a type 4097 track, nothing is shown unless the album's purchase badge state
        // asks for a badge.
        if (!PurchaseLabelHelper.createBadgeState(album, false).shouldShowBadge()) {//是否需要显示付费标签
            return;
        }
        // An open playlist dialog is closed so it does not sit over the overlay.
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.dismiss();
        }
        showPayView(album, track);
    }

    public void showPayView(final AlbumItem album, final Playable track) {
        // If the overlay already exists, only its track is swapped and it is shown again, keeping
        // its first layout margin.
        if(payView != null) {
            payView.setTrack(track);
            payView.setVisibility(View.VISIBLE);
            return;
        }
        final FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
        final View subscribeView = findViewById(R.id.btn_subscribe);
        if (contentView == null || subscribeView == null) {
            return;
        }
        // The overlay's lower edge is placed from the subscribe button's bottom, measured within
        // the content view.
        final int bottom = ViewLocationUtils.getLocation(contentView, subscribeView).bottom;
        if (bottom <= DisplayUtils.dpToPx(20.0F)) {//需要等布局
            // A reading of 20dp or less counts as not yet laid out. The listener retries once the
            // bottom grows past that first reading, then removes itself so the retry happens only
            // once.
            subscribeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ViewLocationUtils.getLocation(contentView, subscribeView).bottom > bottom) {
                        showPayView(album, track);
                        subscribeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            return;
        }
        int screenHeight = DisplayUtils.getScreenHeight(this);
        payView = new PlayerPayView(this, this, album, track);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view ends 20dp below the button. With screen height 2000, bottom 1500 and 20dp = 60
        // px, the margin is 440 and the view reaches 1560, when the content view spans the full
        // screen height.
        params.bottomMargin = screenHeight - bottom - DisplayUtils.dpToPx(20.0F);
        contentView.addView(payView, params);
    }

    public void hidePayView() {
        if(payView != null) {
            // INVISIBLE keeps the view attached, so the next showPayView only has to swap the
            // track.
            payView.setVisibility(View.INVISIBLE);
        }
    }

}
