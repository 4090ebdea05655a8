/*
 * Passes login checks and album subscribe or unsubscribe requests to a PlatformDelegate created
 * from XiaoyaRegistry on each call. When no delegate is available, each method calls onFailure at
 * once and returns, so the callback still hears back when nothing is registered or construction
 * fails.
 */
package com.jaltalor.platform.xiaoyaos.account.subscribe;

import android.content.Context;

import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.platform.xiaoyaos.XiaoyaRegistry;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 语音指令的登录检查和专辑订阅，交给登记的平台能力（PlatformDelegate）
 */
public class SubscribeManager {
    /**
     * Created eagerly and holds no state, so the shared instance needs no locking.
     */
    private static final SubscribeManager instance = new SubscribeManager();

    public static SubscribeManager getInstance() {
        return instance;
    }

    public void checkLogin(Context context, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            callback.onFailure();
            return;
        }
        delegate.requestLogin(context, subscription, callback);
    }

    /**
     * albumId is passed on as the delegate's radioId argument.
     */
    public void subscribe(String albumId, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            callback.onFailure();
            return;
        }
        delegate.subscribeAlbum(albumId, subscription, callback);
    }

    public void unsubscribe(String albumId, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            callback.onFailure();
            return;
        }
        delegate.unsubscribeAlbum(albumId, subscription, callback);
    }
}
