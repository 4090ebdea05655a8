/*
 * Parameters for an OAuth 2.0 authorization code request with PKCE. Only client_id, code_challenge
 * and scope have setters; the other four keep their field defaults.
 */
package com.quavador.dca.entity.device;

public class DcaAuthCodeRequest {
    private String response_type = "code";
    private String client_id;
    /**
     * The redirect target and state value have no setters, so every instance sends the same fixed
     * values.
     */
    private String redirect_uri = "http://dui.callback";
    private String scope;
    private String state = "quavador_oauth_demo";
    private String code_challenge;
    /**
     * S256 means code_challenge must hold the base64url SHA-256 digest of the code verifier, as
     * the PKCE scheme defines.
     */
    private String code_challenge_method = "S256";

    public String getClient_id() {
        return client_id;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getScope() {
        return scope;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        // Prints all seven parameters, including the fixed ones.
        return "DcaAuthCodeRequest{" +
                "response_type='" + response_type + '\'' +
                ", client_id='" + client_id + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", scope='" + scope + '\'' +
                ", state='" + state + '\'' +
                ", code_challenge='" + code_challenge + '\'' +
                ", code_challenge_method='" + code_challenge_method + '\'' +
                '}';
    }
}
