/*
 * Handles login requests from a web view. It saves login results in UserCache, announces login and
 * logout as SdkMessage events on EventTracker channel 1, opens the channel login panel, and passes
 * page jumps and close requests to the host activity. subscribe must run before the other
 * callbacks, because they use the activity and subscription holder it stores.
 */
package com.jaltalor.platform.util;

import android.app.Activity;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.sdk.channel.ChannelActions;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.ui.webview.config.WebActionListener;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;

/**
 * webView中 登录交互
 */

public class WebViewPresenter implements WebActionListener {


    private Activity activity;
    private SubscriptionEnable subscriptions;

    private LoginCallback callback;
    private boolean subscribed = false;

    /**
     * Only stores references. No listener is registered until showLoginPop.
     */
    @Override
    public void subscribe(Activity activity, SubscriptionEnable subscriptions) {
        this.activity = activity;
        this.subscriptions = subscriptions;
    }

    @Override
    public void onLoginSuccess(AccessToken accessToken, UserProfile profile) {
        // Token and profile are saved before the event is posted, so subscribers that read
        // UserCache on code 1 see the new user.
        UserCache.getInstance().saveAccessToken(accessToken);
        UserCache.getInstance().saveProfile(profile);

        // Code 1 on channel 1 is also what subscribeLoginSuccess listens for, so a pending login
        // callback fires from this post.
        EventTracker.getInstance().post(1, new SdkMessage(1, null));

    }

    @Override
    public void onLogout() {
        UserCache.getInstance().clearSession();
        // Posts code 4, which the listener in subscribeLoginSuccess ignores.
        EventTracker.getInstance().post(1, new SdkMessage(4, null));
    }

    @Override
    public void showLoginPop(LoginCallback callback) {
        ChannelActions.ChannelActionsHolder.instance.showPanel(activity);
        // The callback is kept in a field rather than captured, so the listener always calls the
        // most recent one passed here.
        this.callback = callback;
        subscribeLoginSuccess();
    }

    @Override
    public void onJumpPage(int type, String title, String link) {
        ChannelActions.ChannelActionsHolder.instance.registerPush(activity, type, title, link);
    }

    @Override
    public void onPageFinish() {
        activity.finish();
    }

    @Override
    public void onBuy(int type, String title, int albumId, String trackList, String returnUrl, float trackId) {
        //不需要处理
    }

    /**
     * Registers at most once per presenter. The subscription is handed to the holder given to
     * subscribe, which owns its disposal.
     */
    private void subscribeLoginSuccess(){
        if(subscribed){
            return;
        }
        subscribed = true;
        Subscription subscription = EventTracker.getInstance().observe(1, SdkMessage.class).subscribe(new Action1<SdkMessage>() {
            @Override
            public void call(SdkMessage sdkMessage) {
                handleMessage(sdkMessage);
            }

            public void handleMessage(SdkMessage sdkMessage){
                if(sdkMessage.getCode() == 1){
                    if(callback != null){
                        callback.onLoginComplete();
                    }
                }
            }
        });
        subscriptions.addSubscription(subscription);
    }
}
