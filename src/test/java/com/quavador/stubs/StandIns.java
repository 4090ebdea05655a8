package com.quavador.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserLoginBean;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Brings the stand-in servers of stubs/server up and down for the tests and the start command: the cloud HTTP
 * server, the MQTT broker and one device stand-in per device in the store, all on 127.0.0.1, and points the SDK's
 * server setting at them. The tests' JVM gets that setting (dca.server, dca.broker) from the build, so that the app's
 * start (DcaSdk.init, MqttManager.initMqtt) points at them whenever it runs; elsewhere the ports are free ones, and
 * start() must come before the app's start.
 */
public final class StandIns {

    private static CloudServer cloud;
    private static Broker broker;
    private static MqttClient hub;
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static String baseUrl;
    private static boolean hooked;
    /** What hears the sound the app plays. */
    private static ShadowAudioTrack.OnAudioDataWrittenListener earshot;

    private StandIns() { }

    /**
     * Starts them unless they run; they stay up for the JVM's life (the tests share them), or until {@link #stop}.
     * Each start (a test's) puts a speaker not yet set up within earshot of the phone, as Robolectric forgets after a
     * test whom its audio tracks play to.
     */
    public static synchronized void start() throws Exception {
        if (cloud == null) serve();
        ShadowAudioTrack.removeAudioDataListener(earshot);
        Device.Unpaired speaker = new Device.Unpaired(cloud);
        ShadowAudioTrack.addAudioDataListener(earshot = (track, pcm, format) -> speaker.hear(pcm));
    }

    private static void serve() throws Exception {
        if (!hooked) Runtime.getRuntime().addShutdownHook(new Thread(() -> { try { stop(); } catch (Exception ignored) { } }));
        hooked = true;
        // ports: those the SDK's setting already names (the build gives the test JVM some), else free ones
        broker = new Broker().start(Integer.getInteger("stubs.mqtt.port", 0), port(DcaSdk.BROKER_PROPERTY));
        cloud = new CloudServer(Path.of(System.getProperty("stubs.seed", "stubs/server/seed.json")));
        baseUrl = cloud.start(port(DcaSdk.SERVER_PROPERTY));
        hub = new MqttClient(broker.tcpUri(), "cloud", new MemoryPersistence());
        hub.connect();
        cloud.publisher = (topic, message) -> {
            try {
                if (CloudServer.find(cloud.arr("devices"), "deviceName", topic) != null && !devices.containsKey(topic))
                    devices.put(topic, new Device(cloud, topic, broker.tcpUri()).start());
                hub.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        // the SDK's one server setting, read by DcaSdk.init (the app's start)
        DcaSdk.setServer(baseUrl, brokerUri());
        System.setProperty(DcaSdk.SERVER_PROPERTY, baseUrl);
        System.setProperty(DcaSdk.BROKER_PROPERTY, brokerUri());
        synchronized (cloud.store) {
            for (var d : cloud.arr("devices")) {
                String name = CloudServer.str(d.getAsJsonObject(), "deviceName");
                devices.put(name, new Device(cloud, name, broker.tcpUri()).start());
            }
        }
    }

    private static int port(String setting) {
        String uri = System.getProperty(setting);
        return uri == null ? 0 : URI.create(uri).getPort();
    }

    /** Base URL of the cloud HTTP server, e.g. http://127.0.0.1:40123 */
    public static String baseUrl() { return baseUrl; }

    /** The broker's TLS address, e.g. ssl://127.0.0.1:40124 (the app's MQTT client connects over TLS). */
    public static String brokerUri() { return broker.sslUri(); }

    /** The cloud stand-in, whose store shows what the app's calls left there (lock the store while reading it). */
    public static CloudServer cloud() { return cloud; }

    /** Signs the seed's first user in through the SDK, as the login dialog does (after DcaSdk.init). */
    public static User signIn() {
        UserLoginBean login = new UserLoginBean();
        login.setUserName("13800000001");
        login.setPassword("standin123");
        AtomicReference<Object> answer = new AtomicReference<>();
        DcaSdk.getAccountApiClient().login(login, new Callback<User>() {
            @Override public void onSuccess(User user) { answer.set(user); }
            @Override public void onFailure(int code, String message) { answer.set(code + " " + message); }
        });
        await(() -> answer.get() != null);
        if (!(answer.get() instanceof User)) throw new AssertionError("sign-in failed: " + answer.get());
        return (User) answer.get();
    }

    /** The device's part for the app's services: each one the manifest declares is created, and bound when the app asks; the package is installed first. */
    public static void hostServices() throws Exception {
        hostPackage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device: only a crash disconnects
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
    }

    /**
     * The device's part for the installed package: it has a signing certificate, which the content calls send, and the
     * content providers the manifest declares are created at the app's start.
     */
    public static void hostPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        // a new process: FileProvider's static cache holds the folders of an earlier test's app, each test's app has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static synchronized void stop() throws Exception {
        if (cloud == null) return;
        for (Device d : devices.values()) d.stop();
        devices.clear();
        hub.disconnect();
        hub.close();
        cloud.stop();
        broker.stop();
        cloud = null;
    }

    /** Runs the stand-ins until the process is ended. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("cloud " + baseUrl() + "  broker " + brokerUri() + " (plain " + broker.tcpUri() + ")");
        Thread.currentThread().join();
    }
}
