/*
 * Turns a playable's id or placeholder URL into a real stream URL before playback, and wires this
 * and related handlers into the player. registerPlayerHooks installs UrlInterceptor as the
 * resolver, PlayerErrorHandler as the listener and PlayRecordableImpl as the record listener, then
 * subscribes PlaylistObserver. UrlInterceptor picks a path from the playable's type and URL: some
 * playables pass straight through, others go to resolveTrackUrl or resolveUrl, which call remote
 * APIs and answer through UrlCallback on the main thread. For typed paid content the id travels in
 * the URL field until it is replaced by the loaded URL.
 */
package com.jaltalor.platform.common.player;

import android.text.TextUtils;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.playurl.PlayInfo;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.player.audio.core.PlayerListenerAdapter;
import com.jaltalor.platform.player.audio.core.datasource.PlayableResolver;
import com.jaltalor.platform.player.audio.core.datasource.ResolveCallback;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.channel.ChannelActions;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

public class PlayUrlLoader {

    /**
     * One method is called per request; the batch-list paths pass getPlayUrl() unchecked, while
     * the play-info path reports an empty URL as a failure.
     */
    public interface UrlCallback {

        void onUrlLoaded(final String url);

        void onUrlFailed();

    }

    /**
     * 获取播放地址
     *
     * @param objectType
     * @param id         音频id或专辑id
     */
    public static void resolveUrl(final int objectType, final String id, final UrlCallback callback) {
        // Type 4098 looks up one id through the paid-tracks batch call; 4096, 4100 and 4099 go
        // through play info with credentials; any other type fails at once without a request.
        if (objectType == 4098) {
            ApiHolder.ApiService.getPayApi().openPayBatchGetPaidTracks(String.valueOf(id))
                    .subscribeOnMainUI(new CommonObserver<List<NewsItem>>() {

                        @Override
                        public void onNext(List<NewsItem> list) {
                            handleNewsList(list);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            callback.onUrlFailed();
                        }

                        public void handleNewsList(List<NewsItem> list) {
                            // Only the first list item is used, and it must carry the requested
                            // id: for id "123", a first item with id 456 is a failure, as is a
                            // null or empty list.
                            if (list == null || list.isEmpty() || !id.equals(String.valueOf(list.get(0).getId()))) {
                                callback.onUrlFailed();
                                return;
                            }
                            NewsItem track = list.get(0);
                            callback.onUrlLoaded(track.getPlayUrl());
                        }
                    });
        } else if (objectType == 4096
                || objectType == 4100
                || objectType == 4099) {
            UserManager.Holder.getInstance().getCredentials()
                    .flatMap(new Func1<Credentials, Observable<PlayInfo>>() {

                @Override
                public Observable<PlayInfo> call(Credentials credentials) {
                    // Only type 4100 asks for VIP play info; 4096 and 4099 both send false.
                    final boolean isVip = objectType == 4100;
                    return ApiHolder.ApiService.getPayApi().openPayGetPlayInfo(id, credentials.accessToken
                            , credentials.refreshToken, isVip);
                }

            }).subscribeOnMainUI(new CommonObserver<PlayInfo>() {

                @Override
                public void onNext(PlayInfo trackInfo) {
                    handlePlayInfo(trackInfo);
                }

                @Override
                public void onError(String errorMsg) {
                    callback.onUrlFailed();
                }

                public void handlePlayInfo(PlayInfo playInfo) {
                    String url = playInfo.getUrl();
                    // TextUtils.isEmpty treats null and "" alike, so both become onUrlFailed.
                    if (TextUtils.isEmpty(url)) {
                        callback.onUrlFailed();
                    } else {
                        callback.onUrlLoaded(url);
                    }
                }
            });
        } else {
            callback.onUrlFailed();
        }
    }

    /**
     * 按音频ID查询播放地址
     */
    public static void resolveTrackUrl(String id, final UrlCallback callback) {
        // Same first-item id check as the 4098 branch, but through the track batch API and without
        // credentials.
        ApiHolder.ApiService.getTrackApi().tracksGetBatch(id).subscribeOnMainUI(new CommonObserver<List<NewsItem>>() {

            @Override
            public void onNext(List<NewsItem> list) {
                handleNewsList(list);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onUrlFailed();
            }

            public void handleNewsList(List<NewsItem> list) {
                if (list == null || list.isEmpty() || !id.equals(String.valueOf(list.get(0).getId()))) {
                    callback.onUrlFailed();
                    return;
                }
                NewsItem track = list.get(0);
                callback.onUrlLoaded(track.getPlayUrl());
            }
        });
    }

    /**
     * Each call adds another set of event subscriptions through
     * PlaylistObserver.registerObservers.
     */
    public static void registerPlayerHooks() {
        PlayerManager.setResolverClass(UrlInterceptor.class);

        PlayerManager.listenerClass = PlayerErrorHandler.class;

        PlayerService.recordListenerClass = PlayRecordableImpl.class;

        PlaylistObserver.registerObservers();
    }

    public static class UrlInterceptor implements PlayableResolver {

        @Override
        public void resolve(final Playable playable, final ResolveCallback callback) {
            // Type 0 with the "AutoFill" URL must be looked up by track id; this branch has to
            // stay before the next one, which would pass any type 0 playable through unchanged.
            if(playable.getType() == 0 && "AutoFill".equals(playable.getUrl())) {
                resolveTrackUrl(playable.getId(), new UrlCallback() {
                    @Override
                    public void onUrlLoaded(String url) {
                        // An exception from setUrl or from the resolve callback is sent down the
                        // same error path as a failed lookup.
                        try {
                            Logger.traceValuesQuietly("InterceptorTAG", "initFxPlayerInterceptor() onGetSuccess()");
                            playable.setUrl(url);
                            callback.onSuccess(playable);
                        } catch (Exception e) {
                            onUrlFailed();
                        }
                    }

                    @Override
                    public void onUrlFailed() {
                        callback.onError(new RuntimeException("URL load failure..."));
                    }
                });
            } else if (playable.getType() == 0 || playable.getType() == 8192) {
                callback.onSuccess(playable);
            } else if (playable.getUrl() == null || !playable.getUrl().toLowerCase().startsWith("http")) {
                resolveUrl(playable.getType(), playable.getUrl(), new UrlCallback() {
                    @Override
                    public void onUrlLoaded(String url) {
                        try {
                            Logger.traceValuesQuietly("InterceptorTAG", "initFxPlayerInterceptor() onGetSuccess()");
                            playable.setUrl(url);
                            callback.onSuccess(playable);
                        } catch (Exception e) {
                            onUrlFailed();
                        }
                    }

                    @Override
                    public void onUrlFailed() {
                        callback.onError(new RuntimeException("URL load failure..."));
                    }
                });
            } else {
                callback.onSuccess(playable);
            }
        }
    }

    public static class PlayerErrorHandler extends PlayerListenerAdapter {
        @Override
        public void onTrackStreamError(int errorCode, int channel) {
            // Only this code and channel pair acts; every other stream error is ignored here.
            if(errorCode == -202002 && channel == 4097) {//付费音频播放失败时弹出购买提示
                    ChannelActions.ChannelActionsHolder.instance.showPayDialog(AppContext.getApplication());
            }
        }
    }

}
