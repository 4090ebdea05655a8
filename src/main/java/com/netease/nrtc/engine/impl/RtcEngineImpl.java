/*
 * Runs a real-time audio and video call engine that sits between the app-facing IRtcEngine API and
 * the native network engine (NEMediaEngine), the voice engine (VoiceEngine) and the video engine
 * (VideoEngine). The constructor loads the native library, fills EngineGlobals, creates the three
 * engines and acquires wake locks. Public calls are mostly synchronized and move channelStatus
 * through 1 (stopped), 2 (joining), 3 (running) and 4 (leaving) via joinChannel and leaveChannel.
 * Native callbacks arrive on the sink methods, are usually re-posted to a worker thread, update
 * shared state such as remoteUsers, connected and the login flags, and reach the app's
 * IRtcEventHandler through the main-looper handler. A MonitorEngine callback pulls statistics back
 * out of the same engines.
 */
package com.netease.nrtc.engine.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.netease.nrtc.base.DeviceSdkUtils;
import com.netease.nrtc.base.NativeLibLoader;
import com.netease.nrtc.base.PermissionUtils;
import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VideoSize;
import com.netease.nrtc.base.annotation.Privilege;
import com.netease.nrtc.base.callback.UidVisitor;
import com.netease.nrtc.base.handler.HandlerUtils;
import com.netease.nrtc.compat.QosConfig;
import com.netease.nrtc.compat.QosKeys;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;
import com.netease.nrtc.engine.rawapi.RtcAgcConfig;
import com.netease.nrtc.engine.rawapi.RtcAgcMode;
import com.netease.nrtc.engine.rawapi.RtcAudioCodec;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.engine.rawapi.RtcServerAddresses;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.internal.ClientSocks5Info;
import com.netease.nrtc.internal.ConnectInfo;
import com.netease.nrtc.internal.LoginResInfo;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineConfig;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.NetTypeConverter;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.SessionInfo;
import com.netease.nrtc.monitor.FeatureStatistics;
import com.netease.nrtc.monitor.MonitorEngine;
import com.netease.nrtc.monitor.StatsCollector;
import com.netease.nrtc.monitor.statistics.QualityStrategyStats;
import com.netease.nrtc.monitor.statistics.SessionStatsReport;
import com.netease.nrtc.rec.LocalRecorder;
import com.netease.nrtc.report.SessionReporter;
import com.netease.nrtc.report.SessionSummary;
import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.stats.AudioConfigStats;
import com.netease.nrtc.stats.AudioRxInfo;
import com.netease.nrtc.stats.AudioStats;
import com.netease.nrtc.stats.NetStatInfo;
import com.netease.nrtc.stats.RemoteClientStats;
import com.netease.nrtc.stats.VideoJitterStats;
import com.netease.nrtc.utility.ConfigValidator;
import com.netease.nrtc.utility.DeviceCheck;
import com.netease.nrtc.utility.NativeVersion;
import com.netease.nrtc.utility.OrientationListener;
import com.netease.nrtc.utility.UrlUtils;
import com.netease.nrtc.utility.WorkerThread;
import com.netease.nrtc.utility.log.LogUploader;
import com.netease.nrtc.utility.network.NetworkMonitor;
import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.utility.perf.PerformanceMonitor;
import com.netease.nrtc.utility.rotation.RotationUtils;
import com.netease.nrtc.video.core.ResolutionTable;
import com.netease.nrtc.video.core.ScreenResolution;
import com.netease.nrtc.video.core.VideoCodecConfig;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoEngineObserver;
import com.netease.nrtc.video.core.VideoFormat;
import com.netease.nrtc.video.core.VideoRxInfo;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.voice.AudioMixing;
import com.netease.nrtc.voice.VoiceEngine;
import com.netease.nrtc.voice.VoiceEngineObserver;
import com.netease.nrtc.voice.codec.CodecParams;
import com.netease.nrtc.voice.config.AudioConfig;
import com.netease.nrtc.voice.device.AudioDeviceParameters;
import com.netease.nrtc.voice.device.route.AudioRouteManager;
import com.netease.nrtc.voice.frame.WrappedNativeAudioFrame;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the public engine and as the listener for every subsystem it creates: it
 * passes itself to NEMediaEngine, VoiceEngine, VideoEngine, LocalRecorder, NetworkMonitor,
 * PerformanceMonitor and AudioRouteManager. Callbacks from all of them therefore meet the state
 * held in these fields, and the synchronized public methods and synchronized handle* methods share
 * one monitor.
 */
public class RtcEngineImpl extends IRtcEngine implements RtcEngineSink, NEMediaEngineSink, LocalRecorder.RecordListener,
        LocalRecorder.StorageListener, PerformanceMonitor.Listener, NetworkMonitor.Listener, VideoEngineObserver,
        VoiceEngineObserver, AudioRouteManager.Listener {

    /**
     * Set in handleConnected to the smaller of the local and remote protocol versions, and read by
     * startVoiceSend, where the value 44 forces an 80 ms packet time. It is static and volatile,
     * so the last connection of any instance sets it and every thread sees the newest value.
     */
    private static volatile int protocolVersion;

    /**
     * Bound to the main looper in the constructor; dispatchEvent and dispatchEventAsync deliver
     * every app callback through it, and musicModeTask is scheduled on it.
     */
    private Handler handler;
    /**
     * Set to null by dispose. HandlerEvent copies this reference when it is built, so events
     * created after dispose carry null and HandlerEvent.run skips them.
     */
    private IRtcEventHandler eventHandler;
    private String logDir;
    private final String appKey;

    /**
     * Stays null until the first joinChannel runs applyConfig. Many methods read rtcConfig.userId
     * or rtcConfig.channel without a null check, so they expect a join to have happened first.
     */
    private RtcConfig rtcConfig;
    /**
     * Keyed by uid and includes the local user, which handleConnected adds with the negotiated
     * protocol version. This is why the loops that mean "peers" skip rtcConfig.userId. It is
     * concurrent because the monitor callbacks iterate it while worker-thread handlers add and
     * remove entries.
     */
    private Map<Long, UserInfo> remoteUsers;
    /**
     * Holds the peers whose join info reported energy 0. Entries are added in handlePeopleJoined
     * and dropped when the peer leaves or the channel is rejoined.
     */
    private Map<Long, UserInfo> lowEnergyUsers;
    private NEMediaEngine mediaEngine;
    private VoiceEngine audioEngine;
    private AudioRouteManager audioRouteManager;
    private VideoEngine videoEngine;
    private LocalRecorder recorder;
    private OrientationListener orientationListener;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock cpuWakeLock;
    private final MonitorEngine monitorEngine;
    private LogUploader logUploader;
    private PrivilegeLimiter privilegeLimiter = new PrivilegeLimiter();

    /**
     * The code uses 1 for stopped, 2 for joining, 3 for running and 4 for leaving. joinChannel and
     * leaveChannel change it with compareAndSet, so two concurrent joins or leaves cannot both get
     * through. Most callbacks return early unless it is 3.
     */
    private AtomicInteger channelStatus = new AtomicInteger(1);
    /**
     * Becomes true only on the first handleConnected of a session and is cleared by leaveChannel.
     * Media callbacks ignore data while it is false, and handlePeopleJoined queues joins in
     * pendingJoins until it flips.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Holds the return value of mediaEngine.login. handleLoginResult takes it back with
     * compareAndSet(true, false), so the first login response after a login call is recognised
     * exactly once.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Holds the return value of mediaEngine.relogin. handleLoginResult takes it back in the same
     * way to tell a relogin response from a first login, and handleServerDisconnected stays silent
     * while it is set.
     */
    private AtomicBoolean reloginPending = new AtomicBoolean(false);
    /**
     * Counts relogin attempts in one outage. It is reset on a 200 login result and on leave;
     * retries stop once it reaches 2.
     */
    private AtomicInteger reloginCount = new AtomicInteger(0);
    /**
     * Set when relogin is asked for while shouldLogin says a request is still outstanding. A later
     * 101 login result with this flag set triggers the deferred relogin.
     */
    private AtomicBoolean pendingReconnect = new AtomicBoolean(false);
    /**
     * Device rotation in degrees, as last pushed to the video engine. The starting value of -1
     * matches no computed angle, so the first orientation callback always gets pushed.
     */
    private int orientation = -1;
    private boolean videoEnabled = false;
    private boolean peerToPeer = false;
    /**
     * The last login result code. 200 counts as success and 101 as a timeout (handleLoginResult
     * passes 101 to monitorEngine.onLoginTimeout). It is also reported in session stats.
     */
    private int connectState;
    /**
     * Updated from successful login results and compared in handlePublicIpChange to decide whether
     * a relogin is needed.
     */
    private String publicIp = "";
    private int defaultAudioCodec;
    private int defaultVideoCodec;
    /**
     * Allowed values are 0, 1 and 2, as checked in setChannelProfile. Profile 2 turns on the
     * voip/music switching driven by received audio. Profile 1, or 2 in multi mode, allows
     * high-quality audio.
     */
    private volatile int channelProfile = 0;
    private int videoQuality;
    private int videoEncodeRes;
    private int videoDecodeRes;
    private int videoResMax;
    private boolean videoTransportFlag;
    private int videoCodecIndex;
    private int videoMaxBitrate;
    private boolean audioHighQuality;
    private String liveUrl;
    private boolean multiMode;
    private boolean liveMode;
    private int multiModeRole;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private AtomicInteger audioMode = new AtomicInteger(-1); /* 1: voip, 2: music */
    /**
     * The elapsed-realtime stamp of the last received audio signal in profile 2. musicModeTask
     * compares against it, and clearRemoteUsers resets it to 0.
     */
    private volatile long lastActivityTime = 0L;
    /**
     * Scheduled 5 s after a switch to voip mode. It switches back to music only once 5 s have
     * passed with no received audio; otherwise it checks again 5 s later. Example: last audio at
     * t=10 s and the task runs at 13 s, so 3 s ≤ 5 s and it reposts to 18 s; at 18 s the gap is 8
     * s and it calls switchToMusicMode.
     */
    private Runnable musicModeTask = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.elapsedRealtime() - lastActivityTime > 5000L) {
                switchToMusicMode();
            } else {
                HandlerUtils.postDelayed(handler, this, 5000L);
            }
        }
    };
    /**
     * The capture source that startAudioRecording(int) stores and initLocalRecord passes to the
     * recorder; resetState sets it to 4.
     */
    private int audioRecordSource;
    private int videoFrameRate;
    private int audioEncoderCodec;
    /**
     * Sent to the network engine by pushEngineConfig along with the QoS fields below.
     * setVideoQualityStrategy changes it and it is also reported in quality stats.
     */
    private int videoQualityStrategy = 2;
    /**
     * The sender codec state last reported by onVideoSenderCodecChanged, forwarded through
     * pushEngineConfig.
     */
    private int videoSenderCodec = 1;
    private boolean localRecordStarted;
    /**
     * Jitter buffer type sent in the login config. applyConfig sets it to 1 for host-connected
     * engines, but a QosConfig entry overrides that.
     */
    private int audioJitterType = 2;
    /**
     * These QoS values start with built-in defaults, are replaced in applyConfig only when
     * QosConfig has the matching key, and then go to the native engine through pushEngineConfig or
     * the login config.
     */
    private int qosTurnOffVideo = 3;
    private int qosMinKeepAudioMode = 3;
    private int arqMode = 2;
    private int qosVideoBitrateMode = 1;
    private boolean qosMusicRollback = false;
    private int bweMode = 1;
    /**
     * Refreshed from the network stats each time fillSessionStats runs. handleRequestKeyFrame
     * reads it to size its throttling window.
     */
    private int currentRtt = 0;
    /**
     * Checked and changed only under audioSwitchLock. handleRequestKeyFrameGuard uses it so that a
     * stream of audio signals does not queue a new voip switch while one is still waiting on the
     * handler.
     */
    private boolean audioSwitching = false;
    private final Object audioSwitchLock = new Object();
    /**
     * Joins reported before the session is connected, keyed by uid. handleConnected replays them
     * through onPeopleJoined and then clears the array.
     */
    private LongSparseArray<PeopleJoinInfo> pendingJoins = new LongSparseArray<>();
    /**
     * Reused output arrays for onReportSpeaker. They are reallocated only when too short, so they
     * can be longer than the count handed to the app.
     */
    private long[] speakerUids;
    private int[] speakerVolumes;

    private boolean audioCallProximity;
    private boolean videoRotateInRendering;
    private boolean videoFpsReported;
    private int defaultRotation;
    private boolean fixedRotation;
    private int rotationOffset;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverSpeakerRecord;
    private int serverRecordMode;
    private boolean serverLiveRecord;

    private int videoCaptureOrientation;
    private int fixedCropRatio;
    private int specialAudioCodec;
    /**
     * The last bitrate, frame rate and resolution scale asked for by the network engine. They are
     * stored only for non-negative bitrates and only appear in the session stats.
     */
    private volatile long requestedBitrate;
    private volatile int requestedFps;
    private volatile float requestedResolution;

    /**
     * Filled by switchToVoipMode with the effect modes in force before voip forcing, and written
     * back by switchToMusicMode. While null they have no effect, because setParameterValue ignores
     * null values.
     */
    private String savedAecMode;
    private String savedNsMode;
    private String savedAgcMode;

    /**
     * Time of the last served key frame request; 0 means no request has been seen yet.
     */
    private long keyFrameRequestTime = 0L;
    /**
     * Smoothed round-trip time used by handleRequestKeyFrame; -1 until the first request seeds it.
     */
    private int avgRtt = -1;

    /**
     * Loads the native library and checks its version before anything native is used. Either step
     * throws an Error that aborts the constructor.
     */
    private void loadNativeLibrary() throws Error {
        NativeLibLoader.load("nrtc_sdk");
        checkNativeVersion();
    }

    /**
     * Compares the version code reported through IRtcEngine with the one built into the Java side.
     * A mismatch throws instead of running with a different native library.
     */
    private void checkNativeVersion() throws Error {
        if (IRtcEngine.versionCode() != NativeVersion.buildVersionCode()) {
            throw new Error("native lib version wrong!!!");
        }
        Log.d("RtcEngineImpl", "check nrtc_sdk.so ok");
    }

    /**
     * The order of steps matters. Arguments are checked before any native work. The library loads
     * before the engines are built. initAppContext fills EngineGlobals.context before
     * setupTraceLog and the DeviceCheck loads read it. createEngines throws a RuntimeException if
     * the network or voice engine fails to start.
     */
    public RtcEngineImpl(Context context, String appKey, IRtcEventHandler engineEventHandler,
                         boolean isHostConnected, int mode, String logRoot, RtcServerAddresses addrs)
        throws Exception
    {
        if (!DeviceSdkUtils.isJellyBeanOrHigher()) {
            throw new RuntimeException("Require sdk level 16 or higher!");
        }
        Preconditions.checkArgument(context != null, "Context is null!");
        Preconditions.checkArgument(engineEventHandler != null, "Handler is null!");
        Preconditions.checkArgument(StringUtils.isNotEmpty(logRoot), "Log dir is empty!");
        Preconditions.checkArgument(StringUtils.isNotEmpty(appKey), "App key is empty!");
        loadNativeLibrary();
        initAppContext(context, appKey, isHostConnected, mode);
        // Every app callback is posted to the main thread through this handler, whatever thread
        // the native event came in on.
        handler = new Handler(Looper.getMainLooper());
        eventHandler = engineEventHandler;
        logDir = logRoot;
        this.appKey = appKey;
        setupTraceLog();
        DeviceCheck.loadDebugConfig(EngineGlobals.context);
        DeviceCheck.loadPrivilegeConfig(EngineGlobals.context);
        UrlUtils.init();
        // Puts all session parameters at their defaults before createEngines, so parameters set
        // before the first join start from a known state.
        resetState();
        connected.set(false);
        remoteUsers = new ConcurrentHashMap<>();
        lowEnergyUsers = new ConcurrentHashMap<>();
        VideoCodecConfig.init();
        createEngines();
        // Registers for connectivity changes, which arrive in onConnectionTypeChanged; dispose
        // unregisters.
        NetworkMonitor.getInstance().register(this);
        // The wake and Wi-Fi locks are held for the whole life of the engine, not just while in a
        // channel; dispose releases them.
        updateWakeLocks(true);
        audioRouteManager = AudioRouteManager.create(EngineGlobals.context);
        // Created here but only enabled by enableVideo, and only when the rotation is not fixed.
        orientationListener = new OrientationListener(context, handler) {
            @Override
            public void onOrientationChanged(int o) {
                RtcEngineImpl.this.updateOrientation(o);
            }
        };
        // Built-in server endpoints. Each one is replaced only when the matching entry in addrs
        // passes UrlUtils.isValid, so a blank or invalid override keeps the default.
        String qosServer = "https://compat.example/config/v2";
        String statisticServer = "http://stats.example/statistic/realtime/sdkinfo";
        if (addrs != null) {
            Trace.info("RtcEngineImpl", addrs.toString());
            if (UrlUtils.isValid(addrs.roomServer)) {
                RoomServerClient.setAddress(addrs.roomServer);
            }
            if (UrlUtils.isValid(addrs.statisticsServer)) {
                statisticServer = addrs.statisticsServer;
            }
            if (UrlUtils.isValid(addrs.functionServer)) {
                FeatureStatistics.setServer(addrs.functionServer);
            }
            if (UrlUtils.isValid(addrs.compatServer)) {
                qosServer = addrs.compatServer;
            }
        }
        QosConfig.init(EngineGlobals.context, qosServer);
        // No MonitorEngine exists for host-connected engines. Every later use of monitorEngine
        // checks for null and falls back to placeholder stats.
        if (!EngineGlobals.hostConnected)
            monitorEngine = new MonitorEngine(appKey, statisticServer, monitorCallback);
        else
            monitorEngine = null;
        logUploader = LogUploader.create(logDir);
    }

    /**
     * Stores the application context, not the one passed in, together with the app key and mode,
     * in EngineGlobals. Static helpers throughout the engine read these globals. channelProfile is
     * copied while it still has its field default of 0.
     */
    private void initAppContext(Context context, String appKey, boolean isHostConnected, int mode) {
        EngineGlobals.context = context.getApplicationContext();
        EngineGlobals.appKey = appKey;
        EngineGlobals.gplEnabled = false;
        EngineGlobals.startTime = SystemClock.elapsedRealtime();
        EngineGlobals.channelProfile = channelProfile;
        EngineGlobals.hostConnected = isHostConnected;
        EngineGlobals.mode = mode;
    }

    /**
     * AudioRouteManager.Listener callback for route and device changes; it only forwards to
     * notifyAudioDeviceChanged.
     */
    @Override
    public void onAudioDeviceChanged(final int notifyType, final Set<Integer> reasons) {
        notifyAudioDeviceChanged(notifyType, reasons);
    }

    /**
     * QosConfig and the voice engine learn of the new device type before the app callback is
     * dispatched, so by the time the app reacts to the change they already reflect it.
     */
    private void notifyAudioDeviceChanged(final int type, final Set<Integer> reasons) {
        QosConfig.onAudioDeviceChanged(type);
        if (audioEngine != null)
            audioEngine.onAudioDeviceChanged(type);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onAudioDeviceChanged(type, reasons);
            }
        });
    }

    /**
     * Both locks are skipped when the app lacks the wake lock permission, so acquire and release
     * do nothing on such apps.
     */
    private void updateWakeLocks(boolean acquire) {
        if (PermissionUtils.hasWakeLockPermission(EngineGlobals.context)) {
            setWifiLock(acquire);
            setPartialWakeLock(acquire);
        }
    }

    /**
     * The lock is not reference-counted, so one release drops it however often acquire ran. After
     * release the field is cleared, and the next acquire creates a fresh lock.
     */
    @SuppressLint("WakelockTimeout")
    private void setPartialWakeLock(boolean acquire) {
        Trace.info("RtcEngineImpl", (acquire ? "acquire" : "release") + " partial wake lock");
        if (acquire) {
            PowerManager pm = (PowerManager) EngineGlobals.context.getSystemService(Context.POWER_SERVICE);
            if (cpuWakeLock == null && pm != null) {
                cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.netease.nrtc::wakeLock");
                cpuWakeLock.setReferenceCounted(false);
            }
            if (cpuWakeLock != null && !cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
            }
        }else {
            if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
                cpuWakeLock.release();
                cpuWakeLock = null;
            }
        }
    }

    /**
     * Each acquire creates a new high-performance lock but takes it only while the Wi-Fi
     * supplicant state maps to OBTAINING_IPADDR or CONNECTED. If Wi-Fi is down, no lock is held
     * and release has nothing to do.
     */
    private void setWifiLock(boolean acquire) {
        Trace.info("RtcEngineImpl", (acquire ? "acquire" : "release") + " high performance wifi lock");
        if (acquire) {
            WifiManager wm = (WifiManager) EngineGlobals.context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.netease.nrtc::wifiLock");
                wifiLock.setReferenceCounted(false);
                if (!wifiLock.isHeld()) {
                    WifiInfo wi = wm.getConnectionInfo();
                    if (wi != null) {
                        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wi.getSupplicantState());
                        if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR
                            || state == NetworkInfo.DetailedState.CONNECTED)
                        {
                            wifiLock.acquire();
                        }
                    }
                }
            }
        } else {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }

    /**
     * Uses trace filter level 1 only when the device is internal and the app or build is
     * debuggable; otherwise level 3. The log directory is created if missing before the trace file
     * is set.
     */
    private void setupTraceLog() {
        Trace.init();
        Trace.setTraceFilter(((DeviceCheck.isDebuggable(EngineGlobals.context) || DeviceCheck.isDebugBuild()) && DeviceCheck.isInternal(EngineGlobals.context))
                ? 1 : 3);
        if (!StringUtils.isEmpty(logDir)) {
            File logdir = new File(logDir);
            if (!logdir.exists()) {
                logdir.mkdirs();
            }
            Trace.setTraceFile(new File(logDir, "nrtc_sdk.log").getAbsolutePath(), false);
        }
    }

    /**
     * A failed network-engine init or voice-engine create is fatal and throws. A failed
     * video-engine create is only logged through checkResult, so the engine still runs without
     * working video.
     */
    private void createEngines() throws RuntimeException {
        mediaEngine = new NEMediaEngine(this);
        audioEngine = new VoiceEngine(EngineGlobals.context, this, this);
        videoEngine = new VideoEngine(EngineGlobals.context, this, this);
        recorder = RecorderFactory.create();
        if (!Preconditions.checkResult(mediaEngine.init(), "RtcEngineImpl", "net#init")) {
            throw new RuntimeException("net engine init error");
        }
        if (!Preconditions.checkResult(audioEngine.create(), "RtcEngineImpl", "voe#create")) {
            throw new RuntimeException("voe create error");
        }
        if (videoEngine != null) {
            Preconditions.checkResult(videoEngine.create(), "RtcEngineImpl", "vie#create");
        }
    }

    /**
     * Maps listener orientation codes 1, 2 and 3 to 270, 180 and 90 degrees, and any other code to
     * 0. It then adds the fixed rotation offset modulo 360. Example: code 3 with an offset that
     * converts to 180 degrees gives (90+180)%360 = 270. The video engine is told only when the
     * angle actually changes.
     */
    private void updateOrientation(int newOrientation) {
        int angle = 0;
        switch (newOrientation) {
            case 1:
                angle = 270;
                break;

            case 2:
                angle = 180;
                break;

            case 3:
                angle = 90;
                break;
        }
        angle = (angle + RotationUtils.toDegrees(rotationOffset)) % 360;
        if (angle != this.orientation) {
            this.orientation = angle;
            Trace.info("RtcEngineImpl", "orientationChanged -> " + this.orientation);
            if (videoEngine != null) {
                videoEngine.setDeviceRotation(this.orientation);
            }
        }
    }

    /**
     * Runs at the start of every join. Besides dropping every user record, it clears the
     * music/voip timing state so a new session starts with no audio mode.
     */
    private void clearRemoteUsers() {
        pendingJoins.clear();
        remoteUsers.clear();
        lowEnergyUsers.clear();
        lastActivityTime = 0;
        audioMode.set(-1);
    }

    /**
     * Restores session parameters to their defaults. Only the constructor calls it, so values set
     * through setParameters survive leaveChannel and apply to the next join.
     */
    private void resetState() {
        serverAudioRecord = false;
        serverVideoRecord = false;
        serverSpeakerRecord = false;
        serverRecordMode = 0;
        audioCallProximity = true;
        videoRotateInRendering = true;
        videoQuality = 0;
        multiModeRole = 1;
        multiMode = false;
        videoFpsReported = false;
        defaultRotation = 0;
        fixedRotation = false;
        rotationOffset = 0;
        liveMode = false;
        liveUrl = null;
        videoFrameRate = 15;
        liveCompositingLayout = null;
        audioHighQuality = false;
        localVideoMuted = false;
        localAudioMuted = false;
        serverLiveRecord = false;
        videoCaptureOrientation = 0;
        fixedCropRatio = 0;
        videoMaxBitrate = -1;
        specialAudioCodec = -1;
        audioRecordSource = 4;
    }

    /**
     * A user counts as audience only in multi mode with role 1. Audience users never start voice
     * or video send.
     */
    private boolean isAudience() {
        return (multiMode && multiModeRole == 1);
    }

    /**
     * Works on a new RtcParameters rather than the argument, which only chooses the keys. A null
     * argument means every key readable at the caller's privilege, and internal devices get
     * PROTECTED instead of PUBLIC. Keys whose value is null are removed from the result instead of
     * being set.
     */
    @Override
    public synchronized RtcParameters getParameters(RtcParameters parameters) {
        RtcParameters result = new RtcParameters();
        List<String> keys = new ArrayList<>();
        Privilege privilege = DeviceCheck.isInternal(EngineGlobals.context)
                ? Privilege.PROTECTED : Privilege.PUBLIC;
        if (parameters == null) {
            keys.addAll(RtcParameters.getReadableKeys(privilege));
        } else {
            keys.addAll(RtcParameters.getReadableKeys(parameters.keys(), privilege));
        }
        for (String key : keys) {
            Object obj = getParameterValue(key);
            if (obj != null) {
                try {
                    result.setObject(key, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result.removeParameters(key);
            }
        }
        return result;
    }

    /**
     * Works in two passes. Every key is checked for privilege, writability and, while running
     * (status 3), runtime support, and the first failure throws before anything is applied. So an
     * invalid set leaves all state unchanged. Only then are the values written in key order. An
     * empty parameter set returns at once.
     */
    @Override
    public synchronized void setParameters(RtcParameters parameters) throws IllegalArgumentException {
        Preconditions.checkArgument(parameters != null, "parameters is null");
        Set<String> keys = parameters.keys();
        if (keys.size() == 0) return;
        String[] setKeys = new String[keys.size()];
        Object[] setValues = new Object[keys.size()];
        int i = 0;
        Privilege privilege = DeviceCheck.isInternal(EngineGlobals.context) ? Privilege.PROTECTED : Privilege.PUBLIC;
        for (String key : keys) {
            if (!RtcParameters.checkPrivilege(key, privilege)) {
                throw new IllegalArgumentException("check parameter [" + key.toUpperCase() + "] privilege failed!");
            }
            if (!RtcParameters.writeSupported(key)) {
                throw new IllegalArgumentException("check parameter [" + key.toUpperCase() + "] access mode failed!");
            }
            if (channelStatus.get() == 3 && !RtcParameters.runtimeSupported(key)) {
                throw new IllegalArgumentException("parameter [" + key.toUpperCase() + "] unsupported runtime!");
            }
            setKeys[i] = key;
            setValues[i] = parameters.getObject(key);
            i++;
        }
        for (i = 0; i < setKeys.length; i++) {
            setParameterValue(setKeys[i], setValues[i]);
        }
    }

    /**
     * Unsupported hardware means software. Forced hardware means hardware, auto means auto, and
     * anything else falls back to software. The strings are the same ones setParameterValue
     * accepts.
     */
    private String getVideoEncoderMode() {
        return !VideoCodecConfig.isHwEncoderSupported() ? "media_codec_software"
                : VideoCodecConfig.isHwEncoderForced() ? "media_codec_hardware"
                : VideoCodecConfig.isHwEncoderAuto() ? "media_codec_auto" : "media_codec_software";
    }

    /**
     * Uses the same decision order as the encoder mode, read from the decoder flags.
     */
    private String getVideoDecoderMode() {
        return !VideoCodecConfig.isHwDecoderSupported() ? "media_codec_software"
                : VideoCodecConfig.isHwDecoderForced() ? "media_codec_hardware"
                : VideoCodecConfig.isHwDecoderAuto() ? "media_codec_auto" : "media_codec_software";
    }

    /**
     * The AEC, NS and AGC getters return the exact strings that setParameterValue accepts.
     * switchToVoipMode depends on this to save the current modes and later restore them unchanged.
     */
    private String getAecMode() {
        return !AudioConfig.isAecEnabled() ? "audio_effect_mode_disable"
                : AudioConfig.isAecSdkPriority() ? "audio_effect_mode_sdk_builtin_priority"
                : "audio_effect_mode_platform_builtin_priority";
    }

    private String getNsMode() {
        return !AudioConfig.isNsEnabled() ? "audio_effect_mode_disable"
                : AudioConfig.isNsSdkPriority() ? "audio_effect_mode_sdk_builtin_priority"
                : "audio_effect_mode_platform_builtin_priority";
    }

    private String getAgcMode() {
        return !AudioConfig.isAgcEnabled() ? "audio_effect_mode_disable"
                : AudioConfig.isAgcSdkPriority() ? "audio_effect_mode_sdk_builtin_priority"
                : "audio_effect_mode_platform_builtin_priority";
    }

    /**
     * Most keys return stored fields or ask the engines directly. While running, the codec mode
     * keys report what the video engine is actually doing rather than the configuration. An
     * unknown key returns null, which getParameters turns into removing that key.
     */
    private Object getParameterValue(String key) {
        switch (key) {
            case "key_video_encoder_mode":
                if (channelStatus.get() == 3) {
                    return videoEngine.isHardwareEncoding()
                            ? "media_codec_hardware"
                            : "media_codec_software";
                } else {
                    return getVideoEncoderMode();
                }
            case "key_video_decoder_mode":
                // In multi mode several peers may decode differently, so the configured mode is
                // reported. In a one-to-one call the decoder of the first remote peer is asked
                // directly.
                if (channelStatus.get() == 3) {
                    if (multiMode) {
                        return getVideoDecoderMode();
                    } else {
                        return videoEngine.isHardwareDecoding(firstRemoteUid())
                                ? "media_codec_hardware"
                                : "media_codec_software";
                    }
                } else {
                    return getVideoDecoderMode();
                }
            case "key_video_supported_hw_encoder":
                return VideoCodecConfig.isHwEncoderSupported();
            case "key_video_supported_hw_decoder":
                return VideoCodecConfig.isHwDecoderSupported();
            case "key_video_quality":
                // Once video has started, quality is worked out from the real encode size, which
                // adaptation may have changed; before that the requested quality is returned.
                VideoFormat size = videoEngine.getEncodeFormat();
                return videoEngine.isStarted() ? VideoCodecConfig.qualityFromSize(size.width, size.height) : videoQuality;
            case "key_video_rotate_in_rending":
                return videoRotateInRendering;
            case "key_video_fps_reported":
                return videoFpsReported;
            case "key_video_max_bitrate":
                return videoMaxBitrate;
            case "key_video_frame_rate":
                VideoFormat size2 = videoEngine.getEncodeFormat();
                return videoEngine.isStarted() ? size2.frameRate : videoFrameRate;
            case "key_video_frame_filter":
                return videoEngine.isFrameFilterEnabled();
            case "key_video_frame_filter_format":
                return videoEngine.getFrameFilterFormat();
            case "key_video_capture_orientation":
                return videoCaptureOrientation;
            case "key_video_fixed_crop_ratio":
                return fixedCropRatio;
            case "key_video_local_preview_mirror":
                return videoEngine.isLocalPreviewMirror();
            case "key_video_transport_mirror":
                return videoEngine.isTransportMirror();
            case "key_audio_report_speaker":
                return audioEngine.isReportSpeaker();
            case "key_audio_call_proximity":
                return audioCallProximity;
            case "key_audio_frame_filter":
                return audioEngine.isFrameFilterEnabled();
            case "key_audio_effect_acoustic_echo_canceler":
                return getAecMode();
            case "key_audio_effect_noise_suppressor":
                return getNsMode();
            case "key_audio_effect_automatic_gain_control":
                return getAgcMode();
            case "key_audio_high_quality":
                return audioHighQuality;
            case "key_audio_external_capture":
                return audioEngine.isExternalCapture();
            case "key_audio_special_codec":
                return specialAudioCodec;
            case "key_audio_capture_default_sample_rate":
                return AudioDeviceParameters.getCaptureSampleRate();
            case "key_audio_playback_default_sample_rate":
                return AudioDeviceParameters.getPlaybackSampleRate();
            case "key_server_audio_record":
                return serverAudioRecord;
            case "key_server_video_record":
                return serverVideoRecord;
            case "key_server_record_speaker":
                return serverSpeakerRecord;
            case "key_server_record_mode":
                return serverRecordMode;
            case "key_server_live_record":
                return serverLiveRecord;
            case "key_session_live_mode":
                return isLiveMode();
            case "key_session_live_url":
                return liveUrl;
            case "key_session_multi_mode":
                return multiMode;
            case "key_session_multi_mode_user_role":
                return multiModeRole;
            case "key_session_live_compositing_layout":
                return liveCompositingLayout;
            case "key_device_default_rotation":
                return defaultRotation;
            case "key_device_fixed_rotation":
                // A plain default rotation reads back as 0 here; only a rotation set through the
                // fixed-rotation key is reported.
                return fixedRotation ? defaultRotation : 0;
            case "key_device_rotation_fixed_offset":
                return rotationOffset;
            case "key_sdk_enable_gpl":
                return EngineGlobals.gplEnabled;
            default:
                Trace.error("RtcEngineImpl", "get parameter [" + key.toUpperCase() + "] unsupported!");
                return null;
        }
    }

    /**
     * Also called internally by the voip and music switches. The live URL is masked in the log,
     * and a null value is logged and ignored, which is how an unset saved mode becomes a no-op.
     */
    private void setParameterValue(String key, Object value) {
        switch (key) {
            case "key_session_live_url":
                Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", " + (StringUtils.isEmpty((String) value) ? "null" : "url") + "]");
                break;
            default:
                Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", " + value + "]");
                break;
        }
        if (value == null) {
            Trace.info("RtcEngineImpl", "ignore parameter: [" + key.toUpperCase() + "]");
            return;
        }
        switch (key) {
            // Each encoder mode sets the supported and forced flags together. An unknown string
            // leaves both flags unchanged, but a running engine is still told the codec mode
            // changed.
            case "key_video_encoder_mode":
                switch ((String) value) {
                    case "media_codec_software":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_ENCODER_MODE, 1);
                        VideoCodecConfig.setHwEncoderForced(false);
                        VideoCodecConfig.setHwEncoderSupported(false);
                        break;
                    case "media_codec_hardware":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_ENCODER_MODE, 2);
                        VideoCodecConfig.setHwEncoderForced(true);
                        VideoCodecConfig.setHwEncoderSupported(true);
                        break;
                    case "media_codec_auto":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_ENCODER_MODE, 0);
                        VideoCodecConfig.setHwEncoderForced(false);
                        VideoCodecConfig.setHwEncoderSupported(true);
                        break;
                    default:
                        break;
                }
                if (channelStatus.get() == 3) {
                    videoEngine.onCodecModeChanged(true);
                }
                break;

            case "key_video_decoder_mode":
                switch ((String) value) {
                    case "media_codec_software":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_DECODER_MODE, 1);
                        VideoCodecConfig.setHwDecoderForced(false);
                        VideoCodecConfig.setHwDecoderSupported(false);
                        break;
                    case "media_codec_hardware":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_DECODER_MODE, 2);
                        VideoCodecConfig.setHwDecoderForced(true);
                        VideoCodecConfig.setHwDecoderSupported(true);
                        break;
                    case "media_codec_auto":
                        FeatureStatistics.markValue(FeatureStatistics.VIDEO_DECODER_MODE, 0);
                        VideoCodecConfig.setHwDecoderForced(false);
                        VideoCodecConfig.setHwDecoderSupported(true);
                        break;
                    default:
                        break;
                }
                if (channelStatus.get() == 3) {
                    videoEngine.onCodecModeChanged(false);
                }
                break;

            // The new quality is stored first. The send format is changed at once only if a valid
            // capture format exists. The resolution goes through the privilege limiter and is
            // capped by videoResMax, which handleConnected sets from the peer's decode resolution.
            // The frame rate stays that of the capture.
            case "key_video_quality": {
                videoQuality = (int) value;
                VideoFormat size = videoEngine.getCaptureFormat();
                if (size.isValid()) {
                    int resolution = VideoCodecConfig.resolveResolution(videoQuality, VideoCodecConfig.getDefaultEncodeResolution(EngineGlobals.context, multiMode));
                    resolution = privilegeLimiter.limit(resolution);
                    VideoFormat newSize = ResolutionTable.getFormat(Math.min(videoResMax, resolution));
                    videoEngine.setSendFormat(newSize.width, newSize.height, size.frameRate);
                }
                // Statistics swap qualities 5 and 6 through mapVideoQualityIndex; all other values
                // are recorded as they are.
                FeatureStatistics.markValue(FeatureStatistics.VIDEO_QUALITY, mapVideoQualityIndex(videoQuality));
                break;
            }

            case "key_video_rotate_in_rending":
                videoRotateInRendering = (boolean) value;
                videoEngine.setRotateInRendering(videoRotateInRendering);
                if (videoRotateInRendering) {
                    FeatureStatistics.mark(FeatureStatistics.ROTATE_IN_RENDERING);
                }
                break;

            case "key_video_fps_reported":
                videoFpsReported = (boolean) value;
                break;

            // While running the limit is pushed at once; otherwise connectAndLogin applies it
            // during the next join through applyMediaConfigs.
            case "key_video_max_bitrate":
                videoMaxBitrate = (int) value;
                if (channelStatus.get() == 3) {
                    applyMaxBitrate();
                }
                FeatureStatistics.markValue(FeatureStatistics.VIDEO_MAX_BITRATE, videoMaxBitrate);
                break;

            // The rate is kept for future captures and, if a capture format is valid, applied at
            // once at the current size. Statistics record the bucket rate/5+1, so 15 fps is
            // recorded as 4 and 24 fps as 5.
            case "key_video_frame_rate": {
                videoFrameRate = (int) value;
                VideoFormat size = videoEngine.getCaptureFormat();
                if (size.isValid()) {
                    videoEngine.setSendFormat(size.width, size.height, videoFrameRate);
                }
                FeatureStatistics.markValue(FeatureStatistics.VIDEO_FRAME_RATE, (videoFrameRate/5 + 1));
                break;
            }

            case "key_video_frame_filter":
                videoEngine.setFrameFilter((boolean) value);
                break;

            case "key_video_frame_filter_format":
                videoEngine.setFrameFilterFormat((int) value);
                break;

            // Orientations 0 and 2 are recorded as statistic value 2, and 1 and 3 as value 1;
            // other values reach the video engine but are not recorded.
            case "key_video_capture_orientation":
                videoCaptureOrientation = (int) value;
                videoEngine.setCaptureOrientation(RotationUtils.toDegrees(videoCaptureOrientation));
                switch (videoCaptureOrientation) {
                    case 0:
                    case 2:
                        FeatureStatistics.markValue(FeatureStatistics.CAPTURE_ORIENTATION, 2);
                        break;
                    case 3:
                    case 1:
                        FeatureStatistics.markValue(FeatureStatistics.CAPTURE_ORIENTATION, 1);
                        break;
                }
                break;

            case "key_video_fixed_crop_ratio":
                fixedCropRatio = (int) value;
                videoEngine.setCropRatio(fixedCropRatio);
                FeatureStatistics.markValue(FeatureStatistics.FIXED_CROP_RATIO, fixedCropRatio);
                break;

            case "key_video_local_preview_mirror":
                FeatureStatistics.mark(FeatureStatistics.LOCAL_PREVIEW_MIRROR);
                videoEngine.setLocalPreviewMirror((boolean) value);
                break;

            case "key_video_transport_mirror":
                FeatureStatistics.mark(FeatureStatistics.TRANSPORT_MIRROR);
                videoEngine.setTransportMirror((boolean) value);
                break;

            case "key_audio_report_speaker":
                audioEngine.setReportSpeaker((boolean) value);
                break;

            case "key_audio_call_proximity":
                audioCallProximity = (boolean) value;
                break;

            case "key_audio_frame_filter":
                audioEngine.setFrameFilter((boolean) value);
                break;

            // For each of AEC, NS and AGC, disable clears only the enabled flag. The two priority
            // modes enable the effect and choose SDK or platform priority. An unknown string
            // changes nothing.
            case "key_audio_effect_acoustic_echo_canceler":
                switch ((String) value) {
                    case "audio_effect_mode_disable":
                        FeatureStatistics.markValue(FeatureStatistics.AEC_MODE, 0);
                        AudioConfig.setAecEnabled(false);
                        break;

                    case "audio_effect_mode_sdk_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.AEC_MODE, 1);
                        AudioConfig.setAecEnabled(true);
                        AudioConfig.setAecSdkPriority(true);
                        break;

                    case "audio_effect_mode_platform_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.AEC_MODE, 2);
                        AudioConfig.setAecEnabled(true);
                        AudioConfig.setAecSdkPriority(false);
                        break;
                }
                break;

            case "key_audio_effect_noise_suppressor":
                switch ((String) value) {
                    case "audio_effect_mode_disable":
                        FeatureStatistics.markValue(FeatureStatistics.NS_MODE, 0);
                        AudioConfig.setNsEnabled(false);
                        break;

                    case "audio_effect_mode_sdk_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.NS_MODE, 1);
                        AudioConfig.setNsEnabled(true);
                        AudioConfig.setNsSdkPriority(true);
                        break;

                    case "audio_effect_mode_platform_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.NS_MODE, 2);
                        AudioConfig.setNsEnabled(true);
                        AudioConfig.setNsSdkPriority(false);
                        break;
                }
                break;

            case "key_audio_effect_automatic_gain_control":
                switch ((String) value) {
                    case "audio_effect_mode_disable":
                        FeatureStatistics.markValue(FeatureStatistics.AGC_MODE, 0);
                        AudioConfig.setAgcEnabled(false);
                        break;

                    case "audio_effect_mode_sdk_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.AGC_MODE, 1);
                        AudioConfig.setAgcEnabled(true);
                        AudioConfig.setAgcSdkPriority(true);
                        break;

                    case "audio_effect_mode_platform_builtin_priority":
                        FeatureStatistics.markValue(FeatureStatistics.AGC_MODE, 2);
                        AudioConfig.setAgcEnabled(true);
                        AudioConfig.setAgcSdkPriority(false);
                        break;
                }
                break;

            case "key_audio_high_quality":
                audioHighQuality = (boolean) value;
                FeatureStatistics.mark(FeatureStatistics.AUDIO_HIGH_QUALITY);
                break;

            case "key_audio_adjust_playback_signal_volume":
                audioEngine.adjustPlaybackVolume((int) value);
                break;

            case "key_audio_adjust_captured_signal_volume":
                audioEngine.adjustCaptureVolume((int) value);
                break;

            // Only fields that are non-null are applied, each on its own, so a partial config
            // changes just those settings. The mode is also skipped when RtcAgcMode does not
            // support it.
            case "key_audio_effect_agc_config":
                RtcAgcConfig preCfg = (RtcAgcConfig) value;
                if (preCfg.mode != null && RtcAgcMode.isSupported(preCfg.mode)) {
                    audioEngine.setAgcMode(preCfg.mode);
                }
                if (preCfg.limiterEnabled != null) {
                    audioEngine.setAgcLimiter(preCfg.limiterEnabled);
                }
                if (preCfg.compressionGainDb != null) {
                    audioEngine.setAgcCompressionGain(preCfg.compressionGainDb);
                }
                if (preCfg.targetLevelDbfs != null) {
                    audioEngine.setAgcTargetLevel(preCfg.targetLevelDbfs);
                }
                break;

            // Only the SDK-builtin-priority string turns far-end AGC on; any other string, disable
            // included, turns it off.
            case "key_audio_effect_far_end_automatic_gain_control":
                if ("audio_effect_mode_sdk_builtin_priority".equals((String) value)) {
                    audioEngine.setFarEndAgc(true);
                } else {
                    audioEngine.setFarEndAgc(false);
                }
                break;

            case "key_audio_effect_far_end_agc_config":
                RtcAgcConfig postCfg = (RtcAgcConfig) value;
                if (postCfg.mode != null && RtcAgcMode.isSupported(postCfg.mode)) {
                    audioEngine.setFarEndAgcMode(postCfg.mode);
                }
                if (postCfg.limiterEnabled != null) {
                    audioEngine.setFarEndAgcLimiter(postCfg.limiterEnabled);
                }
                if (postCfg.compressionGainDb != null) {
                    audioEngine.setFarEndAgcCompressionGain(postCfg.compressionGainDb);
                }
                if(postCfg.targetLevelDbfs != null) {
                    audioEngine.setFarEndAgcTargetLevel(postCfg.targetLevelDbfs);
                }
                break;

            case "key_audio_external_capture":
                audioEngine.setExternalCapture((boolean) value);
                break;

            case "key_audio_special_codec":
                specialAudioCodec = (int) value;
                break;

            case "key_audio_capture_default_sample_rate":
                AudioDeviceParameters.setCaptureSampleRate((int) value);
                break;

            case "key_audio_playback_default_sample_rate":
                AudioDeviceParameters.setPlaybackSampleRate((int) value);
                break;
            case "key_audio_process_dump_flag_debug":
                audioEngine.setDumpFlag((int) value);
                break;

            case "key_server_audio_record":
                serverAudioRecord = (boolean) value;
                if (serverAudioRecord) {
                    FeatureStatistics.mark(FeatureStatistics.SERVER_AUDIO_RECORD);
                }
                break;

            case "key_server_video_record":
                serverVideoRecord = (boolean) value;
                if (serverVideoRecord) {
                    FeatureStatistics.mark(FeatureStatistics.SERVER_VIDEO_RECORD);
                }
                break;

            case "key_server_record_speaker":
                serverSpeakerRecord = (boolean) value;
                break;

            case "key_server_record_mode":
                serverRecordMode = (int) value;
                FeatureStatistics.markValue(FeatureStatistics.SERVER_RECORD_MODE, serverRecordMode);
                break;

            case "key_server_live_record":
                serverLiveRecord = (boolean) value;
                break;

            case "key_session_live_mode":
                liveMode = (boolean) value;
                break;

            case "key_session_live_url":
                setLiveUrl((String) value);
                break;

            case "key_session_multi_mode":
                multiMode = (boolean) value;
                break;

            case "key_session_live_compositing_layout":
                liveCompositingLayout = (RtcLiveCompositingLayout) value;
                break;

            // Before running the role is just stored and used at login. While running it goes
            // through setRole, which also starts or stops sending.
            case "key_session_multi_mode_user_role":
                int newRole = (int) value;
                if (channelStatus.get() != 3) {
                    multiModeRole = newRole;
                } else {
                    setRole(newRole);
                }
                break;

            // Sets the rotation once but leaves fixedRotation false, so the orientation listener
            // may still override it when video is enabled.
            case "key_device_default_rotation":
                defaultRotation = (int) value;
                videoEngine.setDeviceRotation(RotationUtils.toDegrees(defaultRotation));
                break;

            // Same rotation update, but it also marks the rotation fixed, which stops enableVideo
            // from starting the orientation listener.
            case "key_device_fixed_rotation":
                defaultRotation = (int) value;
                videoEngine.setDeviceRotation(RotationUtils.toDegrees(defaultRotation));
                fixedRotation = true;
                break;

            case "key_device_rotation_fixed_offset":
                rotationOffset = (int) value;
                break;

            case "key_compatibility_config_server":
                FeatureStatistics.mark(FeatureStatistics.COMPATIBILITY_CONFIG);
                QosConfig.loadFromServer(EngineGlobals.context, (String) value);
                break;

            case "key_compatibility_config_local":
                FeatureStatistics.mark(FeatureStatistics.COMPATIBILITY_CONFIG);
                QosConfig.loadLocal((String) value);
                break;

            // Expects an android.util.Pair whose first element names the feature;
            // handleFeatureRequest marks known features and logs the rest.
            case "key_sdk_feature_statistics":
                handleFeatureRequest((Pair) value);
                break;

            case "key_sdk_enable_gpl":
                EngineGlobals.gplEnabled = (boolean) value;
                break;

            default:
                Trace.error("RtcEngineImpl", "set parameter [" + key.toUpperCase() + "] unsupported!");
                break;
        }
    }

    /**
     * Validation comes first, so an invalid config throws before any state changes. The privilege
     * limit must be set before initCodecDefaults, because that method clamps resolutions with it.
     * In debug builds the GPL flag is OR-ed with the config so a flag set earlier survives; in
     * release builds the config replaces it. Each QoS value changes only when QosConfig has its
     * key.
     */
    private void applyConfig(RtcConfig rtcConfig) throws IllegalArgumentException {
        ConfigValidator.validate(rtcConfig);
        this.rtcConfig = rtcConfig;
        privilegeLimiter.setLimit(rtcConfig.limitVideoQuality);
        audioRouteManager.enableProximity(audioCallProximity);
        videoEngine.setUserId(rtcConfig.userId);
        videoEngine.setRotateInRendering(videoRotateInRendering);
        initCodecDefaults();
        if (DeviceCheck.isDebugBuild()) {
            EngineGlobals.gplEnabled = EngineGlobals.gplEnabled || rtcConfig.gpl;
        } else {
            EngineGlobals.gplEnabled = rtcConfig.gpl;
        }
        if (QosConfig.contains(QosKeys.VIDEO_INIT_BITRATE_MODE)) {
            qosVideoBitrateMode = QosConfig.getInt(QosKeys.VIDEO_INIT_BITRATE_MODE, qosVideoBitrateMode);
        }
        Trace.info("RtcEngineImpl", "qos qosVideoInitBitrateMode -> " + qosVideoBitrateMode);
        if (QosConfig.contains(QosKeys.MUSIC_QOS_ROLLBACK)) {
            qosMusicRollback = (QosConfig.getInt(QosKeys.MUSIC_QOS_ROLLBACK, 1) == 0);
        }
        Trace.info("RtcEngineImpl", "qos qosMusicQosRollback -> " + qosMusicRollback);
        if (QosConfig.contains(QosKeys.TURN_OFF_VIDEO)) {
            qosTurnOffVideo = QosConfig.getInt(QosKeys.TURN_OFF_VIDEO, 3);
        }
        Trace.info("RtcEngineImpl", "qos qosTurnOffVideo -> " + qosTurnOffVideo);
        if (QosConfig.contains(QosKeys.MIN_KEEP_AUDIO_MODE)) {
            qosMinKeepAudioMode = QosConfig.getInt(QosKeys.MIN_KEEP_AUDIO_MODE, 3);
        }
        Trace.info("RtcEngineImpl", "qos qosMinKeepAudioMode -> " + qosMinKeepAudioMode);
        if (EngineGlobals.hostConnected) {
            audioJitterType = 1;
        }
        if (QosConfig.contains(QosKeys.AUDIO_JITTER_TYPE)) {
            audioJitterType = QosConfig.getInt(QosKeys.AUDIO_JITTER_TYPE, 2);
        }
        Trace.info("RtcEngineImpl", "audio jitter type -> " + audioJitterType);
        if (QosConfig.contains(QosKeys.ARQ_MODE)) {
            arqMode = QosConfig.getInt(QosKeys.ARQ_MODE, 2);
        }
        Trace.info("RtcEngineImpl", "arq mode -> " + arqMode);
        if (QosConfig.contains(QosKeys.BWE_MODE)) {
            bweMode = QosConfig.getInt(QosKeys.BWE_MODE, 1);
        }
        Trace.info("RtcEngineImpl", "bwe mode -> " + bweMode);
        EngineGlobals.userId = rtcConfig.userId;
    }

    /**
     * Leaves a running channel first, so media is torn down before the engines are disposed.
     * Afterwards most references are cleared, the worker thread is quit and global config and
     * statistics are reset, so the instance cannot be used again. The final log line comes before
     * Trace.release.
     */
    @Override
    public synchronized int dispose() throws IllegalStateException {
        Trace.info("RtcEngineImpl", "dispose");
        if (channelStatus.get() == 3) {
            Trace.warn("RtcEngineImpl", "dispose warning: need leave channel!");
            leaveChannel();
        }
        mediaEngine.dispose();
        audioEngine.dispose();
        videoEngine.dispose();
        if (monitorEngine != null)
            monitorEngine.stop();
        audioRouteManager.stop();
        NetworkMonitor.getInstance().unregister(this);
        updateWakeLocks(false);
        audioEngine = null;
        videoEngine = null;
        audioRouteManager = null;
        recorder = null;
        orientationListener.disable();
        orientationListener = null;
        eventHandler = null;
        Trace.info("RtcEngineImpl", "dispose done");
        Trace.release();
        WorkerThread.getInstance().quit();
        QosConfig.release();
        logUploader.release();
        FeatureStatistics.reset();
        return 0;
    }

    /**
     * Only 0, 1 and 2 are accepted (-400 otherwise), and the profile cannot change while running
     * (-500). The statistics mark happens before the running check, so rejected runtime changes
     * are still counted. EngineGlobals gets the same value for static readers such as
     * QosConfig.setGrayReleased.
     */
    @Override
    public int setChannelProfile(int profile) {
        Trace.info("RtcEngineImpl", "setChannelProfile " + profile);
        if (profile != 0 && profile != 1 && profile != 2) {
            Trace.error("RtcEngineImpl", "setVideoQualityStrategy error: profile is illegality");
            return -400;
        }

        FeatureStatistics.markValue(FeatureStatistics.CHANNEL_PROFILE, (profile+1));

        if (channelStatus.get() == 3) {
            Trace.info("RtcEngineImpl", "set channel profile error, rtc is running.");
            return -500;
        }

        channelProfile = profile;
        EngineGlobals.channelProfile = channelProfile;
        return 0;
    }

    /**
     * No range check is made. The value is sent at once through pushEngineConfig, which does
     * nothing before the network engine exists, and is used again at every login.
     */
    @Override
    public int setVideoQualityStrategy(int quality) {
        Trace.info("RtcEngineImpl", "setVideoQualityStrategy :" + quality);
        FeatureStatistics.markValue(FeatureStatistics.VIDEO_QUALITY_STRATEGY, quality);
        videoQualityStrategy = quality;
        pushEngineConfig();
        return 0;
    }

    /**
     * Derives the resolutions in a set order. Encode starts from the device default and is
     * adjusted by the user quality. Decode is raised to at least the encode value, and then both
     * are clamped by the privilege limiter. Example: default decode 3 and a quality that resolves
     * encode to 5 give decode max(3,5)=5 before clamping.
     */
    private void initCodecDefaults() {
        defaultAudioCodec = AudioConfig.getDefaultCodec(multiMode);
        defaultVideoCodec = VideoCodecConfig.getDefaultCodec(multiMode);
        Trace.info("RtcEngineImpl", "default audio codec=" + defaultAudioCodec + ", video codec=" + defaultVideoCodec);
        videoEncodeRes = VideoCodecConfig.getDefaultEncodeResolution(EngineGlobals.context, multiMode);
        videoDecodeRes = VideoCodecConfig.getDefaultDecodeResolution(multiMode);
        Trace.info("RtcEngineImpl", "default video encode res=" + videoEncodeRes + ", video decode res=" + videoDecodeRes);
        videoEncodeRes = VideoCodecConfig.resolveResolution(videoQuality, videoEncodeRes);
        videoDecodeRes = Math.max(videoDecodeRes, videoEncodeRes);
        Trace.info("RtcEngineImpl", "user setting video encode res=" + videoEncodeRes + ", video decode res=" + videoDecodeRes);
        videoEncodeRes = privilegeLimiter.limit(videoEncodeRes);
        videoDecodeRes = privilegeLimiter.limit(videoDecodeRes);
        Trace.info("RtcEngineImpl", "privilege video encode res=" + videoEncodeRes + ", video decode res=" + videoDecodeRes);
        videoTransportFlag = false;
    }

    /**
     * The URL is always stored for the next login's config; the native engine is told at once only
     * while running.
     */
    private void setLiveUrl(String url) {
        liveUrl = url;
        if (channelStatus.get() == 3) {
            mediaEngine.setLiveUrl(liveUrl);
        }
    }

    /**
     * Returns -500 unless video is enabled. Camera permission and a capture device are checked
     * only when no external capturer is set (-700 otherwise). Before connecting, quality is capped
     * at 4 unless host-connected. After connecting, the negotiated videoEncodeRes sets the capture
     * size. Render id 0 stands for the local preview.
     */
    @Override
    public synchronized int startVideoPreview() {
        Trace.info("RtcEngineImpl", "start video preview");
        FeatureStatistics.mark(FeatureStatistics.VIDEO_PREVIEW);
        if (!videoEnabled) {
            Trace.error("RtcEngineImpl", "start video preview error: video is not enable!!");
            return -500;
        }
        if (!videoEngine.hasExternalCapturer()) {
            if (!PermissionUtils.hasCameraPermission(EngineGlobals.context)) {
                Trace.error("RtcEngineImpl", "no camera permission!");
                return -700;
            }
            if (videoEngine.getCaptureDeviceCount() <= 0) {
                Trace.error("RtcEngineImpl", "no video capture device");
                return -700;
            }
        }
        VideoFormat dynamicSize;
        if (!connected.get()) {
            int s = VideoCodecConfig.resolveResolution((EngineGlobals.hostConnected ? videoQuality : VideoCodecConfig.capQuality(videoQuality, 4)), VideoCodecConfig.getDefaultEncodeResolution(EngineGlobals.context, multiMode));
            dynamicSize = ResolutionTable.getFormat(s);
        } else {
            dynamicSize = ResolutionTable.getFormat(videoEncodeRes);
        }
        videoEngine.setCaptureFormat(dynamicSize.width, dynamicSize.height, videoFrameRate);
        videoEngine.startRender(0L);
        return 0;
    }

    /**
     * Hands the capturer to the video engine and returns its result code unchanged.
     */
    @Override
    public synchronized int setupVideoCapturer(IVideoCapturer capturer) {
        Trace.info("RtcEngineImpl", "setupVideoCapturer");
        return videoEngine.setupCapturer(capturer);
    }

    /**
     * Stops the local preview render (id 0) before capture; always returns 0.
     */
    @Override
    public synchronized int stopVideoPreview() {
        Trace.info("RtcEngineImpl", "stop video preview");
        videoEngine.stopRender(0L);
        videoEngine.stopCapture();
        return 0;
    }

    /**
     * The compareAndSet from 1 to 2 lets only one join run, and a second call while joining or
     * running returns -1. A true result from connectAndLogin means the login request was accepted,
     * not that media is connected. The onLogin and onConnected callbacks finish the session later,
     * on the worker thread.
     */
    @Override
    public synchronized int joinChannel(RtcConfig rtcConfig, long timeout) throws RuntimeException {
        if (monitorEngine != null)
            monitorEngine.getJoinTracker().start(timeout);
        Trace.info("RtcEngineImpl", "joinChannel");
        Preconditions.checkNotNull(rtcConfig, "join channel error [config is null]");
        if (!channelStatus.compareAndSet(1, 2)) {
            Trace.error("RtcEngineImpl", "joinChannel error (status not stop)");
            return -1;
        }
        // Gray-release settings come from the config being joined, under the global profile set by
        // setChannelProfile.
        QosConfig.setGrayReleased(rtcConfig.grayReleased, EngineGlobals.channelProfile);
        LogTrace logTraceInfo = rtcConfig.logTrace;
        if (logTraceInfo != null && logTraceInfo.isValid()) {
            logUploader.upload(logTraceInfo);
        }
        if (!audioEngine.init(audioHighQuality)) {
            Trace.error("RtcEngineImpl", "joinChannel error (voe init error)");
            channelStatus.set(1);
            return -2;
        }
        // Old user records are cleared before applyConfig, so the join works from an empty roster;
        // applyConfig may throw IllegalArgumentException at this point.
        clearRemoteUsers();
        try {
            applyConfig(rtcConfig);
        } catch (IllegalArgumentException e) {
            channelStatus.set(1);
            throw e;
        }
        if (monitorEngine != null)
            monitorEngine.reset();
        boolean succ = connectAndLogin();
        if (succ) {
            channelStatus.set(3);
        }
        else {
            channelStatus.set(1);
        }
        // Monitors start only for a successful join. Statistics record the session as live (layout
        // mode + 1, or 0 without a layout), multi-person or one-to-one.
        if (succ) {
            if (monitorEngine != null)
                monitorEngine.start();

            PerformanceMonitor.getInstance().start(EngineGlobals.context);
            PerformanceMonitor.getInstance().setListener(this, true);
            NetworkMonitor.getInstance().start(EngineGlobals.context);
            StatsCollector.getInstance().start();

            if (isLiveMode()) {
                FeatureStatistics.markValue(FeatureStatistics.LIVE_SESSION,
                        (liveCompositingLayout == null ? 0 : liveCompositingLayout.mode + 1));
            } else if(isMultiMode()) {
                FeatureStatistics.mark(FeatureStatistics.MULTI_SESSION);
            } else {
                FeatureStatistics.mark(FeatureStatistics.P2P_SESSION);
            }
        }
        Trace.info("RtcEngineImpl", "joinChannel (" + (succ ? "ok" : "failed") + ")");
        return !succ ? -5 : 0;
    }

    /**
     * The login and relogin flags are cleared before the status check, even when the call is then
     * rejected. The compareAndSet from 3 to 4 makes a second leave return -1. Logout is sent only
     * if the session was connected. Teardown then goes video send, render, receive and delete, and
     * then voice, where -1 means every user.
     */
    @Override
    public synchronized int leaveChannel() {
        Trace.info("RtcEngineImpl", "leaveChannel");
        loggedIn.set(false);
        reloginPending.set(false);
        pendingReconnect.set(false);
        reloginCount.set(0);
        if (!channelStatus.compareAndSet(3, 4)) {
            Trace.error("RtcEngineImpl", "leaveChannel error (status not running)");
            return -1;
        }
        if (connected.getAndSet(false)) {
            audioEngine.stop();
            mediaEngine.logout(rtcConfig.channel, rtcConfig.userId);
        }
        HandlerUtils.removeCallbacks(handler, musicModeTask);
        if (monitorEngine != null)
            monitorEngine.stop();

        audioRouteManager.stop();
        PerformanceMonitor.getInstance().setListener(this, false);
        PerformanceMonitor.getInstance().stop();
        NetworkMonitor.getInstance().stop();
        StatsCollector.getInstance().stop();
        stopVideoSend();
        stopVideoRendering(-1L);
        stopVideoReceive2(-1L);
        deleteVideoChannel(-1L);
        stopVoiceSend();
        stopAllVoicePlayout();
        stopVoiceReceiving(-1L);
        deleteVoiceChannel(-1L);
        recorder.stopAll();
        if (monitorEngine != null) {
            VoiceRxStatistics statistics = monitorEngine.getVoiceRxStatistics();
            // Final voice receive statistics go to the native engine before status returns to 1.
            // Without a monitor, zeros are sent.
            setNetworkParams(statistics.freezeSessionRate, statistics.gapPacketCount, statistics.outOfDatePacketCount);
        } else {
            setNetworkParams(0, 0, 0);
        }
        channelStatus.set(1);
        Trace.info("RtcEngineImpl", "leaveChannel done");
        return 0;
    }

    // In the music profile, incoming audio switches to voip mode; the music mode comes back after 5s of silence.
    private void handleRequestKeyFrameGuard() {
        // Only the music profile (2) switches modes, and only from music mode, so audio received
        // while already in voip mode just refreshes the activity stamp.
        if (channelProfile == 2) {
            lastActivityTime = SystemClock.elapsedRealtime();
            if (audioMode.get() == 2) {
                synchronized (audioSwitchLock) {
                    if (audioSwitching) {
                        return;
                    }
                    audioSwitching = true;
                }
                // The switch is run through the main handler, and that task itself clears
                // audioSwitching. The 5 s music timer is restarted from now each time a switch is
                // started.
                HandlerUtils.runSync(handler, () -> {
                    switchToVoipMode();
                    synchronized (audioSwitchLock) {
                        audioSwitching = false;
                    }
                });
                HandlerUtils.removeCallbacks(handler, musicModeTask);
                HandlerUtils.postDelayed(handler, musicModeTask, 5000L);
            }
        }
    }

    /**
     * Does nothing unless running and not already in music mode. Restoring the saved effect modes
     * before re-initialising the voice engine lets the new init pick them up. A null saved mode is
     * ignored by setParameterValue.
     */
    private synchronized void switchToMusicMode() {
        Trace.info("RtcEngineImpl", "switch audio to music mode");
        if (channelStatus.get() != 3) return;
        if (audioMode.get() == 2) return;
        setParameterValue("key_audio_effect_acoustic_echo_canceler", savedAecMode);
        setParameterValue("key_audio_effect_noise_suppressor", savedNsMode);
        setParameterValue("key_audio_effect_automatic_gain_control", savedAgcMode);
        audioEngine.init(audioHighQuality);
        audioEngine.setAudioMode(2);
        audioMode.set(2);
        Trace.info("RtcEngineImpl", "switch audio to music mode done ");
    }

    /**
     * Saves the current effect modes for switchToMusicMode, then forces platform-builtin priority
     * for AEC, NS and AGC. Only after that is the voice engine re-initialised in mode 1.
     */
    private synchronized void switchToVoipMode() {
        Trace.info("RtcEngineImpl", "switch audio to voip mode");
        if (channelStatus.get() != 3) return;
        if (audioMode.get() == 1) return;
        savedAecMode = getAecMode();
        savedNsMode = getNsMode();
        savedAgcMode = getAgcMode();
        setParameterValue("key_audio_effect_acoustic_echo_canceler", "audio_effect_mode_platform_builtin_priority");
        setParameterValue("key_audio_effect_noise_suppressor", "audio_effect_mode_platform_builtin_priority");
        setParameterValue("key_audio_effect_automatic_gain_control", "audio_effect_mode_platform_builtin_priority");
        audioEngine.init(audioHighQuality);
        audioEngine.setAudioMode(1);
        audioMode.set(1);
        Trace.info("RtcEngineImpl", "switch audio to voip mode done ");
    }

    /**
     * Logs in only when shouldLogin allows it, then sends the QoS and bitrate configs either way.
     * Audio redundancy is chosen in three tiers. High-quality music (shouldUseHighQualityAudio)
     * gets 64/32. High quality without that profile gets 48/32. Everything else gets 20/8. The
     * result is loggedIn, so a refused login makes joinChannel fail.
     */
    private boolean connectAndLogin() {
        if (shouldLogin()) {
            loggedIn.set(mediaEngine.login(buildEngineConfig()));
        }
        applyMediaConfigs();
        if (mediaEngine != null) {
            int alpConfig = 20;
            int fecConfig = 32;
            if (shouldUseHighQualityAudio()) {
                alpConfig = 64;
                fecConfig = 32;
            } else {
                if (audioHighQuality) {
                    alpConfig = 48;
                    fecConfig = 32;
                } else {
                    alpConfig = 20;
                    fecConfig = 8;
                }
            }
            mediaEngine.setAudioRedundancy(alpConfig, fecConfig, 500, 300);
        }
        return loggedIn.get();
    }

    /**
     * False only while both a login and a relogin are outstanding. In every other state a new
     * login or relogin may be sent.
     */
    private boolean shouldLogin() {
        return !loggedIn.get() || !reloginPending.get();
    }

    /**
     * Acts only while running. When a request may be sent, the retry counter is bumped, any
     * deferred request is dropped and relogin is issued. Otherwise the request is deferred through
     * pendingReconnect. The return value says whether a relogin is now outstanding.
     */
    private boolean relogin() {
        if (channelStatus.get() == 3) {
            if (shouldLogin()) {
                final int c = reloginCount.incrementAndGet();
                pendingReconnect.set(false);
                reloginPending.set(mediaEngine.relogin());
                Trace.info("RtcEngineImpl", "try relogin, count=" + c);
            } else {
                pendingReconnect.set(true);
            }
        }
        return reloginPending.get();
    }

    private void setNetworkParams(int freezeRate, int gapCnt, int outdatedCnt) {
        if (mediaEngine != null) {
            mediaEngine.setVoiceRxStatistics(freezeRate, gapCnt, outdatedCnt);
        }
    }

    /**
     * Builds the whole login config from rtcConfig, the session parameters and QoS overrides. A
     * QoS proxy replaces the config's proxy list; otherwise non-empty entries are joined with
     * commas, so ["a","","b"] gives "a,b". A QoS TURN server replaces rtcConfig.turn in place with
     * a single group.
     */
    private NEMediaEngineConfig buildEngineConfig() {
        String proxyConfigInner;
        if (QosConfig.contains(QosKeys.PROXY)) {
            proxyConfigInner = (String) QosConfig.get(QosKeys.PROXY);
        } else {
            StringBuilder stringBuilderProxy = new StringBuilder();
            if (rtcConfig.proxy != null) {
                for (String proxy : rtcConfig.proxy) {
                    if (!StringUtils.isEmpty(proxy)) {
                        if (stringBuilderProxy.length() > 0) {
                            stringBuilderProxy.append(",");
                        }
                        stringBuilderProxy.append(proxy);
                    }
                }
            }
            proxyConfigInner = stringBuilderProxy.toString();
        }

        if (QosConfig.contains(QosKeys.TURN_SERVER)) {
            List<List<String>> turnSeverConfig = new ArrayList<>();
            List testTurnServer = new ArrayList<>();
            testTurnServer.add(QosConfig.get(QosKeys.TURN_SERVER));
            turnSeverConfig.add(testTurnServer);
            rtcConfig.turn = turnSeverConfig;
        }

        // Each TURN group becomes a comma-joined list, and groups are joined with '#', so
        // [[t1,t2],[t3]] gives "t1,t2#t3". rtcConfig.turn must not be null here.
        StringBuilder stringBuilder = new StringBuilder();
        for (List<String> turnList : rtcConfig.turn) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("#");
            }
            StringBuilder sbUrl = new StringBuilder();
            for (String turnUrl : turnList) {
                if (!StringUtils.isEmpty(turnUrl)) {
                    if (sbUrl.length() > 0) {
                        sbUrl.append(",");
                    }
                    sbUrl.append(turnUrl);
                }
            }
            stringBuilder.append(sbUrl.toString());
        }

        String imsi = NetworkUtils.getImsi(EngineGlobals.context);
        // When the IMSI starts with 460 and the rest is numeric, the two digits after 460 are
        // parsed as the mnc value; any other or missing IMSI gives 0.
        int mnc = StringUtils.isNotEmpty(imsi) && imsi.startsWith("460") && imsi.length() >= 5 && StringUtils.isNumeric(imsi.substring(3)) ? Integer.parseInt(imsi.substring(3, 5)) : 0;
        NEMediaEngineConfig mediaConfig = new NEMediaEngineConfig();
        mediaConfig.setUserType(rtcConfig.userType);
        mediaConfig.setAppKey(rtcConfig.appKeyChannel);
        mediaConfig.setProxy(StringUtils.isEmpty(proxyConfigInner) ? null : proxyConfigInner);
        mediaConfig.setTurn(stringBuilder.toString());
        mediaConfig.setUseProxy(!StringUtils.isEmpty(proxyConfigInner));
        mediaConfig.setUid(rtcConfig.userId);
        mediaConfig.setChannel(rtcConfig.channel);
        mediaConfig.setP2p(rtcConfig.p2p);
        mediaConfig.setDTunnel(rtcConfig.dTunnel);
        if (rtcConfig.networkProxy != null) {
            ClientSocks5Info networkProxy = new ClientSocks5Info();
            networkProxy.setScheme(rtcConfig.networkProxy.scheme);
            networkProxy.setUserName(rtcConfig.networkProxy.userName);
            networkProxy.setPassword(rtcConfig.networkProxy.userPassword);
            networkProxy.setAddress(rtcConfig.networkProxy.host + ":" + rtcConfig.networkProxy.port);
            mediaConfig.setUseSocks5(true);
            mediaConfig.setSocks5(networkProxy);
        }
        mediaConfig.setLogDir(StringUtils.isEmpty(logDir) ? "" : logDir);
        mediaConfig.setTag("nrtc_engine");
        mediaConfig.setTraceLevel((DeviceCheck.isDebuggable(EngineGlobals.context) || DeviceCheck.isDebugBuild()) && DeviceCheck.isInternal(EngineGlobals.context) ? 1 : 3);
        mediaConfig.setVideoCodec(defaultVideoCodec);
        mediaConfig.setDecodeResolution(videoDecodeRes);
        mediaConfig.setAudioCodec(defaultAudioCodec);
        mediaConfig.setVideoEnabled(videoEnabled);
        mediaConfig.setAudience(isAudience());
        mediaConfig.setEncryptToken(new String(rtcConfig.encryptToken));
        mediaConfig.setEncryptType(rtcConfig.encrypt_type);
        mediaConfig.setNetworkType(NetworkUtils.getNetworkType(EngineGlobals.context));
        mediaConfig.setMnc(mnc);
        mediaConfig.setMode(EngineGlobals.mode);
        // The screen resolution code is sent only when the native version code is at least 1011.
        if (versionCode() >= 1011) {
            mediaConfig.setScreenResolution(getScreenResolutionCode());
        }
        mediaConfig.setServerAudioRecord(serverAudioRecord);
        mediaConfig.setServerVideoRecord(serverVideoRecord);
        mediaConfig.setServerRecordMode(serverRecordMode);
        mediaConfig.setServerRecordSpeaker(serverSpeakerRecord);
        mediaConfig.setMultiMode(multiMode);
        mediaConfig.setHasLiveUrl(!StringUtils.isEmpty(liveUrl));
        // Live mode reaches the native engine only together with multi mode, the same rule
        // isLiveMode uses.
        mediaConfig.setLiveMode((multiMode && liveMode));
        mediaConfig.setLiveUrl(liveUrl);
        if (liveCompositingLayout != null) {
            mediaConfig.setLayoutMode((liveCompositingLayout.mode));
            mediaConfig.setLayoutExtra(liveCompositingLayout.extraInfo);
        }
        mediaConfig.setServerLiveRecord(serverLiveRecord);
        mediaConfig.setHighQualityAudio(audioHighQuality);
        mediaConfig.setAudioJitterType(audioJitterType);
        mediaConfig.setLoopback(false);
        mediaConfig.setTurn(stringBuilder.toString());
        mediaConfig.setProxy(proxyConfigInner);
        mediaConfig.setBweMode(bweMode == 1);
        mediaConfig.setHostMode(EngineGlobals.hostConnected);
        mediaConfig.setHostAudio(EngineGlobals.hostConnected);
        return mediaConfig;
    }

    private boolean isLiveMode() {
        return (isMultiMode() && liveMode);
    }

    private boolean isMultiMode() {
        return multiMode;
    }

    /**
     * On Jelly Bean MR1 and later the real display size is used, including system decorations;
     * older devices get the app-visible size. Without a window manager the result is -1.
     */
    private int getScreenResolutionCode() {
        WindowManager wm = (WindowManager) EngineGlobals.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            if (DeviceSdkUtils.isJellyBeanMr1OrHigher()) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
            int width = point.x;
            int height = point.y;
            Trace.info("RtcEngineImpl", "Display id " + display.getDisplayId() + ":" + width + "x" + height);
            return ScreenResolution.fromSize(width, height);
        }
        return -1;
    }

    /**
     * -1 means every peer in remoteUsers, and the local uid is never played. In the all-peers case
     * each peer's channel is created and received on its own, with failures only printed so one
     * bad peer does not block the rest, and then playout starts once for all. A single uid gets
     * create, receive and playout in that order.
     */
    private void startVoicePlayout(long uid) {
        Trace.info("RtcEngineImpl", "startVoicePlayout ->" + uid);
        if (rtcConfig.userId != uid) {
            if (uid == -1L) {
                for (long userId : remoteUsers.keySet()) {
                    if (userId != rtcConfig.userId) {
                        try {
                            audioEngine.createReceiveChannel(userId);
                            audioEngine.startReceive(userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                audioEngine.startAllPlayout();
            } else {
                audioEngine.createReceiveChannel(uid);
                audioEngine.startReceive(uid);
                audioEngine.startPlayout(uid);
            }
        }
        Trace.info("RtcEngineImpl", "startVoicePlayout done");
    }

    /**
     * Same -1 rules as startVoicePlayout: every peer except the local user, with per-peer failures
     * printed and skipped.
     */
    private void stopVoiceReceiving(long uid) {
        Trace.info("RtcEngineImpl", "stopVoiceReceiving ->" + uid);
        if (rtcConfig.userId != uid) {
            if (uid == -1L) {
                for (long userId : remoteUsers.keySet()) {
                    if (userId != rtcConfig.userId) {
                        try {
                            audioEngine.stopReceive(userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                audioEngine.stopReceive(uid);
            }
        }
        Trace.info("RtcEngineImpl", "stopVoiceReceiving done");
    }

    /**
     * The monitor forgets each user before its voice channel is deleted, so no stats are taken
     * from a channel that is gone.
     */
    private void deleteVoiceChannel(long uid) {
        Trace.info("RtcEngineImpl", "deleteVoiceChannel ->" + uid);
        if (rtcConfig.userId != uid) {
            if (uid == -1L) {
                for (long userId : remoteUsers.keySet()) {
                    if (userId != rtcConfig.userId) {
                        try {
                            if (monitorEngine != null)
                                monitorEngine.onUserRemoved(userId);
                            audioEngine.deleteChannel(userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (monitorEngine != null)
                    monitorEngine.onUserRemoved(uid);
                audioEngine.deleteChannel(uid);
            }
        }
        Trace.info("RtcEngineImpl", "deleteVoiceChannel done");
    }

    /**
     * Stops playout but leaves receive and the channel alone, so muting can be undone by
     * startVoicePlayout. Unlike the other loops, failures here are not caught.
     */
    private void stopVoicePlayout(long uid) {
        Trace.info("RtcEngineImpl", "stopVoicePlayout ->" + uid);
        if (rtcConfig.userId != uid) {
            if (uid == -1L) {
                for (long userId : remoteUsers.keySet()) {
                    if (userId != rtcConfig.userId) {
                        audioEngine.stopPlayout(userId);
                    }
                }
            } else {
                audioEngine.stopPlayout(uid);
            }
        }
        Trace.info("RtcEngineImpl", "stopVoicePlayout done");
    }

    private void stopAllVoicePlayout() {
        Trace.info("RtcEngineImpl", "stopAllVoicePlayout");
        if (audioEngine != null)
            audioEngine.stopAllPlayout();
    }

    /**
     * The packet time is normally left to the codec (0). Live sessions with the QoS live-record
     * flag get 60 ms, and protocol version 44 forces 80 ms over either. Codec, ptime and bitrate
     * are copied to the network engine so it matches what the voice engine encodes. The audio mode
     * becomes music (2) exactly when shouldUseHighQualityAudio holds.
     */
    private boolean startVoiceSend() {
        Trace.info("RtcEngineImpl", "startVoiceSend");
        PerformanceMonitor.getInstance().setAudioConfig(audioHighQuality, shouldUseHighQualityAudio());
        int fixPtime = isLiveMode() && QosConfig.getBoolean(QosKeys.LIVE_RECORD_PTIME, false) ? 60 : 0;
        if (protocolVersion == 44) {
            fixPtime = 80;
        }
        CodecParams codecInfo = AudioConfig.createCodecParams(audioEncoderCodec, fixPtime, PerformanceMonitor.getInstance().getCpuInfo().level,
                audioHighQuality, shouldUseHighQualityAudio(), true, true);
        audioEngine.setCodec(codecInfo);
        audioEngine.muteLocal(localAudioMuted);
        mediaEngine.setAudioCodec(codecInfo.codec);
        mediaEngine.setAudioPtime(codecInfo.ptime);
        mediaEngine.setAudioBitrate(codecInfo.bitrate);
        audioMode.set(shouldUseHighQualityAudio() ? 2 : 1);
        return Preconditions.checkResult(audioEngine.startSend(audioMode.get(), codecInfo), "RtcEngineImpl", "voe#startSend");
    }

    /**
     * Requires the high-quality flag and either profile 1, or profile 2 in multi mode. Example:
     * high quality in profile 2 for a one-to-one call gives false.
     */
    private boolean shouldUseHighQualityAudio() {
        return audioHighQuality && (channelProfile == 1
                || (channelProfile == 2 && isMultiMode()));
    }

    private void stopVoiceSend() {
        Preconditions.checkResult(audioEngine.stopSend(), "RtcEngineImpl", "voe#stopSend");
    }

    /**
     * Needs the local user's entry in remoteUsers, which handleConnected adds, to read the
     * negotiated protocol version. The encode resolution can only drop here: it is clamped by the
     * user quality and the privilege limit. A local mute is honoured by not starting the sender.
     */
    private void startVideoSend() {
        Trace.info("RtcEngineImpl", "startVideoSend");
        if (!videoEnabled) {
            Trace.error("RtcEngineImpl", "video unsupported\uff01");
            return;
        }
        UserInfo self = remoteUsers.get(rtcConfig.userId);
        if (self == null) {
            Trace.info("RtcEngineImpl", "startVideoSend deferred until connected");
            return;
        }
        int myVideoVersion = toVideoProtocolVersion(self.protocolVersion);
        Trace.info("RtcEngineImpl", "local video protocol ver -> " + myVideoVersion);
        videoEngine.setProtocolVersion(rtcConfig.userId, myVideoVersion);
        videoEngine.setCropRatio(fixedCropRatio);
        videoEngine.setCodec(rtcConfig.userId, videoCodecIndex, videoTransportFlag, false);
        videoEncodeRes = Math.min(videoEncodeRes, VideoCodecConfig.resolveResolution(videoQuality, videoEncodeRes));
        videoEncodeRes = privilegeLimiter.limit(videoEncodeRes);
        VideoFormat size = ResolutionTable.getFormat(videoEncodeRes);
        videoEngine.setSendFormat(size.width, size.height, videoFrameRate);
        if (localVideoMuted) {
            videoEngine.stopSending();
        } else {
            videoEngine.startSending();
        }
    }

    private boolean stopVideoSend() {
        Trace.info("RtcEngineImpl", "stopVideoSend");
        videoEngine.stopSending();
        Trace.info("RtcEngineImpl", "stopVideoSend done");
        return true;
    }

    /**
     * For each target the receive protocol is the smaller of the native engine's version and the
     * user's, mapped by toVideoProtocolVersion. The channel is created and configured before
     * receive and render start, and the network engine is told last. -1 covers every entry in
     * remoteUsers. The result is false only when asked for the local uid.
     */
    private boolean startVideoReceive(long uid) {
        Trace.info("RtcEngineImpl", "startVideoReceive ->" + uid);
        boolean toStart = true;
        if (rtcConfig.userId != uid) {
            if (uid == -1L) {
                for (UserInfo u : remoteUsers.values()) {
                    videoEngine.createReceiveChannel(u.uid, toVideoProtocolVersion(Math.min(NEMediaEngine.getProtocolVersion(), u.protocolVersion)));
                    videoEngine.setCodec(u.uid, videoCodecIndex, videoTransportFlag, false);
                    videoEngine.setProtocolVersion(u.uid, toVideoProtocolVersion(Math.min(NEMediaEngine.getProtocolVersion(), u.protocolVersion)));
                    videoEngine.startReceive(u.uid);
                    videoEngine.startRender(u.uid);
                    mediaEngine.startVideoReceive(u.uid);
                }
            } else {
                UserInfo u = remoteUsers.get(uid);
                if (u != null) {
                    videoEngine.createReceiveChannel(u.uid, toVideoProtocolVersion(Math.min(NEMediaEngine.getProtocolVersion(), u.protocolVersion)));
                    videoEngine.setCodec(u.uid, videoCodecIndex, videoTransportFlag, false);
                    videoEngine.setProtocolVersion(u.uid, toVideoProtocolVersion(Math.min(NEMediaEngine.getProtocolVersion(), u.protocolVersion)));
                    videoEngine.startReceive(u.uid);
                    videoEngine.startRender(u.uid);
                    mediaEngine.startVideoReceive(u.uid);
                }
            }
        } else {
            toStart = false;
        }
        Trace.info("RtcEngineImpl", "startVideoReceive done");
        return toStart;
    }

    /**
     * -1 deletes the channel of every entry in remoteUsers; any other uid deletes that one
     * channel.
     */
    private void deleteVideoChannel(long uid) {
        Trace.info("RtcEngineImpl", "deleteVideoChannel ->" + uid);
        if (uid == -1L) {
            for (UserInfo u : remoteUsers.values()) {
                videoEngine.deleteChannel(u.uid);
            }
        } else {
            videoEngine.deleteChannel(uid);
        }
        Trace.info("RtcEngineImpl", "deleteVideoChannel done");
    }

    private void stopVideoRendering(long uid) {
        Trace.info("RtcEngineImpl", "stopVideoRending(" + uid + ") start");
        if (uid == -1L) {
            for (UserInfo u : remoteUsers.values()) {
                videoEngine.stopRender(u.uid);
            }
        } else {
            videoEngine.stopRender(uid);
        }
        Trace.info("RtcEngineImpl", "stopVideoRending(" + uid + ") done");
    }

    /**
     * Stops the network stream before the decoder for each user, with -1 meaning every entry in
     * remoteUsers. Channels stay in place so startVideoReceive can resume them.
     */
    private void stopVideoReceive2(long uid) {
        Trace.info("RtcEngineImpl", "stopVideoReceive(" + uid + ") start");
        if (uid == -1L) {
            for (UserInfo u : remoteUsers.values()) {
                mediaEngine.stopVideoReceive(u.uid);
                videoEngine.stopReceive(u.uid);
            }
        } else {
            mediaEngine.stopVideoReceive(uid);
            videoEngine.stopReceive(uid);
        }
    }

    /**
     * Returns -1 when video is disabled. A canvas already bound to another session throws, checked
     * against the local uid only once rtcConfig exists. The engine's boolean result becomes 0 or
     * -1.
     */
    @Override
    public synchronized int setupLocalVideoRenderer(IVideoRender render, int mode, boolean mirror) {
        Trace.info("RtcEngineImpl", "setupLocalVideoRenderer:" +
                (render == null ? "null" : Integer.toHexString(render.hashCode())) + ",render mode:" + mode + ", mirror:" + mirror);
        if (!videoEnabled) {
            Trace.info("RtcEngineImpl", "setup local video renderer error: video is not enabled!");
            return -1;
        }
        if (render != null && render.isAttachedToSession() && rtcConfig != null
                && render.getAttachedSession() != rtcConfig.userId) {
            throw new RuntimeException("the canvas already attached a user, reused need detach.");
        }
        return videoEngine.setupLocalRender(render, mode, mirror) ? 0 : -1;
    }

    /**
     * Uid 0 is rejected outright. A canvas bound to a different uid throws, so it must be detached
     * before reuse.
     */
    @Override
    public synchronized int setupRemoteVideoRenderer(IVideoRender render, long uid, int mode, boolean mirror) {
        Preconditions.checkArgument(uid != 0, "uid can not be 0.");
        Trace.info("RtcEngineImpl", "setupRemoteVideoRenderer:" + (render == null ? "null" : Integer.toHexString(render.hashCode())) +
                ", uid:" + uid + ",render mode:" + mode + ", mirror:" + mirror);
        if (!videoEnabled) {
            Trace.info("RtcEngineImpl", "setup remote video renderer error: video is not enabled!");
            return -1;
        }
        if (render != null && render.isAttachedToSession() && render.getAttachedSession() != uid) {
            throw new RuntimeException("the canvas already attached a user, reused need detach.");
        }
        if (!videoEngine.setupRemoteRender(render, uid, mode, mirror)) {
            return -1;
        }
        return 0;
    }

    @Override
    public synchronized int takeSnapshot(long uid) {
        FeatureStatistics.mark(FeatureStatistics.SNAPSHOT);
        Trace.info("RtcEngineImpl", "takeSnapshot: " + uid);
        return videoEngine.takeSnapshot(uid) ? 0 : -1;
    }

    /**
     * Works only in multi mode (-2 otherwise), and asking for the current role changes nothing.
     * The role is stored even when not connected and then takes effect at connect. When connected,
     * becoming audience (1) stops recording, mixing, preview and both sends. Any other role
     * restarts voice send, preview and video send, and a voice failure is reported as device event
     * 3002.
     */
    @Override
    public synchronized int setRole(int role) {
        Trace.info("RtcEngineImpl", "setRole: " + role);
        FeatureStatistics.mark(FeatureStatistics.SET_ROLE);
        if (!multiMode) {
            Trace.info("RtcEngineImpl", "role only supported multi mode");
            return -2;
        }
        if (role == multiModeRole) {
            return 0;
        }
        multiModeRole = role;
        if (connected.get()) {
            if (mediaEngine != null) {
                mediaEngine.setAudience(role == 1);
            }
            if (multiModeRole == 1) {
                stopAVRecording(0L);
                stopAudioRecording();
                if (audioEngine != null) {
                    audioEngine.stopMixing();
                }
                stopVideoSend();
                stopVideoPreview();
                stopVoiceSend();
            } else {
                if (!startVoiceSend()) {
                    dispatchEvent(handler, new HandlerEvent(eventHandler) {
                        @Override
                        void invokeHandler(IRtcEventHandler eventHandler) {
                            eventHandler.onDeviceEvent(3002, "start voice send error");
                        }
                    });
                }
                startVideoPreview();
                startVideoSend();
            }
        }
        return 0;
    }

    @Override
    public synchronized int getRole() {
        return multiModeRole;
    }

    /**
     * Turning video on mid-call (status 3) switches the call to video at once; otherwise the flag
     * just affects the next login. The orientation listener starts unless the rotation is fixed.
     * The result is always 0, since the flag is true by then.
     */
    @Override
    public synchronized int enableVideo() {
        Trace.info("RtcEngineImpl", "enable video");
        if (!videoEnabled) {
            videoEnabled = true;
            if (channelStatus.get() == 3) {
                switchToVideoMode();
            }
        } else {
            Trace.info("RtcEngineImpl", "video is already enabled");
        }
        if (videoEnabled && !fixedRotation) {
            orientationListener.enable();
        }
        Trace.info("RtcEngineImpl", "enable video : " + videoEnabled);
        return videoEnabled ? 0 : -2;
    }

    /**
     * Mirror of enableVideo: mid-call it falls back to audio only, the orientation listener always
     * stops, and 0 is returned.
     */
    @Override
    public synchronized int disableVideo() {
        Trace.info("RtcEngineImpl", "disable video");
        if (videoEnabled) {
            videoEnabled = false;
            if (channelStatus.get() == 3) {
                switchToAudioMode();
            }
        } else {
            Trace.info("RtcEngineImpl", "video is already disabled");
        }
        if (!videoEnabled) {
            orientationListener.disable();
        }
        return videoEnabled ? -1 : 0;
    }

    /**
     * Sets route 0 (what isSpeakerphoneOn treats as speaker) and turns off proximity before
     * starting media. Audience users receive video but do not send it.
     */
    private boolean switchToVideoMode() {
        Trace.info("RtcEngineImpl", "switchToVideoMode");
        audioRouteManager.setRoute(0);
        audioRouteManager.enableProximity(false);
        if (!isAudience()) {
            startVideoSend();
        }
        startVideoReceive(-1L);
        mediaEngine.setVideoEnabled(videoEnabled);
        reportSessionMode();
        return true;
    }

    /**
     * Restores the user's proximity setting, stops preview and sending and pauses all remote
     * receive, but keeps the video channels for a later switch back.
     */
    private boolean switchToAudioMode() {
        Trace.info("RtcEngineImpl", "switchToAudioMode");
        audioRouteManager.enableProximity(audioCallProximity);
        stopVideoSend();
        stopVideoPreview();
        stopVideoReceive2(-1L);
        mediaEngine.setVideoEnabled(videoEnabled);
        reportSessionMode();
        return true;
    }

    private void reportSessionMode() {
        if (!isMultiMode())
            FeatureStatistics.mark(FeatureStatistics.AUDIO_VIDEO_SWITCH);
    }

    /**
     * Audience users get -1. The flag is kept for startVideoSend and applied to the sender at once
     * only when connected.
     */
    @Override
    public synchronized int muteLocalVideoStream(boolean mute) {
        Trace.info("RtcEngineImpl", "muteLocalVideoStream: " + mute);
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience, unsupported muteLocalVideoStream");
            return -1;
        }
        localVideoMuted = mute;
        if (connected.get()) {
            if (mute) {
                videoEngine.stopSending();
            } else {
                videoEngine.startSending();
            }
        }
        return 0;
    }

    /**
     * Acts only when the state would change, judged by whether the video engine is receiving that
     * uid, so repeated calls do nothing and always return 0.
     */
    @Override
    public synchronized int muteRemoteVideoStream(long uid, boolean mute) {
        Trace.info("RtcEngineImpl", "muteRemoteVideoStream: " + uid + "#" + mute);
        if (mute) {
            if (!remoteVideoStreamMuted(uid))
                stopVideoReceive2(uid);
        } else {
            if (remoteVideoStreamMuted(uid))
                startVideoReceive(uid);
        }
        return 0;
    }

    @Override
    public synchronized boolean localVideoStreamMuted() {
        return localVideoMuted;
    }

    @Override
    public synchronized boolean remoteVideoStreamMuted(long uid) {
        return !videoEngine.isReceiving(uid);
    }

    /**
     * Fails through the room server handler with 300 outside live mode and 301 without a live URL
     * (not the anchor). An exception from the request is reported as 400 with its message. The
     * room server handler also receives the normal result.
     */
    @Override
    public void setAsMainArea(long uid, IRtcRoomServerHandler roomServerHandler) {
        if (!liveMode) {
            if (roomServerHandler != null) {
                roomServerHandler.onResult(300, "not in live mode");
            }
            Trace.error("RtcEngineImpl", "setAsMainArea not live mode ");
            return;
        }
        if (TextUtils.isEmpty(liveUrl)) {
            if (roomServerHandler != null) {
                roomServerHandler.onResult(301, "not anchor");
            }
            Trace.error("RtcEngineImpl", "setAsMainArea not anchor");
            return;
        }
        try {
            RoomServerClient.setAsMainArea(uid, rtcConfig.channel, rtcConfig.roomServerToken, rtcConfig.userId, roomServerHandler);
        } catch (Exception e) {
            if (roomServerHandler != null) {
                roomServerHandler.onResult(400, e.getMessage());
            }
            Trace.error("RtcEngineImpl", e.getMessage());
        }
    }

    /**
     * The recorder uses 0 for the local user, so the local uid is mapped to 0. A successful start
     * asks for a key frame from the recorded source: from the remote sender through
     * onRequestRemoteKeyFrame, or from the local encoder. The global recording flags are set only
     * when tracking is on.
     */
    @Override
    public synchronized int startAVRecording(long uid) {
        FeatureStatistics.mark(FeatureStatistics.AV_RECORDING);
        long recUid = (uid == rtcConfig.userId ? 0 : uid);
        boolean succ;

        if(recorder == null) return -1;
        else succ = initLocalRecord()
                && recorder.startAv(recUid);

        if (succ) {
            if (recUid != 0) {
                onRequestRemoteKeyFrame(recUid);
            } else if (videoEngine != null) {
                videoEngine.requestKeyFrame();
            }

            if (EngineGlobals.trackSelfRecording
                    && (uid == 0 || uid == rtcConfig.userId)) {
                EngineGlobals.selfRecording = true;
            }

            if (EngineGlobals.trackRemoteRecording
                    && uid != 0 && uid != rtcConfig.userId) {
                EngineGlobals.remoteRecording = true;
            }
        }
        return succ ? 0 : -1;
    }

    /**
     * Uses the same uid mapping as startAVRecording. The tracking flags are cleared even if the
     * recorder reports a failed stop.
     */
    @Override
    public synchronized int stopAVRecording(long uid) {
        boolean succ = (recorder != null && recorder.stopAv((uid == rtcConfig.userId ? 0 : uid)));
        if (EngineGlobals.trackSelfRecording
                && (uid == 0 || uid == rtcConfig.userId)) {
            EngineGlobals.selfRecording = false;
        }

        if (EngineGlobals.trackRemoteRecording
                && uid != 0 && uid != rtcConfig.userId) {
            EngineGlobals.remoteRecording = false;
        }
        return succ ? 0 : -1;
    }

    @Override
    public synchronized int startAudioRecording() {
        FeatureStatistics.mark(FeatureStatistics.AUDIO_RECORDING);
        boolean succ = (recorder != null) && initLocalRecord() && recorder.startAudio();
        return succ ? 0 : -1;
    }

    /**
     * Stores the source so initLocalRecord also uses it, and hands it to an existing recorder
     * before starting.
     */
    @Override
    public int startAudioRecording(int audioRecordSource) {
        this.audioRecordSource = audioRecordSource;
        if(recorder != null)
            recorder.setAudioSource(this.audioRecordSource);
        return startAudioRecording();
    }

    @Override
    public synchronized int stopAudioRecording() {
        boolean succ = (recorder != null && recorder.stopAudio());
        return succ ? 0 : -1;
    }

    /**
     * Runs once per engine: after a successful init later calls return true at once. It needs
     * storage permission and an external "record" directory. It creates a yyyyMMddHHmmss-named
     * subfolder, deleting a same-named entry first, and inits the recorder only if mkdirs
     * succeeds.
     */
    private boolean initLocalRecord() {
        boolean ok = false;
        if (localRecordStarted) {
            return true;
        } else if (PermissionUtils.hasStoragePermission(EngineGlobals.context)) {
            if (EngineGlobals.context.getExternalFilesDir("record") != null) {
                File recordDir = EngineGlobals.context.getExternalFilesDir("record");
                String dir = recordDir != null ? recordDir.getAbsolutePath() : null;
                if (!StringUtils.isEmpty(dir)) {
                    SimpleDateFormat mDataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String subPath = dir + "/" + mDataFormat.format(new Date());
                    File subDir = new File(subPath);
                    if(subDir.exists()) {
                        subDir.delete();
                    }
                    if(subDir.mkdirs()) {
                        recorder.setAudioSource(audioRecordSource);
                        ok = recorder.init(this, this, subDir.getAbsolutePath());
                        localRecordStarted = ok;
                    }
                }
            } else {
                Trace.error("RtcEngineImpl", "init local record error: can not find dir!");
            }
        } else {
            Trace.error("RtcEngineImpl", "init local record error: no permission!");
        }
        return ok;
    }

    /**
     * The app is always told. Below 10485760 bytes (10 MiB) all recordings are also stopped.
     */
    @Override
    public void onLowStorageSpaceWarning(final long availableSpace) {
        Trace.error("RtcEngineImpl", "onLowStorageSpaceWarning ->" + availableSpace);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onLowStorageSpaceWarning(availableSpace);
            }
        });
        if (availableSpace < 10485760L) {
            recorder.stopAll();
        }
    }

    /**
     * The recorder reports the local user as uid 0, so it is mapped back to the real local uid for
     * the app.
     */
    @Override
    public void onAVRecordingCompletion(long uid, final String filePath) {
        final long recordUid = (uid == 0L ? rtcConfig.userId : uid);
        Trace.info("RtcEngineImpl", "onAVRecordingCompletion ->" + uid);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onAVRecordingCompletion(recordUid, filePath);
            }
        });
    }

    @Override
    public void onAudioRecordingCompletion(final String filePath) {
        Trace.info("RtcEngineImpl", "onAudioRecordingCompletion");
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onAudioRecordingCompletion(filePath);
            }
        });
    }

    /**
     * Audio is attached first. Video is attached only for codec index 5, and if that fails the
     * audio attach is undone with version 0, so the two never disagree.
     */
    @Override
    public boolean attachAvSync(long uid, long version) {
        if (!audioEngine.attachAvSync(uid, version)) {
            return false;
        }
        if (videoCodecIndex == 5 && !videoEngine.attachAvSync(uid, version)) {
            audioEngine.attachAvSync(uid, 0L);
            return false;
        }
        return true;
    }

    /**
     * Passes the audience state to the voice engine for this uid and returns its answer.
     */
    @Override
    public boolean shouldReceiveAudio(long uid) {
        return audioEngine.setAudience(uid, multiMode && multiModeRole == 1);
    }

    /**
     * Only in live mode. remoteUsers includes the local user, so a size above 1 means at least one
     * peer; then the send rate is capped at 15 fps if capture runs faster. With no peers the
     * configured frame rate is restored.
     */
    private void applyLiveFrameRate() {
        if (isLiveMode()) {
            VideoFormat size = videoEngine.getCaptureFormat();
            if (remoteUsers.size() > 1) {
                if (size.frameRate > 15) {
                    videoEngine.setSendFormat(size.width, size.height, 15);
                }
            } else {
                videoEngine.setSendFormat(size.width, size.height, videoFrameRate);
            }
        }
    }

    /**
     * These three methods return -501 when the voice engine is gone, as after dispose.
     */
    @Override
    public synchronized int startPlayCapturedAudio() {
        Trace.info("RtcEngineImpl", "start play capture audio");
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "start play capture audio error, voe is null!");
            return -501;
        }
        FeatureStatistics.mark(FeatureStatistics.PLAY_CAPTURED_AUDIO);
        return audioEngine.startPlayCaptured();
    }

    @Override
    public synchronized int stopPlayCapturedAudio() {
        Trace.info("RtcEngineImpl", "stop play capture audio");
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "stop play capture audio error, voe is null!");
            return -501;
        }
        return audioEngine.stopPlayCaptured();
    }

    @Override
    public synchronized int setPlayCapturedAudioVolume(float volume) {
        Trace.info("RtcEngineImpl", "set play capture audio volume:" + volume);
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "set play capture audio volume error, voe is null!");
            return -501;
        }
        FeatureStatistics.mark(FeatureStatistics.PLAY_CAPTURED_VOLUME);
        // The volume is clamped to 0..1 before it reaches the voice engine.
        volume = Math.max(Math.min(volume, 1f), 0f);
        return audioEngine.setPlayCapturedVolume(volume);
    }

    /**
     * Audience users get -700, a missing voice engine -501 and an empty path -400. The volume is
     * clamped to 0..1 and rounded to one decimal: 0.76 → round(7.6)=8 → 0.8.
     */
    @Override
    public synchronized int startAudioMixing(String fileName, boolean withMultiMode, boolean restart, int cycle, float volume) {
        FeatureStatistics.mark(FeatureStatistics.AUDIO_MIXING);
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported startAudioMixing");
            return -700;
        }
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "start audio mixing error, voe is null!");
            return -501;
        }
        if (StringUtils.isEmpty(fileName)) {
            Trace.error("RtcEngineImpl", "start audio mixing error, file path is empty!");
            return -400;
        }
        if (volume < 0) volume = 0;
        if (volume > 1) volume = 1;
        volume = Math.round(volume * 10f) / 10f;
        Trace.info("RtcEngineImpl", "start audio mixing (path:" + fileName + ",loop:" + withMultiMode + ",replace:" + restart + ",cycle:" + cycle + ",volume:" + volume + ")");
        return audioEngine.startMixing(fileName, withMultiMode, restart, cycle, volume);
    }

    /**
     * Clamped and rounded to one decimal like startAudioMixing. There is no voice engine null
     * check here.
     */
    @Override
    public int setAudioMixingPlaybackVolume(float volume) {
        FeatureStatistics.mark(FeatureStatistics.MIXING_PLAYBACK_VOLUME);
        if (volume < 0) volume = 0;
        if (volume > 1) volume = 1;
        volume = Math.round(volume * 10f) / 10f;
        return audioEngine.setMixingPlaybackVolume(volume);
    }

    @Override
    public int setAudioMixingSendVolume(float volume) {
        FeatureStatistics.mark(FeatureStatistics.MIXING_SEND_VOLUME);
        if (volume < 0) volume = 0;
        if (volume > 1) volume = 1;
        volume = Math.round(volume * 10f) / 10f;
        return audioEngine.setMixingSendVolume(volume);
    }

    /**
     * Passes the offset straight to the voice engine and returns its result.
     */
    @Override
    public int seekAudioMixing(long offsetMs) {
        FeatureStatistics.mark(FeatureStatistics.MIXING_SEEK);
        return audioEngine.seekMixing(offsetMs);
    }

    /**
     * Uses the same audience (-700) and missing-engine (-501) checks as startAudioMixing. setRole
     * stops mixing through the voice engine directly while switching to audience, since this
     * check would refuse it.
     */
    @Override
    public synchronized int stopAudioMixing() {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported stopAudioMixing");
            return -700;
        }
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "stop audio mixing error, voe is null!");
            return -501;
        }
        Trace.info("RtcEngineImpl", "stop audio mixing");
        return audioEngine.stopMixing();
    }

    @Override
    public synchronized int resumeAudioMixing() {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "resume audio mixing error, voe is null!");
            return -501;
        }
        Trace.info("RtcEngineImpl", "resume audio mixing");
        audioEngine.resumeMixing();
        return 0;
    }

    @Override
    public synchronized int pauseAudioMixing() {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "pause audio mixing error, voe is null!");
            return -1;
        }
        Trace.info("RtcEngineImpl", "pause audio mixing");
        audioEngine.pauseMixing();
        return 0;
    }

    /**
     * The enable flag gates both directions, so enable=false turns off source and sink whatever
     * the other flags say.
     */
    @Override
    public synchronized int setExternalAudioMixingStream(boolean enable, boolean isSource, boolean isSink) {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "set external audio mixing steam error, voe is null!");
            return -1;
        }
        Trace.info("RtcEngineImpl", "set external audio mixing stream, enable:" + enable + ", as source:" + isSource + ", as sink:" + isSink);
        return audioEngine.setExternalMixingStream(enable && isSource, enable && isSink);
    }

    @Override
    public synchronized int pushExternalAudioMixingStream(byte[] data, int sampleRate, int numOfChannels, int numOfSamples) {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "push external audio mixing stream error, voe is null!");
            return -1;
        }
        return audioEngine.pushExternalMixingStream(data, sampleRate, numOfChannels, numOfSamples);
    }

    /**
     * EGL10 overload; the EGL14 version below follows the same rules: -1 without a video engine,
     * -2 when the update fails.
     */
    @Override
    public synchronized int updateSharedEGLContext(EGLContext context) {
        if (videoEngine == null) {
            Trace.error("RtcEngineImpl", "updateSharedEGL10Context error, vie is null");
            return -1;
        }
        Trace.info("RtcEngineImpl", "updateSharedEGL10Context:" + context);
        return videoEngine.updateSharedContext(context) ? 0 : -2;
    }

    @Override
    public synchronized int updateSharedEGLContext(android.opengl.EGLContext context) {
        if (videoEngine == null) {
            Trace.error("RtcEngineImpl", "updateSharedEGL14Context error, vie is null");
            return -1;
        }
        Trace.info("RtcEngineImpl", "updateSharedEGL14Context:" + context);
        return videoEngine.updateSharedContext(context) ? 0 : -2;
    }

    /**
     * Does nothing before the first join. Otherwise it builds a fresh login config so the report
     * shows current settings.
     */
    private void reportSession() {
        if (rtcConfig == null) return;
        SessionSummary sessReport = new SessionSummary(rtcConfig, buildEngineConfig(), logDir);
        SessionReporter reporter = new SessionReporter();
        reporter.report(EngineGlobals.context, sessReport);
    }

    /**
     * Sends the QoS settings and the bitrate limit together; connectAndLogin runs this on every
     * join.
     */
    private void applyMediaConfigs() {
        pushEngineConfig();
        applyMaxBitrate();
    }

    /**
     * Does nothing until the network engine exists. Otherwise it sends the whole QoS set together
     * with the current network type.
     */
    private void pushEngineConfig() {
        if (mediaEngine != null) {
            mediaEngine.setQosConfig(videoQualityStrategy, videoSenderCodec, NetworkUtils.getNetworkType(EngineGlobals.context), channelProfile, audioHighQuality, qosVideoBitrateMode, qosTurnOffVideo, qosMinKeepAudioMode, qosMusicRollback, arqMode);
        }
    }

    /**
     * Converts the configured bps to kbps, so 800000 becomes 800. A non-positive setting is sent
     * as -1; the second limit is always -1.
     */
    private void applyMaxBitrate() {
        int maxVideoBitrate;
        if (videoMaxBitrate > 0) {
            maxVideoBitrate = videoMaxBitrate / 1000;
        } else {
            maxVideoBitrate = -1;
        }
        mediaEngine.setVideoBitrateLimit(maxVideoBitrate, -1);
    }

    /**
     * The native login callback is moved to the worker thread; the handle* methods below follow
     * the same pattern.
     */
    @Override
    public void onLogin(final LoginResInfo loginInfo) {
        HandlerUtils.runOnWorker(() -> handleLoginResult(loginInfo));
    }

    /**
     * loggedIn and reloginPending work as one-shot tokens: each result clears whichever request it
     * answers, and results matching neither only update monitor bookkeeping. The high-quality flag
     * survives only if the server allows it and the device supports it. A 200 clears retry state.
     * A 101 with a deferred reconnect sends that relogin and returns without events.
     */
    private void handleLoginResult(LoginResInfo loginInfo) {
        if (mediaEngine != null)
            mediaEngine.setLoginResult(loginInfo.getCode() == 200L);
        final boolean firstLogin = loggedIn.compareAndSet(true, false);
        final boolean reLogin = reloginPending.compareAndSet(true, false);
        connectState = (int)loginInfo.getCode();
        if (StringUtils.isNotEmpty(loginInfo.getPublicIp())) {
            publicIp = loginInfo.getPublicIp();
        }
        if (monitorEngine != null) {
            switch (connectState) {
                case 200:
                    monitorEngine.getJoinTracker().onConnected();
                    Trace.info("RtcEngineImpl", "onConnectedServer, signalElapsed->"
                            + monitorEngine.getJoinTracker().getSignalElapsed()
                            + ", connectElapsed->"
                            + monitorEngine.getJoinTracker().getConnectElapsed());
                    break;
                case 101:
                    monitorEngine.onLoginTimeout();
                    break;
            }
        }
        final int protocol = (monitorEngine != null ?
                monitorEngine.getJoinTracker().getProtocol() : -1);
        if (firstLogin || reLogin) {
            Trace.info("RtcEngineImpl", "onConnectedServer->" + loginInfo.toString());
            if (channelStatus.get() != 3) {
                Trace.info("RtcEngineImpl", "status not running");
                return;
            }
            audioHighQuality = (audioHighQuality && loginInfo.isHighQualityAllowed() && audioEngine.isHighQualitySupported());
            if (connectState == 200) {
                pendingReconnect.set(false);
                reloginCount.set(0);
            } else if (connectState == 101
                    && pendingReconnect.get())
            {
                Trace.info("RtcEngineImpl", "relogin from pending reconnect!");
                if (relogin()) {
                    Trace.info("RtcEngineImpl", "pending consumed, relogining!");
                    return;
                }
            }

            // Any first-login result reaches the app as onJoinedChannel, and a 101 there also
            // sends a session report. A relogin 101 retries while fewer than 2 attempts were made,
            // then reports disconnect reason 1. Other failed relogins are reported through
            // onJoinedChannel.
            if (firstLogin) {
                dispatchEventAsync(handler, new HandlerEvent(eventHandler) {
                    @Override
                    void invokeHandler(IRtcEventHandler eventHandler) {
                        eventHandler.onJoinedChannel(
                                (int)loginInfo.getCode(), loginInfo.getChannelId(), loginInfo.getJoinElapsed(), protocol);
                    }
                });
                if (connectState == 101) {
                    reportSession();
                }
            } else if (connectState == 101) {
                if (reloginCount.get() < 2) {
                    Trace.info("RtcEngineImpl", "relogin timeout, try again!");
                    relogin();
                } else {
                    dispatchEvent(handler, new HandlerEvent(eventHandler) {
                        @Override
                        void invokeHandler(IRtcEventHandler eventHandler) {
                            eventHandler.onDisconnectServer(1);
                        }
                    });
                    reportSession();
                }
            } else if (connectState != 200){
                dispatchEventAsync(handler, new HandlerEvent(eventHandler) {
                    @Override
                    void invokeHandler(IRtcEventHandler eventHandler) {
                        eventHandler.onJoinedChannel(
                                (int)loginInfo.getCode(), loginInfo.getChannelId(), loginInfo.getJoinElapsed(), protocol);
                    }
                });
            }
            // Multi-mode sessions build their own connect info after a successful login, so they
            // still go through handleConnected.
            if (connectState == 200 && multiMode) {
                sendConnectInfo();
            }
        }
    }

    /**
     * Fills the connect info from local defaults with the same local and remote protocol version
     * and hands it to onConnected, like a connection reported by the native engine.
     */
    private void sendConnectInfo() {
        ConnectInfo connectInfo = new ConnectInfo();
        connectInfo.setAudioCodec(AudioConfig.getSupportedCodecs(multiMode));
        connectInfo.setVideoCodec((long) VideoCodecConfig.getDefaultCodec(multiMode));
        connectInfo.setDecodeResolution((long) VideoCodecConfig.getDefaultDecodeResolution(multiMode));
        connectInfo.setLocalProtocolVersion(NEMediaEngine.getProtocolVersion());
        connectInfo.setRemoteProtocolVersion(NEMediaEngine.getProtocolVersion());
        connectInfo.setNetworkProtocol(0);
        connectInfo.setNetType(NetTypeConverter.toNative(10));
        onConnected(connectInfo);
    }

    @Override
    public void onConnected(final ConnectInfo connectInfo) {
        HandlerUtils.runOnWorker(() -> handleConnected(connectInfo));
    }

    /**
     * Only the first call per session does work; later calls are logged as reconnecting. It sets
     * the session protocol version and adds the local user to remoteUsers. It picks the audio
     * codec from both codec lists and falls back to 4 when the result is unsupported. It reads the
     * peer's video codec and decode limit, which caps the encode resolution.
     */
    private synchronized void handleConnected(ConnectInfo connectInfo) {
        Trace.info("RtcEngineImpl", "onConnected");
        Trace.info("RtcEngineImpl", connectInfo.toString());
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (connected.compareAndSet(false, true)) {
            protocolVersion = (int) Math.min(connectInfo.getLocalProtocolVersion(), connectInfo.getRemoteProtocolVersion());
            Trace.info("RtcEngineImpl", "my protocol version -> " + connectInfo.getLocalProtocolVersion());
            Trace.info("RtcEngineImpl", "remote protocol version -> " + connectInfo.getRemoteProtocolVersion());
            UserInfo unit = new UserInfo();
            unit.uid = rtcConfig.userId;
            unit.protocolVersion = protocolVersion;
            remoteUsers.put(rtcConfig.userId, unit);
            if (monitorEngine != null)
                monitorEngine.onSelfJoined(rtcConfig.userId);
            int audioCodec = AudioConfig.getSupportedCodecs(multiMode);
            if (specialAudioCodec != -1) {
                Trace.error("RtcEngineImpl", "has special audio codec = " + specialAudioCodec);
                audioCodec = specialAudioCodec;
            }
            // computeDominantDigit weighs digits by position. Example: peer 43, local 3: '4'
            // scores 255 and '3' scores 254+255=509, so codec 3 is chosen.
            audioEncoderCodec = computeDominantDigit((int) connectInfo.getAudioCodec(), audioCodec);
            if (!RtcAudioCodec.isSupported(audioEncoderCodec)) {
                Trace.error("RtcEngineImpl", "confirm audio codec not supported(" + audioEncoderCodec + ")");
                audioEncoderCodec = 4;
            }
            Trace.info("RtcEngineImpl", "audio codec for encoder = " + audioEncoderCodec);

            videoCodecIndex = (int) connectInfo.getVideoCodec();
            Trace.info("RtcEngineImpl", "video codec index -> " + videoCodecIndex);
            Trace.info("RtcEngineImpl", "video other decode resolution index -> " + connectInfo.getDecodeResolution());
            videoResMax = (int) connectInfo.getDecodeResolution();
            videoEncodeRes = Math.min(videoEncodeRes, videoResMax);
            Trace.info("RtcEngineImpl", "video encode resolution max = " + videoResMax + ", current = " + videoEncodeRes);
            // Peers below protocol 24 cannot take high-quality audio, so it is turned off before
            // startVoiceSend reads it.
            if (protocolVersion < 24) {
                Trace.info("RtcEngineImpl", "disable audio high quality");
                audioHighQuality = false;
            }

            boolean videoAddOn = (protocolVersion >= 39 && !multiMode);
            if (videoAddOn) {
                Trace.info("RtcEngineImpl", "video use high profile!");
            }

            dispatchEventAsync(handler, new HandlerEvent(eventHandler) {
                @Override
                void invokeHandler(IRtcEventHandler eventHandler) {
                    Trace.info("RtcEngineImpl", "notify onCallEstablished");
                    eventHandler.onCallEstablished();
                }
            });
            // Audio starts on route 0 for video calls and route 2 otherwise; proximity is used
            // only in audio calls.
            audioRouteManager.start(videoEnabled ? 0 : 2,
                    shouldUseHighQualityAudio(), this);
            audioRouteManager.enableProximity(!videoEnabled && audioCallProximity);

            PerformanceMonitor.getInstance().setNetType(multiMode ? 0
            : NetTypeConverter.fromNative(connectInfo.getNetType()));

            // Audience users skip both sends. Others start voice, reporting failures as device
            // event 3002, and then video. Joins queued before the connection are replayed last,
            // once the local user is set up.
            if (isAudience()) {
                Trace.info("RtcEngineImpl", "role is audience");
            } else {
                if (!startVoiceSend()) {
                    dispatchEvent(handler, new HandlerEvent(eventHandler) {
                        @Override
                        void invokeHandler(IRtcEventHandler eventHandler) {
                            eventHandler.onDeviceEvent(3002, "start voice send error");
                        }
                    });
                }
                startVideoSend();
            }
            for (int i = 0, size = pendingJoins.size(); i < size; i++) {
                long userId = pendingJoins.keyAt(i);
                onPeopleJoined(userId, pendingJoins.get(userId));
            }
            pendingJoins.clear();
        } else {
            Trace.info("RtcEngineImpl", "reConnecting");
        }
    }

    @Override
    public void onServerDisconnected(final int reason) {
        HandlerUtils.runOnWorker(() -> handleServerDisconnected(reason));
    }

    /**
     * Multi-mode disconnects with reason 1 try a relogin while fewer than 2 attempts were made;
     * relogin itself bumps the counter. Reason 3 leaves the channel.
     * The app hears about the disconnect only when no relogin is outstanding.
     */
    private void handleServerDisconnected(final int reason) {
        Trace.info("RtcEngineImpl", "onDisconnectServer:" + reason);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (isMultiMode() && reason == 1
                && shouldLogin()
                && reloginCount.get() < 2)
        {
            Trace.info("RtcEngineImpl", "disconnect server, login again!");
            relogin();
        }

        if (reason == 3) {
            leaveChannel();
        }

        if (!reloginPending.get()) {
            dispatchEvent(handler, new HandlerEvent(eventHandler) {
                @Override
                void invokeHandler(IRtcEventHandler eventHandler) {
                    eventHandler.onDisconnectServer(reason);
                }
            });
        }
    }

    @Override
    public void onPeerDisconnected() {
        Trace.info("RtcEngineImpl", "onPeerDisconnected");
    }

    @Override
    public void onPeopleJoined(final long userId, final PeopleJoinInfo joinInfo) {
        HandlerUtils.runOnWorker(() -> handlePeopleJoined(userId, joinInfo));
    }

    /**
     * Joins before the connection are queued and replayed later. A uid seen before has its voice
     * and video channels torn down and rebuilt, keeping its original record. New users are
     * recorded with join time and energy, and energy 0 marks them low energy. Playout and video
     * receive start before the app is told.
     */
    private synchronized void handlePeopleJoined(final long userId, final PeopleJoinInfo joinInfo) {
        Trace.info("RtcEngineImpl", "onUserJoin->" + userId + ", " + joinInfo.toString());
        if (!connected.get()) {
            pendingJoins.put(userId, joinInfo);
            Trace.info("RtcEngineImpl", "pending user");
            return;
        }
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (remoteUsers.containsKey(userId)) {
            videoEngine.stopRender(userId);
            videoEngine.stopReceive(userId);
            videoEngine.deleteChannel(userId);
            audioEngine.stopPlayout(userId);
            audioEngine.stopReceive(userId);
            audioEngine.deleteChannel(userId);
        } else {
            UserInfo unit = new UserInfo();
            unit.uid = userId;
            unit.protocolVersion = (int) joinInfo.getProtocolVersion();
            unit.clientType = joinInfo.getClientType();
            unit.energy = joinInfo.getEnergy();
            unit.joinTime = SystemClock.elapsedRealtime();
            remoteUsers.put(userId, unit);
            if (unit.energy == 0) {
                lowEnergyUsers.put(userId, unit);
                Trace.info("RtcEngineImpl", "user " + userId + " is low energy!");
            }
        }
        if (monitorEngine != null)
            monitorEngine.onUserJoined(userId);

        startVoicePlayout(userId);
        startVideoReceive(userId);
        applyLiveFrameRate();
        dispatchEventAsync(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onUserJoined(userId);
            }
        });
    }

    @Override
    public void onPeopleLeft(final long userId, final int reason) {
        HandlerUtils.runOnWorker(() -> handlePeopleLeft(userId, reason));
    }

    /**
     * Voice is torn down before video, and the channels before the user record, because the
     * helpers look up remoteUsers. With no monitor, the app gets placeholder stats with duration
     * and freeze rate set to -1.
     */
    private synchronized void handlePeopleLeft(final long userId, final int reason) {
        Trace.info("RtcEngineImpl", "onUserLeave->" + userId + " #" + reason);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        stopVoicePlayout(userId);
        stopVoiceReceiving(userId);
        deleteVoiceChannel(userId);
        stopVideoRendering(userId);
        stopVideoReceive2(userId);
        deleteVideoChannel(userId);
        remoteUsers.remove(userId);
        lowEnergyUsers.remove(userId);
        applyLiveFrameRate();
        Trace.info("RtcEngineImpl", "user remained->" + remoteUsers.size());
        final RtcStats stats;
        if (monitorEngine != null) {
            stats = monitorEngine.onUserLeft(userId);
        } else {
            stats = new RtcStats();
            stats.uid = userId;
            stats.duration = -1;
            stats.freezeSessionRate = -1;
        }
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onUserLeave(userId, stats, reason);
            }
        });
    }

    @Override
    public void onLogoutFinished() {
        HandlerUtils.runOnWorker(() -> handleLogoutFinished());
    }

    /**
     * Tells the network engine it is logged out. With a monitor, onLogout leads to the
     * session-state-1 stats that produce onLeaveChannel. Without one, empty stats are sent
     * directly.
     */
    private void handleLogoutFinished() {
        Trace.info("RtcEngineImpl", "onLogoutFinished");
        if (mediaEngine != null)
            mediaEngine.setLoginResult(false);

        if (monitorEngine != null) {
            monitorEngine.onLogout();
            return;
        }
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onLeaveChannel(new SessionStats());
            }
        });
    }

    /**
     * Each received audio signal after connecting updates traffic stats and feeds the voip/music
     * guard.
     */
    @Override
    public void onReceivedAudioSignal(long uid, long signalNo, long timeStampMs,
                                      long seqNo, long packetNo, long conferenceNo, long totalNo)
    {
        if (connected.get()) {
            if (monitorEngine != null)
                monitorEngine.getTrafficStats().onAudioReceived(uid, timeStampMs);
            handleRequestKeyFrameGuard();
        }
    }

    @Override
    public void onSendAudioSignal(int uid, int signalNo) {
        if (connected.get() && monitorEngine != null)
            monitorEngine.getTrafficStats().onAudioSent(signalNo);
    }

    /**
     * Frames are dropped until the session is connected; the rotation argument is not used.
     */
    @Override
    public void onReceiveVideo(byte[] data, long uid, int width, int height, int rotation) {
        if (connected.get()) {
            videoEngine.deliverFrame(uid, width, data, height);
            if (monitorEngine != null)
                monitorEngine.getTrafficStats().onVideoReceived(uid, height);
        }
    }

    /**
     * The requested delay is ignored; a key frame is asked for at once whenever connected.
     */
    @Override
    public void onForceIdrFrame(long delayMs) {
        if (connected.get()) {
            videoEngine.requestKeyFrame();
        }
    }

    @Override
    public void onVideoDropFrame(final int shortDrop, final int longDrop) {
        HandlerUtils.runOnWorker(() -> handleVideoDropFrame(shortDrop, longDrop));
    }

    /**
     * Drop feedback reaches the encoder only while running and sending.
     */
    private void handleVideoDropFrame(final int shortDrop, final int longDrop) {
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (videoEngine.isSending()) {
            videoEngine.onDropFrame(shortDrop, longDrop);
            Trace.info("RtcEngineImpl", "onVideoDropFrame->(flag=" + shortDrop + ", long time drop=" + longDrop + ")");
        }
    }

    @Override
    public void onNetQualityChange(final long uid, final int quality, final NetStatInfo netStatInfo) {
        HandlerUtils.runOnWorker(() -> handleNetQuality(uid, quality, netStatInfo));
    }

    /**
     * Only RTT and audio and video loss are copied before netStatInfo is recycled, so it must not
     * be used after this.
     */
    private void handleNetQuality(final long uid, final int quality, final NetStatInfo netStatInfo) {
        Trace.info("RtcEngineImpl", "onNetQualityChange->" + quality);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        final NetStats netStats = new NetStats();
        if (netStatInfo != null) {
            netStats.rtt = netStatInfo.getRtt();
            netStats.audioLostRate = netStatInfo.getAudioLostRate();
            netStats.videoLostRate = netStatInfo.getVideoLostRate();
            netStatInfo.recycle();
        }
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onNetworkQuality(uid, quality, netStats);
            }
        });
    }

    @Override
    public void onProtocolIncompatible(final int status) {
        HandlerUtils.runOnWorker(() -> handleProtocolIncompatible(status));
    }

    private void handleProtocolIncompatible(final int status) {
        Trace.info("RtcEngineImpl", "onProtocolIncompatible->" + status);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onProtocolIncompatible(status);
            }
        });
    }

    @Override
    public void onRequestChangeVideoBitrate(final int bitrate, final int fps, final float res) {
        HandlerUtils.runOnWorker(() -> handleBitrateRequest(bitrate, fps, res));
    }

    /**
     * The request is recorded for stats only when the bitrate is non-negative, but it reaches the
     * encoder whenever video is sending, converted from kbps to bps (500 becomes 500000).
     */
    private void handleBitrateRequest(final int bitrate, final int fps, final float res) {
        Trace.debug("RtcEngineImpl", "onRequestChangeVideoBitrate->"
                + bitrate + "kbps, fps:" + fps + ", res:" + res);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (bitrate >= 0) {
            requestedBitrate = bitrate;
            requestedFps = fps;
            requestedResolution = res;
        }
        if (videoEngine.isSending()) {
            videoEngine.setTargetBitrate(bitrate * 1000, fps, res);
        }
    }

    @Override
    public void onP2PState(int state) {
        Trace.info("RtcEngineImpl", "onP2PState->" + state);
    }

    @Override
    public void onLiveEvent(final int liveEvent) {
        HandlerUtils.runOnWorker(() -> handleLiveEvent(liveEvent));
    }

    /**
     * Unlike most events, this one calls the app on the worker thread, not through the main
     * handler.
     */
    private void handleLiveEvent(final int liveEvent) {
        Trace.info("RtcEngineImpl", "onLiveEvent:" + liveEvent);
        if (eventHandler != null)
            eventHandler.onLiveEvent(liveEvent);
    }

    @Override
    public void onPublicIpChange(final String ip, final boolean isIpv6) {
        HandlerUtils.runOnWorker(() -> handlePublicIpChange(ip, isIpv6));
    }

    /**
     * An IPv6 notice or an IPv4 address that differs from the one seen at login triggers a
     * relogin.
     */
    private void handlePublicIpChange(final String ip, final boolean isIpv6) {
        Trace.info("RtcEngineImpl", "onPublicIpChange:" + ip + "@" + isIpv6);
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (isIpv6 || !publicIp.equals(ip)) {
            relogin();
        }
    }

    @Override
    public void onNotify(final String data, final long uid) {
        HandlerUtils.runOnWorker(() -> handleNotify(data, uid));
    }

    /**
     * Only messages from known users are parsed. A JSON field "c" equal to 1 counts as a key frame
     * request; malformed JSON is printed and ignored.
     */
    private void handleNotify(final String data, final long uid) {
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        if (data != null && remoteUsers.containsKey(uid)) {
            try {
                JSONObject jsonObject = new JSONObject(new String(data));
                int t = jsonObject.getInt("c");
                if (t == 1) {
                    onRequestKeyFrame(uid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPeerNetTypeChange(int type) {
        Trace.info("RtcEngineImpl", "onPeerNetTypeChange->" + NetTypeConverter.fromNative(type));
    }

    @Override
    public void onRequestKeyFrame(long uid) {
        HandlerUtils.runOnWorker(() -> handleRequestKeyFrame(uid));
    }

    /**
     * Keeps a smoothed RTT. A lower sample replaces it at once, and a higher one is blended at
     * 10%: average 100 ms and sample 300 ms give 0.1*300+0.9*100 = 120. A key frame is served only
     * when more than max(average, 200) ms have passed since the last one. The very first request
     * only starts the clock, and requests inside the window are dropped, not deferred.
     */
    private void handleRequestKeyFrame(long uid) {
        if (channelStatus.get() != 3) {
            Trace.info("RtcEngineImpl", "status not running");
            return;
        }
        int mRtt = currentRtt;
        if (avgRtt == -1) {
            avgRtt = mRtt;
        } else if (mRtt < avgRtt) {
            avgRtt = mRtt;
        } else {
            avgRtt = (int) (mRtt * 0.1 + avgRtt * 0.9);
        }
        if (keyFrameRequestTime == 0) {
            keyFrameRequestTime = SystemClock.elapsedRealtime();
        }
        if (SystemClock.elapsedRealtime() - keyFrameRequestTime > Math.max(avgRtt, 200)) {
            Trace.info("RtcEngineImpl", "#Drop #Process onRequestKeyFrame->" + uid + ", mAvgRTT : " + avgRtt + ", mRtt : " + mRtt);
            videoEngine.requestKeyFrame();
            keyFrameRequestTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Every encoded frame goes to the network engine, and its byte length is counted in the
     * monitor's traffic stats.
     */
    @Override
    public void onVideoEncoded(byte[] buffer, int len, int encodeType) {
        if (mediaEngine != null) {
            mediaEngine.sendVideo(buffer, len, encodeType);
            if (monitorEngine != null)
                monitorEngine.getTrafficStats().onVideoSent(len);
        }
    }

    /**
     * Returns 0 once the network engine is gone, so the voice engine does not see it as a send
     * failure.
     */
    @Override
    public int onSendAudioFrame(long uid, WrappedNativeAudioFrame frame) {
        if (mediaEngine != null) {
            return mediaEngine.sendAudio(frame) ? 0 : -1;
        }
        return 0;
    }

    @Override
    public WrappedNativeAudioFrame onPullAudioFrame(long uid, int sampleRateHz) {
        if (mediaEngine != null) {
            return mediaEngine.pullAudio(uid, sampleRateHz);
        }
        return null;
    }

    /**
     * -1 means every peer. Muting acts only if something is playing. Unmuting with -1 always
     * restarts playout, while a single uid restarts only if it was muted.
     */
    @Override
    public synchronized int muteRemoteAudioStream(long uid, boolean mute) {
        if (uid == -1L) {
            FeatureStatistics.mark(FeatureStatistics.MUTE_ALL_REMOTE_AUDIO);
        }
        if (mute) {
            if (!remoteAudioStreamMuted(uid))
                stopVoicePlayout(uid);
        } else {
            if (uid == -1L || remoteAudioStreamMuted(uid))
                startVoicePlayout(uid);
        }
        return 0;
    }

    /**
     * Audience users get -1. The flag is kept so startVoiceSend restores the mute when sending
     * restarts.
     */
    @Override
    public synchronized int muteLocalAudioStream(boolean mute) {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported muteLocalAudioStream");
            return -1;
        } else {
            FeatureStatistics.mark(FeatureStatistics.MUTE_LOCAL_AUDIO);
            audioEngine.muteLocal(mute);
            localAudioMuted = mute;
            return 0;
        }
    }

    @Override
    public synchronized boolean localAudioStreamMuted() {
        return audioEngine.isLocalMuted();
    }

    /**
     * For -1 the call counts as muted only if no peer is playing, so with no peers at all it
     * returns true.
     */
    @Override
    public synchronized boolean remoteAudioStreamMuted(long uid) {
        if (uid == -1L) {
            for (long userId : remoteUsers.keySet()) {
                if (userId != rtcConfig.userId) {
                    if (audioEngine.isPlaying(userId)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return !audioEngine.isPlaying(uid);
    }

    /**
     * Route 0 is the speakerphone here and setSpeakerphoneOn(false) picks route 2.
     */
    @Override
    public synchronized boolean isSpeakerphoneOn() {
        return audioRouteManager.getRoute() == 0;
    }

    @Override
    public synchronized int setSpeakerphoneOn(boolean on) {
        audioRouteManager.setRoute(on ? 0 : 2);
        FeatureStatistics.mark(FeatureStatistics.SPEAKERPHONE);
        return 0;
    }

    @Override
    public synchronized int setMicrophoneMute(boolean muted) {
        FeatureStatistics.mark(FeatureStatistics.MICROPHONE_MUTE);
        return audioEngine.setMicrophoneMute(muted);
    }

    @Override
    public synchronized boolean isMicrophoneMute() {
        return audioEngine.isMicrophoneMute();
    }

    /**
     * Must be set before connecting (-1 after). -2 means no voice engine and -3 means the engine
     * refused.
     */
    @Override
    public int setExternalAudioSource(boolean enabled) {
        if (connected.get()) {
            return -1;
        }
        if (audioEngine == null) {
            return -2;
        }
        return audioEngine.setExternalCapture(enabled) ? 0 : -3;
    }

    /**
     * The argument checks run before the connection checks, so bad data throws even when not
     * connected. The buffer must hold at least numOfSamples*2 bytes (16-bit samples of every
     * channel): a 10 ms mono frame at 16000 Hz, 160 samples, needs 320.
     */
    @Override
    public int pushExternalAudioData(byte[] audioData, int sampleRateHz, int channelCount, int numOfFrames, int numOfSamples, boolean needPlay)
        throws NullPointerException, IllegalArgumentException
    {
        FeatureStatistics.mark(FeatureStatistics.EXTERNAL_AUDIO_DATA);
        Preconditions.checkNotNull(audioData, "audio data is null");
        Preconditions.checkArgument(numOfSamples * 2 <= audioData.length, "audio data samples illegality");

        if (!connected.get()) {
            return -1;
        }
        if (audioEngine == null) {
            return -2;
        }
        return audioEngine.pushExternalAudio(audioData, sampleRateHz, channelCount, numOfFrames, numOfSamples, needPlay);
    }

    @Override
    public void onFirstVideoFrameAvailable(final long cid) {
        Trace.info("RtcEngineImpl", "onFirstVideoFrameAvailable->" + cid);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onFirstVideoFrameAvailable(cid);
            }
        });
    }

    /**
     * Native video error codes become app codes through toVideoDeviceErrorCode, and unknown codes
     * become 0.
     */
    @Override
    public void onVideoDeviceEvent(final long cid, final int errno, final String msg) {
        Trace.info("RtcEngineImpl", "onVideoDeviceEvent->" + cid + "#" + errno + "#" + msg);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onDeviceEvent(toVideoDeviceErrorCode(errno), msg);
            }
        });
    }

    /**
     * Runs on the main handler and forwards the request only while running and while the network
     * engine exists.
     */
    @Override
    public void onRequestRemoteKeyFrame(long cid) {
        HandlerUtils.runSync(handler, () -> {
            if (channelStatus.get() == 3) {
                if (mediaEngine != null)
                    mediaEngine.requestKeyFrame(cid);
            }
        });
    }

    @Override
    public void onFrameLoss(long cid) {
        HandlerUtils.runSync(handler, () -> {
            if (channelStatus.get() == 3) {
                if (mediaEngine != null)
                    mediaEngine.reportFrameLoss(cid);
            }
        });
    }

    /**
     * Frame-rate reports reach the app only after the fps-reported parameter is turned on.
     */
    @Override
    public void onVideoFpsReported(final long cid, final int fps) {
        if (videoFpsReported) {
            dispatchEvent(handler, new HandlerEvent(eventHandler) {
                @Override
                void invokeHandler(IRtcEventHandler eventHandler) {
                    eventHandler.onVideoFpsReported(cid, fps);
                }
            });
        }
    }

    @Override
    public void onFirstFrameRendered(final long cid) {
        Trace.info("RtcEngineImpl", "onFirstFrameRendered->" + cid);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onFirstVideoFrameRendered(cid);
            }
        });
    }

    @Override
    public void onFrameResolutionChanged(final long cid, final int width, final int height, final int degrees) {
        Trace.info("RtcEngineImpl", "onFrameResolutionChanged->" + cid + "#" + width + "x" + height + ":" + degrees);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onVideoFrameResolutionChanged(cid, width, height, degrees);
            }
        });
    }

    @Override
    public void onSnapshot(final long cid, final boolean success, final String filepath) {
        Trace.info("RtcEngineImpl", "onSnapshot->" + cid + "#" + success);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onTakeSnapshotResult(cid, success, filepath);
            }
        });
    }

    @Override
    public void onVideoCapturerStarted(final boolean started) {
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onVideoCapturerStarted(started);
            }
        });
    }

    @Override
    public void onVideoCapturerStopped() {
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onVideoCapturerStopped();
            }
        });
    }

    /**
     * The new state is saved and the QoS config sent again, but only while running.
     */
    @Override
    public void onVideoSenderCodecChanged(int state) {
        Trace.info("RtcEngineImpl", "onVideoSenderCodecChanged->" + state);
        HandlerUtils.runOnWorker(() -> {
            if (channelStatus.get() == 3) {
                if (mediaEngine != null) {
                    videoSenderCodec = state;
                    pushEngineConfig();
                }
            }
        });
    }

    /**
     * With no app handler every frame passes; otherwise the app's answer decides.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame frame, boolean report) {
        FeatureStatistics.mark(FeatureStatistics.VIDEO_FRAME_FILTER);
        return eventHandler == null || eventHandler.onVideoFrameFilter(frame, report);
    }

    /**
     * Ignored unless running. When the bitrate needs to change, the network engine works out a
     * balanced kbps for the monitored video size, CPU level and network type. The performance
     * monitor gets it in bps and the network engine gets the matching quality.
     */
    @Override
    public void onPerformanceChanged(boolean needTweakRead, boolean needTweakSend, boolean videoBitrateChanged) {
        if (channelStatus.get() != 3) {
            return;
        }

        if (videoBitrateChanged) {
            VideoSize vs = PerformanceMonitor.getInstance().getVideoSize();
            int cpuLevel = PerformanceMonitor.getInstance().getCpuLevel();
            int balancedBps = mediaEngine.getBalancedBitrate(vs.getWidth(), vs.getHeight(), cpuLevel, NetworkUtils.getNetworkType(EngineGlobals.context));
            PerformanceMonitor.getInstance().setVideoBitrate(balancedBps * 1000);
            mediaEngine.setVideoQuality(VideoCodecConfig.qualityFromSize(vs.getWidth(), vs.getHeight()));
            Trace.info("RtcEngineImpl", "onChange : video bitrate -> " + (balancedBps));
        }
    }

    /**
     * The app is always told. For any type other than 70, once a config exists, the network engine
     * gets the new type while running, and a relogin is attempted; relogin itself does nothing
     * unless running.
     */
    @Override
    public void onConnectionTypeChanged(final int type) {
        Trace.info("RtcEngineImpl", "onConnectionTypeChanged (" + type + ")");
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onConnectionTypeChanged(type);
            }
        });
        if (rtcConfig != null && type != 70) {
            if (channelStatus.get() == 3) {
                mediaEngine.setNetworkType(type);
            }
            relogin();
        }
    }

    @Override
    public void onAudioDeviceEvent(final int errno, final String msg) {
        Trace.info("RtcEngineImpl", "onAudioDeviceEvent->" + errno + "#" + msg);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onDeviceEvent(toAudioDeviceErrorCode(errno), msg);
            }
        });
    }

    @Override
    public boolean onAudioFrameFilter(AudioFrame frame) {
        FeatureStatistics.mark(FeatureStatistics.AUDIO_FRAME_FILTER);
        return eventHandler == null || eventHandler.onAudioFrameFilter(frame);
    }

    /**
     * Reports with arrays shorter than count are dropped. Uid 0 stands for the local user. The
     * shared arrays are reused and passed to the app by reference, so they can be longer than
     * count and are overwritten by the next report.
     */
    @Override
    public void onReportSpeaker(final int count, long[] target, int[] level, final int mixedLevel) {
        if (target.length < count || level.length < count) {
            return;
        }
        if (speakerUids == null || speakerVolumes == null || speakerUids.length < count) {
            speakerUids = new long[count];
            speakerVolumes = new int[count];
        }
        for(int i = 0; i < count; ++i) {
            final long uid = (target[i] == 0 ? rtcConfig.userId : target[i]);
            final int volume = level[i];
            speakerUids[i] = uid;
            speakerVolumes[i] = volume;
        }
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onReportSpeaker(count, speakerUids, speakerVolumes, mixedLevel);
            }
        });
    }

    @Override
    public void onAudioMixingEvent(int event) {
        Trace.info("RtcEngineImpl", "onAudioMixingEvent->" + event);
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onAudioMixingEvent(toAudioMixingEventCode(event));
            }
        });
    }

    /**
     * A null mixing object is reported as -1 for both position and duration.
     */
    @Override
    public void onAudioMixingProgress(AudioMixing mixing) {
        final long currentMs = (mixing == null) ? -1 : mixing.getCurrentMs();
        final long durationMs = (mixing == null) ? -1 : mixing.getDurationMs();
        dispatchEvent(handler, new HandlerEvent(eventHandler) {
            @Override
            void invokeHandler(IRtcEventHandler eventHandler) {
                eventHandler.onAudioMixingProgressUpdated(currentMs, durationMs);
            }
        });
    }

    /**
     * Returns the first non-local uid in the concurrent map's iteration order, which is not the
     * join order, or 0 when there are no peers.
     */
    private long firstRemoteUid() {
        for (long userId : remoteUsers.keySet()) {
            if (userId != rtcConfig.userId) {
                return userId;
            }
        }
        return 0;
    }

    // Picks the digit with the highest position-weighted score across both codec lists; ties go to the smaller digit.
    private static int computeDominantDigit(int capspkaux, int maincapaux) {
        // Example: 54 and 45 give '5' 255+254 and '4' 254+255, a 509 tie, so 4 is returned.
        String capstr = String.valueOf(capspkaux);
        String maincapstr = String.valueOf(maincapaux);
        Map<Character, Integer> map = new HashMap<>();
        int maxtimes = 0, maxdigit = -1;
        for (int i = 0; i < capstr.length(); i++) {
            map.put(capstr.charAt(i), 255 - i);
        }
        for (int i = 0; i < maincapstr.length(); i++) {
            Character key = (Character) maincapstr.charAt(i);
            Integer val = map.get(key);
            map.put(key, (val == null ? 255 - i : val + (255 - i)));
        }
        for (Character key : map.keySet()) {
            final int val = map.get(key);
            if (val > maxtimes) {
                maxdigit = Integer.parseInt(Character.toString(key));
                maxtimes = val;
            }
            if (val == maxtimes) {
                final int digit = Integer.parseInt(Character.toString(key));
                if (maxdigit > digit) {
                    maxdigit = digit;
                }
            }
        }
        return maxdigit;
    }

    /**
     * Runs the event through the main handler with runSync and drops it when there is no handler.
     */
    private void dispatchEvent(Handler h, HandlerEvent he) {
        if (h != null) {
            HandlerUtils.runSync(h, he);
        }
    }

    /**
     * Posts without waiting; used for onJoinedChannel, onCallEstablished and onUserJoined.
     */
    private void dispatchEventAsync(Handler h, HandlerEvent he) {
        if (h != null) {
            HandlerUtils.postAsync(h, he);
        }
    }

    /**
     * Only the call-control and keep-calling features are recognised; anything else is logged and
     * ignored.
     */
    private static void handleFeatureRequest(Pair request) {
        String feature = String.valueOf(request.first);
        Trace.info("RtcEngineImpl", "external requesting feature, key:"
                + feature + ", ext:" + request.second);
        switch (feature) {
            case "feature_statistics_call_control":
                FeatureStatistics.mark(FeatureStatistics.CALL_CONTROL);
                break;
            case "feature_statistics_keep_calling":
                FeatureStatistics.mark(FeatureStatistics.KEEP_CALLING);
                break;
            default:
                Trace.warn("RtcEngineImpl", "Unknown requesting feature!");
                break;
        }
    }

    /**
     * Native audio device errors 1 to 5 become 3001 to 3005; any other code becomes 0.
     */
    private static int toAudioDeviceErrorCode(int errno) {
        switch (errno) {
            case 1: return 3001;
            case 2: return 3002;
            case 3: return 3003;
            case 4: return 3004;
            case 5: return 3005;
            default: return 0;
        }
    }

    /**
     * Native video errors 1 to 5 become 1001 to 1005, and 10 and 11 become 1110 and 1111; anything
     * else becomes 0.
     */
    private static int toVideoDeviceErrorCode(int errno) {
        switch (errno) {
            case 1: return 1001;
            case 2: return 1002;
            case 3: return 1003;
            case 4: return 1004;
            case 5: return 1005;
            case 10: return 1110;
            case 11: return 1111;
            default: return 0;
        }
    }

    /**
     * Mixing events 1, 2 and 4 become 3101, 3102 and 3104; others become 0.
     */
    private static int toAudioMixingEventCode(int audioMixingEvent) {
        switch (audioMixingEvent) {
            case 1: return 3101;
            case 2: return 3102;
            case 4: return 3104;
            default: return 0;
        }
    }

    /**
     * Maps a session protocol version to a video protocol level: below 12 gives 0, exactly 12
     * gives 1, 13 and above gives 2.
     */
    private static int toVideoProtocolVersion(int ver) {
        if (ver < 12) {
            return 0;
        } else if (ver >= 13) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Swaps 5 and 6 and leaves every other index unchanged.
     */
    private static int mapVideoQualityIndex(int used) {
        switch (used) {
            case 5: used = 6; break;
            case 6: used = 5; break;
        }
        return used;
    }

    /**
     * MonitorEngine calls back through this object to learn the connection state and to pull stats
     * from the engines. The per-user methods iterate remoteUsers live, so they see joins and
     * leaves that happen between calls.
     */
    private final MonitorEngine.Callback monitorCallback = new MonitorEngine.Callback() {
        @Override
        public boolean isConnected() {
            return connected.get();
        }

        // A regular report (state 0) also sends the measured encoded bitrate to the network
        // engine. On the main thread, states 0 and 2 are passed on as session stats and state 1 as
        // onLeaveChannel; other states are dropped.
        @Override
        public void onSessionStats(SessionStats sessionStats) {
            final int state = sessionStats.sessionState;
            if (state == 0) {
                mediaEngine.setEncodedVideoBitrate((int) sessionStats.txVideoEncodedBitrate);
            }
            dispatchEvent(handler, new HandlerEvent(eventHandler) {
                @Override
                void invokeHandler(IRtcEventHandler eventHandler) {
                    switch (state) {
                        case 0:
                        case 2:
                            eventHandler.onSessionStats(sessionStats);
                            break;
                        case 1:
                            eventHandler.onLeaveChannel(sessionStats);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void fillQualityStats(QualityStrategyStats.Builder builder) {
            builder.setStrategy(videoQualityStrategy);
        }

        // Reads from the engines when present and otherwise uses empty pooled objects, so the
        // report can always be built. currentRtt is refreshed here for key frame throttling. Every
        // pooled object is recycled once copied. Per-peer stats skip the local user and fall back
        // to empty objects when the engines return null.
        @Override
        public void fillSessionStats(SessionStatsReport.Builder builder) {
            AudioConfigStats audioConfig;
            AudioStats audioStats;
            if (audioEngine != null) {
                audioConfig = audioEngine.getConfigStats();
                audioStats = audioEngine.getStats();
            } else {
                audioConfig = AudioConfigStats.obtain();
                audioStats = AudioStats.obtain();
            }

            SessionInfo sessionInfo;
            NetStatInfo netStatInfo;
            long totalSentBytes = 0;
            long totalReceivedBytes = 0;
            if (mediaEngine != null) {
                sessionInfo = mediaEngine.getSessionInfo();
                netStatInfo = mediaEngine.getNetStatInfo();
                totalSentBytes = mediaEngine.getSentBytes();
                totalReceivedBytes = mediaEngine.getReceivedBytes();
            } else {
                sessionInfo = SessionInfo.obtain();
                netStatInfo = NetStatInfo.obtain();
            }
            currentRtt = netStatInfo.getRtt();
            VideoFormat sent = videoEngine.getEncodeFormat();
            VideoFormat recv = videoEngine.getDecodeFormat();
            builder.setTxBitrate(netStatInfo.getTxBitrate()).setRxBitrate(netStatInfo.getRxBitrate())
                    .setNetwork(netStatInfo.getTxBitrate(), netStatInfo.getRxBitrate(), netStatInfo.getLossRate(), (int) netStatInfo.getTxAudioBitrate(),
                            (int) netStatInfo.getTxVideoBitrate(), (int) netStatInfo.getRxVideoBitrate(), netStatInfo.getUpBandwidth(),
                            netStatInfo.getDownBandwidth(), netStatInfo.getUpLossRate(), netStatInfo.getDownLossRate())
                    .setFrameRate(videoFrameRate, requestedFps)
                    .setMaxBitrate(videoMaxBitrate, requestedBitrate)
                    .setSendVideo(videoQuality, sent.width, sent.height, sent.frameRate, requestedResolution)
                    .setReceiveVideo(recv.width, recv.height, recv.frameRate)
                    .setAudioJitter(audioStats.getJitterBufferDelay(), netStatInfo.getAudioJitter(), audioStats.getJitterBufferSize())
                    .setAudioLevel(audioStats.getCaptureLevel())
                    .setFreeze(netStatInfo.getFreezeCount(), netStatInfo.getFreezeDuration())
                    .setPackets(netStatInfo.getTxAudioPackets(), netStatInfo.getRxAudioPackets(),
                            netStatInfo.getTxVideoPackets(), netStatInfo.getRxVideoPackets())
                    .setBytes(netStatInfo.getTxAudioBytes(), netStatInfo.getRxAudioBytes(),
                            netStatInfo.getTxVideoBytes(), netStatInfo.getRxVideoBytes())
                    .setRetransmit(netStatInfo.getRetransmitSent(), netStatInfo.getRetransmitReceived())
                    .setAudioEnergy(audioStats.getCaptureEnergy(), audioStats.getPlayoutEnergy())
                    .setLostDistribution(netStatInfo.getLostDistribution())
                    .setFecArq(netStatInfo.getFecSent(), netStatInfo.getFecReceived(), netStatInfo.getFecRecovered(),
                            netStatInfo.getArqSent(), netStatInfo.getArqReceived(), netStatInfo.getArqRecovered())
                    .setPublicRtt(netStatInfo.getPublicRttMin(), netStatInfo.getPublicRttMax(), netStatInfo.getPublicRttAvg())
                    .setSentBytes(totalSentBytes)
                    .setReceivedBytes(totalReceivedBytes)
                    .setRtt(netStatInfo.getRtt())
                    .setJitter(netStatInfo.getJitter())
                    .setAudioLostRate(netStatInfo.getAudioLostRate())
                    .setVideoLostRate(netStatInfo.getVideoLostRate());

            builder.getCommon()
                    .setTurnIp(sessionInfo.getTurnIp())
                    .setProxyIp(sessionInfo.getProxyIp())
                    .setLive(liveMode && multiMode)
                    .setMeeting(multiMode)
                    .setChannelId(rtcConfig.channel)
                    .setAudioJBStrategy(audioJitterType)
                    .setQosGrayScaleType1(qosVideoBitrateMode)
                    .setQosGrayScaleType2(arqMode)
                    .setQosGrayScaleType3(bweMode)
                    .setQosGrayScaleType4(qosTurnOffVideo)
                    .setUid(rtcConfig.userId)
                    .setConnectState(connectState)
                    .setPushUrl((liveMode && multiMode) ? liveUrl : "")
                    .setPeerToPeer(peerToPeer)
                    .setApmAecDelay(audioConfig.getAecDelay())
                    .setApmAecNonlinear(audioConfig.getAecNonlinear())
                    .setApmAecType(audioConfig.getAecType())
                    .setApmAecCompressLevel(audioConfig.getAecCompressLevel())
                    .setApmNsType(audioConfig.getNsType())
                    .setApmNsLevel(audioConfig.getNsLevel());
            audioConfig.recycle();
            audioStats.recycle();
            netStatInfo.recycle();
            sessionInfo.recycle();
            for (Iterator<Long> keys = remoteUsers.keySet().iterator(); keys.hasNext(); ) {
                long cid = keys.next();
                if (cid != rtcConfig.userId) {
                    RemoteClientStats stats = null;
                    VideoJitterStats jitterStats = null;
                    VideoRxInfo info = null;
                    if (videoEngine != null && mediaEngine != null) {
                        info = videoEngine.getVideoRxInfo(cid);
                        stats = mediaEngine.getRemoteClientStats(cid);
                        jitterStats = mediaEngine.getVideoJitterStats(cid);
                    }
                    if (stats == null) {
                        stats = RemoteClientStats.obtain();
                    }
                    if (jitterStats == null) {
                        jitterStats = VideoJitterStats.obtain();
                    }
                    if (info == null) {
                        info = new VideoRxInfo();
                    }
                    builder.setRemoteBitrate(cid, stats.getAudioBitrate(), stats.getVideoBitrate())
                            .setRemoteJitterDelay(cid, (int) jitterStats.getDelay())
                            .setRemoteReorder(cid, stats.getNetworkReorderDistribution())
                            .setRemoteVideo(cid, info.width, info.height, info.frameRate)
                            .setRemoteJitter(cid, jitterStats.getAverageJitter(), jitterStats.getMaxJitter())
                            .setRemoteAudio(cid, stats.getAudioLossRate(), stats.getAudioPackets(), stats.getAudioLost(),
                                    (int) stats.getAudioDelay(), stats.getAudioGap(), stats.getAudioOutOfDate(), stats.getAudioFreezeRate())
                            .setRemoteFreeze(cid, stats.getVideoFreezeCount(), stats.getVideoFreezeDuration(),
                                    stats.getAudioFreezeCount(), stats.getAudioFreezeDuration())
                            .setRemotePackets(cid, stats.getVideoPackets(), stats.getVideoLost());
                    stats.recycle();
                    jitterStats.recycle();
                }
            }
        }

        // Returns 0 streams once the voice engine is gone.
        @Override
        public int getActiveAudioStreams(long[] used) {
            return audioEngine != null ? audioEngine.getActiveStreams(used) : 0;
        }

        @Override
        public AudioRxInfo getAudioRxInfo(long used) {
            return mediaEngine != null ? mediaEngine.getAudioRxInfo(used) : AudioRxInfo.obtain();
        }

        // Returns an empty VideoRxInfo when the video engine has no data for that user.
        @Override
        public VideoRxInfo getVideoRxInfo(long used) {
            VideoRxInfo result = videoEngine.getVideoRxInfo(used);
            return result != null ? result : new VideoRxInfo();
        }

        // Visits every entry in remoteUsers in map order, skipping the local user only when
        // skipSelf is set.
        @Override
        public void forEachUser(UidVisitor used, boolean skipSelf) {
            for (Iterator<Long> keys = remoteUsers.keySet().iterator(); keys.hasNext(); ) {
                long cid = keys.next();
                if (skipSelf && cid == rtcConfig.userId) {
                    continue;
                }
                used.visit(cid);
            }
        }
    };

    /**
     * Copies the event handler when the event is built and calls invokeHandler only if that copy
     * is non-null. Events built after dispose cleared eventHandler therefore do nothing.
     */
    abstract static class HandlerEvent implements Runnable {

        private IRtcEventHandler handler;

        public HandlerEvent(IRtcEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (handler != null) {
                invokeHandler(handler);
            }
        }

        abstract void invokeHandler(IRtcEventHandler eventHandler);
    }
}
