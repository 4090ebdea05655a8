/*
 * Mutable per-device pair of unread counters with no validation, so the counts start at 0 and
 * accept any int, negatives included.
 */
package com.quavador.dca.entity.device;

public class UnreadCount {

    /**
     * Starts as an empty string rather than null, and stays that way until setDeviceId is called.
     */
    private String deviceId = "";
    private int imCount;
    private int chatCount;

    public int getChatCount() {
        return chatCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getImCount() {
        return imCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }
}
