/*
 * Runs a BLE scan through BluetoothLeScannerCompat and forwards the results in batches. startScan stores the
 * caller's ScanCallback and starts a balanced scan with a one-second report delay. Each batch that
 * reaches mBleScanCallback is filtered to named devices, wrapped as ScanResult and passed on as
 * one list. mIsScanning pairs startScan with stopScan, so a repeated start first stops the running
 * scan.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.quavador.dca.log.Log;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

public class DeviceScanner {
    private static final String TAG = "DeviceScanner";

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The batch and failure callbacks read this field, so startScan must set it before any result
     * can arrive.
     */
    private ScanCallback mScanCallback;
    private boolean mIsScanning;

    private no.nordicsemi.android.support.v18.scanner.ScanCallback mBleScanCallback = new no.nordicsemi.android.support.v18.scanner.ScanCallback() {

        @Override
        public void onBatchScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {

            List<ScanResult> scanResults = new ArrayList<>();
            for (no.nordicsemi.android.support.v18.scanner.ScanResult result : results) {
                // Entries without a device, or with a null or empty device name, are dropped. A
                // batch in which every entry is dropped still delivers an empty list.
                if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getName())) {
                    Log.i(TAG, "onBatchScanResults:" + result.getDevice().getName());
                    scanResults.add(new ScanResult(result));
                }
            }

            mScanCallback.onScanResults(scanResults);

        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "onScanFailed, errorCode : " + errorCode);
            mScanCallback.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, no.nordicsemi.android.support.v18.scanner.ScanResult result) {
            // Single results are only logged, because with a non-zero report delay results come
            // through onBatchScanResults.
            Log.i(TAG, "onScanResult callbackType" + callbackType);
        }
    };

    public DeviceScanner(Context context) {
        mContext = context;
        BluetoothManager bluetoothManager = (BluetoothManager) mContext
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    public void startScan(ScanCallback callback) {
        mScanCallback = callback;
        if (mIsScanning) {
            stopScan();
        }
        Log.i(TAG, "startScan");
        if (mBluetoothAdapter.isEnabled()) {
            // Null filters report every advertiser. Hardware batching is off, so the library
            // groups results in software over the one-second delay.
            BluetoothLeScannerCompat.getScanner().startScan(null, new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED).setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false).build(), mBleScanCallback);
            mIsScanning = true;
        } else {
            Log.e(TAG, "startScan: Bluetooth adapter is disabled");
            mScanCallback.onScanFailed(no.nordicsemi.android.support.v18.scanner.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    public void stopScan() {
        if (!mIsScanning) {
            return;
        }
        Log.i(TAG, "stopScan");
        BluetoothLeScannerCompat.getScanner().stopScan(mBleScanCallback);
        mIsScanning = false;
    }
}
