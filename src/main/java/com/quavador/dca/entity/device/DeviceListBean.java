/*
 * Row model holding an icon id, a name, a repeat text, a check flag and a repeat number. Each
 * constructor fills a different subset, and fields it skips keep Java defaults: 0, null or false.
 */
package com.quavador.dca.entity.device;

public class DeviceListBean {
    private int icon;
    private String deviceName;
    /**
     * These three are public, so callers can change them directly, bypassing the setters; the
     * getters read the same fields.
     */
    public String repeat;
    public boolean check;
    public String repeatNumber;

    public DeviceListBean(){};

    public DeviceListBean(int icon, String deviceName, String repeat) {
        this.icon = icon;
        this.deviceName = deviceName;
        this.repeat = repeat;
    }
    public DeviceListBean(int icon, String deviceName, boolean check) {
        this.icon = icon;
        this.deviceName = deviceName;
        this.check = check;
    }

    /**
     * Leaves icon at 0.
     */
    public DeviceListBean(String deviceName, boolean check, String repeat, String repeatNumber) {
        this.deviceName = deviceName;
        this.repeat = repeat;
        this.repeatNumber = repeatNumber;
        this.check = check;
    }

    /**
     * Only icon is set; deviceName, repeat and repeatNumber stay null.
     */
    public DeviceListBean(int icon) {
        this.icon = icon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The getter name does not follow the isCheck form, so reflection-based tools may not pair it
     * with setCheck.
     */
    public boolean getIsCheck() {
        return check;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatNumber() {
        return repeatNumber;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRepeatNumber(String repeatNumber) {
        this.repeatNumber = repeatNumber;
    }
}
