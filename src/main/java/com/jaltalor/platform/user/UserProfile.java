/*
 * Serializable holder for the logged-in user's profile and membership fields, filled and read
 * through plain getters and setters that do no validation. The baby fields have setters but no
 * getters here.
 */
package com.jaltalor.platform.user;

import java.io.Serializable;

/**
 * 登录用户的资料与会员状态
 */
public class UserProfile implements Serializable {
    /**
     * Primitive, so the id is 0 until setId is called.
     */
    private long id;
    private String nickname;
    private String avatarUrl;
    private String kind;
    /**
     * verified and vip start as false until their setters assign them.
     */
    private boolean verified;
    private boolean vip;
    /** 会员到期时间（毫秒） */
    private long vipExpiredAt;
    /**
     * These baby fields are written by the setters below and are serialized along with the rest of
     * the object.
     */
    private String babyName;
    private String babyImgUrl;
    private String babyBirth;
    private String babySex;
    private String babyParent;
    private String babyLocation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getVipExpiredAt() {
        return vipExpiredAt;
    }

    /**
     * Stores the value as given; nothing here checks it against vip or the current time.
     */
    public void setVipExpiredAt(long vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public void setBabyImgUrl(String babyImgUrl) {
        this.babyImgUrl = babyImgUrl;
    }

    public void setBabyBirth(String babyBirth) {
        this.babyBirth = babyBirth;
    }

    public void setBabySex(String babySex) {
        this.babySex = babySex;
    }

    public void setBabyParent(String babyParent) {
        this.babyParent = babyParent;
    }

    public void setBabyLocation(String babyLocation) {
        this.babyLocation = babyLocation;
    }
}
