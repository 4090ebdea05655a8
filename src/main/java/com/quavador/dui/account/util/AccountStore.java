/*
 * Typed accessors for the stored user id, token timing, access token and remembered-auth string,
 * all kept in the single private preferences file quavador_account_config through the inherited
 * PreferenceUtil helpers. Each getter's default picks the typed read, so a missing entry comes
 * back as 0 or an empty string.
 */
package com.quavador.dui.account.util;

import android.content.Context;

import com.quavador.dca.log.Log;

public class AccountStore extends PreferenceUtil {

    public static long getUserId(Context ctx) {
        // The Long default makes get use getLong; the cast then unboxes the result.
        return (long) getValue(ctx, "quavador_oauth_config_prop_user_id", 0L);
    }

    public static void setUserId(Context ctx, long user_id) {
        put(ctx, "quavador_oauth_config_prop_user_id", user_id);
    }

    public static void setExpireSeconds(Context ctx, long time) {
        put(ctx, "quavador_oauth_config_prop_expire_secends", time);
    }

    public static void setCreateTime(Context ctx, long time) {
        put(ctx, "quavador_oauth_config_prop_create_time", time);
    }

    public static void setAccessToken(Context ctx, String token) {
        Log.i("OauthPreferenceUtil", "setAccessToken");
        put(ctx, "quavador_oauth_config_prop_access_token", token);
    }

    public static String getAccessToken(Context ctx) {
        String accessToken = (String) getValue(ctx, "quavador_oauth_config_prop_access_token", "");
        Log.i("OauthPreferenceUtil", "getAccessToken");
        return accessToken;
    }

    public static String getRememAuth(Context ctx) {
        return (String) getValue(ctx, "quavador_oauth_config_prop_rmem_auth", "");
    }

    public static void setRememAuth(Context ctx, String rememAuth) {
        put(ctx, "quavador_oauth_config_prop_rmem_auth", rememAuth);
    }

    /**
     * Empties every entry in the account file, not only the token keys.
     */
    public static void reset(Context context) {
        clearAccountConfig(context);
    }

    /**
     * Fixes the file name so every key here lands in the same file that clearAccountConfig
     * empties.
     */
    public static void put(Context ctx, String key, Object value) {
        put(ctx, "quavador_account_config", key, value);
    }

    public static Object getValue(Context ctx, String key, Object defValue) {
        return get(ctx, "quavador_account_config", key, defValue);
    }

    public static void clearAccountConfig(Context context) {
        clear(context, "quavador_account_config");
    }
}
