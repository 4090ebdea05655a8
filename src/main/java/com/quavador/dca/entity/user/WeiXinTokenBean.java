/*
 * Read-only token reply: access token and openid, with getters only.
 */
package com.quavador.dca.entity.user;

import com.google.gson.annotations.SerializedName;

public class WeiXinTokenBean {

    /**
     * Maps the access_token key to this camelCase field.
     */
    @SerializedName("access_token")
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
