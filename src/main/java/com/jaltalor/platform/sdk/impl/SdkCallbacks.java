/*
 * Static holders for two callbacks supplied by the host, plus a check of the platform's SDK mode;
 * the host registers the callbacks and other code fires them through the open and trigger methods.
 */
package com.jaltalor.platform.sdk.impl;

import android.app.Activity;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyResource;

public class SdkCallbacks {

    /**
     * Held process-wide; each set replaces the previous callback, and setting null clears it.
     */
    private static XmlyResource.AlbumDetailCallback albumDetailCallback;

    public static void setAlbumDetailCallback(XmlyResource.AlbumDetailCallback callback) {
        albumDetailCallback = callback;
    }

    public static void openAlbumDetail(Activity activity, AlbumCore albumCore) {
        // With no callback registered the request is silently ignored.
        if (albumDetailCallback != null) {
            albumDetailCallback.onAlbumDetailPageStart(activity, albumCore);
        }
    }

    private static XmlyResource.OnPlayEntranceClick playEntranceCallback;

    public static void setPlayEntranceClick(XmlyResource.OnPlayEntranceClick playEntranceCallback) {
        SdkCallbacks.playEntranceCallback = playEntranceCallback;
    }

    public static void triggerPlayEntrance(Activity activity) {
        // As with album detail, nothing happens when no callback is registered.
        if (playEntranceCallback != null) {
            playEntranceCallback.onPlayEntranceClick(activity);
        }
    }

    /**
     * True only when the platform reports the Data SDK mode.
     */
    public static boolean isDataMode() {
        return JaltalorPlatform.getSdkMode() == JaltalorPlatform.SDKMode.Data;
    }
}
