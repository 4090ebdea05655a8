/*
 * First-step login reply. Besides the code and message from BaseResponse, it carries the auth code
 * and secret that are exchanged for an access token.
 */
package com.jaltalor.platform.network.model.user.account.login;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 登录结果：换取访问令牌用的授权码和密钥
 */
public class LoginResponse extends BaseResponse {
    @SerializedName("auth_code")
    private String authCode;
    @SerializedName("secret")
    private String secret;

    public String getAuthCode() {
        return authCode;
    }

    public String getSecret() {
        return secret;
    }
}
