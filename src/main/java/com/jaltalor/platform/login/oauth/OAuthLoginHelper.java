package com.jaltalor.platform.login.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.login.account.LoginPresenter;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.network.model.user.account.login.QuickLoginInfo;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class OAuthLoginHelper {

    private Context context;
    private Callback3 listener;
    private SubscriptionEnable subscriptions;

    public OAuthLoginHelper(Context context, Callback3 listener, SubscriptionEnable subscriptions) {
        this.context = context;
        this.listener = listener;
        this.subscriptions = subscriptions;
    }

    /**
     * 请求第三方登录权限
     */
    public void requestLoginStatus() {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().quickLoginParams().subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleQuickLogin((QuickLoginInfo) o);
            }

            @Override
            public void onError(String msg) {
                listener.showError("获取状态失败，请稍后再试！");
            }

            public void handleQuickLogin(QuickLoginInfo quickLoginInfo) {
                OAuthParams oAuthParams = new OAuthParams(context, quickLoginInfo.getAppKey(), quickLoginInfo.getAppSecret(),
                        quickLoginInfo.getRedirectUri(), quickLoginInfo.getScope());
                //直接调用实际登录进入三方App登录界面
                if (!tryLaunchLoginActivity(oAuthParams, "token", false)) {
                    listener.showInfo("未检测到喜马拉雅App，请先安装！");
                }
            }
        });
        subscriptions.addSubscription(subscription);
    }

    /**
     * 启动第三方登录模块
     */
    private boolean tryLaunchLoginActivity(OAuthParams oAuthParams, String loginType, boolean isQuick) {
        Intent intent = new Intent();
        intent.setClassName("com.ximalaya.ting.android", "com.ximalaya.ting.android.activity.account.LoginActivity");
        intent.putExtra("login_from_oauth_sdk", true);
        intent.putExtra("is_quick_login", isQuick);
        if (!TextUtils.isEmpty(loginType)) {
            oAuthParams.setLoginType(loginType);
        } else {
            //默认为token
            oAuthParams.setLoginType("token");
        }
        oAuthParams.setSource("2");
        intent.putExtras(oAuthParams.toBundle());
        if (AppUtils.isIntentAvailable(context, intent) && AppUtils.getVersionCode(context, "com.ximalaya.ting.android") >= 118) {
            try {
                listener.launchLoginActivity(intent, 4096);
                return true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4096) {
            if (resultCode == Activity.RESULT_OK) {
                AccessToken token = new AccessToken();
                token.setAccessToken(data.getStringExtra("access_token"));
                token.setRefreshToken(data.getStringExtra("refresh_token"));
                token.setUid(data.getStringExtra("uid"));
                token.setDeviceId(data.getStringExtra("device_id"));
                String scope = data.getStringExtra("scope");
                token.setScope(scope);
                token.setExpiresIn(DisplayUtils.parseExpiresIn(data.getStringExtra("expires_in"), 7200));
                token.setExpireTime(token.getExpiresIn());
                token.setLoginTime(System.currentTimeMillis());

                fetchUserProfile(token);

            } else {
                listener.showError("登录已取消");
            }
        }
    }

    private void fetchUserProfile(final AccessToken token) {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().queryProfile(token.getAccessToken()).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleProfile((UserProfile) o);
            }

            @Override
            public void onError(String msg) {
                listener.showError("用户信息拉取失败！");
            }

            public void handleProfile(UserProfile userProfile) {
                listener.onLoginSuccess(token, userProfile);
                LoginPresenter.syncBabyInfo(token.getUid());
            }
        });
        subscriptions.addSubscription(subscription);
    }

    public interface Callback3 {

        void showError(String msg);

        void showInfo(String msg);

        void launchLoginActivity(Intent intent, int requestCode);

        void onLoginSuccess(AccessToken token, UserProfile profile);
    }
}
