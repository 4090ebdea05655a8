/*
 * OAuth settings decoded by Gson for external-app login. QuickLoginHelper copies all four into an
 * OAuthParams in the order key, secret, redirect URI, scope.
 */
package com.jaltalor.platform.network.model.user.account.login;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方 App 授权登录的参数
 */
public class QuickLoginInfo {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("app_secret")
    private String appSecret;
    @SerializedName("redirect_uri")
    private String redirectUri;
    @SerializedName("scope")
    private String scope;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }
}
