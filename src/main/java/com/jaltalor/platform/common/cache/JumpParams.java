package com.jaltalor.platform.common.cache;

import java.io.Serializable;

/**
 * 跳转页面的参数，type 决定打开的页面
 */
public class JumpParams implements Serializable {
    public final int type;
    public String id;
    public String url;
    public int userId;
    public String albumId;
    public String albumTitle;
    public String title;
    public String text;
    public String subtext;
    public String imgUrl;
    public String secondArg;
    public String thirdArg;
    public String fourthArg;
    public String fifthArg;

    public JumpParams(int type) {
        this.type = type;
    }

    public String getPrimaryArg() {
        return id;
    }

    public String getSecondaryArg() {
        return text;
    }
}
