/*
 * Process-wide registry that passes a push request, made of an album, its tracks and a start
 * position, to every registered listener.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送自定义声音到设备Manager
 */

@NotProguard
public class XYPushAudioToDeviceManager {
    /**
     * Holds each listener at most once, compared with equals; notifications go out in registration
     * order.
     */
    private List<XYPushAudioToDeviceListener> listenerList = new ArrayList<>();

    private XYPushAudioToDeviceManager() {

    }

    public void addListener(XYPushAudioToDeviceListener listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeListener(XYPushAudioToDeviceListener listener) {
        listenerList.remove(listener);
    }

    public void notifyPushAudioCommonToDevice(XmlyAlbum album, List<XmlyTrack> audios, int position) {
        if (listenerList.isEmpty()) return;
        for (XYPushAudioToDeviceListener listener : listenerList) {
            listener.pushAudioCommonToDevice(album, audios, position);
        }
    }

    public static XYPushAudioToDeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder's static field is created when getInstance first touches this class, which yields
     * a single instance without locking.
     */
    static class InstanceHolder {
        private static XYPushAudioToDeviceManager instance = new XYPushAudioToDeviceManager();
    }
}
