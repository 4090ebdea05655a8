/*
 * Implements the link over Bluetooth LE GATT as a process-wide singleton. connect() blocks its
 * caller on mLock while GATT callbacks and handler-posted steps move through connection, service
 * discovery and enabling notifications on one characteristic; any failing step sets a flag that
 * releases it with false. Notification payloads are appended to a ring buffer that read() waits
 * on, and write() sends 20-byte chunks, waiting for each write callback before the next. Every
 * flag and the buffer are shared between caller threads and callback threads under mLock. A
 * payload of "FIN", or a read that waits 5 seconds without data, marks the link down.
 */
package com.quavador.dca.netconfig.link.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.quavador.dca.log.Log;
import com.quavador.dca.netconfig.link.LinkManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class BleLinkManager  implements LinkManager {
    private static final String LOG_TAG = BleLinkManager.class.getSimpleName();
    private static BleLinkManager sInstance;
    /**
     * The service and characteristic identify the data channel; 2902 is the standard Client
     * Characteristic Configuration descriptor, which must be written to turn notifications on at
     * the peripheral.
     */
    public static final String SERVICE_UUID = "00001111-0000-1000-8000-00805f9b34fb";
    private static final String CHRC_UUID = "00002222-0000-1000-8000-00805f9b34fb";
    private static final String CLIENT_CHRC_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Filled by notifications and drained by read(); cleared whenever the link is marked down.
     */
    private ReceiveRingBuffer mReceivedBuffer;
    /**
     * Bound to the main looper, so every delayed setup step and timeout runs there, whatever
     * thread called connect, read or write.
     */
    private Handler mHandler;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Serves both as the target of outgoing writes and as the source of incoming notifications.
     */
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * Becomes true only after the notification descriptor write succeeds, so connect() returns
     * true only once notifications are enabled.
     */
    private boolean mIsConnected = false;
    /**
     * Set by any failing setup step and cleared only at the start of connect().
     */
    private boolean mIsConnectFail = false;
    /**
     * Handshake with onCharacteristicWrite: write() clears it before each chunk, and the callback
     * sets it together with the result.
     */
    private boolean mIsWritingFinished = false;
    private boolean mIsWritingSuccess = false;
    private final Object mLock = new Object();
    private Context mContext;
    /**
     * Counts consecutive status 62 or 133 connection failures; reset by disconnect() or once it
     * passes 20.
     */
    private int mRetryCount = 0;
    /**
     * Posted by read() before each wait and removed when a packet arrives or the link drops; if it
     * fires, disconnect() marks the link down, which wakes the waiting read so it returns false.
     */
    private Runnable mReadTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            Log.e(LOG_TAG, "Force reset connection by read timeout.");
            disconnect();
        }
    };

    /**
     * Posted 500 ms after the connected state; starts discovery and arms the 5 s timeout, which
     * onServicesDiscovered cancels.
     */
    private Runnable mDiscoverServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if(mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }
            Log.i(LOG_TAG, "Connected to remote device and begin to discoverServices.");
            if(!mBluetoothGatt.discoverServices()) {
                notifyConnectFail();
            }
            setTimeoutChecker();
        }
    };

    /**
     * Fails a pending connect() when a setup step armed by setTimeoutChecker gets no answer within
     * 5 s.
     */
    private Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyConnectFail();
        }
    };

    /**
     * Posted 500 ms after discovery; locates the service and asks to enable notifications, then
     * arms the timeout again, which onDescriptorWrite cancels.
     */
    private Runnable mEnableNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            if(mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }
            BluetoothGattService service = mBluetoothGatt
                    .getService(UUID.fromString(SERVICE_UUID));
            if (service == null) {
                Log.e(LOG_TAG, "No service found");
                notifyConnectFail();
                return;
            }

            // A missing characteristic or descriptor also tears down the GATT connection, besides
            // failing connect().
            if (!getCharacteristic(mBluetoothGatt, service)) {
                notifyConnectFail();
                disconnect();
                return;
            }
            setTimeoutChecker();
        }
    };

    /**
     * The ring buffer starts at 1024 bytes and grows on demand.
     */
    private BleLinkManager(Context context) {
        mContext = context;
        mReceivedBuffer = new ReceiveRingBuffer(1024);
        mHandler = new Handler(context.getMainLooper());
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Stores the characteristic, enables local notification delivery and writes
     * ENABLE_NOTIFICATION_VALUE to the descriptor; true only means the descriptor write was
     * queued, and its outcome arrives in onDescriptorWrite.
     */
    private boolean getCharacteristic(BluetoothGatt gatt, BluetoothGattService service) {
        mCharacteristic = service.getCharacteristic(UUID
                .fromString(CHRC_UUID));
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }
        if (!gatt.setCharacteristicNotification(mCharacteristic, true)) {
            Log.e(LOG_TAG, "Setting notification for " + CHRC_UUID
                    + " failed");
            return false;
        }

        BluetoothGattDescriptor clientConfig = mCharacteristic
                .getDescriptor(UUID.fromString(CLIENT_CHRC_CFG_UUID));
        if (clientConfig == null) {
            Log.e(LOG_TAG, "Descriptor " + CLIENT_CHRC_CFG_UUID
                    + " not found");
            return false;
        }
        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if(!mBluetoothGatt.writeDescriptor(clientConfig)) {
            Log.e(LOG_TAG, "Failed to enable notification to descriptor(2902)");
            return false;
        }

        Log.d(LOG_TAG, "Wait for 2902 enable notification complete...");
        return true;
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed later
     * are ignored.
     */
    public static synchronized BleLinkManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new BleLinkManager(context);
        }
        return sInstance;
    }

    /**
     * Wakes connect(), which sees the flag and returns false.
     */
    private void notifyConnectFail() {
        synchronized (mLock) {
            mIsConnectFail = true;
            mLock.notifyAll();
        }
    }

    /**
     * Lock-taking wrapper for callers that do not already hold mLock.
     */
    private void notifyLinkConnected(boolean isConnected) {
        synchronized (mLock) {
            notifyLinkConnectedNoLock(isConnected);
        }
    }

    /**
     * Repeated reports of the same state do nothing; going down clears the buffer so stale bytes
     * never reach a read in the next session, and notifyAll wakes connect, read and write so each
     * rechecks mIsConnected.
     */
    private void notifyLinkConnectedNoLock(boolean isConnected) {
        if(mIsConnected == isConnected) {
            return;
        }

        if(!isConnected) {
            mReceivedBuffer.clear();
        }
        mIsConnected = isConnected;
        mLock.notifyAll();
    }

    /**
     * A result arriving while the link is down is dropped, so mIsWritingSuccess stays false for
     * the write() that stopped waiting.
     */
    private void notifyWriteCompleted(boolean success) {
        synchronized (mLock) {
            if(!mIsConnected) {
                Log.w(LOG_TAG, "Ble isn't connected, ignore the written signal.");
                return;
            }
            mIsWritingFinished = true;
            mIsWritingSuccess = success;
            mLock.notifyAll();
        }
    }

    /**
     * Any packet cancels the pending read timeout, since data is flowing; a disconnect request
     * only marks the link down and leaves the GATT object open.
     */
    private void processAndNotifyPackageReceived(byte[] bytes) {
        synchronized (mLock) {
            mHandler.removeCallbacks(mReadTimeoutCallback);
            if(remoteRequestDisconnect(bytes)) {
                notifyLinkConnectedNoLock(false);
                return;
            }

            mReceivedBuffer.put(bytes);
            mLock.notifyAll();
        }
    }

    /**
     * Matches only a payload that decodes, with the platform charset, to exactly "FIN"; "FIN"
     * followed by further bytes does not match.
     */
    private boolean remoteRequestDisconnect(byte[] data) {
        return new String(data).equals("FIN");
    }

    /**
     * Each call posts another copy of the same runnable; a single removeCallbacks cancels all of
     * them.
     */
    private void setTimeoutChecker() {
        mHandler.postDelayed(mConnectTimeoutRunnable, 5000);
    }

    /**
     * Two hex digits per byte with a space after every fourth byte, upper-cased; for bytes
     * 0x01,0xAB,0x02,0x03,0x04 it gives "01AB0203 04", and a length that is a multiple of four
     * ends with a space.
     */
    private static String toHexString(byte[] b) {
        if(b == null || b.length < 1) {
            Log.e(LOG_TAG, "this bytes must not be null or empty");
            return null;
        }
        final int totalLen =b.length;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < totalLen; i++) {
            if ((b[i] & 0xff) < 0x10)
                builder.append("0");
            builder.append(Integer.toHexString(b[i] & 0xff));
            if(i%4 == 3) {
                builder.append(" ");
            }
        }
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * True means only that the write was queued; its result arrives in onCharacteristicWrite.
     */
    private boolean writeCharacteristic(byte[] data) {
        if(mBluetoothGatt == null) {
            Log.e(LOG_TAG, "BluetoothGatt is null");
            return false;
        }

        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }

        if (mCharacteristic.setValue(data)) {
            return mBluetoothGatt.writeCharacteristic(mCharacteristic);
        } else {
            Log.e(LOG_TAG, "Error occurred when setting data to characteristic.");
            return false;
        }
    }

    /**
     * Blocks until setup finishes or fails, with mLock released during the waits. Called on the
     * main thread, it would block the looper that runs the delayed setup steps and the timeout.
     */
    @Override
    public boolean connect(Object notification) {
        synchronized (mLock) {
            if(notification == null) {
                return false;
            }

            if(!(notification instanceof  BluetoothDevice)) {
                return false;
            }

            Log.i(LOG_TAG, "Do connect device " + notification);
            // Closing any earlier GATT first means only one connection is open at a time.
            if(mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            mBluetoothDevice = (BluetoothDevice) notification;
            // From Android M on, LE transport is requested explicitly; older versions connect and
            // then try the hidden refresh to drop cached services.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
                refreshServices(mBluetoothGatt);
            }
            if(mBluetoothGatt == null) {
                Log.e(LOG_TAG, "mBluetoothGatt is null, return");
                return false;
            }

            // Every callback that sets these flags must take mLock, and this thread holds it until
            // wait() releases it, so no signal sent after connectGatt can be lost.
            mIsConnected = false;
            mIsConnectFail = false;
            // The loop absorbs wakeups meant for other waiters, such as write completions; an
            // interrupt is logged and the wait resumes.
            while(!mIsConnected) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if(mIsConnectFail) {
                    return  false;
                }
            }
        }
        return true;
    }

    /**
     * Resets the retry count, closes the GATT and marks the link down, which clears the buffer and
     * wakes every waiter; it is also reached from the read timeout on the main thread.
     */
    @Override
    public void disconnect() {
        synchronized (mLock) {
            Log.i(LOG_TAG, "Do disconnect.");
            mRetryCount = 0;
            if(mBluetoothGatt == null) {
                Log.e(LOG_TAG, "mBluetoothGatt == null");
                return;
            }
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            notifyLinkConnectedNoLock(false);
        }
    }

    /**
     * Fills all of data or returns false. For example, with 20 bytes buffered a 30-byte read
     * waits, a further 20-byte packet raises the count to 40, 30 are copied, and 10 stay for the
     * next read. An empty array returns true at once.
     */
    @Override
    public boolean read(byte[] data) {
        synchronized (mLock) {
            if(!mIsConnected) {
                return false;
            }

            final int size = data.length;
            Log.d(LOG_TAG, "To read size: " + size);
            while(mReceivedBuffer.size() < size) {
                mHandler.postDelayed(mReadTimeoutCallback, 5000);
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(!mIsConnected) {
                    mHandler.removeCallbacks(mReadTimeoutCallback);
                    Log.e(LOG_TAG, "Failed to read because connection disconnected");
                    return false;
                }
            }
            final int readSize = mReceivedBuffer.get(data, size);
            Log.i(LOG_TAG, "Read actually size: "  + readSize);
        }
        return true;
    }

    /**
     * Calls the hidden BluetoothGatt.refresh() by reflection to drop cached services; a missing
     * method throws NoSuchMethodException, which is caught, so the result is false unless refresh
     * ran and returned true.
     */
    public boolean refreshServices(BluetoothGatt gatt) {
        if (gatt == null)
            return false;
        boolean result = false;
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                Boolean res = (Boolean) refresh.invoke(gatt);
                result = res.booleanValue();
            }
        } catch (Exception e) {
            Log.e("refreshServices()", "An exception occured while refreshing device");
        }

        return result;
    }

    /**
     * Sends data in 20-byte chunks, one at a time. For 45 bytes, 45 % 20 = 5, so batchCount is 2 +
     * 1 = 3 and the chunks are 20, 20 and 5 bytes at offsets 0, 20 and 40; for 40 bytes there are
     * two full chunks. Empty data sends nothing and returns false.
     */
    @Override
    public boolean write(byte[] data) {
        synchronized (mLock) {
            if(!mIsConnected) {
                return false;
            }

            if(mCharacteristic == null) {
                Log.e(LOG_TAG, "No characteristic found on remote device");
                return false;
            }
            int leftSize = data.length;
            final int onceMaxSize = 20;
            // True when the last chunk is partial.
            final boolean leftSizeLessThanOnceMax = (leftSize%onceMaxSize == 0 ? false : true);
            final int batchCount = leftSize/onceMaxSize + (leftSizeLessThanOnceMax ? 1 : 0);
            int thisOffset = 0;
            int thisSize = onceMaxSize;
            boolean ans = false;

            for(int i = 0; i <batchCount; ++i) {
                if((batchCount - 1) == i && leftSizeLessThanOnceMax) {
                    thisSize = leftSize % onceMaxSize;
                }
                byte[] thisValue = Arrays.copyOfRange(data, thisOffset, thisOffset + thisSize);
                Log.i(LOG_TAG, " thisOffset " + thisOffset + " thisSize " + thisSize + " this value: " + toHexString(thisValue));
                thisOffset+= thisSize;

                // Cleared before each chunk so the wait below ends only on this chunk's callback.
                mIsWritingFinished = false;
                if(!writeCharacteristic(thisValue)) {
                    Log.e(LOG_TAG, "failed to write");
                    return false;
                }

                // Also leaves when the link drops; mIsWritingSuccess is then still false, so the
                // write fails.
                while (!mIsWritingFinished && mIsConnected) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ans = mIsWritingSuccess;
                // Resetting it keeps one chunk's success from standing in for the next chunk's
                // result.
                mIsWritingSuccess = false;
                if(!ans) {
                    Log.e(LOG_TAG, "on write error");
                    return false;
                }

            }
            return ans;
        }
    }

    /**
     * Drives the setup sequence: a connected state schedules discovery, discovery schedules the
     * notification enable, and the descriptor write marks the link ready.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                            final int newState) {
            Log.d(LOG_TAG, "onConnectionStateChange  status: " + status + " newState: " + newState);

            // With a success status, only the connected and disconnected states are handled, and
            // neither one reports a connect failure.
            if(BluetoothGatt.GATT_SUCCESS == status) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(LOG_TAG, "connected remote device.");
                    mHandler.postDelayed(mDiscoverServiceRunnable, 500);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(LOG_TAG, "Disconnected from remote device.");
                    /*
                    Maybe we will never receive callback here due to failed connection or pairing.
                     */

                    refreshServices(gatt);
                    gatt.close();
                    notifyLinkConnected(false);
                }
                return;
            } else if (status == 62 || status == 133) {
                refreshServices(gatt);
                gatt.close();
                mRetryCount++;
                if (mRetryCount > 20) {
                    Log.d(LOG_TAG, "encouter 133, retry count exceed max count\uff0cstop connect");
                    mRetryCount = 0;
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connect(mBluetoothDevice);
                        }
                    }).start();
                    Log.d(LOG_TAG, "encouter 133, try to reconnect, mRetryCount : " + mRetryCount);
                    return;
                }
            }

            // Any other status, or exhausted retries: cancel every pending setup step so none runs
            // on a closed GATT, then fail connect().
            gatt.close();
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            mHandler.removeCallbacks(mDiscoverServiceRunnable);
            mHandler.removeCallbacks(mEnableNotificationRunnable);
            notifyConnectFail();
        }

        // The discovery status is not checked; the next step finds out whether the service exists.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                /*
         * After services were discovered by calling
         * BluetoothGatt.discoverServices() function, the list of discovered
         * services can be obtained using BluetoothGatt.getServices().
         */
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            // The 500 ms delay also keeps the descriptor write off this callback thread, since the
            // runnable runs on the main looper.
            mHandler.postDelayed(mEnableNotificationRunnable, 500);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            Log.i(LOG_TAG, "onCharacteristicChanged, value: "
                    + toHexString(data) + " length: " + data.length);
            // Each notification payload is handed over whole, however it aligns with the sizes
            // that read() asks for.
            processAndNotifyPackageReceived(data);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            final boolean success = status == BluetoothGatt.GATT_SUCCESS;
            if (!success) {
                Log.e(LOG_TAG, "onCharacteristicWrite, status: "
                        + status);
            }
            // Wakes the write() that is waiting on this chunk.
            notifyWriteCompleted(success);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Log.d(LOG_TAG, "onDescriptorWrite: " + status);
            // This cancels the timeout armed by the notification-enable step, whatever the status.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(LOG_TAG,
                        "Failed to write descriptor(" + descriptor.getUuid() + "), status: "
                                + status);
                notifyConnectFail();
                return;
            }

            /** Link is ready here. */
            notifyLinkConnected(true);
        }
    };
}
