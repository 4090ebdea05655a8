/*
 * Carries a picBookId and a recommendId as one request. Both are null until set, and nothing ties
 * the two values together.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

public class PicBookInfoRequest {
    private String picBookId;
    private String recommendId;

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
