package com.quavador.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Start of the MQTT broker that stands in for the device cloud's IoT hub: the served Moquette broker, on 127.0.0.1,
 * with a plain port and a TLS port (the app connects over TLS). The TLS key is made here with the JDK's keytool,
 * for 127.0.0.1, in a temporary key store that becomes the JVM's trust store, so that the app's TLS client trusts it.
 */
public class Broker {

    public static final String PASSWORD = "stand-in";
    private Server server;
    private Path keyStore;

    public Broker start() throws IOException, InterruptedException {
        keyStore = Files.createTempDirectory("stand-in-mqtt").resolve("broker.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        // the JVM trusts the broker's certificate alone, set before any TLS context (ours below too) reads the default
        trust(keyStore.toString(), PASSWORD, "PKCS12");
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("ssl_port", "0");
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

    public String tcpUri() { return "tcp://127.0.0.1:" + server.getPort(); }

    public String sslUri() { return "ssl://127.0.0.1:" + server.getSslPort(); }

    /** The PKCS12 store holding the broker's certificate (password {@link #PASSWORD}). */
    public Path keyStore() { return keyStore; }

    private final String[] trustBefore = new String[3];

    private void trust(String... values) {
        String[] names = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
        for (int i = 0; i < names.length; i++) {
            if (values == trustBefore) {
                if (values[i] == null) System.clearProperty(names[i]); else System.setProperty(names[i], values[i]);
            } else {
                trustBefore[i] = System.setProperty(names[i], values[i]);
            }
        }
    }

    public void stop() throws IOException {
        if (server != null) server.stopServer();
        trust(trustBefore);
        if (keyStore != null) {
            Files.deleteIfExists(keyStore);
            Files.deleteIfExists(keyStore.getParent());
        }
    }
}
