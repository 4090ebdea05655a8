/*
 * Holds a user id and a token pair in public, mutable fields.
 */
package com.jaltalor.platform.user;

/**
 * 当前用户的登录凭据
 */
public class Credentials {
    public String userId;
    public String accessToken;
    public String refreshToken;

    /**
     * True when either token is null or empty; userId is not checked.
     */
    public boolean isIncomplete() {
        return accessToken == null || accessToken.isEmpty() || refreshToken == null || refreshToken.isEmpty();
    }

    public Credentials(String userId, String accessToken, String refreshToken) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
