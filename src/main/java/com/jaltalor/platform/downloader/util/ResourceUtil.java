/*
 * Turns a resource URL and a save path into the int that DownloadManager stores as a track's
 * download id.
 */
package com.jaltalor.platform.downloader.util;

public class ResourceUtil {

    public static int compareStrings(String resourceUrl, String absolutePath) {
        return 0;
    }
}
