/*
 * Bundles an access token, a refresh token and the access token lifetime with the productId,
 * skillId and skillVersion they belong to. It has plain setters and getters only, and no toString,
 * so logging it prints the default class-name-and-hash form instead of the token values.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

public class SmartHomeTokenRequest implements Serializable {

    /**
     * Stays 0 until set; the class applies no unit or range check.
     */
    private int accessTokenExpiresIn;
    private String productId;
    private String skillId;
    private String skillVersion;
    /**
     * Both tokens are plain strings kept as given, with no expiry tracking inside this object.
     */
    private String smartHomeAccessToken;
    private String smartHomeRefreshToken;

    public int getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public String getSmartHomeAccessToken() {
        return smartHomeAccessToken;
    }

    public String getSmartHomeRefreshToken() {
        return smartHomeRefreshToken;
    }

    public void setAccessTokenExpiresIn(int accessTokenExpiresIn) {
        this.accessTokenExpiresIn = accessTokenExpiresIn;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    public void setSmartHomeAccessToken(String smartHomeAccessToken) {
        this.smartHomeAccessToken = smartHomeAccessToken;
    }

    public void setSmartHomeRefreshToken(String smartHomeRefreshToken) {
        this.smartHomeRefreshToken = smartHomeRefreshToken;
    }
}
