/*
 * Callbacks for subscriptions: a paged list of subscribed albums with an XmlyPage, and the new
 * state after a subscribe or unsubscribe action. Each has a failure method carrying the exception.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

/**
 * 订阅专辑
 */
@NotProguard
public interface SubscribedAlbum {

    interface SubscribedAlbumCallback {
        void onSubscribedAlbumSuccess(List<XmlyAlbum> albums, XmlyPage page);

        void onSubscribedAlbumFailure(Exception e);
    }

    interface SubscribeCallback {
        /**
         * @param subscribed 操作后的订阅状态
         */
        void onSuccess(boolean subscribed);

        void onFailure(Exception e);
    }
}
