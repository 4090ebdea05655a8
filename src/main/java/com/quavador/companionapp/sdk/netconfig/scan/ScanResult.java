/*
 * Turns either a Wi-Fi scan result or a Bluetooth LE scan result into one serializable record of
 * name, address and signal strength. It adds name-only matching and a sort that puts the strongest
 * signal first.
 */
package com.quavador.companionapp.sdk.netconfig.scan;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanResult implements Serializable {

    private String mName;
    private String mAddress;
    private int mRssi;
    /**
     * Transient, so it is not serialized with the other fields and comes back null after
     * deserialization.
     */
    private transient BluetoothDevice mBluetoothDevice;

    public ScanResult(android.net.wifi.ScanResult result){
        mName    = result.SSID;
        // A missing BSSID becomes "N/A"; otherwise the address is stored upper-cased.
        mAddress = (result.BSSID != null) ? result.BSSID.toUpperCase() : "N/A";
        mRssi    = result.level;
        mBluetoothDevice = null;
    }

    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult result){
        // Uses "N/A" when the scan record or the device is absent; only the BLE constructor keeps
        // a BluetoothDevice.
        mName    = (result.getScanRecord() != null) ? result.getScanRecord().getDeviceName() : "N/A";
        mAddress = (result.getDevice() != null) ? result.getDevice().getAddress() : "N/A";
        mRssi    = result.getRssi();
        mBluetoothDevice = result.getDevice();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    /**
     * A null name never matches, not even another null name; address and RSSI are ignored. The
     * argument must be non-null whenever this name is set.
     */
    public boolean matches(ScanResult scanResult) {
        // Matches by device name only
        return mName != null ? mName.equals(scanResult.getName()) : false;
    }

    @Override
    public String toString(){
        return "Name: " + mName + ", Address: " + mAddress + ", RSSI: " + mRssi + ", BluetoothDevice: " + mBluetoothDevice;
    }

    public static void sortByRssi(List<ScanResult> scanResults){
        if(scanResults != null){
            Collections.sort(scanResults, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult r1, ScanResult r2) {
                    // Sorts in descending order: for r1 at -70 and r2 at -40 the result is 30, so
                    // r2, the stronger signal, comes first. A null list is left untouched.
                    return r2.getRssi() - r1.getRssi();
                }
            });
        }
    }



}
