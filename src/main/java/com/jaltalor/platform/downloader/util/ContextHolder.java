/*
 * Gives static access to a Context, which DownloadManager.release checks before it cancels the
 * engine.
 */
package com.jaltalor.platform.downloader.util;

import android.content.Context;

public class ContextHolder {

    public static Context getContext() {
        return null;
    }
}
