/*
 * Provides two static device lookups. One is the Android ID, read from secure settings and cached
 * in a static field. The other is an installed app's display label, looked up by package name.
 * Both print and swallow exceptions.
 */
package com.jaltalor.platform.login.oauth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo2 {

    private static String androidId;

    /**
     * Returns the Android ID, cached after the first successful read.
     */
    public static String getAndroidId(Context context) {
        if(!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        // Only a non-empty value counts as cached. A read that returned null or empty, or that
        // threw, is tried again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return androidId;
    }

    /**
     * Returns null when the package is not installed or any lookup fails. That includes a label
     * that is not a String, because the cast's ClassCastException is caught here too.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info;
            info = packageManager.getApplicationInfo(packageName, 0);
            return (String) packageManager.getApplicationLabel(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
