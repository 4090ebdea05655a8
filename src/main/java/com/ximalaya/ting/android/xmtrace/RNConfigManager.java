/*
 * Tracks config versions for React Native bundles, keyed by bundle name, and starts downloads
 * through TraceConfigManager when a bundle needs a new config file. updateConfigVersion compares
 * the incoming version with the one in the bundle's RNInfo and calls writeConfigFile when a
 * download is due. updateConfig stores a version directly and also persists it to
 * SharedPreferences. Data recorded by putPending is checked by updateConfigVersion.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.log.ViewTraceUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class RNConfigManager {
    public static class SingletonHolder {
        public static RNConfigManager instance = new RNConfigManager();
    }

    public static RNConfigManager getInstance() {
        return SingletonHolder.instance;
    }
    //traceConfig加载flag  consumerConfig加载flag
    private AtomicIntegerArray flags = new AtomicIntegerArray(2);
    public Object lock = new Object();
    private ConcurrentMap<String, RNInfo> rnInfoMap = new ConcurrentHashMap<>();
    private Map<String, String> pendingConfigs = new HashMap<>();

    public void markReady() {
        flags.set(0, 1);
    }

    /**
     * Example: stored version A and incoming B means B is stored and downloaded. Incoming A again
     * downloads only after markReady has run and putPending has recorded nothing for src. An
     * unknown src or a null version does nothing.
     */
    public void updateConfigVersion(String src, ConfigInfo.VersionInfo version) {

        if (rnInfoMap == null || version == null) {
            return;
        }
        RNInfo rnInfo = rnInfoMap.get(src);
        if (rnInfo == null) {
            return;
        }

        if (!version.equals(rnInfo.getConfigVersion())) {
            rnInfo.setConfigVersion(version);
            writeConfigFile(rnInfo);
        } else {
            //当traceConfig加载完毕时  并且没有缓存时 需要重新下载配置
            if (flags.get(0) == 1) {
                if (pendingConfigs.get(src) == null) {
                    rnInfo.setConfigVersion(version);
                    writeConfigFile(rnInfo);
                }
            }
        }

    }

    /**
     * The target is the base URL from getFdfsBaseUrl plus versionValue, saved as the bundle name
     * plus "_rn_config.cfg". It is skipped when offline or when versionValue is empty.
     */
    private void writeConfigFile(RNInfo rnInfo) {
        if (!ViewTraceUtils.isNetworkConnected(XmTraceManager.getInstance().getContext())) {
            return;
        }
        if (TextUtils.isEmpty(rnInfo.getConfigVersion().versionValue)) {
            return;
        }
        TraceConfigManager.submitDownload(new TraceConfigManager.ConfigDownloadRequest(rnInfo.getConfigVersion(),
                getConfigFilePath(rnInfo.getConfigVersion()),
                rnInfo.getRnBundleName() + "_rn_config.cfg",
                true));
    }


    /**
     * The version is persisted even when no RNInfo exists for the bundle. A null config or bundle
     * returns early.
     */
    public void updateConfig(ConfigInfo.VersionInfo config) {
        if (config == null || config.getBundle() == null) {
            return;
        }
        RNInfo rnInfo = rnInfoMap.get(config.getBundle());
        if (rnInfo != null) {
            rnInfo.setConfigVersion(config);
        }

        saveConfigToPrefs(config.getBundle(), config);
    }

    /**
     * Only data is kept, keyed by src, and a later call for the same src replaces it.
     */
    public synchronized void putPending(String src, String path, String data) {
        pendingConfigs.put(src, data);
    }

    @Nullable
    private String getConfigFilePath(ConfigInfo.VersionInfo rnVersion) {
        TraceConfig traceConfig = XmTraceManager.getInstance().getTraceConfig();
        StringBuilder builder = new StringBuilder(traceConfig.getFdfsBaseUrl());
        if (rnVersion != null &&
                !TextUtils.isEmpty(rnVersion.versionValue)) {
            return builder.append(rnVersion.versionValue)
                    .toString();
        }
        return null;
    }

    /**
     * The version is stored as Gson JSON under src in the private "rn_trace_config.cfg"
     * preferences. Any exception, such as one from a null context, is swallowed.
     */
    public void saveConfigToPrefs(String src, ConfigInfo.VersionInfo value) {
        try{
            SharedPreferences prefs = XmTraceManager.getInstance().getContext().getSharedPreferences("rn_trace_config.cfg", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(value);
            edit.putString(src, json);
            edit.apply();
        }
        catch (Exception e){

        }

    }
}
