/*
 * Stores a device's basic readings: volume, a Wi-Fi flag and SSID, a battery-present flag and a
 * battery level, a playlist count, a version string, a Bluetooth flag and a DeviceBean. It only
 * keeps what its setters are given and performs no checks or conversions. toString prints every
 * value, including the DeviceBean through that object's own toString.
 */
package com.quavador.companionapp.sdk.entity.device;

import com.quavador.dca.bean.DeviceBean;

public class DeviceBasicInfo {
    private int volume;
    private boolean wifiState;
    private String wifiSsid;
    /**
     * No code ties battery to hasBattery. They default to false and 0, so battery alone cannot
     * tell an unset level from a level of zero.
     */
    private boolean hasBattery;
    private int battery;
    private int playlistCount;
    private String version;
    private boolean bluetooth;
    /**
     * Stored by reference, so getDeviceBean returns the same DeviceBean object that was passed to
     * setDeviceBean.
     */
    private DeviceBean deviceBean;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public boolean isHasBattery() {
        return hasBattery;
    }

    public void setHasBattery(boolean hasBattery) {
        this.hasBattery = hasBattery;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getPlaylistCount() {
        return playlistCount;
    }

    public void setPlaylistCount(int playlistCount) {
        this.playlistCount = playlistCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /**
     * String fields are wrapped in single quotes, and a null one prints as 'null'. A fresh
     * instance prints volume=0, wifiState=false, wifiSsid='null' and so on, ending with
     * deviceBean=null.
     */
    @Override
    public String toString() {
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
