/*
 * Holds an access token and its expires_in value, read from the access_token and expires_in
 * fields.
 */
package com.jaltalor.platform.http.bean.response.token;

/**
 * AccessToken
 *
 */
public class AccessToken {

    private String access_token;
    private long expires_in;

    public String getAccessToken() {
        return access_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }
}
