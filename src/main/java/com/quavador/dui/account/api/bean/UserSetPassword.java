/*
 * Request bean with four strings: channel, user id, token and password. Unlike User, the user id
 * here is a String, so a numeric id has to be converted before it is set.
 */
package com.quavador.dui.account.api.bean;

public class UserSetPassword {

    private String channel;
    private String userId;
    private String token;
    private String password;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
