/*
 * Snapshot of a device's settings and status (volume, wake-up, wifi, battery, playlist count,
 * version, bluetooth) together with its DeviceBean. It is Serializable, so the whole snapshot,
 * including the bean, can be written out in one piece.
 */
package com.quavador.dca.entity.device;

import com.quavador.dca.device.bean.DeviceBean;

import java.io.Serializable;

public class DeviceBasicInfo implements Serializable {
    private int volume;
    private boolean wakeUp;
    private boolean wifiState;
    private String wifiSsid;
    /**
     * hasBattery and battery default to false and 0, so an instance that was never filled reads as
     * having no battery and a level of 0.
     */
    private boolean hasBattery;
    private int battery;
    private int playlistCount;
    private String version;
    private boolean bluetooth;

    /**
     * Java serialization writes this field too, so DeviceBean must itself be serializable whenever
     * the field is non-null, or NotSerializableException is thrown.
     */
    private DeviceBean deviceBean;

    public int getBattery() {
        return battery;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public int getPlaylistCount() {
        return playlistCount;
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

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isHasBattery() {
        return hasBattery;
    }

    public boolean isWakeUp() {
        return wakeUp;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setHasBattery(boolean hasBattery) {
        this.hasBattery = hasBattery;
    }

    public void setPlaylistCount(int playlistCount) {
        this.playlistCount = playlistCount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWakeUp(boolean wakeUp) {
        this.wakeUp = wakeUp;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public String toString() {
        // deviceBean is printed through its own toString.
        return "DeviceBasicInfo{" +
                "volume=" + volume +
                ", wifiState=" + wifiState +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", hasBattery=" + hasBattery +
                ", battery=" + battery +
                ", playlistCount=" + playlistCount +
                ", version='" + version + '\'' +
                ", bluetooth=" + bluetooth +
                ", deviceBean=" + deviceBean +
                '}';
    }
}
