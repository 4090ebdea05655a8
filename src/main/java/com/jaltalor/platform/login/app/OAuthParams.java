/*
 * Carries the OAuth settings passed to an external login activity. Five values are fixed at
 * construction: the package name from the Context, key, secret, redirect URI and scope. loginType
 * and source are set afterwards. toBundle copies all seven under snake_case keys for use as Intent
 * extras.
 */
package com.jaltalor.platform.login.app;

import android.content.Context;
import android.os.Bundle;

/**
 * 拉起第三方 App 登录时带的授权参数
 */
public class OAuthParams {
    private final String packageName;
    private final String appKey;
    private final String appSecret;
    private final String redirectUri;
    private final String scope;
    /**
     * These are not final because they are set after construction. If never set they stay null,
     * and toBundle stores null under their keys.
     */
    private String loginType;
    private String source;

    public OAuthParams(Context context, String appKey, String appSecret, String redirectUri, String scope) {
        this.packageName = context.getPackageName();
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        bundle.putString("app_key", appKey);
        bundle.putString("app_secret", appSecret);
        bundle.putString("redirect_uri", redirectUri);
        bundle.putString("scope", scope);
        bundle.putString("login_type", loginType);
        bundle.putString("source", source);
        return bundle;
    }
}
