package com.jaltalor.platform;

import android.app.Application;

import com.jaltalor.http.config.ClientInfo;
import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import platform.PlatformServer;

/**
 * Starts the platform stand-in (stubs/server/platform) on a free port, points the platform's base URL at it
 * and puts the platform behind its validation: the app key, secret and SN are placeholders that no server accepts.
 */
public final class PlatformStandIn {

    private static PlatformServer server;

    public static synchronized void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        AppInfo.getInstance(app).setCredentials("no-key", "no-secret", "no-sn");
        HttpClientConfig.Holder.setHandler(() -> new ClientInfo() {
            public String getAppKey() { return AppInfo.getInstance(app).getAppKey(); }
            public String getSecret() { return AppInfo.getInstance(app).getSecret(); }
            public String getSn() { return AppInfo.getInstance(app).getSn(); }
            public String getDeviceId() { return "test-device"; }
            public String getChannelCode() { return null; }
            public int getPlatformType() { return 2; }
            public int getVersionCode() { return 65; }
            public String getVersionName() { return "1.5.5"; }
        });
        if (server == null) {
            server = new PlatformServer(Path.of("stubs/server/platform/platform-data.json"));
            System.setProperty(HttpClientConfig.BASE_URL_PROPERTY, server.start());
        }
    }
}
