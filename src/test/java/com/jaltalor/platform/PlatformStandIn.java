package com.jaltalor.platform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.sdk.AlbumCore;
import com.quavador.stubs.StandIns;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import platform.PlatformServer;

/**
 * Starts the platform stand-in (stubs/server/platform) on a free port and points the platform's base URL at it,
 * the host's part; the app's start gives the platform the manifest's placeholder app key, secret and SN, which its
 * validation refuses.
 */
public final class PlatformStandIn {

    private static PlatformServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = new PlatformServer(Path.of("stubs/server/platform/platform-data.json"));
            System.setProperty(HttpClientConfig.BASE_URL_PROPERTY, server.start());
        }
    }

    /** As the app's home tab sets the platform: data mode, where an opened album goes to the host, kept here. */
    public static AtomicReference<AlbumCore> albumsGoToTheHost() {
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Data);
        AtomicReference<AlbumCore> opened = new AtomicReference<>();
        JaltalorPlatform.setAlbumDetailCallback((context, album) -> opened.set(album));
        return opened;
    }

    /** The view under view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits until the text shows under root, then taps the clickable row that holds it. */
    public static void tap(View root, String text) {
        View[] row = new View[1];
        StandIns.await(() -> (row[0] = find(root, text)) != null && row[0].isShown());
        while (!row[0].isClickable()) row[0] = (View) row[0].getParent();
        row[0].performClick();
    }
}
