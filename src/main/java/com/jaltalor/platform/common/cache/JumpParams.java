/*
 * Serializable page-jump arguments: type is fixed by the constructor while every other field is
 * set afterward, and getPrimaryArg and getSecondaryArg just return text and subtext.
 */
package com.jaltalor.platform.common.cache;

import java.io.Serializable;

/**
 * 跳转页面的参数，type 决定打开的页面
 */
public class JumpParams implements Serializable {
    public final int type;
    public String text;
    public String subtext;
    public String thirdArg;
    public String fourthArg;
    public int userId;

    public JumpParams(int type) {
        this.type = type;
    }

    public String getPrimaryArg() {
        return text;
    }

    public String getSecondaryArg() {
        return subtext;
    }
}
