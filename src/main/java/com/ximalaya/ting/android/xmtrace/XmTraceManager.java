/*
 * Collects tracking events, matches them against a downloaded configuration, and delivers the
 * results either to the host callback or through encrypted HTTP uploads from a local event
 * database. init checks the callback's switches and then startTrace starts a handler thread. Its
 * EventHandler runs most of the work in order: loading config, handling events, routing uploads,
 * processing version and download replies, and checking flushes. Events that arrive before a
 * config is applied wait in pendingEvents, and applyConfig replays them. Uploads run one at a time
 * on a single-thread executor, and each reply goes back through handleUploadResponse, which can
 * switch tracing on or off and start a config download. Activity lifecycle callbacks emit start-up
 * and background events, and RetryScheduler re-requests version info or re-downloads config with
 * growing delays.
 */
package com.ximalaya.ting.android.xmtrace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.base.ServerClock;
import com.ximalaya.ting.android.xmtrace.db.EventDatabase;
import com.ximalaya.ting.android.xmtrace.db.EventRecord;
import com.ximalaya.ting.android.xmtrace.log.CipherUtils;
import com.ximalaya.ting.android.xmtrace.log.DeviceInfoUtil;
import com.ximalaya.ting.android.xmtrace.log.HttpUploader;
import com.ximalaya.ting.android.xmtrace.log.Logger;
import com.ximalaya.ting.android.xmtrace.log.ViewTraceUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.Global;
import com.ximalaya.ting.android.xmtrace.model.SampleTraceData;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点管理类
 */
public class XmTraceManager {

    /**
     * Context passed to init; activity lifecycle hooks are registered only when it is an
     * Application.
     */
    private Context context;
    private TraceConfig traceConfig;
    /**
     * Parsed configuration set by applyConfig; while it is null, handleEvent queues incoming
     * events instead of building uploads.
     */
    private ConfigDataModel configData;
    private String configKey;

    /**
     * When true, isTraceEnabled reports true regardless of the other switches, and dispatchUpload
     * hands the event JSON to backgroundHandler (what = 3) instead of any upload path.
     */
    private boolean localMode = false;
    /**
     * Runtime switch combined with traceConfig.isDebugEnabled() in isTraceEnabled; changed by
     * init, startTrace, setEnabled and handleUploadResponse.
     */
    private boolean enabled = true;

    private ReportCallback callback;
    private EventListener eventListener;
    StateListener stateListener;
    /**
     * Both flags are read only in dispatchUpload: forwardEvents passes each UploadEvent to
     * eventListener, and logLocally also posts it to the direct upload URL.
     */
    private boolean forwardEvents;
    private boolean logLocally;

    private EventHandler handler;
    private Handler mainHandler;

    /**
     * Events received before the config is ready; created lazily, capped at 150 entries, and
     * replayed by applyConfig.
     */
    private CopyOnWriteArrayList<Event> pendingEvents;
    /**
     * Reset to false by loadConfigAsync and set true by handleConfigData even when no local config
     * existed; handleEvent needs both this and configData.
     */
    private boolean configReady = false;
    /**
     * Slot 0 counts completed local config loads. Slot 1 becomes 2 once a version reply contains a
     * native entry. loadConfigAsync and updateVersion read these slots to decide whether a missing
     * local config must be downloaded.
     */
    private AtomicIntegerArray loadCounters = new AtomicIntegerArray(2);
    private boolean initReady = false;
    private double longitude;
    private double latitude;
    /**
     * Created lazily by ensureExecutor under executorLock; runs every upload task one at a time.
     */
    private ThreadPoolExecutor uploadExecutor;
    private final Object executorLock = new Object();
    private AtomicBoolean initFinished = new AtomicBoolean(false);
    // 是否首次进入前台
    private boolean firstLaunch = true;

    /**
     * Page-show exposure events waiting for their data provider to return append data, keyed by
     * the page object string; a later event with the same key replaces the earlier one.
     */
    private ConcurrentMap<String, Event> pageEvents = new ConcurrentHashMap<>();//缓存页面出现事件
    /**
     * Non-null while the flush timer from startPageTimer is scheduled; read and cleared under the
     * manager's monitor.
     */
    private Timer pageTimer = null;

    /**
     * Counts events marked upload-at-once because of the config's isUploadAtOnce setting; after 10
     * such events, that setting no longer marks new events.
     */
    private int uploadAtOnceCount = 0;//提交事件立即上传数量
    private Gson gson = new Gson();

    private Handler backgroundHandler;
    /**
     * Mirrors the persisted "clear_db_cache" preference, which records that leftover database rows
     * were already handed to the callback.
     */
    private boolean clearDbCache = false;
    /**
     * Id of the last record removed by a successful batch upload, -1 until then; dispatchUpload
     * measures new row ids against it to decide when a batch is due.
     */
    private long lastSavedId = -1;

    /**
     * Time of the last upload call that returned without an IOException; MSG_CHECK_FLUSH skips
     * flushing within two minutes of it.
     */
    private long lastUploadTime;

    /**
     * Set by the first resume after the app was in the background and cleared when the
     * started-activity count drops to zero, so only that first resume counts as entering the
     * foreground.
     */
    private boolean inForeground = false;

    /**
     * Server time of entering the foreground; used to compute the background event's duration and
     * then reset to 0.
     */
    private long foregroundTime = 0L;

    private String backgroundReason = null;

    /**
     * Number of started activities; reaching zero or less in onActivityStopped means the app went
     * to the background.
     */
    private int activityCount = 0;

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private XmTraceManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily and without explicit locking.
     */
    static class InstanceHolder {
        public static XmTraceManager instance = new XmTraceManager();
    }

    /**
     * 入口，初始化SDK
     */
    public void init(@NonNull Context context, @NonNull TraceConfig config) {
        // Context, config and device id are stored before the switch checks, so getContext and
        // getTraceConfig work even when tracing is never started.
        this.context = context;
        this.traceConfig = config;
        this.configKey = config.getDeviceId();
        firstLaunch = true;
        mainHandler = new Handler(Looper.getMainLooper());
        // If the callback declines initialisation, init finishes without a handler thread, so
        // getHandler stays null and TraceBuilder.send drops every event.
        enabled = isConfigValid();
        if (!enabled) {
            initFinished.set(true);
            enabled = false;
            return;
        }
        // The callback's trace switch overrides the debug flag; if that leaves debug disabled,
        // init also stops before starting the handler thread.
        traceConfig.setDebugOverride(traceConfig.getCallback().isTraceSwitchOn());
        if (!traceConfig.isDebugEnabled()) {
            enabled = false;
            initFinished.set(true);
            return;
        }

        startTrace(context);
    }

    /**
     * SDK 单例
     */
    public static XmTraceManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isReady() {
        return initReady;
    }

    protected void startTrace(Context context) {
        Logger.debug("XMTraceApi", "init start");
        // A new event thread and handler are created on each call; setEnabled calls this only
        // while handler is still null.
        HandlerThread handlerThread = new HandlerThread("xm_trace_event_thread");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new EventHandler(handlerThread.getLooper());
        // Must run after the handler exists, because loadConfigAsync and later steps post messages
        // to it.
        pruneCache(traceConfig);
        registerLifecycle();
        // The local load and the version request below run at the same time; loadCounters lets
        // whichever finishes second decide whether a download is needed.
        loadConfigAsync();
        requestConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig.getVersion(), null));
        PluginAgent.initScreenValue(context);
        enabled = true;
        ServerClock.sync();
        registerNetworkReceiver();
        // When the host app uploads events itself, rows left over from an earlier self-upload run
        // are forwarded once through MSG_CLEAR_DB_CACHE. In self-upload mode the flag is reset, so
        // a later switch back triggers that flush again.
        if (!traceConfig.isSelfUpload()) {
            clearDbCache = TraceConfig.getBoolean(context, "clear_db_cache", false);
            if (!clearDbCache) {
                handler.sendMessage(handler.obtainMessage(EventHandler.MSG_CLEAR_DB_CACHE));
            }
        } else {
            TraceConfig.putBoolean(context, "clear_db_cache", false);
        }
        initFinished.set(true);
        Logger.debug("XMTraceApi", "init finish");
    }

    public boolean isInitFinished() {
        return initFinished.get();
    }

    /**
     * Persists the switch; turning it on before the handler thread exists starts tracing, which
     * covers a server reply that enables tracing after init had skipped startTrace.
     */
    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
        TraceConfig.saveEnabled(context, enabled);
        if (enabled && handler == null) {
            startTrace(context);
        }
    }

    /**
     * 标记是否开启了埋点功能
     * 根据配置文件中的开关，以及 本地模式决定
     *
     * @return true 开启埋点功能
     */
    boolean isTraceEnabled() {
        // localMode alone is enough to report tracing as enabled, even without a traceConfig.
        return (enabled && traceConfig != null && traceConfig.isDebugEnabled())
                || localMode;
    }

    /**
     * 记录一个埋点事件，将serviceId和params提交给 TraceConfig 的回调处理。
     */
    public void recordEvent(String serviceId, String operation, Map<String, Object> params) {
        // Hands the event straight to the host callback without config matching or storage; does
        // nothing before init has set traceConfig.
        if (traceConfig != null) {
            traceConfig.getCallback().onEventWithParams(serviceId, operation, params);
        }
    }

    /**
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    private boolean isConfigValid() {
        return traceConfig.getCallback().shouldInitTrace();
    }

    /**
     * The callback's upload interval is applied only when it is at least 30. For example, 20 is
     * ignored and the config keeps its own value, while 45 replaces it.
     */
    private void pruneCache(TraceConfig config) {
        if (config == null) {
            return;
        }
        int cacheMinute = config.getCallback().getUploadInterval();
        if (cacheMinute >= 10 * 3) {
            config.setUploadInterval(cacheMinute);
        }
    }

    /**
     * 应用配置文件
     *
     * @param configData 配置文件的JavaBean引用
     */
    public synchronized void applyConfig(ConfigDataModel configData) {
        // Called on the handler thread. Replayed events are queued behind the current message, so
        // handleConfigData sets configReady before they are handled again.
        this.configData = configData;
        if (pendingEvents != null && pendingEvents.size() > 0) {
            for (Event event : pendingEvents) {
                // If tracing is off or the handler is gone, the method returns here: the pending
                // list is not cleared and the state listener is not notified.
                if (isTraceEnabled() && getHandler() != null) {
                    getHandler().sendMessage(handler.obtainMessage(EventHandler.MSG_ADD_EVENT, event));
                } else {
                    return;
                }
            }
            pendingEvents.clear();
        }
        if (stateListener != null) {
            // Code 3 tells the state listener that a config has been applied.
            stateListener.onStateChanged(3);
        }//配置已应用
    }

    /**
     * 更新版本
     */
    private synchronized boolean updateVersion(ConfigInfo.VersionInfo versionInfo) {
        // Returns true when the caller should download config for versionInfo; an empty version
        // value never triggers a download.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.versionValue)) {
            return false;
        }

        // A version different from the latest known one is recorded as the new latest and triggers
        // a download.
        if (!versionInfo.equals(traceConfig.getLatestVersionInfo())) {
            traceConfig.setLatestVersionInfo(versionInfo);
            return true;
        } else {
            // 本地配置已加载完成但未读取到配置
            return (1 == loadCounters.get(0) && configData == null);
        }
    }

    /**
     * 将埋点事件进行加入待处理队列
     */
    private synchronized void enqueuePending(Event event) {//将event存入队列，等待配置文件加载完成后才能使用此队列
        // Synchronized because handleEvent adds from the handler thread while applyConfig and
        // clearPending read and clear from other paths.
        if (pendingEvents == null) {
            pendingEvents = new CopyOnWriteArrayList<>();
        }
        // Once 150 events are waiting, further events are dropped without notice until the list is
        // replayed or cleared.
        if (pendingEvents.size() >= 150) {
            return;
        }

        pendingEvents.add(event);
    }

    /**
     * 清空待处理队列
     */
    private void clearPending() {
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
    }

    /**
     * 获取事件处理Handler
     *
     * @return handler
     */
    @Nullable
    public EventHandler getHandler() {
        return handler;
    }

    /**
     * 获取后台handler
     */
    Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    /**
     * 下载配置文件
     */
    private void downloadConfig(final ConfigInfo.VersionInfo versionInfo) {
        Logger.debug("XmTraceApi", "下载配置文件开始 ----------");
        // When offline, only the retry count is raised, so NetworkChangeReceiver asks for version
        // info again once connectivity returns.
        if (!ViewTraceUtils.isNetworkConnected(context)) {
            RetryScheduler.getInstance().increaseRetry();
            return;
        }

        // The download request is submitted from the main thread; the bundle is set to "mainApp"
        // on the caller's VersionInfo object itself.
        if (mainHandler != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String host = traceConfig.getDownloadHost();
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }
                    versionInfo.setBundle("mainApp");
                    TraceConfigManager.submitDownload(
                            new TraceConfigManager.ConfigDownloadRequest(
                                    versionInfo, host, traceConfig.getConfigDir(), false));
                }
            });
    }

    /**
     * 请求最新的配置版本信息
     */
    @SuppressLint("StaticFieldLeak")
    private void requestConfig(ConfigInfo.OsInfo... osInfos) {
        // With no OS entries there is nothing to ask for, so this only counts a retry.
        if (osInfos != null && osInfos.length > 0) {
            TraceConfigManager.checkVersion(traceConfig.getVersion(), traceConfig.getDeviceId(),
                    traceConfig.getCheckHost(), Arrays.asList(osInfos));
        } else {
            RetryScheduler.getInstance().increaseRetry();
        }
    }

    /**
     * 获取设备标识
     */
    public String getConfigKey() {
        return configKey;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }

    /**
     * 装载配置文件
     */
    @SuppressLint("StaticFieldLeak")
    private void loadConfigAsync() {
        // Cleared first so handleEvent keeps queuing until the new load result has been processed
        // by handleConfigData.
        configReady = false;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //读取配置文件，data为json配置文件的JavaBean模型
                ConfigDataModel data = TraceConfigManager.loadLocalConfig(traceConfig, context);
                // The load is counted before the handler check, so updateVersion sees it even if
                // the message below is never sent.
                loadCounters.addAndGet(0, 1);
                if (getHandler() == null) return null;
                // Slot 1 equal to 2 means a native version reply already arrived; with no local
                // config, the latest version is downloaded here because that reply found nothing
                // to download.
                if (loadCounters.get(1) == 2 && data == null) {
                    //本地没有配置，下载配置文件
                    downloadConfig(traceConfig.getLatestVersionInfo());
                }
                // Sent even when data is null, so handleConfigData still marks the config as
                // ready.
                getHandler().sendMessage(getHandler().obtainMessage(EventHandler.MSG_CONFIG_LOADED, data));
                return null;
            }
        }.execute();

    }

    /**
     * 上报异常情况
     */
    public void reportParamError(Map<String, Object> params) {
        // Reports a parameter problem to the host callback as service "trace", operation
        // "paramErr".
        if (traceConfig != null) {
            traceConfig.getCallback().onEventWithParams("trace", "paramErr", params);
        }
    }

    /**
     * 注册网络监测器
     */
    private void registerNetworkReceiver() {
        // Listens for connectivity changes so that failed version requests are retried when the
        // network comes back.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 处理埋点事件
     */
    private void handleEvent(Event event) {
        // Runs on the handler thread; the event is kept for replay by applyConfig and nothing is
        // uploaded yet.
        if (configData == null || !configReady) {//如果configData还未被初始化，暂时将event存入待处理队列
            enqueuePending(event);
            Logger.warn("XmTraceApi", "配置文件还未就绪-----" + "viewId：" + event.getViewId());
            if (event.getEventType() == 1) {
                ConfigModel.ExposureEvent exposureEvent = event.exposureEvent;
            }
            Map<String, String> logTag = event.logTag;
            return;
        }
        // An exception while building drops this event only; the handler thread keeps processing
        // messages.
        try {
            buildUploadEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the config lookup by event type: 0 click, 1 exposure, 2 scroll, 3 dialog trace, 4
     * dialog exposure. Any other type builds nothing. All uploads share the cid from traceConfig
     * and sBaseTime.
     */
    private synchronized void buildUploadEvent(Event event) {
        event.setCid(traceConfig.getCid());
        UploadEvent uploadEvent = null;
        if (event.getEventType() == 0) {
            // 对event进行解析，对各字段进行初始化
            event.findViewTraceConfigAndPackData(configData);
            // Diagnostic report for tagged clicks: step "find_null" plus the latest version when
            // no matching track config was found.
            if (event.logTag != null && event.trackEvent == null) {
                Map<String, Object> params = new HashMap<>();
                for (Map.Entry<String, String> entry : event.logTag.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                params.put("step", "find_null " + traceConfig.getLatestVersionInfo());
                params.put("viewId", event.getViewId());
                params.put("time", ServerClock.currentTimeMillis() + "");
                traceConfig.getCallback().onEventWithParams("clickEvent", "click", params);
            }
            uploadEvent = new UploadEvent(event.trackEvent.name, event.getClientTime(),
                    event.trackEvent.dataId, event.trackEvent.metaId, event.getProperties(),
                    false, sBaseTime, event.greses, event.getSeq(), event.getCid());
            // A second diagnostic report with step "realEvent" marks that an upload event was
            // built for a tagged click.
            if (event.logTag != null) {
                Map<String, Object> params = new HashMap<>();
                for (Map.Entry<String, String> entry : event.logTag.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                params.put("step", "realEvent");
                params.put("viewId", event.getViewId());
                params.put("time", ServerClock.currentTimeMillis() + "");
                traceConfig.getCallback().onEventWithParams("clickEvent", "click", params);
            }
        } else if (event.getEventType() == 1) {
            // A page-show event whose provider has no data yet is parked in pageEvents, and the
            // timer retries it. Whether this event is also uploaded now depends on isNeedWaiting
            // below.
            if (event.exposureEvent.isShowPage()) {
                AutoTraceHelper.IDataProvider dataProvider = event.getDataProvider();
                if (dataProvider != null && event.getPageAppendData() == null && event.exposureEvent.isShowPage()) {
                    Object pageAppendData = dataProvider.getData();
                    if (pageAppendData != null) {
                        event.setPageAppendData(pageAppendData);
                    } else {
                        cachePageEvent(event);
                        startPageTimer();
                    }
                }
            } else {
                // Any other exposure first releases a parked page-show event with the same page
                // key and uploads it immediately, without its append data.
                Event pageEvent = removePageEvent(event.getPageObjStringValue());
                if (pageEvent != null) {
                    pageEvent.findPageEventConfigAndParseValue(configData);
                    if (pageEvent.exposureEvent.name != null) {
                        dispatchUpload(new UploadEvent
                                (pageEvent.exposureEvent.name, pageEvent.getClientTime(),
                                        pageEvent.exposureEvent.dataId, pageEvent.exposureEvent.metaId,
                                        pageEvent.getProperties(), false, sBaseTime, pageEvent.greses,
                                        pageEvent.getSeq(), pageEvent.getCid()));
                    }
                }
            }
            event.findPageEventConfigAndParseValue(configData);
            // Events that must wait stop here without building an upload.
            if (event.exposureEvent.isNeedWaiting()) {
                return;
            }
            if (event.exposureEvent != null && event.exposureEvent.name != null) {
                uploadEvent = new UploadEvent
                        (event.exposureEvent.name, event.getClientTime(),
                                event.exposureEvent.dataId, event.exposureEvent.metaId,
                                event.getProperties(), false, sBaseTime, event.greses,
                                event.getSeq(), event.getCid());
            }
        } else if (event.getEventType() == 2) {
            event.findAndParseScrollEvent(configData);
            if (event.trackEvent != null) {
                uploadEvent = new UploadEvent
                        (event.trackEvent.name, event.getClientTime(),
                                event.trackEvent.dataId, event.trackEvent.metaId,
                                event.getProperties(), false, sBaseTime, event.greses,
                                event.getSeq(), event.getCid());
            }
        } else if (event.getEventType() == 3) {
            event.findAndParseDialogTraceEvent(configData);
            if (event.trackEvent != null) {
                uploadEvent = new UploadEvent
                        (event.trackEvent.name, event.getClientTime(),
                                event.trackEvent.dataId, event.trackEvent.metaId,
                                event.getProperties(), false, sBaseTime, event.greses,
                                event.getSeq(), event.getCid());
            }
        } else if (event.getEventType() == 4) {
            event.findAndParseDialogViewEvent(configData);
            if (event.dialogExposure != null) {
                uploadEvent = new UploadEvent
                        (event.dialogExposure.name, event.getClientTime(),
                                event.dialogExposure.dataId, event.dialogExposure.metaId,
                                event.getProperties(), false, sBaseTime, event.greses,
                                event.getSeq(), event.getCid());
            }
        }
        if (uploadEvent != null) {
            dispatchUpload(uploadEvent);
        }
    }

    /**
     * Keyed by page object string, so only the latest page-show event per page is kept.
     */
    private void cachePageEvent(Event event) {
        if (event == null) {
            return;
        }
        pageEvents.put(event.getPageObjStringValue(), event);
    }

    /**
     * 启动页面计时器
     */
    private void startPageTimer() {
        // Called from the synchronized buildUploadEvent, so it shares the monitor with the timer's
        // own cancel step. The first run is after 1.5 s, then every 3.5 s.
        if (pageTimer == null) {
            pageTimer = new Timer();
            pageTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    flushPageEvents();
                    // Cancels and clears the timer once nothing is parked, so the next parked
                    // event starts a new one.
                    synchronized (XmTraceManager.this) {
                        if (pageEvents.size() == 0) {
                            pageTimer.cancel();
                            pageTimer = null;
                        }
                    }
                }
            }, 1500, 3500);
        }
    }

    /**
     * 刷新缓存的页面事件
     */
    private void flushPageEvents() {
        // Runs on the Timer thread. Events are re-sent as MSG_ADD_EVENT, and their non-null append
        // data, or missing provider, keeps buildUploadEvent from parking them again.
        if (pageEvents.size() == 0) {
            return;
        }
        for (Map.Entry<String, Event> entry : pageEvents.entrySet()) {
            Event event = entry.getValue();
            AutoTraceHelper.IDataProvider dataProvider = event.getDataProvider();
            // Without a provider, no data can ever arrive, so the event is sent as it is.
            if (dataProvider == null) {
                sendEvent(event);
                removePageEvent(entry.getKey());
                continue;
            }
            Object pageAppendData = dataProvider.getData();
            // A provider that still returns null leaves the event parked until a later tick.
            if (pageAppendData != null) {
                event.setPageAppendData(pageAppendData);
                sendEvent(event);
                removePageEvent(entry.getKey());
            }
        }
    }

    /**
     * 提交页面事件
     */
    private void sendEvent(Event event) {
        // Does nothing when tracing never started, because there is no handler.
        if (getHandler() == null) {
            return;
        }
        getHandler().sendMessage(getHandler().obtainMessage(EventHandler.MSG_ADD_EVENT, event));
    }

    public Event removePageEvent(String pageObjStringValue) {
        return pageEvents.remove(pageObjStringValue);
    }

    /**
     * 构建一个全局数据实例
     *
     * @return 全局描述信息
     */
    private Global buildGlobal() {
        // Builds a snapshot of device, network, user and A/B data that is prefixed to each
        // encrypted upload; the send time is the server time at the moment of building.
        Global global = new Global();
        String cariotType = DeviceInfoUtil.getCarrierOperator(context);
        String networkType = DeviceInfoUtil.getNetworkMode(context);
        String imei = DeviceInfoUtil.getImei(context);
        String ip = DeviceInfoUtil.getIpAddress(context);
        long clientSendTime = ServerClock.currentTimeMillis();
        global.setDeviceName("android");
        global.setDeviceType(DeviceInfoUtil.deviceType);
        global.setManufacturer(DeviceInfoUtil.manufacturer);
        global.setOs(DeviceInfoUtil.os);
        global.setMacAddress(DeviceInfoUtil.macAddress);
        global.setVersion(traceConfig.getVersion());
        global.setDeviceId(getConfigKey());
        global.setChannel(traceConfig.getChannel());
        global.setCarrierOperator(cariotType);
        global.setNetworkMode(networkType);
        global.setImei(imei);
        global.setIp(ip);
        global.setWidth(DeviceInfoUtil.getScreenSize(context)[0]);
        global.setHeight(DeviceInfoUtil.getScreenSize(context)[1]);
        global.setLatitude(latitude);
        global.setLongitude(longitude);
        global.setClientSendTime(clientSendTime);
        global.setUid(traceConfig.getCallback().getUid());
        global.setAppId(traceConfig.getAppId());
        if (traceConfig.getCallback() != null) {
            global.setClientAb(traceConfig.getCallback().getClientAb());
            global.setServerAb(traceConfig.getCallback().getServerAb());
        }
        return global;
    }

    /**
     * 将事件派发给上传任务
     */
    private synchronized void dispatchUpload(UploadEvent uploadEvent) {
        // Serialised once before any routing; every later path sends this same string.
        String eventString = gson.toJson(uploadEvent);
        // In local mode the event goes only to backgroundHandler and skips all other delivery.
        if (localMode) {
            backgroundHandler.sendMessage(backgroundHandler.obtainMessage(3, eventString));
            return;
        }
        if (logLocally) {
            uploadDirect(uploadEvent);
        }
        if (forwardEvents && eventListener != null) {
            eventListener.onEvent(uploadEvent);
        }
        // If the host app uploads events itself, the JSON goes to its callback under "vtTrack" and
        // nothing is stored here.
        if (!traceConfig.isSelfUpload()) {
            traceConfig.getCallback().onEvent("vtTrack", uploadEvent.serviceId, eventString);
        } else {
            // The flag is set after eventString was built, so it only affects the routing below;
            // events already flagged by TraceBuilder keep the flag without counting against the
            // limit of 10.
            if (traceConfig.isUploadAtOnce() && uploadAtOnceCount < 10) {
                uploadAtOnceCount++;
                uploadEvent.setUploadAtOnce(true);
            }
            EventDatabase eventDatabase = EventDatabase.getInstance(context);
            long rowId = eventDatabase.insertEvent(eventString);
            // If the insert fails, a "save_fail" report is sent and the event is uploaded on its
            // own with row id 0. RecordUploadTask therefore deletes nothing afterwards.
            if (rowId < 0) {
                Map<String, Object> data = new HashMap<>();
                data.put("step", "save_fail");
                data.put("viewId", uploadEvent.getDataId() + "");
                data.put("time", ServerClock.currentTimeMillis() + "");
                traceConfig.getCallback().onEventWithParams("clickEvent", "click", data);
                uploadRecord(0L, eventString);
            }
            // Before any batch has succeeded, or after a failed insert, the total row count is
            // compared to the threshold. For example, with threshold 20 and 25 stored rows, a
            // batch limited to 25 is started.
            if (rowId < 0 || lastSavedId <= 0) {
                long count = eventDatabase.countEvents();
                if (count >= traceConfig.getUploadThreshold()) {
                    uploadBatch(true, (int) count);
                } else if (uploadEvent.isUploadAtOnce() && rowId >= 0) {
                    uploadRecord(rowId, eventString);
                }
            }
            //保存成功
            else {
                // Otherwise the distance from the last uploaded id is used: with lastSavedId 100
                // and threshold 20, row 120 starts a batch of 20, while row 110 flagged
                // upload-at-once is sent alone.
                if (rowId - lastSavedId >= traceConfig.getUploadThreshold()) {
                    uploadBatch(true, (int) (rowId - lastSavedId));
                } else if (uploadEvent.isUploadAtOnce()) {
                    uploadRecord(rowId, eventString);
                }
            }
        }
    }

    /**
     * 转交并删除残留的数据库内容
     */
    private void flushDbCache() {
        // Forwards stored rows to the host callback, then clears whatever remains and persists the
        // flag so this runs only once per mode switch.
        EventDatabase eventDatabase = EventDatabase.getInstance(context);
        uploadFromDb(eventDatabase);
        eventDatabase.clearEvents();
        TraceConfig.putBoolean(context, "clear_db_cache", true);
    }

    /**
     * Forwards up to 200 of the latest rows, deletes them, and repeats while a full page was read.
     * For example, 450 rows are handled as 200, 200 and 50. A failed delete stops the loop.
     */
    private void uploadFromDb(EventDatabase eventDatabase) {
        //最多读取200条
        List<String> eventItems = eventDatabase.queryLatestContents(200);
        int count = eventItems.size();
        if (count <= 0) {
            return;
        }
        Gson gson = new Gson();
        for (String item : eventItems) {
            UploadEvent uploadEvent = gson.fromJson(item, UploadEvent.class);
            traceConfig.getCallback().onEvent("vtTrack", uploadEvent.serviceId, item);
        }
        eventItems.clear();
        boolean removed = eventDatabase.deleteLatest(count);
        if (!removed) {
            return;
        }
        if (count >= 200) uploadFromDb(eventDatabase);
    }

    /**
     * Double-checked creation under executorLock. With core size 0, at most 1 thread and an
     * unbounded queue, tasks run one by one in submission order, and the thread ends when the pool
     * is idle.
     */
    private void ensureExecutor() {
        if (uploadExecutor == null) {
            synchronized (executorLock) {
                if (uploadExecutor == null) {
                    uploadExecutor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            return new Thread(r, "上传埋点数据线程");
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the plain event JSON to the direct upload URL, outside the database.
     */
    private void uploadDirect(UploadEvent uploadEvent) {
        ensureExecutor();
        uploadExecutor.execute(new DirectUploadTask(uploadEvent));
    }

    /**
     * Uploads a single stored or unstored record; see RecordUploadTask for how the row is deleted.
     */
    private void uploadRecord(long rowId, String recordContent) {
        ensureExecutor();
        uploadExecutor.execute(new RecordUploadTask(rowId, recordContent));
    }

    /**
     * 提交一个数据上传任务
     *
     * @param cleanRecord 是否按 rowNumber 限定上传条数
     */
    private void uploadBatch(boolean cleanRecord, int rowNumber) {
        // Does nothing when offline or when a task is already waiting in the queue, so a burst of
        // triggers leaves at most one queued task. The rows stay in the database for a later
        // trigger.
        ensureExecutor();
        if (!ViewTraceUtils.isNetworkConnected(context)) {
            return;
        }
        BlockingQueue<Runnable> executorQueue = uploadExecutor.getQueue();
        if (executorQueue != null && executorQueue.size() >= 1) {
            return;
        }
        uploadExecutor.execute(new BatchUploadTask(cleanRecord, rowNumber));
    }

    /**
     * 注册生命周期回调
     */
    private void registerLifecycle() {
        // Lifecycle callbacks need an Application; with any other context, foreground, background
        // and start-up events are not produced here.
        if (!(context instanceof Application)) {
            return;
        }
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Brings a negative count back to zero before counting this start.
                if (activityCount < 0) {
                    activityCount = 0;
                }
                activityCount++;
            }

            //应用后台切换到前台
            @Override
            public void onActivityResumed(Activity activity) {
                // Resume fires for every activity, but only the first one after a background
                // transition is handled. The first launch sends start-up type 6, which is uploaded
                // at once, and later returns send type 7.
                if (!inForeground) {
                    inForeground = true;
                    foregroundTime = ServerClock.currentTimeMillis();
                    Logger.debug("XMTraceApi", "应用进入前台------");
                    if (firstLaunch) {
                        firstLaunch = false;
                        new TraceBuilder().asStartUp(6).send();
                    } else {
                        new TraceBuilder().asStartUp(7).send();
                    }
                    backgroundReason = null;
                    if (isTraceEnabled() && getHandler() != null) {
                        // arg1 9 marks entering the foreground; the handler returns immediately
                        // for it, so no flush happens here.
                        getHandler().sendMessage(handler.obtainMessage(EventHandler.MSG_CHECK_FLUSH, 9, 0));
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // At zero started activities the app is treated as backgrounded: arg1 16 asks for
                // a flush, subject to the two-minute gap.
                if (activityCount <= 0) {
                    inForeground = false;
                    if (isTraceEnabled() && getHandler() != null) {
                        getHandler().sendMessage(handler.obtainMessage(EventHandler.MSG_CHECK_FLUSH, 16, 0));
                    }
                    // A screen that is off means the app left the foreground because the screen
                    // was locked.
                    boolean isScreenOn = isScreenOn();
                    if (isScreenOn) {
                        backgroundReason = "background";
                    } else {
                        backgroundReason = "lockScreen";
                    }
                    long duration = ServerClock.currentTimeMillis() - foregroundTime;
                    foregroundTime = 0L;
                    if (duration > 0) {
                        // Duration is rounded up to whole seconds; for example, 61 500 ms gives
                        // 62, which is reported with metaId 10548 and uploaded immediately.
                        long seconds = (long) Math.ceil(duration / 1000.0);
                        new TraceBuilder().setMetaId(10548)
                                .setEventType("background")
                                .addParam("durationTime", "" + seconds)
                                .uploadImmediately()
                                .send();
                    }
                    Logger.debug("XMTraceApi", "应用进入后台------" + String.valueOf(isScreenOn));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * If the power service cannot be read, the screen counts as on, which yields the reason
     * "background".
     */
    private boolean isScreenOn() {
        boolean result = false;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            result = pm.isScreenOn();
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    /**
     * Runs on the upload thread after each record or batch upload; a null or empty reply, such as
     * after an IOException, changes nothing.
     */
    private void handleUploadResponse(String result) {
        Logger.debug("XMTraceApi", "上传数据回调： " + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean enable = null;
            if (jsonObject.has("enable")) {
                enable = jsonObject.optBoolean("enable");
            }
            SampleTraceData sampling = null;
            if (jsonObject.has("sampling")) {
                // Sampling is decided from the device id's hash code, or 0 without an id, so the
                // same device lands on the same side of the range.
                sampling = new SampleTraceData(jsonObject.optJSONObject("sampling"), configKey == null ? 0 : configKey.hashCode());
            }
            boolean inSamplingRange = true;
            if (sampling != null) {
                inSamplingRange = sampling.inSamplingRange;
            }
            // A reply without "enable" counts as enabled, so only sampling can turn tracing off in
            // that case.
            if (enable == null) {
                enable = true;
            }
            // Turning tracing on or off forces the debug override at once and posts setEnabled to
            // the main thread, which persists the choice and starts tracing if no handler exists
            // yet.
            if (enable && inSamplingRange) {
                if (!enabled || !traceConfig.isDebugEnabled()) {//采样率从关到开时修改
                    if (enabled && traceConfig.isDebugEnabled()) {
                        ;
                    } else {
                        traceConfig.setDebugOverride(true);
                        postEnabled(true);
                    }
                }
                enabled = true;
            } else if (!enable || !inSamplingRange) {//采样范围从开到关时修改
                if (enabled && traceConfig.isDebugEnabled()) {
                    traceConfig.setDebugOverride(false);
                    postEnabled(false);
                }
                // When only sampling excludes the device, enable is still true, but isTraceEnabled
                // reports false because of the debug override set just above.
                enabled = enable;
            }
            String configVersionStr = jsonObject.optString("configVersion");//读取配置信息文件版本号
            // optInt gives 0 when "pushSize" is missing; unlike pruneCache, any value is applied
            // here.
            traceConfig.setUploadInterval(jsonObject.optInt("pushSize"));
            int cid = jsonObject.optInt("cid");
            ConfigInfo.VersionInfo versionInfo = new ConfigInfo.VersionInfo(null, configVersionStr, cid);
            // A new or still-missing config version starts a download through updateVersion.
            if (updateVersion(versionInfo)) {
                downloadConfig(versionInfo);
            }
            // Pending events are discarded once tracing is off, because nothing would replay them.
            if (!isTraceEnabled()) {
                clearPending();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setEnabled can start the handler thread and register receivers, so it runs on the main
     * thread.
     */
    private void postEnabled(final boolean enabled) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setEnabled(enabled);
            }
        });
    }

    public ReportCallback getCallback() {
        return callback;
    }

    /**
     * applyConfig reports code 3 through this interface once a configuration has been applied.
     */
    public interface StateListener {
        void onStateChanged(int code, Object... arguments);
    }

    public interface EventListener {
        void onEvent(UploadEvent event);
    }

    public interface ReportCallback {
        void onReport(String category, String action, String data, int code);
    }

    /**
     * Start of a page view, measured with elapsedRealtime, so device clock changes do not affect
     * page durations.
     */
    static class PageRecord {
        public PageRecord(String name, long startTime) {
            pageName = name;
            this.startTime = startTime;
        }

        public String pageName;
        public long startTime;
    }

    /**
     * Builds manually reported events and sends them through MSG_ADD_UPLOAD, which skips config
     * matching. The static page map and current page are shared by all builders, so page tracking
     * carries over from one pageview to the next.
     */
    public static class TraceBuilder {

        private String eventType;
        private int metaId;
        private List<ConfigModel.GRes> greses;
        /**
         * Open page views keyed by page name; a pageExit removes its entry to compute the
         * duration.
         */
        private static ConcurrentMap<String, PageRecord> pageRecords
                = new ConcurrentHashMap<>();
        /**
         * Page of the last sent pageview; used as the default currPage and as the next pageview's
         * prevPage.
         */
        private static PageRecord currentPage;
        /**
         * Only type 6 forces an immediate upload in send.
         */
        private int startUpType = 6;
        private boolean forceUpload = false;
        private String pageName;
        private Map<String, String> params;

        public TraceBuilder(int metaId, String eventType) {
            params = new HashMap<>();
            this.metaId = metaId;
            this.eventType = eventType;
        }

        /**
         * metaId -1 makes send reject the event unless a later call sets a positive id.
         */
        public TraceBuilder() {
            this(-1, null);
        }

        public TraceBuilder setEventType(String type) {
            this.eventType = type;
            return this;
        }

        public TraceBuilder setMetaId(int metaId) {
            this.metaId = metaId;
            return this;
        }

        public static String getSrcModule() {
            return Event.getSrcModuleStr();
        }

        /**
         * Start-up events always use metaId 1050; type 6 adds fromBack "0" and type 7 adds "1",
         * while other types add no fromBack.
         */
        public TraceBuilder asStartUp(int type) {
            this.eventType = "startUp";
            this.metaId = 1050;
            startUpType = type;
            switch (type) {
                case 6:
                    params.put("fromBack", "0");
                    break;
                case 7:
                    params.put("fromBack", "1");
                    break;
            }

            return this;
        }

        public TraceBuilder pageView(int metaId, String pageName) {
            return pageView(metaId, pageName, null);
        }

        /**
         * The external current page is updated when the builder is made, even if send is never
         * called.
         */
        public TraceBuilder pageView(int metaId, String pageName, Map<String, String> params) {
            this.eventType = "pageview";
            this.metaId = metaId;
            this.pageName = pageName;
            this.params.put("currPage", pageName);
            if (params != null) {
                this.params.putAll(params);
            }
            Event.setExternalCurrPage(pageName);
            return this;
        }

        @Deprecated
        public TraceBuilder pageExit(int metaId, String pageName) {
            return pageExit(metaId, pageName, null);
        }

        /**
         * Duration is computed in send from the matching pageview record.
         */
        @Deprecated
        public TraceBuilder pageExit(int metaId, String pageName, Map<String, String> params) {
            this.eventType = "pageExit";
            this.metaId = metaId;
            this.pageName = pageName;
            this.params.put("currPage", pageName);
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public TraceBuilder click(int metaId) {
            return click(metaId, null, null);
        }

        /**
         * currModule is also stored globally, where the next pageview reads it as prevModule.
         */
        public TraceBuilder click(int metaId, @Nullable String currModule, @Nullable Map<String, String> params) {
            this.eventType = "click";
            this.metaId = metaId;
            if (params != null) {
                this.params.putAll(params);
            }
            if (currModule != null) {
                this.params.put("currModule", currModule);
                Event.setSrcModuleStr(currModule);
            }
            return this;
        }

        public TraceBuilder clickButton(int metaId) {
            return clickButton(metaId, (Map<String, String>) null);
        }

        public TraceBuilder clickButton(int metaId, Map<String, String> params) {
            this.eventType = "clickButton";
            this.metaId = metaId;
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * A later call with the same column replaces the earlier value.
         */
        public TraceBuilder addParam(@NonNull String columnId, String paramValue) {
            this.params.put(columnId, paramValue);
            return this;
        }

        public TraceBuilder uploadImmediately() {
            this.forceUpload = true;
            return this;
        }

        public void send() {
            // check eventType
            if (TextUtils.isEmpty(eventType)) {
                if (ViewTraceUtils.isDebuggable(XmTraceManager.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 serviceId 不能为空！");
                }
                return;
            }
            // check metaId
            if (metaId <= 0) {
                if (ViewTraceUtils.isDebuggable(XmTraceManager.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 metaId 不能是小于等于0 的数字！");
                }
                return;
            }
            // prevPage is read before currentPage is replaced: sending pageview A and then B gives
            // B a prevPage of A. A is also published to Event as the external previous page.
            if ("pageview".equals(eventType)) {
                params.put("pageShowNum", "1");

                String prevModule = getSrcModule();
                if (prevModule != null) {
                    params.put("prevModule", prevModule);
                }
                params.put("prevPage", getPrevPage());
                PageRecord pageRecord = new PageRecord(pageName, SystemClock.elapsedRealtime());
                pageRecords.put(pageName, pageRecord);
                currentPage = pageRecord;

            } else if ("pageExit".equals(eventType)) {
                // Without a page name, the exit applies to the current page; with no current page
                // either, nothing is sent.
                if (TextUtils.isEmpty(pageName)) {
                    pageName = getCurrentPage();
                }
                if (pageName == null) {
                    return;
                }
                // The record is removed, so a second exit for the same page reports "0". Otherwise
                // the time is rounded up to whole seconds, so 2.2 s gives 3.
                final PageRecord pageRecord = pageRecords.remove(pageName);
                if (pageRecord != null) {
                    long duration = (long) Math.ceil((SystemClock.elapsedRealtime() - pageRecord.startTime) / 1000.0);
                    params.put("durationTime", duration + "");
                } else {
                    params.put("durationTime", "0");
                }
            }

            // Events without a currPage take the page of the last pageview, which may be null.
            if (TextUtils.isEmpty(params.get("currPage"))) {
                params.put("currPage", getCurrentPage());
            }

            // Manual events carry dataId 0 and cid 0, with the sequence taken from PluginAgent.
            UploadEvent event =
                    new UploadEvent(
                            eventType,
                            ServerClock.currentTimeMillis(),
                            0,
                            metaId,
                            params,
                            true,
                            sBaseTime,
                            greses, PluginAgent.getSeq(), 0);
            // Page bookkeeping above has already run, so page records stay current even when
            // tracing is off.
            if (XmTraceManager.getInstance() == null
                    || !XmTraceManager.getInstance().isTraceEnabled())
                return;
            if (XmTraceManager.getInstance().getHandler() == null) return;
            if ("startUp".equals(event.serviceId)) {
                switch (startUpType) {
                    case 6:
                        event.setUploadAtOnce(true);
                        break;
                }
            }

            if (forceUpload) {
                event.setUploadAtOnce(true);
            }

            // Sent as MSG_ADD_UPLOAD, which goes straight to dispatchUpload on the handler thread.
            XmTraceManager.getInstance().getHandler()
                    .sendMessage(
                            XmTraceManager.getInstance().getHandler()
                                    .obtainMessage(EventHandler.MSG_ADD_UPLOAD, event)
                    );
        }

        private String getCurrentPage() {
            if (currentPage != null) {
                return currentPage.pageName;
            }
            return null;
        }

        /**
         * Also publishes the previous page to Event as a side effect.
         */
        private String getPrevPage() {
            String prePage = "";
            if (currentPage != null) {
                Event.setExternalPrePageStr(currentPage.pageName);
                prePage = currentPage.pageName;
            }
            return prePage;
        }
    }

    private void handleAddEvent(Message msg) {
        if (!(msg.obj instanceof Event)) return;
        Event event = (Event) msg.obj;
        handleEvent(event);
    }

    private void handleConfigData(Message msg) {
        // A null load result still marks the config as ready, but handleEvent keeps queuing until
        // a downloaded config sets configData.
        if (!(msg.obj instanceof ConfigDataModel)) {
            configReady = true;
            return;
        }
        // Logic pages are prepared before the config is applied, and configReady is set only after
        // the pending events were re-posted.
        ConfigDataModel data = ((ConfigDataModel) msg.obj).initLogicPages();
        applyConfig(data);//将配置信息应用
        configReady = true;
    }

    private void handleAddUpload(Message msg) {
        if (!(msg.obj instanceof UploadEvent)) return;
        UploadEvent uploadEvent = (UploadEvent) msg.obj;
        dispatchUpload(uploadEvent);
    }

    private void handleConfigResponse(Message msg) {
        // Expects three values: a success flag, the requested OsInfo, and the VersionInfos reply;
        // any other length is ignored.
        Object[] objs = (Object[]) msg.obj;
        if (objs.length != 3) {
            return;
        }
        boolean result = (Boolean) objs[0];
        ConfigInfo.OsInfo os = (ConfigInfo.OsInfo) objs[1];
        ConfigInfo.VersionInfos versionInfos = null;
        if (result && objs[2] != null) {
            versionInfos = (ConfigInfo.VersionInfos) objs[2];
        }
        // Only a failed native request is retried; setting the state schedules a retry timer based
        // on the retry count.
        if (!result && os.type == ConfigInfo.TYPE_NATIVE) {
            RetryScheduler.getInstance().increaseRetry();
            RetryScheduler.getInstance().setState(RetryScheduler.STATE_REQUEST_FAIL);
        }
        if (versionInfos == null || versionInfos.data == null) {
            return;
        }
        // A reply with data clears retries and cancels any pending retry timer.
        RetryScheduler.getInstance().reset();
        for (ConfigInfo.VersionInfo info : versionInfos.data) {
            if (info.type == ConfigInfo.TYPE_NATIVE) {
                // Recorded before the version check so that a local load finishing later knows a
                // version reply arrived.
                loadCounters.set(1, 2);
                if (!TextUtils.isEmpty(info.versionValue)) {
                    if (updateVersion(info)) {
                        downloadConfig(info);
                    }
                }
            } else if (info.type == ConfigInfo.TYPE_RN) {
                // RN bundles are passed to RNConfigManager, which is marked ready after all
                // entries are processed.
                RNConfigManager.getInstance().updateConfigVersion(info.getBundle(), info);
            }
        }
        RNConfigManager.getInstance().markReady();
    }

    private void handleDownloadResponse(Message msg) {
        if (!(msg.obj instanceof TraceConfigManager.ConfigDownloadRequest)) {
            return;
        }
        TraceConfigManager.ConfigDownloadRequest downloadRequest = (TraceConfigManager.ConfigDownloadRequest) msg.obj;
        // errorCode 0 means success. A main (non-polling) download records and persists the local
        // version, while a polling download updates the RN config.
        if (downloadRequest.errorCode == 0) {
            if (!downloadRequest.polling) {
                traceConfig.setLocalVersionInfo(downloadRequest.versionInfo);
                ConfigInfo.VersionInfo versionInfo = downloadRequest.versionInfo;
                traceConfig.saveVersionInfo(getContext(), versionInfo);
            } else {
                RNConfigManager.getInstance().updateConfig(downloadRequest.versionInfo);
            }
            RetryScheduler.getInstance().reset();
        } else {
            // Only main config failures schedule a retry; every failure is reported to the
            // callback with the bundle, code, version and message.
            if (!downloadRequest.polling) {
                RetryScheduler.getInstance().increaseRetry();
                RetryScheduler.getInstance().setState(RetryScheduler.STATE_DOWNLOAD_FAIL);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("os", downloadRequest.versionInfo.getBundle());
            params.put("result", downloadRequest.errorCode + "");
            params.put("version", downloadRequest.versionInfo.bundleVersion);
            params.put("errMsg", downloadRequest.errorMessage);
            traceConfig.getCallback().onEventWithParams("download", "traceConfig", params);
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to a connectivity change that leaves the device online while retries are
            // pending.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }

            if (!ViewTraceUtils.isNetworkConnected(context)) {
                return;
            }

            if (RetryScheduler.getInstance().getRetryCount() <= 0) {
                return;
            }
            // Repeats the native version request, which a successful reply resets through
            // RetryScheduler.reset.
            requestConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig.getVersion(), null));
        }
    }

    class DirectUploadTask implements Runnable {

        UploadEvent event;

        DirectUploadTask(UploadEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            try {
                // Failures are only printed; the event is not stored for another attempt.
                HttpUploader.post(traceConfig.getDirectUploadUrl(), gson.toJson(event), traceConfig.getCallback());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class RecordUploadTask implements Runnable {

        long recordId;
        String recordJson;

        RecordUploadTask(long rowId, String recordContent) {
            recordId = rowId;
            recordJson = recordContent;
        }

        @Override
        public void run() {
            // Payload is the global JSON, a newline and the record JSON, encrypted as one block;
            // an empty result skips the upload.
            byte[] cipherBytes = CipherUtils.encrypt(gson.toJson(buildGlobal()) + "\n" + recordJson, "CIPHER_KEY_PLACEHOLDER");
            if (cipherBytes == null || cipherBytes.length == 0) {
                return;
            }
            String result = null;
            try {
                result = HttpUploader.upload(cipherBytes, traceConfig.getUploadUrl(), traceConfig.getCallback());
                lastUploadTime = ServerClock.currentTimeMillis();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The row is deleted only after a non-empty reply and when it has a real id; fallback
            // uploads use id 0.
            if (!TextUtils.isEmpty(result) && recordId > 0) {
                EventDatabase.getInstance(context).deleteById(recordId);
            }
            // Also called with a null result after an IOException, in which case
            // handleUploadResponse does nothing.
            handleUploadResponse(result);
        }
    }

    class BatchUploadTask implements Runnable {

        boolean useLimit;
        int limit;

        BatchUploadTask(boolean cleanRecord, int rowNumber) {
            useLimit = cleanRecord;
            limit = rowNumber;
        }

        @Override
        public void run() {
            EventDatabase eventDatabase = EventDatabase.getInstance(context);
            EventRecord record = null;
            // Without a limit, up to the configured maximum of the earliest rows is sent.
            if (!useLimit || limit <= 0) {
                record = eventDatabase.queryEarliest(traceConfig.getMaxUploadCount());
            } else {
                // Rechecked here because an earlier task may have drained rows after this task was
                // queued.
                if (eventDatabase.countEvents() < traceConfig.getUploadThreshold()) {
                    return;
                }
                // For example, with a maximum of 50 and a limit of 20, the earliest 20 rows are
                // queried.
                record = eventDatabase.queryEarliest(Math.min(traceConfig.getMaxUploadCount(), limit));
            }
            if (record == null || TextUtils.isEmpty(record.getContent())) {
                return;
            }
            String content = record.getContent();
            int id = record.getId();
            byte[] cipherBytes = null;
            String result = null;
            cipherBytes = CipherUtils.encrypt(gson.toJson(buildGlobal()) + "\n" + content, "CIPHER_KEY_PLACEHOLDER");

            if (cipherBytes == null || cipherBytes.length == 0) {
                return;
            }
            try {
                result = HttpUploader.upload(cipherBytes, traceConfig.getUploadUrl(), traceConfig.getCallback());
                lastUploadTime = ServerClock.currentTimeMillis();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a non-empty reply, rows up to this id are deleted and the id becomes
            // lastSavedId, which dispatchUpload measures new rows against.
            if (!TextUtils.isEmpty(result)) {
                boolean success = eventDatabase.deleteUpTo(id);
                if (success) {
                    lastSavedId = id;
                }
            }
            handleUploadResponse(result);
        }
    }

    /**
     * Runs on the event thread, so config loading, event building and upload routing never overlap
     * with each other.
     */
    class EventHandler extends Handler {

        public static final int MSG_CONFIG_LOADED = 0x01;
        public static final int MSG_CONFIG_DOWNLOADED = 0x02;
        public static final int MSG_ADD_EVENT = 0x04;
        public static final int MSG_ADD_UPLOAD = 0x05;
        public static final int MSG_CHECK_FLUSH = 0x08;
        public static final int MSG_POLL_DOWNLOAD_RESPONSE = 0x30;
        public static final int MSG_POLL_VERSION_RESPONSE = 0x31;
        public static final int MSG_POLL_RETRY_UPLOAD = 0x32;
        public static final int MSG_CLEAR_DB_CACHE = 0x33;
        /**
         * Two minutes, 120 000 ms, measured from lastUploadTime.
         */
        private static final long MIN_FLUSH_DURATION = 1000 * 60 * 2;

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONFIG_LOADED:
                    handleConfigData(msg);
                    break;
                case MSG_CONFIG_DOWNLOADED:
                    if (msg.obj instanceof ConfigDataModel) {
                        applyConfig(((ConfigDataModel) msg.obj).initLogicPages());
                    }
                    break;
                case MSG_ADD_EVENT:
                    handleAddEvent(msg);
                    break;
                case MSG_ADD_UPLOAD:
                    handleAddUpload(msg);
                    break;
                case MSG_POLL_DOWNLOAD_RESPONSE:
                    handleDownloadResponse(msg);
                    break;
                case MSG_POLL_VERSION_RESPONSE:
                    handleConfigResponse(msg);
                    break;
                case MSG_POLL_RETRY_UPLOAD:
                    // Sends an unlimited batch of up to the configured maximum number of rows.
                    uploadBatch(false, 0);
                    break;
                case MSG_CLEAR_DB_CACHE:
                    // Failures are printed and the flag is not persisted, so the flush is
                    // attempted again on the next start.
                    try {
                        flushDbCache();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    break;
                case MSG_CHECK_FLUSH:
                    // Foreground checks (arg1 9) never flush. For example, a background check 90 s
                    // after the last upload is skipped, while one at 150 s uploads if any rows are
                    // stored.
                    if (msg.arg1 == 9
                            || ServerClock.currentTimeMillis() - lastUploadTime < MIN_FLUSH_DURATION) {
                        return;
                    }
                    if (EventDatabase.getInstance(context).countEvents() > 0) {
                        uploadBatch(false, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Tracks failed version requests and downloads. retryCount sets the delay of the next timer,
     * and state chooses what the timer repeats.
     */
    static class RetryScheduler {

        private static RetryScheduler instance = new RetryScheduler();

        static final int STATE_DOWNLOAD_FAIL = 2;
        static final int STATE_REQUEST_FAIL = 1;
        static final int STATE_NONE = 0;
        private int state = STATE_NONE;
        private int retryCount = 0;
        private Timer retryTimer;

        static RetryScheduler getInstance() {
            return instance;
        }

        /**
         * The delay is computed on the event thread, and any earlier timer is replaced so only one
         * retry is scheduled.
         */
        void setState(int state) {
            this.state = state;
            if (XmTraceManager.getInstance().getHandler() == null) return;
            XmTraceManager.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long delay = nextDelay();
                    if (delay == 0) return;
                    if (retryTimer != null) {
                        retryTimer.cancel();
                        retryTimer = null;
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // When offline at fire time nothing happens; NetworkChangeReceiver
                            // re-requests once retries are pending and connectivity returns.
                            if (!ViewTraceUtils.isNetworkConnected(XmTraceManager.getInstance().getContext())) {
                                return;
                            }
                            // The state read here is the one current when the timer fires, not the
                            // one at scheduling.
                            if (RetryScheduler.this.state == STATE_REQUEST_FAIL) {
                                XmTraceManager.getInstance().requestConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, XmTraceManager.getInstance().getTraceConfig().getVersion(), null));
                            } else {
                                XmTraceManager.getInstance().downloadConfig(XmTraceManager.getInstance().getTraceConfig().getLatestVersionInfo());
                            }
                        }
                    }, delay);
                    retryTimer = timer;
                }
            });
        }

        int getRetryCount() {
            return retryCount;
        }

        /**
         * Called after a successful version reply or download; clears the count and cancels a
         * pending timer.
         */
        void reset() {
            clearRetry();
            if (retryTimer != null) {
                retryTimer.cancel();
                retryTimer = null;
            }
        }

        void increaseRetry() {
            retryCount += 1;
        }

        void clearRetry() {
            this.retryCount = 0;
        }

        /**
         * Delay grows with failures: 1 gives 2 min, 2 gives 4 min, 3 gives 8 min, and 4 or more
         * give 20 min; with no failures, no timer is scheduled.
         */
        private long nextDelay() {
            if (retryCount <= 0) {
                return 0;
            } else if (retryCount == 1) {
                return 2 * 60 * 1000;
            } else if (retryCount == 2) {
                return 4 * 60 * 1000;
            } else if (retryCount == 3) {
                return 8 * 60 * 1000;
            } else {
                return 20 * 60 * 1000;
            }
        }

    }

    /**
     * Captured once when the class is initialised and passed as the base time to every UploadEvent
     * in the process.
     */
    private static long sBaseTime = ServerClock.currentTimeMillis();

}
