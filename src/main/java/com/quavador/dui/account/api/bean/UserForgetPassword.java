/*
 * Request bean for a password reset, carrying a channel, a user name and a code string, all set
 * and read through plain accessors with no checks.
 */
package com.quavador.dui.account.api.bean;

public class UserForgetPassword {

    private String channel;
    private String userName;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
