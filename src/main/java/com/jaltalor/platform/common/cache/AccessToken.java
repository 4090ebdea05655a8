/*
 * Holds a login token record that Gson maps to and from JSON through the names on its fields, and
 * that Android passes between components as a Parcelable. The parcel form writes five strings and
 * then three longs in a fixed order, and readFromParcel reads them back in that same order, so the
 * two methods must change together. Expiry is kept two ways: a lifetime in seconds, and an
 * absolute deadline in milliseconds that setExpiresFromNow derives from the clock. Login age is
 * checked separately against a thirty-day window.
 */
package com.jaltalor.platform.common.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Access Token实体类
 */
public class AccessToken implements Parcelable {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("uid")
    private String uid;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("scope")
    private String scope;
    @SerializedName("expires_in")
    private long expiresIn;//access_token的生命周期，单位是秒数

    /**
     * Gson fills this field only from JSON under this exact key, so renaming the serialized name
     * would leave it at 0 when older JSON is read.
     */
    @SerializedName("mExpiresAtMillis")
    private long expiresAtMillis;//令牌过期时间点，单位是毫秒。
    @SerializedName("loginTime")
    private long loginTime;//登陆时间

    public static final Parcelable.Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }

        @Override
        public AccessToken createFromParcel(Parcel source) {
            // The token is created empty and then filled by readFromParcel, so the class needs its
            // implicit no-argument constructor.
            AccessToken token = new AccessToken();
            token.readFromParcel(source);
            return token;
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * would shift every later value.
     */
    public void readFromParcel(Parcel source) {
        accessToken = source.readString();
        refreshToken = source.readString();
        uid = source.readString();
        deviceId = source.readString();
        scope = source.readString();
        expiresIn = source.readLong();
        expiresAtMillis = source.readLong();
        loginTime = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(uid);
        dest.writeString(deviceId);
        dest.writeString(scope);
        dest.writeLong(expiresIn);
        dest.writeLong(expiresAtMillis);
        dest.writeLong(loginTime);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String userId) {
        this.uid = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getExpiresAtMillis() {
        return expiresAtMillis;
    }

    public void setExpiresAtMillis(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }

    /**
     * 设置访问令牌过期时间,单位秒
     *
     * @param expiresIn the expiresIn to set
     */
    public void setExpiresFromNow(long expiresIn) {
        // Example: expiresIn 7200 seconds gives the current time plus 7,200,000 ms. The 1000L
        // multiplier keeps the arithmetic in long.
        setExpiresAtMillis(System.currentTimeMillis() + expiresIn * 1000L);
    }

    /**
     * 授权登录有效期： 30天
     */
    private static final long ONE_MONTH = 30 * 24 * 60 * 60 * 1000L;

    public boolean isLoginExpired() {
        // True once more than 2,592,000,000 ms (30 days) have passed since loginTime; a loginTime
        // left at 0 counts as expired.
        return System.currentTimeMillis() - loginTime > ONE_MONTH;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
