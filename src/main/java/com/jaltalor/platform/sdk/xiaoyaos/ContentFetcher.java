/*
 * Adapts album subscribe and unsubscribe requests from AlbumSubscribeHelper to the delegate's
 * Callback. fetchContent subscribes, fetchContentOrRefresh unsubscribes, and each wraps the
 * caller's callback in a fresh CallbackAdapter.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import com.jaltalor.platform.subscribe.AlbumSubscribeHelper;
import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class ContentFetcher {
    public static void fetchContent(String type, SubscriptionEnable enable, final PlatformDelegate.Callback callback) {
        AlbumSubscribeHelper.subscribeAlbum(type, enable, new CallbackAdapter(callback));
    }

    public static void fetchContentOrRefresh(String type, SubscriptionEnable enable, final PlatformDelegate.Callback callback) {
        AlbumSubscribeHelper.unsubscribeAlbum(type, enable, new CallbackAdapter(callback));
    }

    /**
     * Forwards results one to one. The failure's Exception is dropped because
     * PlatformDelegate.Callback.onFailure takes no argument, so callers learn only that the
     * request failed.
     */
    static class CallbackAdapter implements AlbumSubscribeHelper.SubscribeCallback {
        private PlatformDelegate.Callback callback;

        public CallbackAdapter(PlatformDelegate.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onFailure(Exception e) {
            callback.onFailure();
        }
    }
}
