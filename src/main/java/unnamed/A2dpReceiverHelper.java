/*
 * Tracks whether a Bluetooth A2DP device is connected and reports it to MusicPlayer. Registering
 * first asks the A2DP profile proxy which devices are already connected, then listens for
 * connection-state broadcasts. Unregistering removes the receiver, closes the proxy and clears the
 * static adapter, profile and flag. All state is static, so one registration serves the whole
 * process.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.List;

public class A2dpReceiverHelper {

    private static BluetoothAdapter adapter;
    private static BluetoothProfile profile;
    private static boolean registered;

    public static void getA2dpState(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
        // Stored so that the asynchronous proxy callback can tell whether this request is still
        // the current one.
        adapter = btAdapter;

        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                // If unregister ran, or a later call replaced adapter before the proxy arrived,
                // this proxy is closed at once and not kept.
                if (adapter != btAdapter) {
                    btAdapter.closeProfileProxy(i, bluetoothProfile);
                    return;
                }
                profile = bluetoothProfile;
                List<BluetoothDevice> deviceList = bluetoothProfile.getConnectedDevices();
                // Any connected device sets the flag to true; the loop sets the same value once
                // per device.
                if (deviceList != null && deviceList.size() > 0) {
                    for (BluetoothDevice device : deviceList) {
                        Log.i("A2dpReceiverHelper", "蓝牙连接");
                        MusicPlayer.setA2dpConnect(true);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int i) {

            }
        }, BluetoothProfile.A2DP);
    }

    /**
     * 注册A2DP连接状态广播
     */
    public static void registerA2dpReceiver(Context context) {

        if (!registered) {
            // The current state is queried before the receiver starts, so a device that was
            // already connected counts even though no broadcast reports it.
            getA2dpState(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(connectionReceiver, filter);
            registered = true;
        }
    }

    /**
     * 注销A2DP连接状态广播
     */
    public static void unregisterA2dpReceiver(Context context) {

        // The flag keeps unregisterReceiver from running for a receiver that was never registered,
        // which Android rejects with IllegalArgumentException.
        if (registered) {
            context.unregisterReceiver(connectionReceiver);
            if (adapter != null && profile != null) {
                adapter.closeProfileProxy(BluetoothProfile.A2DP, profile);
            }
            adapter = null;
            profile = null;
            registered = false;
        }
    }

    private static BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                    // EXTRA_STATE 0 is STATE_DISCONNECTED and 2 is STATE_CONNECTED; connecting (1)
                    // and disconnecting (3) are ignored, and a missing extra reads as 0, which
                    // counts as a disconnect.
                    if (state == 0) {
                        Log.e("A2dpReceiverHelper", "已断开连接");
                        // Listeners hear of the disconnect before the player's flag is cleared.
                        MusicEventDispatcher.getInstance().notifyA2dpDisconnect();
                        MusicPlayer.setA2dpConnect(false);
                    } else if (state == 2) {
                        MusicPlayer.setA2dpConnect(true);
                        Log.e("A2dpReceiverHelper", "已连接");
                    }
                    break;
            }
        }
    };
}
