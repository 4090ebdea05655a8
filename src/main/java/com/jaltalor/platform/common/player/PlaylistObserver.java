/*
 * Keeps the current album playlist in step with the user's login, purchases and VIP status by
 * listening on EventTracker channels 1, 7 and 513. When an event applies, it changes the affected
 * playables' type and puts their id in the URL field, so UrlInterceptor later resolves them
 * through the play-info path, then reloads the playlist at the current index. A login change first
 * tries the VIP rewrite and falls back to the purchase check. A VIP purchase refreshes the
 * profile, which posts 513 only if the profile changed, and that in turn runs the VIP rewrite.
 * Both rewrites apply only when the player's source type is 6 and its current data is an
 * AlbumItem.
 */
package com.jaltalor.platform.common.player;

import android.util.LongSparseArray;

import com.jaltalor.platform.album.presenter.purchase.AlbumBoughtStatusPresenter;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.model2.PriceTypeInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

public class PlaylistObserver {

    /**
     * The subscriptions are not kept, so each call adds a further set of listeners.
     */
    public static void registerObservers() {
        EventTracker.getInstance().observe(1, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage rxMessage) {
                        handleLoginChange(rxMessage);
                    }

                    public void handleLoginChange(RxMessage rxMessage) {
                        Logger.traceValuesQuietly("PlaylistObserver LOGIN_STATE_CHANGE rxMessage = "
                                , rxMessage.getCode());
                        // Only code 1 acts; the bought check runs only when the VIP rewrite did
                        // not apply, and with a null album id it is not limited to one album.
                        if (rxMessage.getCode() == 1 && !updatePlaylistVip2(false)) {
                            updatePlaylistBought2(false, null);
                        }
                    }
                });
        EventTracker.getInstance().observe(7, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage rxMessage) {
                        handlePayDone(rxMessage);
                    }

                    public void handlePayDone(RxMessage rxMessage) {
                        Logger.traceValuesQuietly("PlaylistObserver XIMALAYA_PAY_DONE rxMessage = "
                                , rxMessage.getCode(), rxMessage.getObject());
                        if (!(rxMessage.getObject() instanceof String))
                            return;
                        String prefId = (String) rxMessage.getObject();
                        // Example: "confirmPayAlbum_42" becomes "42", which must equal the current
                        // album id or the update is skipped; the part after "confirmPayTrack_" is
                        // passed the same way and is also compared with the album id.
                        if (prefId.startsWith("confirmPayAlbum_") ||
                                prefId.startsWith("confirmPayTrack_")) {
                            updatePlaylistBought2(true, prefId.replace(
                                    prefId.startsWith("confirmPayAlbum_")
                                            ? "confirmPayAlbum_"
                                            : "confirmPayTrack_", ""));
                        } else if (prefId.startsWith("confirmPayVIP_")) {//VIP
                            refreshProfileAndNotify(true);//刷新VIP状态
                        }
                    }
                });

        EventTracker.getInstance().observe(513, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage rxMessage) {
                        handleVipChange(rxMessage);
                    }

                    public void handleVipChange(RxMessage rxMessage) {
                        Logger.traceValuesQuietly("PlaylistObserver USER_VIP_CHANGE rxMessage = ", rxMessage.getCode(), rxMessage.getObject());
                        // Auto-play is forced only when the event object is "enableAutoPlay", as
                        // posted by refreshProfileAndNotify(true).
                        updatePlaylistVip2("enableAutoPlay".equals(rxMessage.getObject()));
                    }
                });
    }

    /**
     * Returns true only after rewriting and reloading; every playable becomes type 4100, whatever
     * its previous type, and a false result lets the login handler try the bought check instead.
     */
    private static boolean updatePlaylistVip2(boolean autoPlay) {
        PlayerManager player = PlayerManager.getInstance();
        if (player.getSourceType() != 6)
            return false;//非专辑来源
        if (!(player.getCurrentData() instanceof AlbumItem)) {
            Logger.warnValues("PlaylistObserver", "updatePlaylistVip() ", player.getCurrentData());
            return false;
        }
        if (!((AlbumItem) player.getCurrentData()).isVipFree() || !UserCache.isVipActive()
                || UserCache.getAccessTokenString() == null) {
            return false;//免费 或 非VIP 或 未登录 无需改变续播列表
        }
        List<Playable> playlist = player.getPlayList();//VIP专辑
        for (Playable playable : playlist) {
            playable.setType(4100);
            // The id goes into the URL field because UrlInterceptor passes the URL to resolveUrl
            // as the id for typed playables.
            playable.setUrl(playable.getId());
        }
        setPlaylistAndPlay(playlist, autoPlay);
        return true;
    }

    /**
     * A null payAlbumId skips the album-id filter below.
     */
    private static void updatePlaylistBought2(boolean autoPlay, final String payAlbumId) {
        final PlayerManager player = PlayerManager.getInstance();
        if (player.getSourceType() != 6)
            return;//非专辑来源
        if (!(player.getCurrentData() instanceof AlbumItem)) {
            Logger.warnValues("PlaylistObserver", "updatePlaylistBought() ", player.getCurrentData());
            return;
        }
        final AlbumItem album = (AlbumItem) player.getCurrentData();
        if (payAlbumId != null && !payAlbumId.equals(String.valueOf(album.getId()))) {
            Logger.warnValues("PlaylistObserver", "updatePlaylistBought() payAlbumId ", payAlbumId);
            return;
        }

        (isPaidAlbum(album) ? wrapValue(false) :
                AlbumBoughtStatusPresenter.isAlbumBought(String.valueOf(album.getId())))
                .flatMap(new Func1<Boolean, Observable<LongSparseArray<Boolean>>>() {
                    @Override
                    public Observable<LongSparseArray<Boolean>> call(Boolean isAlbumPaid) {
                        // The flag comes from wrapValue(false) when isPaidAlbum is true, which
                        // skips the album-bought query, and otherwise from the server's
                        // album-bought check.
                        if (isAlbumPaid) {//专辑已购，视为所有音频已购
                            LongSparseArray<Boolean> ids = new LongSparseArray<>();
                            // Key -1 is a marker that handleStatus reads to mean the whole album
                            // is bought, so no per-track query is made.
                            ids.put(-1, true);
                            return wrapValue(ids);
                        }
                        List<Playable> playlist = player.getPlayList();
                        StringBuilder trackIds = new StringBuilder();
                        for (Playable playable : playlist) {
                            // Only type 4097 tracks are queried; ids are joined with commas, e.g.
                            // "11,12," and the trailing comma is then removed to give "11,12".
                            if (playable.getType() == 4097) {
                                trackIds.append(playable.getId()).append(",");
                            }
                        }
                        if (trackIds.length() == 0) {//无待刷新数据，跳出
                            // Throwing stops the chain here, so no track status request is sent
                            // when no playable is type 4097.
                            throw new JaltalorException("ids is empty.");
                        }
                        trackIds.deleteCharAt(trackIds.length() - 1);
                        return AlbumBoughtStatusPresenter.loadTracksBoughtStatus(trackIds.toString());
                    }
                }).subscribeOnMainUI(new CommonObserver<LongSparseArray<Boolean>>() {
            @Override
            public void onNext(LongSparseArray<Boolean> ids) {
                handleStatus(ids);
            }

            public void handleStatus(LongSparseArray<Boolean> ids) {
                // get(-1) returns null unless the marker was set, so the null check avoids
                // unboxing a null Boolean.
                boolean paidAlbum = ids.get(-1) != null && ids.get(-1);
                boolean needRefreshPlaylist = false;
                List<Playable> playlist = player.getPlayList();
                for (Playable playable : playlist) {
                    if (paidAlbum) {//专辑已购，视为所有音频已购
                        needRefreshPlaylist = true;
                        playable.setType(4096);
                        playable.setUrl(playable.getId());
                    } else if (playable.getType() == 4097) {//仅单音频
                        // String track ids are turned into the long keys the sparse array uses;
                        // tracks missing from the result keep their type.
                        Boolean paid = ids.get(DisplayUtils.toIdKey(playable.getId()));
                        if (paid != null && paid) {
                            needRefreshPlaylist = true;
                            playable.setType(4096);
                            playable.setUrl(playable.getId());
                        }
                    }
                }
                // The playlist is reloaded only when at least one playable changed.
                if (needRefreshPlaylist) {
                    setPlaylistAndPlay(playlist, autoPlay);
                }
            }

            // Errors are dropped and the playlist stays as it was.
            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The index and playing state are read before the list is replaced, so the same position is
     * reloaded; playback continues if it was already playing or autoPlay is true, and channel 257
     * is posted afterwards.
     */
    public static void setPlaylistAndPlay(List<Playable> playlist, boolean autoPlay) {
        PlayerManager player = PlayerManager.getInstance();
        int currentIndex = player.getCurrentIndex();
        boolean continuePlay = player.isPlaying() || autoPlay;
        player.setPlaylistOnly(playlist);
        player.playIndex(currentIndex, continuePlay);
        EventTracker.getInstance().post(257, new RxMessage(0, ""));
    }

    /**
     * 刷新用户资料
     */
    public static void refreshProfile() {
        refreshProfileAndNotify(false);
    }

    /**
     * 刷新用户资料，有变化时通知VIP状态变更
     *
     * @param autoPlay 是否刷新资料后强制起播
     */
    public static void refreshProfileAndNotify(final boolean autoPlay) {
        UserManager.Holder.getInstance().fetchAccessToken(true)
                .flatMap(new Func1<String, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(String accessToken) {
                        return ApiHolder.ApiService.getProfileApi().queryProfile(accessToken);
                    }
                }).subscribeOnMainUI(new CommonObserver<UserProfile>() {
            @Override
            public void onNext(UserProfile userProfile) {
                handleProfile(userProfile);
            }

            public void handleProfile(UserProfile userProfile) {
                UserProfile oldProfile = UserCache.getInstance().getProfile();
                // An equal profile means no change, so no 513 event and no playlist rewrite
                // follow; a null old profile always counts as a change.
                if (oldProfile != null && oldProfile.equals(userProfile)) {
                    return;
                }
                UserCache.getInstance().saveProfile(userProfile);
                // Posting 513 leads back into handleVipChange, with autoPlay carried as the
                // "enableAutoPlay" string.
                EventTracker.getInstance().post(513, new RxMessage(0, autoPlay ? "enableAutoPlay" : ""));
            }

            @Override
            public void onError(String error) {
                Logger.warnValues("PlaylistObserver", "refreshProfileAndNotify() onError ", error);
            }
        });
    }

    /**
     * Wraps a value that is already known so that this case can share one chain with the server
     * query in updatePlaylistBought2.
     */
    public static <T> Observable<T> wrapValue(final T value) {
        return Observable.create(new Func1<Void, T>() {
            @Override
            public T call(Void val) {
                return value;
            }
        });
    }

    /**
     * Only the first price tier is checked; a null or empty tier list counts as not paid.
     */
    public static boolean isPaidAlbum(AlbumItem album) {
        List<PriceTypeInfo> priceTiers = album.getPriceTypeInfos();
        return priceTiers != null && !priceTiers.isEmpty()
                && priceTiers.get(0).getPriceType() == 1;
    }

}
