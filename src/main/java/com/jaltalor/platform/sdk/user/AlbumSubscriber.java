/*
 * Checks, adds and removes album subscriptions through AlbumSubscribeHelper and reports results
 * through SubscribeCallback. Only album types 4097 and 4098 are sent to the helper; other types
 * are answered synchronously before the method returns. Every call passes the same subscriptions
 * holder, so one cancel() clears whatever the calls registered there.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

/**
 * 专辑订阅工具类
 * 使用完毕请注意调用{@link AlbumSubscriber#cancel()} 释放资源
 */
public final class AlbumSubscriber implements XmlyRequest, SubscribedAlbum {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    /**
     * A failed check is reported as onSuccess(false), not as an error, so callers cannot tell "not
     * subscribed" from "check failed".
     */
    public XmlyRequest isSubscribed(AlbumCore album, final SubscribeCallback callback) {
        // An unsupported type answers false at once, with no request.
        if (album.getType() != 4097 && album.getType() != 4098) {
            callback.onSuccess(false);
            return this;
        }
        AlbumSubscribeHelper.checkAlbumSubscribed(album.getAlbumId(), subscriptions, new AlbumSubscribeHelper.SubscribeCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onSuccess(false);
            }
        });
        return this;
    }

    /**
     * The boolean passed to onSuccess is the resulting state: true after subscribing. Unsupported
     * types get a ServerException synchronously.
     */
    public XmlyRequest subscribeAlbum(AlbumCore album, final SubscribeCallback callback) {
        if (album.getType() != 4097 && album.getType() != 4098) {
            callback.onFailure(new ServerException("不支持的订阅类型！"));
        } else
            AlbumSubscribeHelper.subscribeAlbum(album.getAlbumId(), subscriptions, new AlbumSubscribeHelper.SubscribeCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(new ServerException("订阅失败！"));
                }
            });
        return this;
    }

    /**
     * Mirrors subscribeAlbum, but success reports false because the album is no longer subscribed.
     * Helper errors are replaced by a fixed-message ServerException, so the cause is dropped.
     */
    public XmlyRequest unsubscribeAlbum(AlbumCore album, final SubscribeCallback callback) {
        if (album.getType() != 4097 && album.getType() != 4098) {
            callback.onFailure(new ServerException("不支持的订阅类型！"));
        } else
            AlbumSubscribeHelper.unsubscribeAlbum(album.getAlbumId(), subscriptions, new AlbumSubscribeHelper.SubscribeCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess(false);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(new ServerException("取消订阅失败！"));
                }
            });
        return this;
    }

    @Override
    public void cancel() {
        // Clears the holder that every call in this class fed, covering all pending requests made
        // through this instance.
        subscriptions.removeSubscription();
    }
}
