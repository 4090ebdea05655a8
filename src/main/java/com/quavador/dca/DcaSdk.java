/*
 * Process-wide entry point kept entirely in static fields: the application context, app and device
 * credentials, the server and broker settings, one shared OkHttpClient and the managers built over
 * it. init must run first, because the client and every manager stay null until it does. It
 * resolves the server and broker, copies them into MqttConstants, builds the client, then builds
 * one Retrofit per base URL over that client and hands each manager the API interface its Retrofit
 * generates. Credentials, the device id and the need-login listener are plain setters and getters
 * that other code reads back through this class.
 */
package com.quavador.dca;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.dca.app.AppManager;
import com.quavador.dca.app.AppManagerImpl;
import com.quavador.dca.app.AppService;
import com.quavador.dca.device.DeviceApi;
import com.quavador.dca.device.DeviceManager;
import com.quavador.dca.device.DeviceManagerImpl;
import com.quavador.dca.dialogue.DialogueManager;
import com.quavador.dca.interceptor.HeaderInterceptor;
import com.quavador.dca.interceptor.TokenInterceptor;
import com.quavador.dca.mediactrl.MediaCtrlManager;
import com.quavador.dca.mediactrl.MediaCtrlManagerImpl;
import com.quavador.dca.mediactrl.MusicPlayerApi;
import com.quavador.dca.mqtt.MqttConstants;
import com.quavador.dca.resource.ResourceApi;
import com.quavador.dca.resource.ResourceManager;
import com.quavador.dca.resource.ResourceManagerImpl;
import com.quavador.dca.resource.music.HifiApi;
import com.quavador.dca.resource.music.HifiManager;
import com.quavador.dca.resource.music.HifiManagerImpl;
import com.quavador.dca.resource.source.SourceManager;
import com.quavador.dca.resource.source.SourceManagerImpl;
import com.quavador.dca.resource.source.SourceSearchApi;
import com.quavador.dca.skill.SkillManager;
import com.quavador.dca.smartHome.SmartHomeManager;
import com.quavador.dca.user.UserApiService;
import com.quavador.dca.user.UserManager;
import com.quavador.dca.user.UserManagerImpl;
import com.quavador.dui.account.UrlConfig;
import com.quavador.dui.account.api.AccountApiClient;
import com.quavador.dui.account.api.AccountApiClientImpl;
import com.quavador.dui.account.api.AccountApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.OnNeedLoginListener;

/**
 * Entry of the device-cloud SDK: holds the app ids, the one OkHttp client and the managers.
 * <p>
 * The server setting: the system property {@value #SERVER_PROPERTY} (or {@link #setServer}) names one
 * HTTP server, e.g. {@code http://127.0.0.1:8080}, that every SDK host is sent to (the original host
 * goes on in the Host header); {@value #BROKER_PROPERTY} names the MQTT broker, e.g.
 * {@code ssl://127.0.0.1:8883}. Both are read at {@link #init}.
 */
public class DcaSdk {

    public static final String SERVER_PROPERTY = "dca.server";
    public static final String BROKER_PROPERTY = "dca.broker";

    /**
     * Holds the application context when one exists, so this static field does not keep the
     * caller's own context alive.
     */
    private static Context context;
    private static String appId;
    private static String apiSecret;
    /**
     * Per-device override of appId and apiSecret; the getDynamic methods fall back to the app's
     * own pair while deviceAppId is empty.
     */
    private static String deviceAppId;
    private static String deviceSecret;
    private static final String channel = "";
    private static final String hifiApiKey = "";
    private static String currentDeviceId;
    /**
     * Read by init for MqttConstants and again by the rewrite interceptor on every request, so a
     * later setServer still moves HTTP traffic but not the MQTT settings init already copied.
     */
    private static String server;
    private static String broker;
    private static OnNeedLoginListener onNeedLoginListener;
    /**
     * Null until init; every Retrofit built here shares it, and with it the timeouts and
     * interceptors.
     */
    private static OkHttpClient httpClient;

    private static DeviceManager deviceManager;
    private static UserManager userManager;
    private static MediaCtrlManager mediaCtrlManager;
    private static ResourceManager resourceManager;
    private static HifiManager hifiManager;
    private static SourceManager sourceManager;
    private static AppManager appManager;
    private static AccountApiClient accountApiClient;
    private static DialogueManager dialogueManager;
    private static SmartHomeManager smartHomeManager;
    private static SkillManager skillManager;

    /**
     * Null or empty values let init fall back to the matching system property, so call this before
     * init for both settings to take effect there.
     */
    public static void setServer(String serverUrl, String brokerUrl) {
        server = serverUrl;
        broker = brokerUrl;
    }

    /** The server setting as {@link #init} reads it: the one given to {@link #setServer}, else the system property. */
    public static String getServer() {
        return TextUtils.isEmpty(server) ? System.getProperty(SERVER_PROPERTY) : server;
    }

    public static void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        DcaSdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A value from setServer wins; the system property only fills a null or empty one, and may
        // itself be null.
        if (TextUtils.isEmpty(server)) server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(broker)) broker = System.getProperty(BROKER_PROPERTY);
        // MqttConstants are only overwritten when a setting exists, so their own values stay in
        // force otherwise.
        if (!TextUtils.isEmpty(broker)) {
            MqttConstants.IOT_HUB_ADDR = broker;
        }
        if (!TextUtils.isEmpty(server)) {
            // The HTTP server doubles as the MQTT time URL.
            MqttConstants.TIME_URL = server;
        }
        // Application interceptors run in the order added, so the header and token interceptors
        // see each request with its original URL, before the last one changes scheme, host and
        // port.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Parsed on every request from the current static value; an empty or
                    // unparseable setting yields null and the request goes out unchanged.
                    HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
                    if (target == null) {
                        return chain.proceed(request);
                    }
                    HttpUrl url = request.url();
                    return chain.proceed(request.newBuilder()
                            .header("Host", url.host())
                            .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                            .build());
                })
                .build();
        // app and content are two base URLs on the same client; each manager below gets the
        // interface generated by the Retrofit for its base.
        Retrofit app = retrofit(DcaConstants.APP_SERVER_BASE_URL);
        Retrofit content = retrofit(DcaConstants.CONTENT_BASE_URL);
        deviceManager = new DeviceManagerImpl(app.create(DeviceApi.class));
        userManager = new UserManagerImpl(app.create(UserApiService.class));
        mediaCtrlManager = new MediaCtrlManagerImpl(app.create(MusicPlayerApi.class));
        resourceManager = new ResourceManagerImpl(app.create(ResourceApi.class));
        appManager = new AppManagerImpl(app.create(AppService.class));
        hifiManager = new HifiManagerImpl(content.create(HifiApi.class));
        sourceManager = new SourceManagerImpl(content.create(SourceSearchApi.class));
        // The account client gets its own Retrofit on UrlConfig.accountUrl, still sharing the
        // client and its rewrite.
        accountApiClient = new AccountApiClientImpl(retrofit(UrlConfig.accountUrl).create(AccountApiService.class));
        // These three are built without any API interface from this class.
        dialogueManager = new DialogueManager();
        smartHomeManager = new SmartHomeManager();
        skillManager = new SkillManager();
    }

    private static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(httpClient)
                // callbacks on the main thread, as Retrofit does by itself on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The app's own pair, which getDynamicAppId and getDynamicSecret return while no device pair
     * is set.
     */
    public static void setAppId(String appId, String apiSecret) {
        DcaSdk.appId = appId;
        DcaSdk.apiSecret = apiSecret;
    }

    /**
     * The app id and secret of the current device's product; null falls back to the app's own.
     */
    public static void setDeviceAppId(String appId, String secret) {
        DcaSdk.deviceAppId = appId;
        DcaSdk.deviceSecret = secret;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getApiSecret() {
        return apiSecret;
    }

    public static String getDynamicAppId() {
        // With appId A and an empty deviceAppId it returns A; after setDeviceAppId(B, s) it
        // returns B.
        return TextUtils.isEmpty(deviceAppId) ? appId : deviceAppId;
    }

    public static String getDynamicSecret() {
        // Chooses by deviceAppId, not deviceSecret, so the secret always comes from the same pair
        // as getDynamicAppId; a device id set with a null secret yields null here.
        return TextUtils.isEmpty(deviceAppId) ? apiSecret : deviceSecret;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getHifiApiKey() {
        return hifiApiKey;
    }

    public static void setCurrentDeviceId(String currentDeviceId) {
        DcaSdk.currentDeviceId = currentDeviceId;
    }

    public static String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public static void setOnNeedLoginListener(OnNeedLoginListener listener) {
        DcaSdk.onNeedLoginListener = listener;
    }

    /**
     * Returns null until setOnNeedLoginListener has run.
     */
    public static OnNeedLoginListener getOnNeedLoginListener() {
        return onNeedLoginListener;
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Each manager getter returns null before init and the instance from the latest init after it;
     * a second init replaces them all.
     */
    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public static UserManager getUserManager() {
        return userManager;
    }

    public static MediaCtrlManager getMediaCtrlManager() {
        return mediaCtrlManager;
    }

    public static ResourceManager getResourceManager() {
        return resourceManager;
    }

    public static HifiManager getHifiManager() {
        return hifiManager;
    }

    public static SourceManager getSourceManager() {
        return sourceManager;
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public static AccountApiClient getAccountApiClient() {
        return accountApiClient;
    }

    public static DialogueManager getDialogueManager() {
        return dialogueManager;
    }

    public static SmartHomeManager getSmartHomeManager() {
        return smartHomeManager;
    }

    public static SkillManager getSkillManager() {
        return skillManager;
    }
}
