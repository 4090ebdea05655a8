package com.jaltalor.platform.login.account;

import android.text.TextUtils;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model.AlbumDetailResponse;
import com.jaltalor.platform.network.model.user.account.login.VerifyCodeResponse;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class LoginPresenter {

    private SubscriptionEnable subscriptions;
    private LoginCallback callback;

    public LoginPresenter(SubscriptionEnable subscriptions, LoginCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void sendSmsCode(String mobile) {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().getVerifyCode(mobile)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyCode((VerifyCodeResponse) o);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onCodeFailed("验证码发送失败");
                    }

                    protected void handleVerifyCode(VerifyCodeResponse response) {
                        if (!response.isSuccess()) {
                            callback.onCodeFailed(response.getMessage());
                            return;
                        }
                        callback.onCodeSent("验证码发送成功");
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public void login(String mobile, String code) {
        new AccountLoginPresenter(subscriptions, new AccountLoginPresenter.Callback() {
            @Override
            public void onMessage(String msg) {
                callback.onLoginFailed(msg);
            }

            @Override
            public void onFailure(String msg) {
                callback.onLoginFailed(msg);
            }

            @Override
            public void onSuccess(AccessToken token, UserProfile profile) {
                callback.onLoginSuccess(token, profile);
            }
        }).login(ApiHolder.ApiService.getAccountApi().loginByVerifyCode(mobile, code), 10000);
    }

    public static void syncBabyInfo(String uid) {
        //非登录，不启动同步
        if (UserCache.getAccessTokenString() == null) {
            return;
        }
        //同步用户的宝宝信息
        ApiHolder.ApiService.getBabyApi().getBabyInfo(uid).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleBabyInfo((AlbumDetailResponse) o);
            }

            @Override
            public void onError(String msg) {
                // nothing
            }

            protected void handleBabyInfo(AlbumDetailResponse response) {
                BabyInfo babyInfo = response.getResult().getEntity();
                if (babyInfo == null || babyInfo.getIdentityId() == 0) {
                    EventTracker.getInstance().post(6, new SdkMessage(0, null));
                    return;
                }
                UserCache.getInstance().saveBabyInfo(babyInfo);
                EventTracker.getInstance().post(4, new SdkMessage(0, null));
            }
        });
    }

    public interface LoginCallback {

        void onCodeSent(String msg);

        void onCodeFailed(String msg);

        void onLoginSuccess(AccessToken token, UserProfile profile);

        void onLoginFailed(String msg);

    }

}
