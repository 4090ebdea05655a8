/*
 * Supplies the app's package name and its key, secret and SN, read lazily from the application's
 * manifest meta-data and cached in one process-wide instance. Each public getter calls a resolve
 * method. A credential resolver fills an empty cached value from meta-data and throws
 * PlatformException if the value is still empty. setCredentials and setSn can put values in ahead
 * of that lookup.
 */
package com.jaltalor.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.jaltalor.platform.exception.PlatformException;

public class AppInfo {

    private static AppInfo instance;
    private final Context appContext;
    /**
     * Both strings are built from int code arrays by ByteUtils and are only compared against the
     * running package name in resolvePackageName.
     */
    private final String packagePrefix = ByteUtils.intsToReversedString(46, 115, 100, 107, 46, 116, 101, 115,
                                                      116, 99, 111, 109, 46, 102, 109, 120, 111, 115);
    private final String debugPackageName = ByteUtils.intsToReversedString(100, 109, 65, 73, 68, 101, 98, 117, 103, 80, 114,
                                                      111, 106, 101, 99, 116, 99, 111, 109, 46, 102, 109, 120,
                                                      111, 115, 46, 97, 112, 112, 46, 120, 121);
    private String appKey;
    private String sn;
    private String secret;

    private AppInfo(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Not synchronized. The first caller's context fixes the instance, and any later context is
     * ignored.
     */
    public static AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public String getPackageName() {
        return resolvePackageName();
    }

    /**
     * The JALTALOR_PACKAGE_NAME meta-data may replace the package name only when the package starts
     * with packagePrefix or equals debugPackageName. If that entry is absent, the real package
     * name is returned.
     */
    private String resolvePackageName() {
        String packageName = appContext.getPackageName();
        if (packageName.startsWith(packagePrefix) || packageName.equals(debugPackageName)) {
            String realPackageName = DisplayUtils.getMetaData(appContext, "JALTALOR_PACKAGE_NAME");
            if (realPackageName != null) {
                return realPackageName;
            }
        }
        return packageName;
    }

    public String getAppKey() {
        return resolveAppKey();
    }

    private String resolveAppKey() {
        // An empty cache, including an empty string passed to setCredentials, falls back to
        // meta-data on each call until a value is found.
        if (TextUtils.isEmpty(appKey)) {
            appKey = DisplayUtils.getMetaData(appContext, "JALTALOR_APP_KEY");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new PlatformException("AppKey is Empty!!!");
        }
        return appKey;
    }

    public String getSn() {
        return resolveSn();
    }

    private String resolveSn() {
        if (TextUtils.isEmpty(sn)) {
            sn = DisplayUtils.getMetaData(appContext, "JALTALOR_SN");
        }
        if (TextUtils.isEmpty(sn)) {
            throw new PlatformException("SN is Empty!!!");
        }
        return this.sn;
    }

    public String getSecret() {
        return resolveSecret();
    }

    private String resolveSecret() {
        if (TextUtils.isEmpty(secret)) {
            secret = DisplayUtils.getMetaData(appContext, "JALTALOR_APP_SECRET");
        }
        if (TextUtils.isEmpty(secret)) {
            throw new PlatformException("Secret is Empty!!!");
        }
        return secret;
    }

    /**
     * Arguments are key, secret, SN in that order. A non-empty value set here takes precedence
     * over meta-data.
     */
    public void setCredentials(String str, String str2, String str3) {
        appKey = str;
        secret = str2;
        sn = str3;
    }

    public void setSn(String str) {
        sn = str;
    }

    /**
     * 渠道包 id，来自 meta-data JALTALOR_PACK_ID，没有时为 null
     */
    public String getPackId() {
        return DisplayUtils.getMetaData(appContext, "JALTALOR_PACK_ID");
    }

    /**
     * 渠道，来自 meta-data JALTALOR_CHANNEL，没有时为 null
     */
    public String getChannel() {
        return DisplayUtils.getMetaData(appContext, "JALTALOR_CHANNEL");
    }
}
