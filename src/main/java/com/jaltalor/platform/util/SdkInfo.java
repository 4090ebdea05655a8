/*
 * Answers the HTTP layer's ClientInfo with version numbers from JaltalorPlatform, the installation id
 * and the AppInfo credentials. Each value is resolved on every call through the Application held
 * by AppContext. The channel code is the only value cached here.
 */
package com.jaltalor.platform.util;

import com.jaltalor.http.config.ClientInfo;
import com.jaltalor.platform.JaltalorPlatform;

public class SdkInfo implements ClientInfo {

    protected String channelCode;
    // 是否是第一次读取数据
    private boolean firstLoad = true;

    @Override
    public String getVersionName() {
        return JaltalorPlatform.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return JaltalorPlatform.getVersionCode();
    }

    @Override
    public int getPlatformType() {
        // Fixed platform type 2, sent to the HTTP layer.
        return 2;
    }

    @Override
    public String getDeviceId() {
        return InstallationId.getInstallationId(AppContext.getApplication());
    }

    @Override
    public String getSn() {
        // Throws PlatformException when no SN is configured, and getAppKey and getSecret behave
        // the same way.
        return AppInfo.getInstance(AppContext.getApplication()).getSn();
    }

    @Override
    public String getAppKey() {
        return AppInfo.getInstance(AppContext.getApplication()).getAppKey();
    }

    @Override
    public String getSecret() {
        return AppInfo.getInstance(AppContext.getApplication()).getSecret();
    }


    @Override
    public String getChannelCode() {
        // Read from AppInfo's channel at most once. If that first read gives null or empty, later
        // calls keep returning it without reading again, unless a subclass sets channelCode.
        if (channelCode == null || channelCode.isEmpty()) {
            if (firstLoad) {
                channelCode = AppInfo.getInstance(AppContext.getApplication()).getChannel();
                firstLoad = false;
            }
        }
        return channelCode;
    }

}
