package com.quavador.dui.account.api.bean;

public class WeChatLoginBean {

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
