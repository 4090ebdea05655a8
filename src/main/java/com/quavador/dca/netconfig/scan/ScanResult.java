/*
 * Holds one scanned device or network as a name, an address, an RSSI and, for Bluetooth only, the
 * BluetoothDevice. It is built from either a Wi-Fi scan result or a Nordic BLE scan result, and
 * fields missing from the source become "N/A".
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanResult implements Serializable {
    private String mName;
    private String mAddress;
    private int mRssi;
    private transient BluetoothDevice mBluetoothDevice;
    

    public ScanResult(android.net.wifi.ScanResult result) {
        mName = result.SSID;
        // Wi-Fi addresses are upper-cased, and a null BSSID becomes "N/A".
        mAddress = result.BSSID != null ? result.BSSID.toUpperCase() : "N/A";
        mRssi = result.level;
        mBluetoothDevice = null;
    }

    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult result) {
        // The name is taken from the advertised scan record, not from the device name that
        // DeviceScanner filters on.
        mName = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : "N/A";
        mAddress = result.getDevice() != null ? result.getDevice().getAddress() : "N/A";
        mRssi = result.getRssi();
        mBluetoothDevice = result.getDevice();
    }

    public static void sortByRssi(List<ScanResult> results) {
        if (results == null) {
            return;
        }

        // Sorts in place with the strongest signal first. For RSSI -40 and -70, compare(-40, -70)
        // returns -70 - (-40) = -30, so -40 comes first. A null list is left alone.
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                return rhs.getRssi() - lhs.getRssi();
            }
        });
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getName() {
        return mName;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Compares names only. A null name on this object never matches, and the argument must not be
     * null.
     */
    public boolean matches(ScanResult result) {
        return mName != null ? mName.equals(result.getName()) : false;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    @Override
    public String toString() {
        return "Name: " + mName + ", Address: " + mAddress + ", RSSI: " + mRssi + ", BluetoothDevice: "
                + mBluetoothDevice;
    }
}
