/*
 * Moves the phone onto a device's soft access point, sends configuration data to the device over
 * HTTP, and then brings the phone back to the network it was on before. connectToAp records the
 * current SSID, registers a broadcast receiver and asks WifiAdminManager to join the target SSID.
 * The receiver watches network-state broadcasts: when the phone joins the target, it tells the
 * listener and posts a delayed message to ConnectApHandler. When the phone joins some other
 * network, the receiver asks to join the target again. The handler sets the shared mIsApConnected
 * or mIsConnectTimeout flag under the instance lock. write posts the bytes as JSON, and disconnect
 * unregisters the receiver and rejoins the saved network.
 */
package com.quavador.dca.netconfig.link.softAp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;
import com.quavador.dca.netconfig.link.LinkManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SoftApLinkManager implements LinkManager {

    private static final String LOG_TAG = SoftApLinkManager.class.getSimpleName();
    /**
     * Message codes for ConnectApHandler: the receiver posts MSG_AP_CONNECTED after it matches the
     * target SSID, and MSG_CONNECT_TO_AP_TIMEOUT ends an attempt after 60000 ms.
     */
    private static final int MSG_AP_CONNECTED = 0;
    private static final int MSG_CONNECT_TO_AP_TIMEOUT = 1;

    /**
     * Created lazily by getInstance under the class lock and kept with the Context from that first
     * call.
     */
    private static SoftApLinkManager sInstance;

    /**
     * A fixed endpoint on the soft AP's own subnet, so write can reach it only while the phone is
     * joined to that AP.
     */
    private static final String URL = "http://192.168.1.1:8090/cgi/set.cgi";

    private Context mContext;

    /**
     * saveWifiSSID captures it before the switch and restoreNetwork reads it. It is empty when
     * nothing was connected, and then restoring does nothing.
     */
    private String mCurrentNetworkSSID;


    /**
     * Gets onWifiOpen and onWifiClose from WIFI_STATE_CHANGED broadcasts, but only while mReceiver
     * is registered.
     */
    WifiStateListener mWifiStateListener;
    private ApConnectListener mApConnectListener;
    /**
     * The handler sets these flags while holding the instance lock. connectToAp(String,
     * ApConnectListener) resets both to false before each attempt, which lets the receiver act on
     * the next connection.
     */
    private boolean mIsApConnected;
    private boolean mIsConnectTimeout;

    /**
     * Stored without quotes, because the receiver compares it with getConnectedWifiSSID, which
     * strips them.
     */
    private String mTargetApNetworkSSID;

    public interface WifiStateListener {
        void onWifiOpen();

        void onWifiClose();
    }

    public void setWifiStateListener(WifiStateListener listener) {
        this.mWifiStateListener = listener;
    }

    /**
     * Static and holding only a weak reference, so delayed messages still in the queue do not keep
     * the manager reachable. Messages that arrive after the manager is collected are dropped.
     */
    static class ConnectApHandler extends Handler {
        private WeakReference<SoftApLinkManager> ref;

        public ConnectApHandler(SoftApLinkManager manager) {
            ref = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            SoftApLinkManager manager = ref.get();
            if (manager == null) return;
            switch (msg.what) {
                case MSG_AP_CONNECTED:
                    // A confirmed connection cancels any pending timeout, so mIsConnectTimeout
                    // cannot be set afterwards.
                    removeMessages(MSG_CONNECT_TO_AP_TIMEOUT);
                    manager.notifyTargetApConnected();
                    break;
                case MSG_CONNECT_TO_AP_TIMEOUT:
                    manager.notifyApConnectTimeout();
                    break;
            }
        }
    }

    private ConnectApHandler mHandler;
    private WifiAdminManager mWifiManager;

    private SoftApLinkManager(Context context) {
        mContext = context;
        // A Handler built without a Looper binds to the calling thread's looper, so the first
        // getInstance must run on a thread that has one, such as the main thread.
        mHandler = new ConnectApHandler(this);
        mWifiManager = WifiAdminManager.getInstance(context);
    }

    @Override
    public boolean connect(Object obj) {
        // 不使用这个连接wifi方法
        return true;
    }


    private boolean connectToAp() {
        registerReceiver();
        mWifiManager.connectWifi(mTargetApNetworkSSID, "12345678");
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TO_AP_TIMEOUT, 60 * 1000);
        while (!mIsApConnected) {
            try {
                wait();
                if (mIsConnectTimeout) return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 建立SoftAp连接
     */
    public void connectToAp(String targetSsid, ApConnectListener listener) {
        // The result comes only through listener.onTargetApConnected from the receiver. No timeout
        // message is posted on this path.
        mApConnectListener = listener;
        // Registering before connectWifi means the broadcasts caused by the join are received.
        registerReceiver();
        mTargetApNetworkSSID = targetSsid;
        mIsApConnected = false;
        mIsConnectTimeout = false;
        // Read before connectWifi disconnects the current network, because afterwards the original
        // SSID would no longer be reported.
        saveWifiSSID();
        mWifiManager.connectWifi(targetSsid, "12345678");
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static synchronized SoftApLinkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SoftApLinkManager(context);
        }
        return sInstance;
    }

    public String getCurrentNetworkSSID() {
        return mWifiManager.getConnectedWifiSSID();
    }

    public List<ScanResult> getScanResultList() {
        return mWifiManager.getWifiList();
    }

    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    public boolean isWifiEnabled() {
        // Only WIFI_STATE_ENABLED counts, so the enabling and disabling transition states give
        // false.
        int wifiState = mWifiManager.getWifiState();
        return wifiState == WifiManager.WIFI_STATE_ENABLED;
    }

    public void openWifi() {
        mWifiManager.openWifi();
    }

    @Override
    public synchronized boolean read(byte[] buffer) {
        // Always false: the device's replies are seen only in the response body of write, which is
        // logged there.
        return false;
    }

    public boolean startScan() {
        Log.i(LOG_TAG, "startScan");
        return mWifiManager.startScan();
    }

    @Override
    public synchronized boolean write(byte[] buffer) {
        // If decoding fails, the body stays empty and the POST is still sent.
        String body = "";
        try {
            body = new String(buffer, "utf-8");
            Log.e(LOG_TAG, "write body : " + body);
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "write body e : " + e.getMessage());
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .build();

        // execute() blocks the calling thread until the device answers or the shared client's
        // timeouts expire, so write must run off the main thread. The synchronized modifier also
        // makes writes run one at a time.
        OkHttpClient httpClient = DcaSdk.getHttpClient();
        Call call = httpClient.newCall(request);
        try {
            Response resp = call.execute();
            // Reading the body consumes it. The result is true only for a 2xx status, and any
            // IOException falls through to false.
            String result = resp.body().string();
            Log.e(LOG_TAG, "write response : " + result);
            return resp.isSuccessful();
        } catch (IOException e) {
            Log.e(LOG_TAG, "write response e : " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public synchronized void disconnect() {
        // The receiver is removed first. While it is still registered, the original network
        // connecting would make it call connectWifi for the soft AP again.
        unregisterReceiver();
        restoreNetwork();
    }

    private void saveWifiSSID() {
        mCurrentNetworkSSID = getCurrentNetworkSSID();
    }

    private void restoreNetwork() {
        // connectConfiguration also does nothing and returns false when the SSID is no longer
        // among the saved networks.
        if (TextUtils.isEmpty(mCurrentNetworkSSID)) return;
        mWifiManager.connectConfiguration(mCurrentNetworkSSID);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(LOG_TAG, "action : " + action);
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(LOG_TAG, "NETWORK_STATE_CHANGED_ACTION : " + info.getExtraInfo() + " state : " + info.getState().name());

                // mIsApConnected turns true only 2000 ms after a match, when the handler runs.
                // Until then every connected broadcast is checked here.
                if (!mIsApConnected && info != null && info.isConnected()) {
                    String currentSSID = mWifiManager.getConnectedWifiSSID();
                    Log.d(LOG_TAG, "Ap Connected : " + currentSSID);
                    // For example, with target Dev_AP, landing on Home takes the else branch and
                    // connectWifi runs again. The receiver keeps steering the phone back until the
                    // SSIDs match.
                    if (currentSSID != null && currentSSID.equals(mTargetApNetworkSSID)) {
                        // The listener is told at once, while the connected flag is set 2 seconds
                        // later on the handler's thread.
                        mHandler.sendEmptyMessageDelayed(MSG_AP_CONNECTED, 2000);
                        if (mApConnectListener != null) {
                            mApConnectListener.onTargetApConnected();
                        }
                    } else {
                        // 连接上的不是目标softap, 重新连接softap
                        mWifiManager.connectWifi(mTargetApNetworkSSID, "12345678");
                    }
                }

                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    Log.d(LOG_TAG, "disconnected : " + info.getExtraInfo());
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    Log.d(LOG_TAG, "connected : " + info.getExtraInfo());
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // The default 0 equals WIFI_STATE_DISABLING, which neither case handles, so a
                // missing extra causes no callback.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (mWifiStateListener != null) {
                            mWifiStateListener.onWifiOpen();
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (mWifiStateListener != null) {
                            mWifiStateListener.onWifiClose();
                        }
                        break;
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter mFilter;
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Both actions are sticky broadcasts, so the receiver runs at once with the current state.
        // That first call can already report a target that is joined, or fire onWifiOpen.
        mContext.registerReceiver(mReceiver, mFilter);
    }

    private void unregisterReceiver() {
        // The platform throws IllegalArgumentException for a receiver that is not registered, so
        // disconnect needs a prior connectToAp call.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 设置softap连接结果监听器
     */
    public interface ApConnectListener {
        /**
         * softap已经连接
         */
        void onTargetApConnected();
    }

    /**
     * softap 连接超时通知流程
     */
    private synchronized void notifyApConnectTimeout() {
        // Synchronized because notifyAll needs the instance monitor. The flag is written under the
        // same lock on the handler's looper thread.
        mIsConnectTimeout = true;
        notifyAll();
    }

    /**
     * softap 已经连接通知流程
     */
    private synchronized void notifyTargetApConnected() {
        mIsApConnected = true;
        notifyAll();
    }
}
