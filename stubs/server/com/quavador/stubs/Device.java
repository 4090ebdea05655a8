package com.quavador.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a smart speaker, which can't be had here. It keeps its player (play list, position, state, volume,
 * mode, Bluetooth) in the cloud stand-in's store, takes commands on the MQTT topic named by its device name, and
 * reports on "app_&lt;device name&gt;" what the app's MQTT listeners read: app_play, app_next, app_prev, app_suspend,
 * app_continue_play, app_play_mode, app_sound, app_bluetooth, app_state, app_like, app_cancel_like, and
 * app_online / app_offline when it comes and goes. {@link Unpaired} is a speaker not yet set up, which hears the app's
 * sound-wave pairing.
 */
public class Device implements MqttCallback {

    final CloudServer cloud;
    final String name;
    final MqttClient client;
    /** Commands are carried out off paho's callback thread, which must stay free while the device publishes. */
    final ExecutorService worker = Executors.newSingleThreadExecutor();

    public Device(CloudServer cloud, String name, String brokerUri) throws MqttException {
        this.cloud = cloud;
        this.name = name;
        client = new MqttClient(brokerUri, "device-" + name, new MemoryPersistence());
        client.setCallback(this);
    }

    public Device start() throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setWill("app_" + name, "{\"do\":\"app_offline\"}".getBytes(StandardCharsets.UTF_8), 1, true);
        // on a busy machine the broker (Moquette 0.17) may take a SUBSCRIBE that follows its CONNACK at once for one
        // on a closed connection, and drop the connection: the device connects again then
        for (int tries = 1; ; tries++) {
            try {
                client.connect(options);
                // its own topic, and (all topics, filtered on arrival) app_<user>_<device> where the app asks it things
                client.subscribe(new String[]{name, "#"}, new int[]{1, 1});
                break;
            } catch (MqttException e) {
                if (tries == 3 || client.isConnected()) throw e;
            }
        }
        synchronized (cloud.store) { player().addProperty("online", true); }
        report("app_online", null, true);
        return this;
    }

    public void stop() throws MqttException {
        synchronized (cloud.store) { player().addProperty("online", false); }
        report("app_offline", null, true);
        client.disconnect();
        client.close();
        worker.shutdown();
    }

    JsonObject player() {
        return CloudServer.find(cloud.arr("devices"), "deviceName", name).getAsJsonObject("player");
    }

    void report(String action, JsonElement data, boolean retained) throws MqttException {
        JsonObject m = new JsonObject();
        m.addProperty("do", action);
        if (data != null) m.add("data", data);
        client.publish("app_" + name, m.toString().getBytes(StandardCharsets.UTF_8), 1, retained);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        worker.execute(() -> {
            try {
                handle(topic, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    void handle(String topic, MqttMessage message) throws Exception {
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        if (text.isEmpty() || !topic.equals(name) && (!topic.startsWith("app_") || !topic.endsWith("_" + name) || topic.equals("app_" + name))) return;
        JsonObject m = new JsonParser().parse(text).getAsJsonObject();
        if (!topic.equals(name)) {
            // the app asks for the music membership on app_<user>_<device>; the stand-in has none, so it reports it expired
            JsonObject header = m.getAsJsonObject("header");
            if (header != null && "queryMiguInfo".equals(CloudServer.str(header, "message"))) {
                JsonObject reply = CloudServer.o("header", CloudServer.o("message", "miguInfo", "id", CloudServer.str(header, "id")),
                        "data", CloudServer.o("chCode", CloudServer.str(player(), "miguChannel")));
                client.publish(topic, reply.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            }
            return;
        }
        String action = CloudServer.str(m, "do") != null ? CloudServer.str(m, "do") : CloudServer.str(m, "action");
        JsonElement data = m.get("data");
        String report;
        JsonElement out = null;
        synchronized (cloud.store) {
            JsonObject p = player();
            JsonArray list = p.getAsJsonArray("playlist");
            switch (String.valueOf(action)) {
                case "play":
                    int at = -1;
                    for (int i = 0; i < list.size(); i++)
                        if (String.valueOf(CloudServer.str(data.getAsJsonObject(), "musicId")).equals(CloudServer.str(list.get(i).getAsJsonObject(), "musicId"))) at = i;
                    if (at < 0) {
                        JsonArray grown = new JsonArray();
                        at = list.size() == 0 ? 0 : p.get("index").getAsInt() + 1;
                        for (int i = 0; i < list.size(); i++) { if (i == at) grown.add(data); grown.add(list.get(i)); }
                        if (at >= list.size()) grown.add(data);
                        p.add("playlist", list = grown);
                    }
                    p.addProperty("index", at);
                    report = play(p, list, "app_play");
                    break;
                case "play_list":
                    p.add("playlist", list = data.getAsJsonArray());
                    p.addProperty("index", m.has("index") ? m.get("index").getAsInt() : 0);
                    report = play(p, list, "app_play");
                    break;
                case "play_index":
                    p.addProperty("index", data.getAsJsonObject().get("index").getAsInt());
                    report = play(p, list, "app_play");
                    break;
                case "next":
                case "prev":
                    if (list.size() > 0) p.addProperty("index", Math.floorMod(p.get("index").getAsInt() + (action.equals("next") ? 1 : -1), list.size()));
                    report = play(p, list, "app_" + action);
                    break;
                case "suspend":
                    if (list.size() > 0) p.addProperty("state", "suspend");
                    report = "app_suspend";
                    break;
                case "continue_play":
                    if (list.size() > 0) p.addProperty("state", "play");
                    report = "app_continue_play";
                    break;
                case "seek":
                    p.add("position", data.getAsJsonObject().get("duration"));
                    report = null;
                    break;
                case "play_mode":
                    p.add("mode", data.getAsJsonObject().get("mode"));
                    report = "app_play_mode";
                    out = CloudServer.o("mode", p.get("mode"));
                    break;
                case "volume":
                    p.add("volume", data.getAsJsonObject().get("volume"));
                    report = "app_sound";
                    out = CloudServer.o("volume", p.get("volume"));
                    break;
                case "bluetooth":
                    p.addProperty("bluetooth", data.getAsJsonObject().get("state").getAsInt() == 0);
                    report = "app_bluetooth";
                    out = data;
                    break;
                case "like":
                case "cancel_like":
                    for (JsonElement e : list)
                        if (String.valueOf(CloudServer.str(data.getAsJsonObject(), "musicId")).equals(CloudServer.str(e.getAsJsonObject(), "musicId")))
                            e.getAsJsonObject().addProperty("isfav", action.equals("like"));
                    report = "app_" + action;
                    out = data;
                    break;
                case "unbind":
                    // the app's retained farewell: the speaker stops and forgets it
                    p.addProperty("state", "free");
                    client.publish(name, new byte[0], 1, true);
                    report = null;
                    break;
                case "state":
                    report = "app_state";
                    break;
                default:
                    report = null;
            }
            if ("app_state".equals(report)) {
                // app_state carries the device info and, unless the player is free, the current track's fields
                JsonObject info = list.size() > 0 && !"free".equals(CloudServer.str(p, "state")) ? list.get(p.get("index").getAsInt()).getAsJsonObject().deepCopy() : new JsonObject();
                for (String f : new String[]{"state", "battery", "version", "volume", "wifiSsid", "wifiState"}) info.add(f, p.get(f));
                out = info;
            } else if (out == null && report != null && report.matches("app_(play|next|prev)") && list.size() > 0) {
                out = list.get(p.get("index").getAsInt());
            }
        }
        if (report != null) report(report, out, false);
    }

    private static String play(JsonObject p, JsonArray list, String report) {
        p.addProperty("state", list.size() == 0 ? "free" : "play");
        p.addProperty("position", 0);
        return report;
    }

    /**
     * A speaker not yet set up, listening for the app's sound-wave pairing: first the Wi-Fi (the name's length in a byte,
     * the name, the password), then the uid it is to come online under. Each sound is 16-bit mono samples at 44100 Hz,
     * 50 ms a tone at 4000 Hz + 150 Hz * the tone's number: a start tone 16, a tone a hex digit (18: the digit before
     * again), an end tone 17. Once it has heard both, it joins that Wi-Fi under that uid, and its stand-in comes online.
     */
    public static class Unpaired {
        static final int SAMPLE_RATE = 44100, TONE = SAMPLE_RATE * 50 / 1000, BASE = 4000, STEP = 150;
        final CloudServer cloud;
        /** The Wi-Fi it heard, which the uid follows. */
        private byte[] wifi;

        public Unpaired(CloudServer cloud) {
            this.cloud = cloud;
        }

        /** Hears a sound: its samples as bytes, little-endian. */
        public void hear(byte[] pcm) {
            byte[] heard = decode(pcm);
            if (heard == null) return;
            if (wifi == null) {
                wifi = heard;
                return;
            }
            int length = wifi[0] & 0xFF;
            String uid = new String(heard, StandardCharsets.UTF_8), ssid = new String(wifi, 1, length, StandardCharsets.UTF_8),
                    password = new String(wifi, 1 + length, wifi.length - 1 - length, StandardCharsets.UTF_8);
            wifi = null;
            synchronized (cloud.store) {
                // the app plays both again until it sees the speaker online: a speaker online under the uid is this one
                if (CloudServer.find(cloud.arr("devices"), "deviceName", uid) == null) cloud.joins(uid, ssid, password, null);
            }
        }

        /** The bytes whose hex digits lie between a start tone and an end tone; null when there are none. */
        static byte[] decode(byte[] pcm) {
            StringBuilder digits = null;
            for (int at = 0; at + 2 * TONE <= pcm.length; at += 2 * TONE) {
                int tone = tone(pcm, at);
                if (tone == 16) {
                    digits = new StringBuilder();
                } else if (digits != null && tone == 17) {
                    byte[] bytes = new byte[digits.length() / 2];
                    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
                    return bytes;
                } else if (digits != null) {
                    digits.append(tone == 18 ? digits.charAt(digits.length() - 1) : Character.forDigit(tone, 16));
                }
            }
            return null;
        }

        /** The tone (0 to 18) of the 50 ms from byte 'at': the one whose frequency has the most power there (Goertzel). */
        static int tone(byte[] pcm, int at) {
            int loudest = 0;
            double most = -1;
            for (int tone = 0; tone <= 18; tone++) {
                double coefficient = 2 * Math.cos(2 * Math.PI * (BASE + STEP * tone) / SAMPLE_RATE), previous = 0, before = 0;
                for (int i = 0; i < TONE; i++) {
                    double next = (short) (pcm[at + 2 * i] & 0xFF | pcm[at + 2 * i + 1] << 8) + coefficient * previous - before;
                    before = previous;
                    previous = next;
                }
                double power = previous * previous + before * before - coefficient * previous * before;
                if (power > most) {
                    most = power;
                    loudest = tone;
                }
            }
            return loudest;
        }
    }

    @Override
    public void connectionLost(Throwable cause) { }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) { }
}
