/*
 * Access-token reply decoded by Gson. AccountLoginPresenter uses the token to query the profile
 * and copies token, expiry, scope and uid into the cached AccessToken.
 */
package com.jaltalor.platform.network.model.user.account.login;

import com.google.gson.annotations.SerializedName;

/**
 * 访问令牌
 */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("scope")
    private String scope;
    @SerializedName("uid")
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public String getUid() {
        return uid;
    }
}
