/*
 * Declares what the voice OS side asks of the content platform: app identity, resources as an
 * Observable, and playback, login and subscription actions. Each action takes a SubscriptionEnable
 * and reports its outcome through Callback, which carries only a success or a failure signal with
 * no detail.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 小雅OS 向内容平台要的能力：应用信息、资源，以及播放、登录和订阅（实现见 PlatformBridge）
 */
public interface PlatformDelegate {
    String getAppKey();

    String getAppSecret();

    String getChannel();

    Observable<String> getResource(String type);

    String getVersionName();

    void playAlbum(String albumId, Context context, SubscriptionEnable subscription, Callback callback);

    void playTracks(String trackIds, Context context, SubscriptionEnable subscription, Callback callback);

    void playTrackAt(String albumId, String trackId, Context context, SubscriptionEnable subscription, Callback callback);

    void playSchedule(long timeShiftRadioId, long startTime, String albumTitle, Context context, SubscriptionEnable subscription, Callback callback);

    void requestLogin(Context context, SubscriptionEnable subscription, Callback callback);

    void subscribeAlbum(String radioId, SubscriptionEnable subscription, Callback callback);

    void unsubscribeAlbum(String radioId, SubscriptionEnable subscription, Callback callback);

    /**
     * PlaybackController.PlaybackListener extends this, so playback listeners can be passed
     * straight to the delegate.
     */
    interface Callback {
        void onSuccess();

        void onFailure();
    }
}
