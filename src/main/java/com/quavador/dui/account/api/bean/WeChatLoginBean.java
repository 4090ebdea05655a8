/*
 * Login request bean with a channel and a WeChat openId, both strings that stay null until set.
 */
package com.quavador.dui.account.api.bean;

public class WeChatLoginBean {

    private String channel;
    private String openId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
