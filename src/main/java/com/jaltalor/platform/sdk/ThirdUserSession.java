/*
 * Holds one third-party user id, set at construction and read-only afterwards.
 */
package com.jaltalor.platform.sdk;

/**
 * 当前登录的第三方用户
 */
public class ThirdUserSession {
    private final String thirdUid;

    public ThirdUserSession(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public String getThirdUid() {
        return thirdUid;
    }
}
