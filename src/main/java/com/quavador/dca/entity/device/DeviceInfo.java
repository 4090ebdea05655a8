/*
 * Plain device status record: a state string, battery, version, volume, and wifi name and
 * connection flag. Unlike DeviceBasicInfo it is not Serializable and holds no DeviceBean.
 */
package com.quavador.dca.entity.device;

public class DeviceInfo {
    /**
     * A free-form String, kept as given with no check against any set of values.
     */
    private String state;
    private int battery;
    private String version;
    private int volume;
    private String wifiSsid;
    /**
     * Defaults to false, and wifiSsid to null, until they are set.
     */
    private boolean wifiState;

    public int getBattery() {
        return battery;
    }

    public String getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    public int getVolume() {
        return volume;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "state='" + state + '\'' +
                ", battery=" + battery +
                ", version='" + version + '\'' +
                ", volume=" + volume +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiState=" + wifiState +
                '}';
    }
}
