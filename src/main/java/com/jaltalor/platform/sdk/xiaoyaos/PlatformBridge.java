/*
 * Implements PlatformDelegate by routing each call to platform helpers. Identity values come from
 * the AppInfo of the application context, resource lookups go to the resource API, playback goes
 * to PlayerLauncher or ScheduleLoader, and album subscription goes to ContentFetcher. Callers pass
 * a SubscriptionEnable that the helpers attach their requests to, and a Callback that receives the
 * outcome.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import android.app.Activity;
import android.content.Context;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class PlatformBridge implements PlatformDelegate {
    @Override
    public String getAppKey() {
        // All three identity getters read the same AppInfo built from the application, so they
        // need no Activity context and can be called from any component.
        return AppInfo.getInstance(AppContext.getApplication()).getAppKey();
    }

    @Override
    public String getAppSecret() {
        return AppInfo.getInstance(AppContext.getApplication()).getSecret();
    }

    @Override
    public String getChannel() {
        return AppInfo.getInstance(AppContext.getApplication()).getChannel();
    }

    @Override
    public Observable<String> getResource(String type) {
        // The type is passed straight to the resource API; the returned Observable is not
        // subscribed here, so no request runs until the caller subscribes.
        return ApiHolder.ApiService.getResourceApi().get(type);
    }

    @Override
    public String getVersionName() {
        return JaltalorPlatform.getVersionName();
    }

    @Override
    public void playAlbum(String albumId, Context context, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlayerLauncher.playAlbum(albumId, context, subscription, callback);
    }

    @Override
    public void playTracks(String trackIds, Context context, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlayerLauncher.playTracks(trackIds, context, subscription, callback);
    }

    @Override
    public void playTrackAt(String albumId, String trackId, Context context, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        PlayerLauncher.playTrackAt(albumId, trackId, context, subscription, callback);
    }

    @Override
    public void playSchedule(long timeShiftRadioId, long startTime, String albumTitle, Context context, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        // The radio id, start time and title are passed on to the schedule loader as channel id,
        // start time and channel name.
        ScheduleLoader.loadSchedule(timeShiftRadioId, startTime, albumTitle, context, subscription, callback);
    }

    @Override
    public void requestLogin(final Context context, SubscriptionEnable subscription, final PlatformDelegate.Callback callback) {
        // On login failure the login screen is opened only when the caller's context is an
        // Activity, with request code 1. The failure callback fires right after launching, without
        // waiting for that screen's result.
        LoginHelper.requestLoginWithSubscription(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String userId) {
                callback.onSuccess();
            }

            @Override
            public void onLoginFailure() {
                if (context instanceof Activity) {
                    JaltalorPlatform.startLoginActivityForResult((Activity) context, 1);
                }
                callback.onFailure();
            }
        }, subscription);
    }

    @Override
    public void subscribeAlbum(String radioId, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        // The radioId is passed on as the album type, and fetchContent performs the subscribe.
        ContentFetcher.fetchContent(radioId, subscription, callback);
    }

    @Override
    public void unsubscribeAlbum(String radioId, SubscriptionEnable subscription, PlatformDelegate.Callback callback) {
        // fetchContentOrRefresh performs the unsubscribe despite its name.
        ContentFetcher.fetchContentOrRefresh(radioId, subscription, callback);
    }
}
