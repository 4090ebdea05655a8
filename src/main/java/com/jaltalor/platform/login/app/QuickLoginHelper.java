/*
 * Logs in through an external app. startLogin fetches OAuth parameters from the server and
 * launches the external login activity for result with request code 4096; if the launch fails, it
 * reports onUnavailable. The host must forward its onActivityResult here. A successful result
 * becomes an AccessToken, which fetches the user profile before onSuccess. Launching goes through
 * Callback.startForResult, and each subscription is handed to the given SubscriptionEnable.
 */
package com.jaltalor.platform.login.app;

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

public class QuickLoginHelper {

    private Context context;
    private Callback listener;
    private SubscriptionEnable subscriptions;

    public QuickLoginHelper(Context context, Callback listener, SubscriptionEnable subscriptions) {
        this.context = context;
        this.listener = listener;
        this.subscriptions = subscriptions;
    }

    /**
     * 请求第三方登录权限
     */
    public void startLogin() {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().quickLoginParams().subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleQuickLogin((QuickLoginInfo) o);
            }

            @Override
            public void onError(String msg) {
                // Any failure to fetch the parameters gives this fixed message instead of the
                // server text.
                listener.onFailure("获取状态失败，请稍后再试！");
            }

            // startLogin always asks for the "token" login type with isQuick false.
            public void handleQuickLogin(QuickLoginInfo quickLoginInfo) {
                OAuthParams oAuthParams = new OAuthParams(context, quickLoginInfo.getAppKey(), quickLoginInfo.getAppSecret(),
                        quickLoginInfo.getRedirectUri(), quickLoginInfo.getScope());
                //直接调用实际登录进入三方App登录界面
                if (!tryLaunchLoginActivity(oAuthParams, "token", false)) {
                    listener.onUnavailable("未检测到喜马拉雅App，请先安装！");
                }
            }
        });
        subscriptions.addSubscription(subscription);
    }

    /**
     * 启动第三方登录模块
     */
    private boolean tryLaunchLoginActivity(OAuthParams oAuthParams, String loginType, boolean isQuick) {
        // Targets the login activity by explicit package and class name, so the intent resolves
        // only when that app is installed.
        Intent intent = new Intent();
        intent.setClassName("com.ximalaya.ting.android", "com.ximalaya.ting.android.activity.account.LoginActivity");
        intent.putExtra("login_from_oauth_sdk", true);
        intent.putExtra("is_quick_login", isQuick);
        // A null or empty loginType falls back to "token".
        if (!TextUtils.isEmpty(loginType)) {
            oAuthParams.setLoginType(loginType);
        } else {
            //默认为token
            oAuthParams.setLoginType("token");
        }
        oAuthParams.setSource("2");
        intent.putExtras(oAuthParams.toBundle());
        // Both checks must pass: the intent must resolve, and the installed version code must be
        // at least 118. A missing app returns -1 and fails the check.
        if (AppUtils.isIntentAvailable(context, intent) && AppUtils.getVersionCode(context, "com.ximalaya.ting.android") >= 118) {
            try {
                // Request code 4096 must match the one checked in onActivityResult. If
                // startForResult throws ActivityNotFoundException, control falls through to return
                // false.
                listener.startForResult(intent, 4096);
                return true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can pass every result through here.
        if (requestCode == 4096) {
            if (resultCode == Activity.RESULT_OK) {
                AccessToken token = new AccessToken();
                token.setAccessToken(data.getStringExtra("access_token"));
                token.setRefreshToken(data.getStringExtra("refresh_token"));
                token.setUid(data.getStringExtra("uid"));
                token.setDeviceId(data.getStringExtra("device_id"));
                String scope = data.getStringExtra("scope");
                token.setScope(scope);
                // The expires_in extra is parsed with 7200 passed as the second argument, and
                // expiresFromNow is then fed the parsed value.
                token.setExpiresIn(DisplayUtils.parseExpiresIn(data.getStringExtra("expires_in"), 7200));
                token.setExpiresFromNow(token.getExpiresIn());
                token.setLoginTime(System.currentTimeMillis());

                fetchUserProfile(token);

            } else {
                // Any result code other than RESULT_OK is reported as a cancelled login.
                listener.onFailure("登录已取消");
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
                listener.onFailure("用户信息拉取失败！");
            }

            public void handleProfile(UserProfile userProfile) {
                listener.onSuccess(token, userProfile);
                // Sync is keyed by the uid returned from the external app, not by the profile id
                // as in account login.
                LoginPresenter.syncBabyInfo(token.getUid());
            }
        });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Implemented by the host. startForResult must launch the given intent for result, and
     * onUnavailable reports that the external login activity could not be launched.
     */
    public interface Callback {

        void onSuccess(AccessToken token, UserProfile profile);

        void onFailure(String msg);

        void onUnavailable(String msg);

        void startForResult(Intent intent, int requestCode);
    }
}
