/*
 * Wraps the platform WifiManager in a process-wide singleton that the soft-AP flow uses to join,
 * save, rejoin and inspect Wi-Fi networks. Joining works through saved configurations. connectWifi
 * adds a WPA configuration with a quoted SSID and key, then finds the saved entry by quoted SSID,
 * enables it exclusively and reconnects. connectConfiguration instead matches saved entries after
 * stripping their quotes. Scan results come back with one entry per SSID, strongest first, and the
 * connected SSID is reported without quotes.
 */
package com.quavador.dca.netconfig.link.softAp;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quavador.dca.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WifiAdminManager {

    private static final String LOG_TAG = WifiAdminManager.class.getSimpleName();
    private static WifiAdminManager sInstance;

    /**
     * The system Wi-Fi service, taken from the Context passed to the first getInstance call.
     */
    private WifiManager mWifiManager;

    private WifiAdminManager(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Keeps the first result for each SSID in scan order by checking every entry kept so far, so
     * the cost grows quadratically. Null input gives null. Example: [A -70, B -50, A -40] gives [A
     * -70, B -50], so the A that is kept need not be the strongest.
     */
    private static List<ScanResult> deleteSameSsid(List<ScanResult> wifiList)

    {
        if (wifiList == null) {
            return null;
        }

        List<ScanResult> newWifiList = new ArrayList<ScanResult>();

        for (int i = 0; i < wifiList.size(); i++) {
            boolean isEqual = false;
            Iterator<ScanResult> iterator = newWifiList.iterator();
            while (iterator.hasNext()) {
                ScanResult result = iterator.next();
                if (result.SSID.equals(wifiList.get(i).SSID)) {
                    isEqual = true;
                    break;
                }
            }
            if (!isEqual) {
                newWifiList.add(wifiList.get(i));
            }
        }
        return newWifiList;
    }

    public static synchronized WifiAdminManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WifiAdminManager(context);
        }
        return sInstance;
    }

    /**
     * Saved SSIDs are stored quoted, so the bare name is wrapped before comparing. Returns the
     * first match or null.
     */
    private WifiConfiguration networkIsExist(String ssid) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : existingConfigs) {
            if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) return wifiConfiguration;
        }
        return null;
    }

    /**
     * 按信号强度排序
     */
    private static void sortByLevel(List<ScanResult> wifiList) {
        if (wifiList == null) {
            return;
        }

        Collections.sort(wifiList, new Comparator<ScanResult>() {
            // Levels are small negative dBm values, so the difference cannot overflow. Example:
            // first -40, second -70 gives -70 - (-40) = -30, so -40 sorts first.
            public int compare(ScanResult first, ScanResult second) {
                // 降序排列
                return second.level - first.level;
            }
        });
    }

    /**
     * 添加到saveNetworks
     */
    public boolean addNetwork(WifiConfiguration config) {
        // addNetwork returns -1 on failure, and enableNetwork(-1) then gives false. Passing true
        // disables every other saved network.
        int netID = mWifiManager.addNetwork(config);
        boolean enabled = mWifiManager.enableNetwork(netID, true);
        Log.i(LOG_TAG, "addNetwork: " + netID + ", enabled: " + enabled);
        return enabled;
    }

    /**
     * 关闭WiFi
     */
    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 连接到指定的AP，如果该AP已经在WiFi Configuration中，则从中取出连接
     *
     * @param ssid AP的id
     */
    public boolean connectConfiguration(String ssid) {
        List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
        int netId = -1;
        // 遍历所有的配置wifi
        for (WifiConfiguration existing : wifiConfigurations) {
            Log.d(LOG_TAG, "configuredNet ssid : " + existing.SSID);
            // Quotes are stripped from the saved SSID, so the caller passes the bare name. If
            // several entries match, the last one's id is kept.
            if (ssid.equals(existing.SSID.replace("\"", ""))) {
                netId = existing.networkId;
            }
        }
        // 如果没找到，就不连接
        if (netId == -1) return false;
        Log.d(LOG_TAG, "netId is : " + netId);
        // 断开当前
        mWifiManager.disconnect();

        // 使能当前网络
        boolean enable = mWifiManager.enableNetwork(netId, true);

        // 手动重连
        boolean reconnect = mWifiManager.reconnect();
        Log.d(LOG_TAG, "Enable network: " + ssid + " " + netId + " " + enable + " reconnect: "
                + reconnect);
        return enable;
    }

    /**
     * 手动连接到指定的AP
     *
     * @param ssid     AP的ID
     * @param password AP的密码
     */
    public void connectWifi(String ssid, String password) {
        // The platform expects the SSID and passphrase in double quotes. Example: Dev_AP becomes
        // "Dev_AP".
        ssid = "\"" + ssid + "\"";
        password = "\"" + password + "\"";
        // 使当前断开
        mWifiManager.disconnect();

        // 新建wifi配置
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = ssid;

        // The type is fixed, so every call builds a WPA pre-shared-key configuration.
        String type = "WPA";
        switch (type) {
            case "OPEN":
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case "WPA":
                conf.preSharedKey = password;
                break;
            case "WEP":
                conf.wepKeys[0] = password;
                conf.wepTxKeyIndex = 0;
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;
        }

        Log.d(LOG_TAG, "connectWifi conf : " + conf.toString());
        // addNetwork may return -1. The search below still finds any saved entry that already has
        // the same quoted SSID.
        int netId = mWifiManager.addNetwork(conf);
        Log.i(LOG_TAG, "connectWifi netId : " + netId);

        List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
        Log.v(LOG_TAG, "connectWifi list : " + list.toString());

        // Takes the first saved entry with that SSID, which may be an older entry rather than the
        // one just added. It enables that entry exclusively and reconnects.
        for (WifiConfiguration existing : list) {
            if (existing.SSID != null && existing.SSID.equals(ssid)) {
                Log.i(LOG_TAG, "connectWifi existing.networkId : " + existing.networkId);
                boolean enabled = mWifiManager.enableNetwork(existing.networkId, true);
                Log.d(LOG_TAG, "connectWifi enabled : " + enabled);
                boolean reconnect = mWifiManager.reconnect();
                Log.d(LOG_TAG, "connectWifi reconnect : " + reconnect);
                break;
            }
        }
    }

    /**
     * 构造WiFiConfiguration
     */
    public WifiConfiguration createWifiInfo(String SSID, String password,
                                            int type) {
        // The bit sets are cleared so that only the ones chosen by type below take effect.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        // Any saved entry for this SSID is removed and the change persisted. The returned config
        // itself is not added; the caller passes it to addNetwork.
        WifiConfiguration tempConfig = networkIsExist(SSID);
        if (tempConfig != null) {
            // 已经保存，则删除原有的
            mWifiManager.removeNetwork(tempConfig.networkId);
            mWifiManager.saveConfiguration();
        }

        // Any other type value leaves only the quoted SSID set, with every bit set empty.
        switch (type) {
            case 1: // WIFICIPHER_NOPASS
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 2: // WIFICIPHER_WEP
                config.hiddenSSID = true;
                config.wepKeys[0] = "\"" + password + "\"";
                config.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                break;
            case 3: // WIFICIPHER_WPA
                config.preSharedKey = "\"" + password + "\"";
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.CCMP);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * 断开WiFi
     */
    public void disconnectWifi(int netId) {
        // Disabling comes before the disconnect, so the supplicant does not rejoin netId on its
        // own.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    public String getConnectedWifiSSID() {
        WifiInfo info = getWifiInfo();
        String ssid = "";
        if (info != null) {
            // getSSID returns the name in quotes. A value of "Dev" becomes Dev, and the platform's
            // <unknown ssid> marker becomes an empty string.
            ssid = info.getSSID().replace("\"", "");
            if (ssid.equals("<unknown ssid>")) {
                ssid = "";
            }
        }
        return ssid;
    }

    /**
     * 得到当前连接信息
     */
    public WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * 得到ScanResult的列表
     */
    public List<ScanResult> getWifiList() {
        // getScanResults returns the cached results of the last scan, while startScan only
        // requests a new one.
        List<ScanResult> list = mWifiManager.getScanResults();
        List<ScanResult> newList = deleteSameSsid(list);
        // Sorting runs after deduplication, so only the kept entries are ordered by strength.
        sortByLevel(newList);
        return newList;
    }

    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    /**
     * 打开WiFi
     */
    public void openWifi() {
        // The request only starts the change. The finished state comes later as a
        // WIFI_STATE_CHANGED broadcast, which SoftApLinkManager forwards as onWifiOpen.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 开始扫描WiFi
     */
    public boolean startScan() {
        return mWifiManager.startScan();
    }

}
