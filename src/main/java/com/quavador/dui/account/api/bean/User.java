/*
 * Bean for the account service's user: a numeric id, two TokenBean values for the access and
 * remember-me tokens, and a new-user flag.
 */
package com.quavador.dui.account.api.bean;

/**
 * The signed-in user as the account service returns it: id, access token and remember-me token.
 */
public class User {

    private long userId;
    /**
     * Gson maps the response by field name, so TOKEN and rmemauth must keep these exact spellings;
     * if they were renamed, the parsed tokens would stay null.
     */
    private TokenBean TOKEN;
    private TokenBean rmemauth;
    private boolean isNewUser;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public TokenBean getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(TokenBean TOKEN) {
        this.TOKEN = TOKEN;
    }

    public TokenBean getRmemauth() {
        return rmemauth;
    }

    public void setRmemauth(TokenBean rmemauth) {
        this.rmemauth = rmemauth;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * A token value with its lifetime; AccountManager.storeToken saves expire_in as the stored
     * expiry seconds.
     */
    public static class TokenBean {
        private String value;
        private long expire_in;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getExpire_in() {
            return expire_in;
        }

        public void setExpire_in(long expire_in) {
            this.expire_in = expire_in;
        }
    }
}
