package com.quavador.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Start of the MQTT broker that stands in for the device cloud's IoT hub: the served Moquette broker, on 127.0.0.1,
 * with a plain port and a TLS port (the app connects over TLS). The TLS key, for 127.0.0.1, is the one the build
 * makes for the tests (stubs.broker.keystore, which the test JVM trusts from its start), or else one made here with
 * the JDK's keytool in a temporary key store that becomes the JVM's trust store, so that the app's client trusts it.
 */
public class Broker {

    public static final String PASSWORD = "stand-in";
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private final String[] trustBefore = new String[TRUST.length];
    private Server server;
    private Path keyStore;
    private boolean madeHere;

    /** Starts on the given ports, or on free ones where a port is 0. */
    public Broker start(int port, int sslPort) throws IOException, InterruptedException {
        String made = System.getProperty("stubs.broker.keystore");
        if (made != null && Files.isRegularFile(Path.of(made))) {
            keyStore = Path.of(made);
        } else {
            makeKeyStore();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("ssl_port", String.valueOf(sslPort));
        p.setProperty("ssl_provider", "JDK");
        p.setProperty("jks_path", keyStore.toString());
        p.setProperty("key_store_type", "pkcs12");
        p.setProperty("key_store_password", PASSWORD);
        p.setProperty("key_manager_password", PASSWORD);
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        server = new Server();
        server.startServer(new MemoryConfig(p));
        return this;
    }

    private void makeKeyStore() throws IOException, InterruptedException {
        keyStore = Files.createTempDirectory("stand-in-mqtt").resolve("broker.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        madeHere = true;
        // the JVM trusts the broker's certificate alone, set before any TLS context (the broker's too) reads the default
        String[] values = {keyStore.toString(), PASSWORD, "PKCS12"};
        for (int i = 0; i < TRUST.length; i++) trustBefore[i] = System.setProperty(TRUST[i], values[i]);
    }

    public String tcpUri() { return "tcp://127.0.0.1:" + server.getPort(); }

    public String sslUri() { return "ssl://127.0.0.1:" + server.getSslPort(); }

    public void stop() throws IOException {
        if (server != null) server.stopServer();
        if (madeHere) {
            for (int i = 0; i < TRUST.length; i++) {
                if (trustBefore[i] == null) System.clearProperty(TRUST[i]); else System.setProperty(TRUST[i], trustBefore[i]);
            }
            Files.deleteIfExists(keyStore);
            Files.deleteIfExists(keyStore.getParent());
        }
    }
}
