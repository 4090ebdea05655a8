/*
 * Carries a recommendId and an int type as one request. recommendId is null and type is 0 until
 * set, and any int is accepted.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

public class RecommendDetailRequest {

    private String recommendId;
    private int type;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
