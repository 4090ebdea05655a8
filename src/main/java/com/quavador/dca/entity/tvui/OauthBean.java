/*
 * Carries an authcode, a codeVerifier and a userId as plain mutable strings with no validation.
 * All three are null until set, and toString prints each of them verbatim.
 */
package com.quavador.dca.entity.tvui;

public class OauthBean {
    String authcode;
    String codeVerifier;
    String userId;

    public String getAuthcode() {
        return authcode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "OauthBean{" +
                "authcode='" + authcode + '\'' +
                ", codeVerifier='" + codeVerifier + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
