/*
 * Drives the device network-setup screen in one of two modes, chosen by view.isBle(). In BLE mode
 * it scans for nearby devices with DeviceScanner and watches the Bluetooth adapter's state. In AP
 * mode it scans Wi-Fi networks and connects to the one the user taps through SoftApLinkManager.
 * initRecyclerView must run first, because it creates the adapter, scanner and receivers that the
 * scan methods use. getDestruction must then be called in the same mode so that it unregisters the
 * receiver that was registered.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.device.adapter.BleDeviceListAdapter;
import com.quavador.companionapp.module.device.adapter.family.ApDeviceListAdapter;
import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.dca.netconfig.link.softAp.WifiAdminManager;
import com.quavador.dca.netconfig.scan.DeviceScanner;
import com.quavador.dca.netconfig.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

public class WifiConfigPresenter extends BasePresenterImpl<WifiConfigContract.View2> implements WifiConfigContract.Presenter {
    private static final String TAG = "gs";
    /**
     * The adapters, deviceScanner and bluetoothAdapter stay null until initRecyclerView sets up
     * the mode that uses them.
     */
    private BleDeviceListAdapter bleAdapter;
    private ApDeviceListAdapter apAdapter;
    private DeviceScanner deviceScanner;
    private List<com.quavador.dca.netconfig.scan.ScanResult> scanResults = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;
    private SoftApLinkManager softApLinkManager;
    /**
     * Set on each AP item tap; it is compared inside the connect callback and returned by
     * getTargetApSsid.
     */
    private String targetApSsid;
    private Activity activity;

    public WifiConfigPresenter(WifiConfigContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        // The link manager is fetched with the application context from AppContext, not the
        // activity.
        softApLinkManager = SoftApLinkManager.getInstance(AppContext.get().getContext());
    }

    @Override
    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    @Override
    public void registeredeceiver() { // 注册广播
        // ACTION_STATE_CHANGED is the only action stateReceiver acts on; it lets the setup flow
        // continue once enable() has turned the radio on.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        activity.registerReceiver(stateReceiver, filter);
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Log.i(TAG, "--onReceive: STATE" + btState);
                switch (btState) {
                    // When Bluetooth has finished turning on, the view is asked to request
                    // permission again, the same step taken directly when the adapter is already
                    // enabled.
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "--onReceive: STATE_ON, requestPermission");
                        if (view != null) {
                            view.requestPermission();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, " --onReceive: btState = " + btState);
                        break;
                    // Turning Bluetooth off clears the device chosen for network setup.
                    case BluetoothAdapter.STATE_OFF:
                        GlobalInfo.setNetworkConfigInfo(null);
                        break;
                }
            }
        }
    };

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        activity.registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void startScanDevices(WaterRippleView ripple) {
        // When Bluetooth is off, this call only starts enabling it and does not scan; scanning
        // needs another call to this method after the radio is on.
        if (bluetoothAdapter.isEnabled()) {
            bleAdapter.clean();
            ripple.start();
            deviceScanner.startScan(scanCallback);
        } else {
            bluetoothAdapter.enable();
        }
    }

    @Override
    public void stopScan(WaterRippleView ripple) {
        if (ripple != null) {
            ripple.stop();
        }
        if (deviceScanner != null) {
            deviceScanner.stopScan();
        }
    }

    @Override
    public void initRecyclerView(RecyclerView recycler) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        // Only the BLE branch creates deviceScanner, registers stateReceiver and obtains
        // bluetoothAdapter; the AP branch registers wifiReceiver instead.
        if (view.isBle()) {
            bleAdapter = new BleDeviceListAdapter(activity);
            bleAdapter.setOnItemClickListener(new BleDeviceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BluetoothDevice device) {
                    Log.i(TAG, "onItemClick: " + device.getName());
                    GlobalInfo.setNetworkConfigInfo(device);
                }
            });

            recycler.setAdapter(bleAdapter);
            bleAdapter.update(scanResults);
            deviceScanner = new DeviceScanner(activity);
            registeredeceiver();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Log.i(TAG, "bluetoothAdapter.isEnabled() = " + bluetoothAdapter.isEnabled());
            // Any device picked earlier is cleared, so a fresh item click must set it again.
            GlobalInfo.setNetworkConfigInfo(null);
            // Permission is requested right away when the adapter is already on. Otherwise
            // enable() is called, and stateReceiver requests permission once STATE_ON arrives.
            if (bluetoothAdapter.isEnabled()) {
                view.requestPermission();
            } else {
                bluetoothAdapter.enable();
            }
        } else {
            apAdapter = new ApDeviceListAdapter(activity);
            apAdapter.setOnItemClickListener(new ApDeviceListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(final String ssid) {
                    targetApSsid = ssid;
                    // Every tap starts a new connection attempt to the tapped SSID; the listener
                    // only handles the connected case.
                    softApLinkManager.connectToAp(targetApSsid, new SoftApLinkManager.ApConnectListener() {
                        @Override
                        public void onTargetApConnected() {
                            if (apAdapter != null) {
                                apAdapter.setWifiConnect(true);
                                // The continue button is enabled only when the connected SSID
                                // equals the fixed literal; any other network is just marked
                                // connected in the adapter.
                                if (view != null && "QUAVADOR-DEVICE".equals(targetApSsid)) {
                                    view.getBtnContinue().setEnabled(true);
                                    CommonUtil.setDrawable(view.getBtnContinue());
                                }
                            }
                        }
                    });
                }
            });

            recycler.setAdapter(apAdapter);
            // Wi-Fi scan results also arrive through this receiver, not only through scanWifi.
            registerWifiReceiver();
            view.requestPermission();
        }
    }

    @Override
    public void getDestruction() {
        // Registration happened per mode in initRecyclerView. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so this call needs the same mode and a
        // prior initRecyclerView.
        if (view.isBle()) {
            if (stateReceiver != null) {
                activity.unregisterReceiver(stateReceiver);
            }

            if (deviceScanner != null) {
                deviceScanner.stopScan();
            }
        } else {
            if (wifiReceiver != null) {
                activity.unregisterReceiver(wifiReceiver);
            }
        }
    }

    @Override
    public void scanWifi(WaterRippleView ripple) {
        // -1 clears the list's selected position before new results are shown.
        apAdapter.setmSelectedPos(-1);
        ripple.start();
        softApLinkManager.startScan();
        // The list is read right after starting the scan, so it holds whatever results are already
        // available; wifiReceiver refreshes the list when the system broadcasts new results.
        List<ScanResult> resultList = softApLinkManager.getScanResultList();
        updateEmptyState(resultList);
        apAdapter.update(resultList);
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // The updated flag defaults to true and is only logged; the list is refreshed
                // either way.
                boolean isScanned = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
                Log.i(TAG, "isScanned : " + isScanned);
                List<ScanResult> resultList = WifiAdminManager.getInstance(AppContext.get().getContext()).getWifiList();
                for (ScanResult scanResult : resultList) {
                    Log.i(TAG, "ssid : " + scanResult.SSID);
                }

                updateEmptyState(resultList);
                if (apAdapter != null) {
                    apAdapter.update(resultList);
                }
            }
        }
    };

    private void updateEmptyState(List<ScanResult> resultList) {
        // A null list counts as empty and shows the search icon.
        if (resultList == null || resultList.size() <= 0) {
            view.getSearchIco().setVisibility(View.VISIBLE);
        } else {
            view.getSearchIco().setVisibility(View.GONE);
        }
    }

    @Override
    public String getTargetApSsid() {
        return targetApSsid;
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResults(final List<com.quavador.dca.netconfig.scan.ScanResult> results) {
            Log.i(TAG, "results = " + results);

            // The adapter is updated on the UI thread because the scan callback may not run there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bleAdapter.update(results);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan stops the scanner without any message to the view.
            deviceScanner.stopScan();
        }
    };

    @Override
    public void detach() {
        super.detach();
    }

}
