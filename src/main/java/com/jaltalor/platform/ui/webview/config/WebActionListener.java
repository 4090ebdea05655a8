/*
 * Callbacks through which requests from an embedded web page reach the host app: login, logout, a
 * login prompt, closing the page, navigation, purchase and subscription.
 */
package com.jaltalor.platform.ui.webview.config;

import android.app.Activity;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public interface WebActionListener {
    void onLoginSuccess(AccessToken accessToken, UserProfile profile);

    void onLogout();

    void showLoginPop(LoginCallback callback);

    void onPageFinish();

    void onJumpPage(int type, String value, String title);

    void onBuy(int itemType, String payContent, int albumType, String payTitle, String payCoverUrl, float payPrice);

    void subscribe(Activity activity, SubscriptionEnable subscription);

    /**
     * Handed to showLoginPop; calling onLoginComplete lets the page side refresh its stored login
     * and reload.
     */
    interface LoginCallback {
        void onLoginComplete();
    }
}
