/*
 * Carries three strings (a user id, an auth code and a code verifier), each starting null, with
 * plain getters and setters and no validation.
 */
package com.quavador.companionapp.sdk.entity.device;

/**
 * 获取设备token，需要传递的时候数据
 */
public class OAuthRequest {
    private String userId;
    /**
     * The field name is all lowercase, so its accessors are getAuthcode and setAuthcode rather
     * than getAuthCode.
     */
    private String authcode;
    private String codeVerifier;

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
