/*
 * Holds process-wide static settings for the account module: the Android context and app id set by
 * initialize, a login listener, and a channel name and secret. It also hands out the HTTP client
 * owned by DcaSdk. Each getter returns whatever was last stored, so it returns null until
 * initialize or the matching setter has run.
 */
package com.quavador.dui.account;

import android.content.Context;
import android.util.Log;

import okhttp3.OkHttpClient;

import com.quavador.dca.DcaSdk;
import unnamed.OnNeedLoginListener;

public class AccountSdk {

    private static String appId;
    private static Context context;
    private static OnNeedLoginListener onNeedLoginListener;
    /**
     * Starts as an empty string, so getChannelName returns "" rather than null before setChannel
     * is called.
     */
    private static String channelName = "";
    private static String manufactureSecret;

    public static void initialize(Context context, String appId) {
        AccountSdk.context = context;
        AccountSdk.appId = appId;
    }

    public static void setOnNeedLoginListener(OnNeedLoginListener listener) {
        AccountSdk.onNeedLoginListener = listener;
    }

    public static OnNeedLoginListener getOnNeedLoginListener() {
        return onNeedLoginListener;
    }

    public static void setChannel(String manufacture, String manufactureSecret) {
        // Only the channel name is logged, not the secret.
        Log.d("Account", "setChannel manufacture : " + manufacture);
        AccountSdk.channelName = manufacture;
        AccountSdk.manufactureSecret = manufactureSecret;
    }

    public static void setEnv(int env) {
        // Environment selection is delegated entirely to AccountConstants.
        AccountConstants.setEnv(env);
    }

    public static Context getContext() {
        return context;
    }


    public static String getAppId() {
        return appId;
    }


    public static String getChannelName() {
        return channelName;
    }

    public static String getManufactureSecret() {
        return manufactureSecret;
    }


    public static OkHttpClient getHttpClient() {
        // Returns DcaSdk's client instead of building a new one.
        return DcaSdk.getHttpClient();
    }

}
