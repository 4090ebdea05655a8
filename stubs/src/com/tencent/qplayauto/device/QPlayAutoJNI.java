/*
 * Stand-in for QQ Music's QPlay Auto device library (com.tencent.qplayauto.device, a native library no
 * registry serves): the link to the music app on a phone, a device this app can't reach here. A plain
 * stand-in answering "not connected": Start and every request fail (-1), nothing reaches the handler.
 */
package com.tencent.qplayauto.device;

import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QPlayAutoJNI {
    private static final int NOT_CONNECTED = -1;
    public static ConcurrentLinkedQueue<byte[]> PcmQueue = new ConcurrentLinkedQueue<>();
    public static int PCMPackageIndex;

    public static void SetHandler(Handler handler) {
    }

    public static int Start(int deviceType, int connectType, String deviceId, String brand, String name) {
        return NOT_CONNECTED;
    }

    public static void Stop() {
    }

    public static void RequestMobileDeviceInfos() {
    }

    public static void ResponseDeviceInfos(int packageId, QPlayAutoDeviceInfos infos) {
    }

    public static int RequestPlayList(String parentId, int pageIndex, int pageSize) {
        return NOT_CONNECTED;
    }

    public static int RequestSearch(String key, int pageIndex) {
        return NOT_CONNECTED;
    }

    public static int RequestAlbumData(String songId, int size) {
        return NOT_CONNECTED;
    }

    public static int RequestLyricData(String songId, int pageIndex, int type) {
        return NOT_CONNECTED;
    }

    public static int RequestMediaInfo(String songId) {
        return NOT_CONNECTED;
    }

    public static void InitPCMData(String songId) {
        PcmQueue.clear();
        PCMPackageIndex = -1;
    }

    public static int RequestPCMData(String songId, int packageIndex) {
        return NOT_CONNECTED;
    }

    public static void StopPlay() {
    }
}
