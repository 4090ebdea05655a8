/*
 * Carries three strings, authcode, codeVerifier and userId, with plain accessors and no logic. It
 * defines no toString, so printing an instance shows only the class name and hash code.
 */
package com.quavador.dca.entity.device;

public class OAuthRequest {

    private String authcode;
    private String codeVerifier;
    private String userId;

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
