/*
 * A Serializable holder of one child's profile strings plus an id, which UserCache reads and
 * writes whole through its JSON helper; it checks no field.
 */
package com.jaltalor.platform.user;

import java.io.Serializable;

/**
 * 宝贝资料
 */
public class BabyInfo implements Serializable {
    /**
     * No setter or constructor sets it, so in this code it is only read; a new instance holds 0.
     */
    private long identityId;
    private String babyName;
    private String babyImgUrl;
    /**
     * Free text; nothing here fixes the format of ageTag, babySex or babyBirth.
     */
    private String ageTag;
    private String babySex;
    private String babyBirth;
    private String babyParent;
    private String babyLocation;

    public long getIdentityId() {
        return identityId;
    }

    public String getBabyName() {
        return babyName;
    }

    public String getBabyImgUrl() {
        return babyImgUrl;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public void setBabyImgUrl(String babyImgUrl) {
        this.babyImgUrl = babyImgUrl;
    }

    public String getAgeTag() {
        return ageTag;
    }

    public String getBabySex() {
        return babySex;
    }

    public void setBabySex(String babySex) {
        this.babySex = babySex;
    }

    public String getBabyBirth() {
        return babyBirth;
    }

    public void setBabyBirth(String babyBirth) {
        this.babyBirth = babyBirth;
    }

    public String getBabyParent() {
        return babyParent;
    }

    public void setBabyParent(String babyParent) {
        this.babyParent = babyParent;
    }

    public String getBabyLocation() {
        return babyLocation;
    }

    public void setBabyLocation(String babyLocation) {
        this.babyLocation = babyLocation;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }
}
