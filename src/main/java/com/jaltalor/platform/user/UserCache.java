/*
 * A process-wide singleton over one private SharedPreferences file that stores the access token,
 * profile and baby info as JSON strings. Only the token is also kept in memory; profile and baby
 * info are parsed on every read.
 */
package com.jaltalor.platform.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.GsonHelper;

/**
 * 登录令牌的本地缓存
 */
public class UserCache {

    private static UserCache instance;
    private AccessToken accessToken;

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences("jaltalor_user", Context.MODE_PRIVATE);
    }

    /**
     * @return 登录令牌，未登录时为 null
     */
    public AccessToken getAccessTokenCache() {
        // Loaded lazily; when nothing is stored this stays null and the file is read again on the
        // next call.
        if (accessToken == null) {
            accessToken = GsonHelper.fromJson(prefs().getString("accessToken", null), AccessToken.class);
        }
        return accessToken;
    }

    public void saveAccessToken(AccessToken token) {
        accessToken = token;
        // Memory is updated at once, while apply writes the file in the background.
        prefs().edit().putString("accessToken", GsonHelper.toJson(token)).apply();
    }

    public void clearSession() {
        accessToken = null;
        // Clears the whole file, so the profile and baby info go too, not only the token.
        prefs().edit().clear().apply();
    }

    public UserProfile getProfile() {
        return GsonHelper.fromJson(prefs().getString("profile", null), UserProfile.class);
    }

    public void saveProfile(UserProfile profile) {
        prefs().edit().putString("profile", GsonHelper.toJson(profile)).apply();
    }

    public BabyInfo getBabyInfo() {
        return GsonHelper.fromJson(prefs().getString("babyInfo", null), BabyInfo.class);
    }

    public void saveBabyInfo(BabyInfo babyInfo) {
        prefs().edit().putString("babyInfo", GsonHelper.toJson(babyInfo)).apply();
    }

    /**
     * 是否是未到期的会员
     */
    public static boolean isVipActive() {
        UserProfile profile = getInstance().getProfile();
        // vipExpiredAt is compared with System.currentTimeMillis, so it must be in epoch
        // milliseconds; a missing profile counts as not VIP.
        return profile != null && profile.isVip() && profile.getVipExpiredAt() > System.currentTimeMillis();
    }

    public static String getAccessTokenString() {
        AccessToken token = getInstance().getAccessTokenCache();
        return token == null ? null : token.getAccessToken();
    }
}
