/*
 * Tells a caller whether the user owns an album. Only type 4098 is queried through
 * AlbumBoughtStatusPresenter; every other type is reported as owned at once. The presenter shares
 * this object's subscriptions holder, so cancel() releases its pending load.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.album.presenter.purchase.AlbumBoughtStatusPresenter;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

/**
 * 已购专辑检测工具类
 * 使用完毕记得调用{@link BoughtAlbumChecker#cancel()}
 */
public class BoughtAlbumChecker implements XmlyRequest, BoughtAlbum {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    public XmlyRequest checkBoughtAlbum(AlbumCore album, final HasBoughtAlbumCallback callback) {
        // 仅付费专辑（类型 4098）需要查询购买状态
        if (album.getType() != 4098) {
            // This answer is synchronous, with no request.
            callback.onSuccess(true);
            return this;
        }
        new AlbumBoughtStatusPresenter(subscriptions, new AlbumBoughtStatusPresenter.StatusView() {
            @Override
            public void onStatusLoaded(boolean hasBought, String message) {
                callback.onSuccess(hasBought);
            }

            @Override
            public void onStatusError(String error) {
                // The presenter's error string is wrapped in a JaltalorException for the SDK
                // callback.
                callback.onFailure(new JaltalorException(error));
            }
        }).loadBoughtStatus(album.getAlbumId());
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}
