/*
 * Handles a voice request to subscribe to, or unsubscribe from, the album of the item the local
 * player currently holds. execute first refuses a missing or invalid playable and an album id that
 * NumberUtils.parseLong maps to -1, speaking a refusal and completing. Otherwise it asks
 * SubscribeManager to check login, and only a successful check reaches subscribeOrCancel. Every
 * path ends with one onCompleted, and action start or result is reported only after login passes.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.platform.xiaoyaos.NumberUtils;
import com.jaltalor.platform.xiaoyaos.account.subscribe.SubscribeManager;

/**
 * Title: 专辑订阅/取消订阅
 */
public class AlbumSubscribeExecutor implements NluExecutor {

    /**
     * Must be set through setContext before execute runs, because execute reads both its Android
     * context and its subscription holder.
     */
    private HandlerContext context;

    @Override
    public void setContext(HandlerContext context) {
        this.context = context;
    }

    @Override
    public boolean execute(final NluIntent intent, final NluResult nlu, final NluCallback callback) {

        // 获取可订阅的专辑ID
        PlayerManager localPlayer = PlayerManager.getInstance(context.context);
        Playable playable = localPlayer.getCurrentPlayable();
        if (playable == null || playable.invalidAlbum()) {
            callback.onSpeech("无可订阅专辑", 1);
            callback.onCompleted();
            return true;
        }

        final String albumId = playable.getAlbumId();
        // Ids that parseLong maps to -1L get the same reply as a missing album, so only ids it
        // reads as another number go on to the login check.
        if (NumberUtils.parseLong(albumId, -1L) == -1L) {
            callback.onSpeech("无可订阅专辑", 1);
            callback.onCompleted();
            return true;
        }

        // 先登录
        SubscribeManager.getInstance().checkLogin(context.context, context.subscription, new PlatformDelegate.Callback() {
            @Override
            public void onSuccess() {
                //已经验证，有效
                subscribeOrCancel(intent, callback, albumId);

            }

            // A failed login speaks and completes without onActionStart, so no action result is
            // reported on this path.
            @Override
            public void onFailure() {
                callback.onSpeech("请先登录，正在跳转", 1);
                callback.onCompleted();
            }
        });

        // The reply goes through the callbacks, not the return value, so true is returned whether
        // or not login or the request succeeds.
        return true;
    }



    private void subscribeOrCancel(final NluIntent intent, final NluCallback callback, String albumId) {
        callback.onActionStart();
        // The intent name picks the operation: a name containing "delete" unsubscribes and any
        // other name subscribes. A failed request reports onActionFailure with a message and
        // speaks nothing.
        if (intent.getName().contains("delete")) {
            SubscribeManager.getInstance().unsubscribe(albumId, context.subscription, new PlatformDelegate.Callback() {
                @Override
                public void onSuccess() {
                    callback.onActionSuccess();
                    callback.onSpeech("已取消订阅", 1);
                    callback.onCompleted();
                }

                @Override
                public void onFailure() {
                    callback.onActionFailure("取消订阅失败");
                    callback.onCompleted();
                }
            });
        } else {
            SubscribeManager.getInstance().subscribe(albumId, context.subscription, new PlatformDelegate.Callback() {
                @Override
                public void onSuccess() {
                    callback.onActionSuccess();
                    callback.onSpeech("订阅成功", 1);
                    callback.onCompleted();
                }

                @Override
                public void onFailure() {
                    callback.onActionFailure("订阅失败");
                    callback.onCompleted();
                }
            });
        }
    }

}
