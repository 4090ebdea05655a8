/*
 * Asks UserManager for an access token and turns the outcome into a callback on the main UI
 * thread: onLoginSuccess with the token, or onLoginFailure on any error. requestLogin returns the
 * subscription for the caller to manage. requestLoginWithSubscription registers it with a
 * SubscriptionEnable instead.
 */
package com.jaltalor.platform.subscribe;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 查询登录状态：已登录时回调访问令牌，未登录时回调失败（由调用方决定是否打开登录页）
 */
public class LoginHelper {

    public interface LoginCallback {
        void onLoginSuccess(String token);

        void onLoginFailure();
    }

    public static Subscription requestLogin(final LoginCallback callback) {
        return UserManager.Holder.getInstance().fetchAccessToken(true).subscribeOnMainUI(new CommonObserver<String>() {
            @Override
            public void onNext(String token) {
                callback.onLoginSuccess(token);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onLoginFailure();
            }
        });
    }

    public static void requestLoginWithSubscription(LoginCallback callback, SubscriptionEnable subscriptions) {
        subscriptions.addSubscription(requestLogin(callback));
    }
}
