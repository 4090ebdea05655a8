/*
 * Holds a channel and a user name as strings plus an int type whose values aren't defined here;
 * fields default to null or 0.
 */
package com.quavador.dca.entity.user;

public class WeChatVerifyBean {

    private String channel;
    private String userName;
    private int type;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
