/*
 * Holds two unread counts, chat and im, which both default to 0, plus a device id string.
 */
package com.quavador.companionapp.sdk.entity.device;

public class UnreadCount {

    private int chatCount;
    private int imCount;
    /**
     * Initialised to an empty string rather than null, so getDeviceId returns null only after
     * setDeviceId(null).
     */
    private String deviceId = "";

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getImCount() {
        return imCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
