package com.jaltalor.platform.downloader;

import android.content.Context;

public class DownloadEngine {

    public static DownloadTask getInstance() {
        return null;
    }

    /**
     * Initial the engine.
     *
     * @param context application context.
     */
    public static void init(Context context) {
    }

}
