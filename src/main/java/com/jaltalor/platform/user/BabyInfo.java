package com.jaltalor.platform.user;

import java.io.Serializable;

/**
 * 宝贝资料
 */
public class BabyInfo implements Serializable {
    private long identityId;
    private String babyName;
    private String babyImgUrl;
    private String ageTag;

    public long getIdentityId() {
        return identityId;
    }

    public String getBabyName() {
        return babyName;
    }

    public String getBabyImgUrl() {
        return babyImgUrl;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }
}
