/*
 * Login request bean with four string fields: channel, user name, password and SMS code. Each
 * stays null until set, and no accessor checks its value.
 */
package com.quavador.dui.account.api.bean;

public class UserLoginBean {

    private String channel;
    private String userName;
    private String password;
    private String smsCode;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
