/*
 * Request bean of seven string fields: a channel, a mobile number and an SMS code, plus the WeChat
 * unionId, openId, nick name and head image URL. Every field starts null and is set and read
 * through plain accessors.
 */
package com.quavador.dui.account.api.bean;

public class WeChatCorrelateRequest {

    private String channel;
    private String mobile;
    private String smsCode;
    /**
     * unionId and openId are independent fields; setting one never fills the other.
     */
    private String unionId;
    private String openId;
    private String nickName;
    private String headImgUrl;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
