/*
 * Holds the strings for a device authorization: a user id, an auth code with a code verifier, and
 * an access and refresh token pair.
 */
package com.quavador.dca.entity.device;

public class DcaDeviceAuthRequest {

    private String userId;
    private String authCode;
    /**
     * Sent alongside authCode; nothing here relates the two or checks either.
     */
    private String codeVerifier;
    /**
     * Every field may stay null; the class enforces no required set.
     */
    private String accessToken;
    private String refreshToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
