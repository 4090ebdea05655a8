/*
 * Serializable user profile with openid, unionid, nickname, an int sex and headimgurl. The fields
 * carry no SerializedName, so under Gson's default naming each key equals its field name, for
 * example headimgurl.
 */
package com.quavador.dca.entity.user;

import java.io.Serializable;

public class WeiXinUserBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * An int here, unlike the string sex of UserRegisterRequest; 0 until set.
     */
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
