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
 * app_online / app_offline when it comes and goes.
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

    @Override
    public void connectionLost(Throwable cause) { }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) { }
}
