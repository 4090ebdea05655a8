/*
 * Holds one user's smart-home access and refresh tokens together with the skill and product they
 * belong to, as a mutable bean whose getters and setters only read and write the fields.
 */
package com.quavador.dca.smartHome;

public class SmartHomeTokenRequest {

    private String quavadorUserId;
    private String skillId;
    private String skillVersion;
    private String productId;

    /**
     * Both tokens are stored exactly as given, with no check for null or empty values.
     */
    private String smartHomeAccessToken;
    private String smartHomeRefreshToken;
    /**
     * This is a primitive int, so an unset lifetime reads as 0 rather than null. The class does
     * not fix its unit.
     */
    private int accessTokenExpiresIn;

    public String getQuavadorUserId() {
        return quavadorUserId;
    }

    public void setQuavadorUserId(String quavadorUserId) {
        this.quavadorUserId = quavadorUserId;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSmartHomeAccessToken() {
        return smartHomeAccessToken;
    }

    public void setSmartHomeAccessToken(String smartHomeAccessToken) {
        this.smartHomeAccessToken = smartHomeAccessToken;
    }

    public String getSmartHomeRefreshToken() {
        return smartHomeRefreshToken;
    }

    public void setSmartHomeRefreshToken(String smartHomeRefreshToken) {
        this.smartHomeRefreshToken = smartHomeRefreshToken;
    }

    public int getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public void setAccessTokenExpiresIn(int accessTokenExpiresIn) {
        this.accessTokenExpiresIn = accessTokenExpiresIn;
    }
}
