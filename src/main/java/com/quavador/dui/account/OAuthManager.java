package com.quavador.dui.account;

import com.quavador.dui.account.util.AuthUtils;

/**
 * PKCE pair for the device authorization: a random verifier and its S256 challenge.
 */
public class OAuthManager {

    private static final OAuthManager instance = new OAuthManager();

    public static OAuthManager getInstance() {
        return instance;
    }

    public String genCodeVerifier() {
        return AuthUtils.generateNonce();
    }

    public String genCodeChallenge(String codeVerifier) {
        return AuthUtils.sha256Base64(codeVerifier);
    }
}
