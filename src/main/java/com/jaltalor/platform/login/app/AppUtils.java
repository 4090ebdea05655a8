/*
 * Checks installed apps through PackageManager: whether an intent resolves to an activity, and
 * which version code a package has.
 */
package com.jaltalor.platform.login.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 已安装应用的查询
 */
public class AppUtils {

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Returns true when at least one activity matches under MATCH_DEFAULT_ONLY, so only
        // activities that accept the default category count.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * @return 已安装应用的版本号，未安装为 -1
     */
    public static int getVersionCode(Context context, String packageName) {
        // A missing package yields -1, so a minimum-version check such as >= 118 fails for it.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
