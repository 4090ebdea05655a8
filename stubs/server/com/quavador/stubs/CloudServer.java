/*
 * Serves every request through one handler, serve. It decodes the body as UTF-8 unless it is
 * multipart, which keeps its ISO-8859-1 bytes so uploads stay intact, and merges the query string
 * with a form body into one map. Paths under /files/ come from the in-memory files map. Otherwise
 * the routes are tried in the order the constructor's section methods registered them, and the
 * first whose method and whole path match runs while holding the store's lock. Its result or Fail
 * is wrapped in the route's envelope, and a route without one answers raw JSON, or HTML for a
 * String.
 */
package com.quavador.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backends (device cloud, account, content and store APIs), which can't be had here.
 * One HTTP server on 127.0.0.1 answers every path the SDK calls (its Retrofit interfaces and raw OkHttp calls),
 * from an in-memory store seeded from stubs/server/seed.json: what one call stores, the next returns.
 * Player commands go on to the device stand-in over MQTT (see {@link Device}). Payments answer unpaid.
 */
public class CloudServer {

    // response envelopes: the names of the code, message and payload fields the SDK's result classes read
    static final String HR = "errcode,errmsg,data", Q = "errId,errMsg,result", H5 = "code,message,result",
            HI = "code,msg,data", U = "code,message,data", H3 = "code,msg,result", K = "statusCode,msg,content";
    static final String M = "/mobile-app/api/";

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject store;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Random random = new Random();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    /** Publishes a message on an MQTT topic: commands {"do":..., "data":...} to a device's topic, news to an app's. */
    Publisher publisher = (topic, message) -> { };

    interface Publisher { void publish(String topic, JsonObject message); }

    interface H { Object on(Req q) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Route {
        final String method, envelope; final Pattern path; final List<String> vars = new ArrayList<>(); final H h;
        Route(String method, String path, String envelope, H h) {
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            while (m.find()) vars.add(m.group(1));
            this.method = method; this.path = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
            this.envelope = envelope; this.h = h;
        }
    }

    class Req {
        String method, path, body = "", base; Map<String, String> query = new LinkedHashMap<>(), vars = new HashMap<>();
        HttpExchange x;
        String q(String k) { String v = query.get(k); return v == null ? vars.get(k) : v; }
        int qi(String k, int def) { try { return Integer.parseInt(q(k)); } catch (Exception e) { return def; } }
        JsonElement json() { return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body); }
        JsonObject obj() { JsonElement e = json(); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        String header(String k) { return x.getRequestHeaders().getFirst(k); }
        String user() {
            // the id the call names (the picture-book and content APIs name it in a header), else the token's user
            String u = q("user_id") != null ? q("user_id") : q("userId") != null ? q("userId") : q("uid") != null ? q("uid")
                    : header("machineCode") != null ? header("machineCode") : header("X-Quavador-User-Id");
            JsonObject t = find(arr("tokens"), "token", header("Authorization"));
            if (u == null || u.isEmpty() || u.equals("0")) u = t != null ? str(t, "userId") : null;
            if (u == null) throw new Fail(401, "please sign in again");
            return u;
        }
        String device() { String d = q("device_id"); return d != null ? d : q("deviceId") != null ? q("deviceId") : q("deviceName"); }
        /** The value of a named field of a multipart body, or null. */
        String part(String name) {
            int i = body.indexOf("form-data; name=\"" + name + "\""), start = body.indexOf("\r\n\r\n", i) + 4;
            return i < 0 ? null : new String(body.substring(start, body.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        /** The first file of a multipart body, kept under /files/ and named by the URL returned. */
        String upload() {
            String type = x.getRequestHeaders().getFirst("Content-Type"), b = body;
            if (type != null && type.contains("boundary=")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                int start = b.indexOf("\r\n\r\n", b.indexOf(boundary)) + 4, end = b.indexOf("\r\n" + boundary, start);
                if (start > 3 && end >= start) b = b.substring(start, end);
            }
            String name = "f" + (files.size() + 1);
            files.put(name, b.getBytes(StandardCharsets.ISO_8859_1));
            return base + "/files/" + name;
        }
    }

    public CloudServer(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            store = new JsonParser().parse(r).getAsJsonObject();
        }
        account(); user(); device(); player(); app(); resource(); kids(); hifi(); dcas(); skillStore(); voiceCopy();
        // the seed's pictures: one plain grey square, served from /files/ like uploads
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        files.put("cover.png", png.toByteArray());
        // the package of the seed's version, a placeholder file served where its app_url points
        String apk = str(obj("version"), "app_url");
        files.put(apk.substring(apk.lastIndexOf('/') + 1), ("Companion " + str(obj("version"), "version")).getBytes(StandardCharsets.UTF_8));
        // the seed's pages (the ad's, a banner's)
        for (Map.Entry<String, JsonElement> page : obj("files").entrySet()) files.put(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts on the given port, or on a free one if it is 0; returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        synchronized (store) { absolute(store, base); }
        return base;
    }

    /** Points the seed's server paths ("/files/...") at this server's base URL. */
    static void absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().startsWith("/files/")) a.set(i, new com.google.gson.JsonPrimitive(base + a.get(i).getAsString()));
                else absolute(a.get(i), base);
            }
        } else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getValue().isJsonPrimitive() && en.getValue().getAsString().startsWith("/files/")) en.setValue(new com.google.gson.JsonPrimitive(base + en.getValue().getAsString()));
            else absolute(en.getValue(), base);
        }
    }

    public void stop() { if (http != null) http.stop(0); }

    /** The store, for a look at what the calls left there (read and change it while holding its lock). */
    public JsonObject store() { return store; }

    // ---------------------------------------------------------------- plumbing

    void on(String methodAndPath, String envelope, H h) {
        String[] p = methodAndPath.split(" ", 2);
        routes.add(new Route(p[0], p[1].startsWith("/") ? p[1] : M + p[1], envelope, h));
    }

    void m(String methodAndPath, H h) { on(methodAndPath, HR, h); }

    private void serve(HttpExchange x) throws IOException {
        Req q = new Req();
        q.x = x; q.method = x.getRequestMethod();
        q.path = x.getRequestURI().getPath().trim();
        q.base = "http://127.0.0.1:" + http.getAddress().getPort();
        q.body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart")) q.body = new String(q.body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        String raw = x.getRequestURI().getRawQuery();
        if (type != null && type.startsWith("application/x-www-form-urlencoded") && !q.body.isEmpty()) raw = raw == null ? q.body : raw + "&" + q.body;
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        if (q.path.startsWith("/files/")) { reply(x, 200, q.path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", files.getOrDefault(q.path.substring(7), new byte[0])); return; }
        for (Route r : routes) {
            Matcher m = r.path.matcher(q.path);
            if (!r.method.equals(q.method) || !m.matches()) continue;
            for (int i = 0; i < r.vars.size(); i++) q.vars.put(r.vars.get(i), m.group(i + 1));
            JsonObject out = new JsonObject();
            Object data;
            int code = 0; String message = "ok";
            try {
                synchronized (store) { data = r.h.on(q); }
            } catch (Fail f) {
                data = null; code = f.code; message = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                data = null; code = 500; message = String.valueOf(e);
            }
            if (r.envelope == null) {
                if (data instanceof String) { reply(x, 200, "text/html; charset=utf-8", ((String) data).getBytes(StandardCharsets.UTF_8)); return; }
                reply(x, code == 0 ? 200 : 400, "application/json; charset=utf-8", gson.toJson(data).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] f = r.envelope.split(",");
            out.addProperty(f[0], code);
            out.addProperty(f[1], message);
            out.add(f[2], gson.toJsonTree(data));
            reply(x, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // any other path: 404, with the Date header the MQTT client reads its clock from
        reply(x, 404, "text/plain", ("no stand-in for " + q.method + " " + q.path).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }

    // ---------------------------------------------------------------- store helpers

    JsonArray arr(String kind) {
        if (!store.has(kind)) store.add(kind, new JsonArray());
        return store.getAsJsonArray(kind);
    }

    JsonObject obj(String kind) {
        if (!store.has(kind)) store.add(kind, new JsonObject());
        return store.getAsJsonObject(kind);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray a, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject need(JsonObject o, String what) {
        if (o == null) throw new Fail(404, what + " not found");
        return o;
    }

    /** Items whose fields equal the given values ("field", value, ...); a null or empty value matches all. */
    static JsonArray where(JsonArray a, String... fieldValue) {
        JsonArray r = new JsonArray();
        next:
        for (JsonElement e : a) {
            for (int i = 0; i < fieldValue.length; i += 2) {
                String v = fieldValue[i + 1];
                if (v != null && !v.isEmpty() && !v.equals(str(e.getAsJsonObject(), fieldValue[i]))) continue next;
            }
            r.add(e);
        }
        return r;
    }

    /** Items whose field holds the text, ignoring case; an empty text matches all. */
    static JsonArray like(JsonArray a, String field, String text) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) {
            String v = str(e.getAsJsonObject(), field);
            if (text == null || text.isEmpty() || v != null && v.toLowerCase().contains(text.toLowerCase())) r.add(e);
        }
        return r;
    }

    /** Adds the item with the next number as its id field unless it has one. */
    JsonObject add(String kind, JsonObject item, String idField) {
        JsonArray a = arr(kind);
        if (idField != null && !item.has(idField)) {
            long max = 0;
            for (JsonElement e : a) try { max = Math.max(max, e.getAsJsonObject().get(idField).getAsLong()); } catch (Exception ignored) { }
            item.addProperty(idField, max + 1);
        }
        a.add(item);
        return item;
    }

    /** Removes the items whose field equals one of the values; returns how many went. */
    static int remove(JsonArray a, String field, List<String> values) {
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (values.contains(str(a.get(i).getAsJsonObject(), field))) { a.remove(i); n++; }
        }
        return n;
    }

    /** Every scalar found in the element (a list of ids, an object of ids, a bean list), as strings. */
    static List<String> ids(JsonElement e, String field) {
        List<String> r = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) r.addAll(ids(i, field));
        else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) r.addAll(ids(o.get(field), field));
            else for (Map.Entry<String, JsonElement> en : o.entrySet()) r.addAll(ids(en.getValue(), field));
        } else if (e.isJsonPrimitive()) r.add(e.getAsString());
        return r;
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        Gson g = new Gson();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : g.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray slice(JsonArray a, int from, int count) {
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, from); i < a.size() && r.size() < count; i++) r.add(a.get(i));
        return r;
    }

    /** The page shape of the mobile-app API: page, count, total_count, total_page, data (pages count from 1). */
    static JsonObject paged(JsonArray a, int page, int count) {
        if (count <= 0) count = 20;
        page = Math.max(page, 1);
        return o("page", page, "count", count, "total_count", a.size(), "total_page", (a.size() + count - 1) / count,
                "data", slice(a, (page - 1) * count, count));
    }

    static JsonArray map(JsonArray a, java.util.function.Function<JsonObject, JsonElement> f) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) r.add(f.apply(e.getAsJsonObject()));
        return r;
    }

    JsonObject user(Req q) { return need(find(arr("users"), "userId", q.user()), "user"); }

    JsonObject device(Req q) { return need(find(arr("devices"), "deviceName", q.device()), "device"); }

    JsonObject player(Req q) { return device(q).getAsJsonObject("player"); }

    void command(Req q, String action, JsonElement data) {
        JsonObject c = new JsonObject();
        c.addProperty("do", action);
        if (data != null) c.add("data", data);
        publisher.publish(str(device(q), "deviceName"), c);
    }

    // ---------------------------------------------------------------- account (sign-in stand-in)

    String code(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        obj("smsCodes").addProperty(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        if (code == null || !code.equals(str(obj("smsCodes"), phone))) throw new Fail(1001, "wrong verification code");
        obj("smsCodes").remove(phone);
    }

    /** Signs the user in: a fresh access token and remember-me token, as the account server hands out. */
    JsonObject signIn(JsonObject u, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", ""), remember = UUID.randomUUID().toString().replace("-", "");
        arr("tokens").add(o("token", token, "rmemauth", remember, "userId", str(u, "userId")));
        return o("userId", u.get("userId").getAsLong(), "TOKEN", o("value", token, "expire_in", 7200),
                "rmemauth", o("value", remember, "expire_in", 30 * 24 * 3600), "isNewUser", isNew);
    }

    JsonObject userByPhone(String phone, boolean create) {
        JsonObject u = find(arr("users"), "phone", phone);
        if (u == null && create) {
            u = o("phone", phone, "nickName", phone, "sex", 0, "head", "", "appId", str(arr("users").get(0).getAsJsonObject(), "appId"));
            add("users", u, "id");
            u.addProperty("userId", String.valueOf(10000 + u.get("id").getAsInt()));
            u.addProperty("accId", "acc" + str(u, "userId"));
        }
        return u;
    }

    void account() {
        String A = "/internal/external/";
        on("POST " + A + "mobileApp/verifyCode", U, q -> { code(str(q.obj(), "userName")); return null; });
        on("POST " + A + "mobileApp2login", U, q -> {
            JsonObject b = q.obj();
            String phone = str(b, "userName");
            if (str(b, "smsCode") != null && !str(b, "smsCode").isEmpty()) {
                checkCode(phone, str(b, "smsCode"));
                boolean isNew = find(arr("users"), "phone", phone) == null;
                return signIn(userByPhone(phone, true), isNew);
            }
            JsonObject u = find(arr("users"), "phone", phone);
            if (u == null || !String.valueOf(str(b, "password")).equals(str(u, "password"))) throw new Fail(1002, "wrong phone number or password");
            return signIn(u, false);
        });
        on("POST " + A + "mobileApp/forgot/password", U, q -> {
            JsonObject b = q.obj();
            checkCode(str(b, "userName"), str(b, "code"));
            return signIn(need(userByPhone(str(b, "userName"), false), "user"), false);
        });
        on("PUT " + A + "mobileApp/password/set", U, q -> {
            String token = str(q.obj(), "token") != null ? str(q.obj(), "token") : q.header("Authorization");
            JsonObject t = need(find(arr("tokens"), "token", token), "session");
            find(arr("users"), "userId", str(t, "userId")).addProperty("password", str(q.obj(), "password"));
            return null;
        });
        on("POST " + A + "mobileApp/wechat2login", U, q -> {
            JsonObject u = find(arr("users"), "openid", str(q.obj(), "openId"));
            if (u == null) throw new Fail(1003, "WeChat account not linked to a phone number");
            return signIn(u, false);
        });
        on("POST " + A + "mobileApp/wechat2login/correlate", U, q -> {
            JsonObject b = q.obj();
            checkCode(str(b, "mobile"), str(b, "smsCode"));
            boolean isNew = find(arr("users"), "phone", str(b, "mobile")) == null;
            JsonObject u = userByPhone(str(b, "mobile"), true);
            u.addProperty("openid", str(b, "openId"));
            if (isNew && b.has("nickName")) { u.add("nickName", b.get("nickName")); u.add("head", b.get("headImgUrl")); }
            return signIn(u, isNew);
        });
        on("POST " + A + "rememToken/refresh", U, q -> {
            String remember = str(q.obj(), "rmemauth");
            JsonObject t = find(arr("tokens"), "rmemauth", remember);
            if (t == null) throw new Fail(401, "please sign in again");
            return signIn(find(arr("users"), "userId", str(t, "userId")), false);
        });
        on("POST " + A + "token/expire", U, q -> remove(arr("tokens"), "token", List.of(String.valueOf(q.header("Authorization")))));
        on("GET " + A + "user/{userId}", U, q -> need(find(arr("users"), "userId", q.q("userId")), "user"));
        // WeChat's sign-in service: a code names the WeChat user whose app handed it out (a code not seen before is a
        // WeChat user of its own, made then); user info is that of the openid asked
        on("GET /sns/oauth2/access_token", null, q -> {
            // WeChat's own endpoint also needs appid, secret and grant_type and refuses codes it
            // did not issue; this one reads none of those and refuses only a missing or empty
            // code. Because the route has no envelope, that refusal comes back as status 400 with
            // the body null, whereas WeChat reports such errors with status 200 and errcode and
            // errmsg in the JSON.
            String code = q.q("code");
            if (code == null || code.isEmpty()) throw new Fail(40029, "invalid code");
            JsonObject w = find(arr("wechat"), "code", code);
            if (w == null) {
                int n = arr("wechat").size() + 1;
                w = add("wechat", o("code", code, "openid", "wx-open-" + n, "unionid", "wx-union-" + n, "nickname", "WeChat user " + n, "sex", 0, "headimgurl", ""), null);
            }
            return o("access_token", UUID.randomUUID().toString(), "expires_in", 7200,
                    "openid", str(w, "openid"), "unionid", str(w, "unionid"), "scope", "snsapi_userinfo");
        });
        // WeChat's userinfo needs a valid access_token for the openid; here the token is never
        // read, and the stored entry is returned whole, so it also carries the code it was made
        // from.
        on("GET /sns/userinfo", null, q -> need(find(arr("wechat"), "openid", q.q("openid")), "WeChat user"));
    }

    // ---------------------------------------------------------------- user: profile, family contacts, baby, collections

    void user() {
        m("GET app/user/queryUserByOpenId", q -> profile(user(q)));
        m("GET app/user/queryDeviceByUserId", q -> map(where(arr("devices"), "userId", q.user()), d -> o("deviceId", str(d, "deviceName"),
                "deviceType", str(d, "deviceType"), "deviceAlias", str(d, "deviceAlias"), "accId", str(d, "accId"), "deviceInfo", d.get("deviceInfo"))));
        m("POST app/user/register", q -> {
            JsonObject u = user(q), b = q.obj();
            if (b.has("nickname")) b.add("nickName", b.remove("nickname"));
            merge(u, b);
            return profile(u);
        });
        m("POST app/user/updName", q -> { user(q).add("nickName", q.obj().get("name")); return null; });
        m("POST app/user/updHead", q -> { merge(user(q), q.obj()); return null; });
        // the app sends the label it shows and reads sex back as a number: 0 male, 1 female
        m("POST app/user/updSex", q -> { String sex = str(q.obj(), "sex"); user(q).addProperty("sex", "男".equals(sex) ? 0 : "女".equals(sex) ? 1 : Integer.parseInt(sex)); return null; });
        m("GET app/user/im/update", q -> { user(q).addProperty("registerId", q.q("register_id")); return null; });
        // a contact's or invitation's userId is the other user's; ownerId (the stand-in's own key) is whose list it is on
        m("GET family/list", q -> o("validate", where(arr("friendApplies"), "ownerId", q.user()).size(), "list", where(arr("contacts"), "ownerId", q.user())));
        m("POST family/save", q -> {
            JsonObject invited = find(arr("users"), "phone", str(q.obj(), "phone"));
            if (invited == null) throw new Fail(2005, "no user has this phone number");
            if (find(where(arr("contacts"), "ownerId", q.user()), "phone", str(q.obj(), "phone")) != null) throw new Fail(4001, "this contact is already added");
            invite(q, invited);
            return contact(q, q.obj());
        });
        // the scanned code's user (userId) is invited as family/save invites the phone's
        m("POST family/scan/save", q -> {
            invite(q, need(find(arr("users"), "userId", str(q.obj(), "userId")), "user"));
            return contact(q, q.obj());
        });
        m("POST family/edit", q -> { merge(need(find(arr("contacts"), "id", str(q.obj(), "id")), "contact"), q.obj()); return null; });
        m("POST family/del", q -> remove(arr("contacts"), "id", ids(q.json(), "id")));
        m("GET family/validate/list", q -> where(arr("friendApplies"), "ownerId", q.user()));
        m("POST family/agree", q -> {
            JsonObject b = q.obj(), apply = need(find(arr("friendApplies"), "id", str(b, "validateId")), "invitation");
            arr("friendApplies").remove(apply);
            apply.remove("id");
            b.remove("relation"); // the invitation's relation stays: the app sends its default, 未选择
            merge(apply, b);
            JsonObject c = contact(q, apply);
            c.addProperty("state", 0); // accepted: no longer waiting for the other to agree
            for (JsonElement e : where(arr("contacts"), "ownerId", str(c, "userId"), "userId", q.user())) e.getAsJsonObject().addProperty("state", 0); // nor is the inviter
            return c;
        });
        // the invitation's QR picture: its text names the inviter as the app's scan reads it ("userId=" and the id)
        m("POST family/create/code", q -> {
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode("family?userId=" + q.user(), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            files.put("family-" + q.user() + ".png", png.toByteArray());
            return q.base + "/files/family-" + q.user() + ".png";
        });
        m("GET app/babyInfo/queryBabyInfo", q -> baby(q));
        m("POST app/babyInfo/addInfo", q -> {
            JsonObject b = q.obj(), old = baby(q);
            b.addProperty("userId", q.user());
            if (q.device() != null && !q.device().isEmpty()) b.addProperty("deviceId", q.device());
            // the app sends no age: it follows from the birthday (ms)
            if (old != null) merge(old, b); else add("babyInfo", b, "id");
            age(old != null ? old : b);
            return null;
        });
        m("GET collection/list", q -> paged(where(arr("collections"), "userId", q.user(), "deviceId", q.device()), q.qi("page", 1), q.qi("count", 20)));
        m("POST collection/create", q -> {
            for (JsonElement e : q.json().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                uncollect(q, List.of(String.valueOf(str(c, "musicId"))));
                c.addProperty("userId", q.user()); c.addProperty("deviceId", q.device()); c.addProperty("isfav", true);
                arr("collections").add(c);
                command(q, "like", c);
            }
            return null;
        });
        m("POST collection/del", q -> {
            for (JsonElement e : uncollect(q, ids(q.json(), "musicId"))) command(q, "cancel_like", e);
            return null;
        });
        m("GET collection/play", q -> {
            // the collection as the speaker's list, at the song the app just played on it
            JsonArray list = where(arr("collections"), "userId", q.user(), "deviceId", q.device());
            int index = 0;
            for (int i = 0; i < list.size(); i++) if (String.valueOf(str(list.get(i).getAsJsonObject(), "musicId")).equals(str(device(q), "appPlayed"))) index = i;
            publisher.publish(str(device(q), "deviceName"), o("do", "play_list", "data", list, "index", index));
            return null;
        });
    }

    /**
     * The user as the profile calls show it: without the password and sign-in links, with the user's IM token (for the accId),
     * which the stand-in makes the first time and keeps with the user; NIM's server, which hands it out, is not here.
     */
    static JsonObject profile(JsonObject user) {
        if (!user.has("token")) user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("openid");
        return p;
    }

    JsonObject baby(Req q) {
        JsonArray a = where(arr("babyInfo"), "userId", q.user(), "deviceId", q.device());
        return a.size() == 0 ? null : age(a.get(0).getAsJsonObject());
    }

    /** The baby with its age in whole years ("5岁") as of today, from its birthday (ms). */
    static JsonObject age(JsonObject baby) {
        if (str(baby, "born") != null && !str(baby, "born").isEmpty())
            baby.addProperty("age", java.time.Period.between(java.time.Instant.ofEpochMilli(Long.parseLong(str(baby, "born")))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears() + "岁");
        return baby;
    }

    JsonArray uncollect(Req q, List<String> musicIds) {
        JsonArray a = arr("collections"), gone = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject c = a.get(i).getAsJsonObject();
            if (q.user().equals(str(c, "userId")) && q.device().equals(str(c, "deviceId")) && musicIds.contains(str(c, "musicId"))) gone.add(a.remove(i));
        }
        return gone;
    }

    /** The invitation the invited user finds: the inviter's name and phone, with the relation given. */
    void invite(Req q, JsonObject invited) {
        JsonObject inviter = user(q);
        add("friendApplies", o("ownerId", str(invited, "userId"), "userId", q.user(), "nickname", str(inviter, "nickName"), "phone", str(inviter, "phone"),
                "relation", str(q.obj(), "relation"), "head", str(inviter, "head"), "state", 0), "id");
    }

    JsonObject contact(Req q, JsonObject c) {
        String phone = str(c, "phone");
        JsonObject known = phone != null ? find(arr("users"), "phone", phone) : find(arr("users"), "userId", str(c, "userId"));
        if (known != null) c.addProperty("userId", str(known, "userId"));
        c.addProperty("ownerId", q.user());
        if (!c.has("head")) c.addProperty("head", known == null ? "" : str(known, "head"));
        if (!c.has("phone") && known != null) c.add("phone", known.get("phone"));
        c.addProperty("state", known == null ? 0 : 1);
        return add("contacts", c, "id");
    }

    // ---------------------------------------------------------------- device: state, settings, messages, reminders

    void device() {
        m("GET app/account/device/list", q -> arr("deviceTypes"));
        m("GET app/account/advertisement", q -> obj("advertisement"));
        m("GET device/status/get", q -> o("state", str(player(q), "online").equals("true") ? "online" : "offline"));
        m("GET device/box/deviceState", q -> { command(q, "state", null); return null; });
        m("GET device/basicInfo", q -> {
            JsonObject d = device(q), p = d.getAsJsonObject("player");
            return o("volume", p.get("volume"), "wakeUp", p.get("wakeUp"), "wifiState", p.get("wifiState"), "wifiSsid", p.get("wifiSsid"),
                    "hasBattery", p.get("hasBattery"), "battery", p.get("battery"), "playlistCount", p.getAsJsonArray("playlist").size(),
                    "version", p.get("version"), "bluetooth", p.get("bluetooth"), "deviceBean", o("deviceName", str(d, "deviceName"),
                            "deviceType", str(d, "deviceType"), "deviceAlias", str(d, "deviceAlias"), "productId", str(d.getAsJsonObject("deviceInfo"), "productId")));
        });
        // a new speaker's setup page on its own access point (the app posts to 192.168.1.1:8090, which the SDK's server
        // setting sends here): the speaker joins the Wi-Fi it is given, and its stand-in comes online
        on("POST /cgi/set.cgi", HR, q -> {
            JsonObject b = q.obj();
            joins("speaker-0" + (arr("devices").size() + 1), str(b, "ssid"), str(b, "password"), str(b, "userId"));
            return null;
        });
        m("GET device/network/v2", q -> {
            JsonObject d = find(arr("devices"), "deviceName", q.q("uid"));
            if (d == null) return o("networkState", false); // no speaker has come online under this uid (yet)
            return o("deviceId", str(d, "deviceName"), "productId", str(d.getAsJsonObject("deviceInfo"), "productId"),
                    "clientId", str(d, "deviceName"), "networkState", d.getAsJsonObject("player").get("online").getAsBoolean());
        });
        m("POST device/openBluetooth", q -> { command(q, "bluetooth", o("state", q.obj().get("model").getAsBoolean() ? 0 : 1)); return null; });
        m("POST device/openWakeUp", q -> { player(q).addProperty("wakeUp", q.obj().get("state").getAsInt() == 1); return null; });
        m("POST dca/authCode", q -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            arr("authCodes").add(o("code", code, "userId", q.user(), "request", q.obj()));
            return o("code", code);
        });
        m("POST dca/deviceAuth", q -> {
            JsonObject b = q.obj();
            need(find(arr("authCodes"), "code", str(b, "authCode")), "auth code");
            device(q).add("auth", b);
            return null;
        });
        // voice messages between the app and the device
        m("GET device/message/list", q -> paged(where(arr("voiceMessages"), "deviceId", q.device()), q.qi("page", 1), q.qi("count", 20)));
        m("POST device/message/save", q -> {
            JsonObject u = user(q);
            String text = q.part("text");
            return add("voiceMessages", o("deviceId", q.device(), "senderId", q.user(), "senderName", str(u, "nickName"), "senderAvatarUrl", str(u, "head"),
                    "type", text == null ? "voice" : "text", "text", text, "voiceUrl", text == null ? q.upload() : null, "duration", q.qi("duration", 0), "read", true, "createdTime", System.currentTimeMillis()), "id");
        });
        m("GET device/message/read", q -> {
            for (JsonElement e : where(arr("voiceMessages"), "deviceId", q.device(), "id", q.q("chat_id"))) e.getAsJsonObject().addProperty("read", true);
            return null;
        });
        m("GET device/unread/count", q -> o("deviceId", q.device(), "imCount", where(arr("chatMessages"), "read", "false").size(),
                "chatCount", where(arr("voiceMessages"), "deviceId", q.device(), "read", "false").size()));
        // family group chats
        m("GET family/chat/list", q -> {
            JsonArray r = new JsonArray();
            for (JsonElement c : arr("chats"))
                if (q.user().equals(str(c.getAsJsonObject(), "userId")) || ids(c.getAsJsonObject().get("userIds"), "userId").contains(q.user())) r.add(c);
            return r;
        });
        m("POST family/chat/create", q -> {
            JsonObject b = q.obj();
            JsonArray members = b.has("userIds") ? b.getAsJsonArray("userIds") : new JsonArray();
            return add("chats", o("name", str(b, "groupName"), "number", members.size() + 1, "userId", q.user(), "userIds", members), "id");
        });
        m("GET family/chat/group/message", q -> {
            JsonArray a = where(arr("chatMessages"), "groupId", q.q("chat_id"));
            JsonArray unread = new JsonArray();
            for (JsonElement e : where(a, "read", "false")) unread.add(str(e.getAsJsonObject(), "id"));
            int count = Math.max(1, q.qi("count", 20));
            return o("total", a.size(), "list", slice(a, (Math.max(1, q.qi("page", 1)) - 1) * count, count), "unread", unread);
        });
        m("GET family/chat/group/read", q -> {
            long upTo = Long.parseLong(q.q("record_id"));
            for (JsonElement e : where(arr("chatMessages"), "groupId", q.q("chat_id")))
                if (e.getAsJsonObject().get("id").getAsLong() <= upTo) e.getAsJsonObject().addProperty("read", true);
            return null;
        });
        m("POST family/chat/send", q -> {
            JsonObject u = user(q), chat = need(find(arr("chats"), "id", q.q("chat_id")), "chat");
            List<String> members = ids(chat.get("userIds"), "userId");
            members.add(str(chat, "userId"));
            for (String member : members)
                if (!member.equals(q.user())) publisher.publish("app_" + member, o("do", "app_chat_message_in"));
            return add("chatMessages", o("srcId", q.user(), "groupTalk", true, "groupId", q.qi("chat_id", 0), "voiceUrl", q.upload(),
                    "duration", q.qi("duration", 0), "createdTime", System.currentTimeMillis(), "read", true, "srcUser", u), "id");
        });
        // video/voice call records
        m("GET im/list", q -> where(arr("avRecords"), "deviceId", q.device()));
        m("POST im/call", q -> { JsonObject r = q.obj(); r.addProperty("deviceId", q.device()); return add("avRecords", r, null); });
        // alarms, reminders and schedules (one list told apart by "object")
        m("POST dui_remind/save", q -> {
            JsonObject r = q.obj();
            r.addProperty("deviceId", q.device());
            // when it is due, in seconds, from the posted date (yyyyMMdd) and time (HH:mm:ss)
            if (str(r, "date") != null)
                r.addProperty("timestamp", new java.text.SimpleDateFormat("yyyyMMdd HH:mm").parse(str(r, "date").replace("-", "") + " " + str(r, "time")).getTime() / 1000);
            return add("reminds", r, "id");
        });
        m("GET dui_remind/list", q -> where(arr("reminds"), "deviceId", q.device(), "object", q.q("object")));
        m("POST dui_remind/del", q -> remove(arr("reminds"), "id", ids(q.json(), "id")));
    }

    /** A new speaker joins the Wi-Fi it was given under the name, bound to the user (null: to none yet), and its stand-in comes online. */
    void joins(String name, String ssid, String password, String userId) {
        JsonObject player = obj("newDevicePlayer").deepCopy();
        player.addProperty("wifiSsid", ssid);
        player.addProperty("wifiPassword", password);
        arr("devices").add(o("deviceName", name, "deviceType", "speaker", "deviceAlias", "New speaker", "userId", userId,
                "deviceInfo", o("productId", "prod-speaker", "appId", "standin-device-app", "imageUrl", ""), "player", player));
        publisher.publish(name, o("do", "state"));
    }

    // ---------------------------------------------------------------- music player of the device (commands go on by MQTT)

    void player() {
        m("GET musicPlayer/suspend", q -> { command(q, "suspend", null); return null; });
        m("GET musicPlayer/continue/play", q -> { command(q, "continue_play", null); return null; });
        m("POST musicPlayer/model", q -> { command(q, "play_mode", o("mode", q.qi("curmodel", 0))); return null; });
        m("GET musicPlayer/dragPlay", q -> { command(q, "seek", o("duration", q.qi("duration", 0))); return null; });
        m("POST musicPlayer/setVolume", q -> { command(q, "volume", q.obj()); return null; });
        m("POST musicPlayer/play", q -> { command(q, "play", q.obj()); device(q).add("appPlayed", q.obj().get("musicId")); return null; });
        m("POST musicPlayer/listAndPlay", q -> { playFrom(q, q.obj().get("playlist")); return null; });
        m("POST musicPlayer/list/play", q -> { command(q, "play_index", o("index", q.obj().get("play_count"))); return null; });
        m("POST musicPlayer/playAlbum", q -> { playFrom(q, collected(q, where(arr("musics"), "albumId", str(q.obj(), "id")).deepCopy())); return null; });
        m("GET musicPlayer/next", q -> skip(q, 1));
        m("GET musicPlayer/prev", q -> skip(q, -1));
        m("GET musicPlayer/list", q -> {
            // the track at the speaker's index is the one it plays (or holds paused), unless its player is free; sort is its place in the list
            JsonObject p = player(q);
            JsonArray list = collected(q, p.getAsJsonArray("playlist").deepCopy());
            for (int i = 0; i < list.size(); i++) {
                list.get(i).getAsJsonObject().addProperty("isplay", i == p.get("index").getAsInt() && !"free".equals(str(p, "state")));
                list.get(i).getAsJsonObject().addProperty("sort", i);
            }
            return paged(list, q.qi("page", 1), q.qi("count", 20));
        });
        m("GET musicPlayer/curmodel", q -> o("curmodel", player(q).get("mode")));
        m("GET musicPlayer/getVolume", q -> o("volume", player(q).get("volume")));
    }

    /** Plays the tracks (the list sent, or the album's) on the device from the one play_count names (counting from 1). */
    void playFrom(Req q, JsonElement tracks) {
        publisher.publish(str(device(q), "deviceName"), o("do", "play_list", "data", tracks, "index", Math.max(0, q.obj().get("play_count").getAsInt() - 1)));
    }

    /** The tracks, each with isfav as the user's collections on the device have it. */
    JsonArray collected(Req q, JsonArray tracks) {
        JsonArray collections = where(arr("collections"), "userId", q.user(), "deviceId", q.device());
        for (JsonElement t : tracks) t.getAsJsonObject().addProperty("isfav", find(collections, "musicId", str(t.getAsJsonObject(), "musicId")) != null);
        return tracks;
    }

    /** The track the device moves to (the device stand-in makes the same step when the command reaches it). */
    JsonElement skip(Req q, int step) {
        JsonObject p = player(q);
        JsonArray list = p.getAsJsonArray("playlist");
        command(q, step > 0 ? "next" : "prev", null);
        return list.size() == 0 ? null : list.get(Math.floorMod(p.get("index").getAsInt() + step, list.size()));
    }

    // ---------------------------------------------------------------- app: version, carousel, about, feedback, upload

    void app() {
        // the seed's version, new (status 1) when above the version the app sends ("V1.0")
        m("GET app/versionUpgrade", q -> {
            JsonObject v = obj("version").deepCopy();
            v.addProperty("status", newer(str(v, "version"), String.valueOf(q.q("version")).replaceFirst("^[Vv]", "")) ? 1 : 0);
            return v;
        });
        m("POST app/user/feedback/save", q -> { JsonObject f = q.obj(); f.addProperty("userId", q.user()); return add("feedback", f, "id"); });
        m("GET resource/carousel/index", q -> where(arr("carousel"), "bannerType", q.q("type")));
        m("POST app/image/upload", q -> o("url", q.upload()));
        m("GET app/user/load", q -> obj("about"));
    }

    /** Whether version a ("1.0.1") is above version b ("1.0"), number by number. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    // ---------------------------------------------------------------- content: radio, albums and tracks, children's batches, TV, search

    JsonObject albums(JsonArray a, Req q) {
        int size = q.qi("pageSize", q.qi("limit", 20)), page = q.query.containsKey("offset") ? q.qi("offset", 0) / Math.max(size, 1) + 1 : q.qi("page", 1);
        return o("albums", paged(a, page, size).get("data"));
    }

    JsonObject tracks(JsonArray a, Req q) {
        int size = q.qi("pageSize", q.qi("limit", 20)), page = q.query.containsKey("offset") ? q.qi("offset", 0) / Math.max(size, 1) + 1 : q.qi("page", 1);
        return o("tracks", paged(a, page, size).get("data"), "total", a.size());
    }

    void resource() {
        String F = "resource/forward/";
        m("GET " + F + "liveradio/cat", q -> arr("radioCategories"));
        m("GET " + F + "liveradio/queryByCatId", q -> where(arr("radios"), "catId", q.q("catId")));
        m("GET " + F + "idaddy/cat/list", q -> o("cats", arr("idaddyCategories")));
        m("GET " + F + "idaddy/work/list", q -> albums(like(where(arr("albums"), "type", "idaddy"), "tags", q.q("catIds")), q));
        m("GET " + F + "idaddy/work/search", q -> albums(like(where(arr("albums"), "type", "idaddy"), "title", q.q("keyword")), q));
        m("GET " + F + "idaddy/audio/list", q -> tracks(where(arr("tracks"), "albumId", q.q("workId")), q));
        m("GET " + F + "idaddy/audio/search", q -> tracks(like(where(arr("tracks"), "type", "idaddy"), "trackTitle", q.q("keyword")), q));
        m("GET " + F + "breeze/album/list", q -> albums(like(where(arr("albums"), "source", "breeze"), "title", q.q("title")), q));
        m("GET " + F + "breeze/track/list", q -> tracks(like(where(arr("tracks"), "source", "breeze"), "trackTitle", q.q("title")), q));
        m("GET " + F + "breeze/track/getByAlbumId", q -> tracks(where(arr("tracks"), "albumId", q.q("albumId")), q));
        m("GET " + F + "story/track/list", q -> tracks(like(like(where(arr("tracks"), "type", "story"), "trackTitle", q.q("title")), "trackTags", q.q("tags")), q));
        m("GET " + F + "{type}/album/list", q -> albums(like(where(arr("albums"), "type", q.q("type"), "source", q.q("source")), "tags", q.q("tags")), q));
        m("GET " + F + "{type}/track/getByAlbumId", q -> tracks(where(arr("tracks"), "albumId", q.q("albumId")), q));
        m("GET resource/batch/list", q -> {
            JsonArray r = new JsonArray();
            String type = q.q("type"); // the batches' type, or the id of a device type's home page category
            for (JsonElement e : arr("batches")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (type != null && !type.isEmpty() && !type.equals(str(b, "mouldType")) && !type.equals(str(b, "categoryId"))) continue;
                b.add("data", where(arr("childAlbums"), "batchId", str(b, "id")));
                r.add(b);
            }
            return r;
        });
        m("GET resource/batch/detail", q -> paged(where(arr("childAlbums"), "batchId", q.q("module_id")), q.qi("page", 1), q.qi("count", 20)));
        m("GET resource/album/browse", q -> paged(where(arr("musics"), "albumId", q.q("album_id")), q.qi("page", 1), q.qi("count", 20)));
        m("GET resource/search/story", q -> paged(like(where(arr("musics"), "musicType", "story"), "musicTitle", q.q("q")), q.qi("page", 1), q.qi("count", 20)));
        m("GET resource/search", q -> {
            JsonArray a = like(where(arr("searchItems"), "information", q.q("information")), "title", q.q("q"));
            return o("total", a.size(), "list", paged(a, q.qi("page", 1), q.qi("count", 20)).get("data"));
        });
        m("GET resource/tv/batch/list", q -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : where(arr("tvBatches"), "type", q.q("type"))) {
                JsonObject b = e.getAsJsonObject();
                r.add(o("name", str(b, "name"), "tag", str(b, "tag"), "data", slice(where(arr("tvItems"), "tag", str(b, "tag")), 0, 6)));
            }
            return r;
        });
        m("GET resource/tv/batch/detail", q -> paged(where(arr("tvItems"), "tag", q.q("tag")), q.qi("page", 1), q.qi("count", 20)));
        m("GET resource/show/list", q -> arr("tvShows"));
        m("GET skill/search/history/list", q -> map(where(arr("skillSearchHistory"), "userId", q.user()), h -> h.get("text")));
        m("POST skill/search/history/clean", q -> remove(arr("skillSearchHistory"), "userId", List.of(q.user())));
        // leting news video: answers wrapped twice, as the API declares
        m("GET leting/catalogs", q -> o("errcode", 0, "errmsg", "ok", "data", arr("letingCatalogs")));
        m("GET leting/catalogsById", q -> video(where(arr("letingVideos"), "catalog_id", q.q("catalogId")), q));
        m("GET leting/search", q -> video(like(where(arr("letingVideos"), "catalog_id", q.q("catalog")), "title", q.q("keyword")), q));
        m("POST leting/feedback", q -> { add("letingFeedback", q.obj(), null); return o("errcode", 0, "errmsg", "ok", "data", null); });
        on("GET /apis/sourceinfo/search", HI, q -> where(arr("sources"), "id", q.q("id")));
    }

    JsonObject video(JsonArray a, Req q) {
        return o("errcode", 0, "errmsg", "ok", "data", o("count", a.size(), "data", slice(a, 0, q.qi("size", 20))));
    }

    // ---------------------------------------------------------------- picture books and reading records

    void kids() {
        on("POST /readrecord/getUserReadRecordStatistics", K, q -> {
            // this month's readings, as the reading record's header (N月阅读统计) shows them
            JsonArray a = like(where(arr("readRecords"), "userId", q.user()), "date", java.time.YearMonth.now().toString());
            return o("readBookCount", books(a).size(), "readFrequency", a.size(), "readDuration", duration(a));
        });
        on("POST /readrecord/savePicBookReadRecord", K, q -> {
            JsonObject r = q.obj();
            r.addProperty("userId", q.user());
            r.addProperty("date", String.valueOf(str(r, "beginTimeStr")).split(" ")[0]);
            add("readRecords", r, "id");
            return o("text", "saved");
        });
        on("POST /readrecord/getUserReadRecordStatisticsDetailed", K, q -> {
            String date = str(q.obj(), "dateStr");
            JsonArray a = where(arr("readRecords"), "userId", q.user());
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonElement e : a) byDay.computeIfAbsent(str(e.getAsJsonObject(), "date"), k -> new JsonArray()).add(e);
            JsonArray days = new JsonArray();
            for (Map.Entry<String, JsonArray> d : byDay.entrySet()) {
                if (date != null && !date.isEmpty() && !d.getKey().startsWith(date)) continue;
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> b : books(d.getValue()).entrySet()) {
                    JsonObject book = find(arr("picBooks"), "picBookId", b.getKey());
                    list.add(o("picBookId", b.getKey(), "picBookName", str(book, "picBookName"), "imageUrl", str(book, "imageUrl"),
                            "readFrequency", b.getValue().size(), "readDuration", duration(b.getValue()), "qaCount", 0, "correctQaCount", 0));
                }
                days.add(o("dataStr", d.getKey(), "readBookCount", list.size(), "bookCountList", list));
            }
            return o("days", byDay.size(), "readBookCount", books(a).size(), "readDuration", duration(a), "exceedRatio", exceedRatio(q.user()),
                    "text", "", "poster", "", "qrCode", "", "readTrend", new JsonObject(), "detailedList", days);
        });
        on("POST /mpPicbook/getMiniProgramBookInfo", K, q -> need(find(arr("picBooks"), "picBookId", str(q.obj(), "picBookId")), "picture book"));
        on("POST /recommend/getCompleteSystemRecommend", K, q -> where(arr("picBookRecommend"), "age", str(q.obj(), "age")));
        on("POST /recommend/getRecommendDetailed", K, q -> need(find(arr("recommendDetails"), "recommendId", str(q.obj(), "recommendId")), "recommendation"));
    }

    /** The share (%) of the other children the reading service knows (those with readings) who read fewer times this week than the user. */
    int exceedRatio(String user) {
        String monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
        Map<String, Integer> week = new HashMap<>();
        for (JsonElement e : arr("readRecords"))
            week.merge(str(e.getAsJsonObject(), "userId"), String.valueOf(str(e.getAsJsonObject(), "date")).compareTo(monday) >= 0 ? 1 : 0, Integer::sum);
        int mine = week.getOrDefault(user, 0), others = 0, fewer = 0;
        for (Map.Entry<String, Integer> w : week.entrySet()) if (!w.getKey().equals(user)) { others++; if (w.getValue() < mine) fewer++; }
        return others == 0 ? 0 : 100 * fewer / others;
    }

    static Map<String, JsonArray> books(JsonArray records) {
        Map<String, JsonArray> r = new LinkedHashMap<>();
        for (JsonElement e : records) r.computeIfAbsent(str(e.getAsJsonObject(), "picBookId"), k -> new JsonArray()).add(e);
        return r;
    }

    static long duration(JsonArray records) {
        long ms = 0;
        for (JsonElement e : records) {
            JsonArray pages = e.getAsJsonObject().getAsJsonArray("pageTimeList");
            if (pages != null) for (JsonElement p : pages) ms += p.getAsJsonObject().get("totalTime").getAsLong();
        }
        return ms / 60000; // minutes, as the reading record shows it
    }

    // ---------------------------------------------------------------- hifi catalogue

    void hifi() {
        String P = "/apis/hifi/";
        on("GET " + P + "index", HI, q -> obj("hifiIndex"));
        on("GET " + P + "menu", HI, q -> obj("hifiMenu"));
        on("GET " + P + "packList", HI, q -> {
            JsonArray a = arr("hifiPacks");
            return o("total", a.size(), "itemnum", a.size(), "packs", map(slice(a, q.qi("startitem", 0), q.qi("maxitems", 20)), p -> o("id", p.get("id"),
                    "name", str(p, "name"), "smallimg", str(p, "smallimg"), "bigimg", str(p, "bigimg"), "trackstotal", p.getAsJsonArray("musicListItems").size())));
        });
        on("GET " + P + "packDetail", HI, q -> need(find(arr("hifiPacks"), "id", q.q("id")), "pack"));
        on("GET " + P + "moreList", HI, q -> {
            JsonArray a = arr("hifiPacks");
            return o("total", a.size(), "num", a.size(), "gerentotal", a.size(), "contentlist", map(slice(a, q.qi("startitem", 0), q.qi("maxitems", 20)),
                    p -> o("musicListId", p.get("id"), "name", str(p, "name"), "smallImg", str(p, "smallimg"), "introduce", str(p, "introduction"))));
        });
        // startitem counts items from 1 ("from the n-th item"); a caller that sends 0 gets the first too
        on("GET " + P + "menuAlbum", HI, q -> map(slice(where(arr("hifiAlbums"), "menuid", q.q("menuid")), q.qi("startitem", 1) - 1, q.qi("maxitem", 20)),
                a -> o("albumId", a.get("id"), "cn_name", str(a, "cn_name"), "name", str(a, "name"), "artistname", str(a, "artists"), "imgurl", str(a, "smallimg"))));
        on("GET " + P + "albumList", HI, q -> hifiAlbums(where(arr("hifiAlbums"), "menuid", q.q("id")), q));
        on("GET " + P + "artistAlbumList", HI, q -> hifiAlbums(where(arr("hifiAlbums"), "artistid", q.q("id")), q));
        on("GET " + P + "albumDetail", HI, q -> need(find(arr("hifiAlbums"), "id", q.q("id")), "album"));
        on("GET " + P + "artistGroupList", HI, q -> map(arr("hifiArtistGroups"), g -> o("id", g.get("id"), "name", str(g, "name"), "image", str(g, "image"))));
        on("GET " + P + "artistGroupDetail", HI, q -> {
            JsonArray artists = need(find(arr("hifiArtistGroups"), "id", q.q("id")), "artist group").getAsJsonArray("list");
            return o("total", artists.size(), "list", slice(artists, q.qi("startitem", 0), q.qi("maxitems", 20)));
        });
        on("GET " + P + "musicDetail", HI, q -> need(find(arr("hifiMusics"), "id", q.q("id")), "music"));
        on("GET " + P + "getPlayUrl", HI, q -> q.q("url"));
        on("GET " + P + "keywordSearch", HI, q -> {
            JsonArray albums = like(arr("hifiAlbums"), "name", q.q("keyword")), musics = like(arr("hifiMusics"), "name", q.q("keyword")), list = new JsonArray();
            int type = q.qi("searchtype", 0);
            if (type != 1) for (JsonElement e : albums) { JsonObject a = e.getAsJsonObject(); list.add(o("type", 2, "contentid", str(a, "id"), "name", str(a, "name"), "albumname", str(a, "name"), "artistname", str(a, "artists"), "Imgurl", str(a, "smallimg"))); }
            if (type != 2) for (JsonElement e : musics) { JsonObject m = e.getAsJsonObject(); list.add(o("type", 1, "contentid", str(m, "id"), "name", str(m, "name"), "albumname", str(m, "albumname"), "artistname", str(m, "artistname"), "Imgurl", str(m, "smallimg"))); }
            return o("album", albums.size(), "music", musics.size(), "artist", 0, "total", list.size(), "itemnum", list.size(),
                    "list", slice(list, q.qi("startitem", 0), q.qi("maxitem", 20)));
        });
    }

    JsonObject hifiAlbums(JsonArray a, Req q) {
        return o("total", a.size(), "num", a.size(), "album", map(slice(a, q.qi("startitem", 0), q.qi("maxitems", 20)),
                x -> o("id", x.get("id"), "cn_name", str(x, "cn_name"), "name", str(x, "name"), "artist", str(x, "artists"), "smallimg", str(x, "smallimg"))));
    }

    // ---------------------------------------------------------------- dcas: binding, instructions, dialogue records, smart home

    void dcas() {
        String D = "/dcas/v1/";
        on("POST " + D + "deviceBinding", Q, q -> {
            JsonObject b = q.obj(), d = find(arr("devices"), "deviceName", str(b, "deviceName"));
            if (d != null && str(d, "userId") != null && !q.user().equals(str(d, "userId")) && !"1".equals(q.q("force")))
                throw new Fail(2, "device is bound to another account");
            if (d == null) {
                d = b;
                d.add("player", obj("newDevicePlayer").deepCopy());
                arr("devices").add(d);
            } else merge(d, b);
            d.addProperty("userId", q.user());
            publisher.publish(str(d, "deviceName"), o("do", "bind", "data", o("userId", q.user())));
            return null;
        });
        on("DELETE " + D + "deviceBinding", Q, q -> {
            JsonObject d = need(find(where(arr("devices"), "userId", q.user()), "deviceName", q.q("deviceName")), "bound device");
            d.remove("userId");
            return null;
        });
        on("GET " + D + "boundDevices", Q, q -> o("devices", map(where(arr("devices"), "userId", q.user()), d -> o("deviceName", str(d, "deviceName"),
                "deviceType", str(d, "deviceType"), "deviceAlias", str(d, "deviceAlias"), "deviceInfo", d.get("deviceInfo")))));
        on("GET " + D + "dialogueRecords", Q, q -> {
            JsonArray a = where(arr("dialogues"), "deviceName", q.q("deviceName")), r = new JsonArray();
            boolean older = q.q("seqId") == null || q.q("seqId").isEmpty();
            for (int i = a.size() - 1; i >= 0 && r.size() < q.qi("count", 10); i--) {
                if (older) r.add(a.get(i));
                else older = q.q("seqId").equals(str(a.get(i).getAsJsonObject(), "seqId"));
            }
            return r;
        });
        for (String v : new String[]{"v1", "v2"}) {
            String path = "/dcas/" + v + "/instruction", kind = "instructions" + v;
            on("GET " + path, Q, q -> where(arr(kind), "userId", q.user(), "productId", q.q("productId")));
            on("POST " + path, Q, q -> {
                JsonObject i = q.obj();
                unsaid(q, kind, i, null);
                i.addProperty("instructionId", UUID.randomUUID().toString());
                i.addProperty("userId", q.user());
                i.addProperty("productId", q.q("productId"));
                return add(kind, i, null);
            });
            on("PUT " + path, Q, q -> {
                JsonObject i = need(find(arr(kind), "instructionId", q.q("instructionId")), "instruction");
                unsaid(q, kind, q.obj(), str(i, "instructionId"));
                merge(i, q.obj());
                return null;
            });
            on("DELETE " + path, Q, q -> remove(arr(kind), "instructionId", List.of(String.valueOf(q.q("instructionId")))));
        }
        // custom answers: the user's question/answer pairs, and the form that adds one (it posts to the list)
        on("GET /h5/qa", null, this::qaPage);
        on("POST /h5/qa", null, q -> {
            add("qaPairs", o("userId", q.user(), "question", q.q("question"), "answer", q.q("answer")), "id");
            return qaPage(q);
        });
        on("GET /h5/qa/create", null, q -> "<html><head><title>添加问答</title></head><body><form method=\"post\" action=\"/h5/qa?"
                + q.x.getRequestURI().getRawQuery() + "\"><input name=\"question\"><input name=\"answer\"><input type=\"submit\"></form></body></html>");
        // smart home appliances and account links
        on("GET " + D + "appliances", Q, q -> o("appliances", where(arr("appliances"), "productId", q.q("productId"))));
        on("GET " + D + "appliancePosition", Q, q -> o("position", str(need(find(arr("appliances"), "applianceId", q.q("applianceId")), "appliance"), "position")));
        on("POST " + D + "batchAppliancePosition", Q, q -> {
            JsonArray r = new JsonArray();
            for (JsonElement s : q.json().getAsJsonArray()) {
                String skill = str(s.getAsJsonObject(), "skillId");
                r.add(o("skillId", skill, "skillVersion", str(s.getAsJsonObject(), "skillVersion"), "data", map(where(arr("appliances"), "skillId", skill),
                        a -> o("applianceId", str(a, "applianceId"), "position", str(a, "position")))));
            }
            return r;
        });
        on("POST " + D + "applianceAlias", Q, q -> { need(find(arr("appliances"), "applianceId", q.q("applianceId")), "appliance").add("alias", q.obj().get("alias")); return null; });
        on("POST " + D + "applianceCustomPosition", Q, q -> { need(find(arr("appliances"), "applianceId", q.q("applianceId")), "appliance").add("position", q.obj().get("position")); return null; });
        on("POST " + D + "applianceAliasSync", Q, q -> null);
        on("GET " + D + "accountLinkStatus", Q, q -> o("skillId", q.q("skillId"), "bindStatus", linked(q.user(), q.q("skillId"))));
        on("POST " + D + "batchAccountLinkStatus", Q, q -> map(q.json().getAsJsonArray(), s -> o("skillId", str(s, "skillId"),
                "skillVersion", str(s, "skillVersion"), "bindStatus", linked(q.user(), str(s, "skillId")))));
        on("DELETE " + D + "account", Q, q -> remove(arr("accountLinks"), "key", List.of(q.user() + "/" + q.q("skillId"))));
        on("POST /account-link/v1/setAccessToken", Q, q -> {
            remove(arr("accountLinks"), "key", List.of(q.user() + "/" + q.q("skillId")));
            JsonObject l = q.obj();
            l.addProperty("key", q.user() + "/" + q.q("skillId"));
            return add("accountLinks", l, null);
        });
    }

    /** Refuses (108918) a phrase of the instruction that another of the user's instructions (not the one edited) has. */
    void unsaid(Req q, String kind, JsonObject instruction, String edited) {
        List<String> said = ids(instruction.get("sentences"), "sentences");
        for (JsonElement e : where(arr(kind), "userId", q.user(), "productId", q.q("productId")))
            if (!String.valueOf(str(e.getAsJsonObject(), "instructionId")).equals(edited))
                for (String s : ids(e.getAsJsonObject().get("sentences"), "sentences")) if (said.contains(s)) throw new Fail(108918, "sentence already exists");
    }

    /** The custom answers page, under the title the app shows its add button for. */
    String qaPage(Req q) {
        StringBuilder page = new StringBuilder("<html><head><title>自定义问答</title></head><body>");
        for (JsonElement e : where(arr("qaPairs"), "userId", q.user()))
            page.append("<p>").append(str(e.getAsJsonObject(), "question")).append(" - ").append(str(e.getAsJsonObject(), "answer")).append("</p>");
        return page.append("</body></html>").toString();
    }

    boolean linked(String user, String skill) { return find(arr("accountLinks"), "key", user + "/" + skill) != null; }

    // ---------------------------------------------------------------- skill store and orders (payments answer unpaid)

    void skillStore() {
        on("GET /store/skill/smart", Q, q -> where(arr("skills"), "engineType", q.q("engineType")));
        on("GET /store/detail", H3, q -> need(find(arr("skills"), "skillId", q.q("skillId")), "skill"));
        on("GET /store/support/device", H3, q -> o("devices", arr("supportDevices")));
        on("GET /store/product/skill/list", Q, q -> where(arr("skills"), "productId", q.q("productId"), "aliasKey", q.q("aliasKey"), "productVersion", q.q("productVersion")));
        m("POST dui/getSkillDetails", q -> {
            JsonArray r = new JsonArray();
            for (String id : ids(q.json(), "skillId")) { JsonObject s = find(arr("skills"), "skillId", id); if (s != null) r.add(s); }
            return r;
        });
        m("POST /store/skill/resource/buy", q -> {
            JsonObject order = q.obj();
            order.addProperty("orderId", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.addProperty("status", "unpaid");
            return add("orders", order, null);
        });
        m("GET /store/order/{orderId}/detail", q -> need(find(arr("orders"), "orderId", q.q("orderId")), "order"));
        // the skill store's web pages: the skills (those a search names), each a link that opens its own page through the app
        on("GET /h5/skill/.*", null, q -> {
            StringBuilder page = new StringBuilder("<html><head><title>Skills</title></head><body>");
            for (JsonElement e : arr("skills")) {
                JsonObject s = e.getAsJsonObject();
                if (q.q("q") != null && !str(s, "storeName").toLowerCase().contains(q.q("q").toLowerCase())
                        || q.q("skillId") != null && !q.q("skillId").equals(str(s, "skillId"))) continue;
                page.append("<p><a href=\"javascript:dca.openNewTab(location.origin + '/h5/skill/detail?skillId=").append(str(s, "skillId"))
                        .append("')\">").append(str(s, "storeName")).append("</a> ").append(str(s, "shortDesc")).append("</p>");
            }
            return page.append("</body></html>").toString();
        });
        on("POST /pay/alipay/wappay", null, q -> {
            JsonObject order = need(find(arr("orders"), "orderId", q.q("orderId")), "order");
            return "<html><body><p>Order " + str(order, "orderId") + ": " + str(order, "status") + ". Payment is not available here.</p></body></html>";
        });
    }

    // ---------------------------------------------------------------- voice copy (custom TTS voice)

    void voiceCopy() {
        String V = "/api/v1/voicecopy/app/";
        on("POST " + V + "audio/text", H5, q -> {
            Map<String, String> r = new LinkedHashMap<>();
            for (JsonElement e : arr("voiceTexts")) r.put(str(e.getAsJsonObject(), "textId"), str(e.getAsJsonObject(), "text"));
            return r;
        });
        on("POST " + V + "audio/testing/upload", H5, q -> {
            JsonObject t = need(find(arr("voiceTexts"), "textId", q.q("textId")), "text");
            String url = q.upload();
            boolean valid = files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0;
            JsonObject u = add("voiceUploads", o("audio_reserve_id", UUID.randomUUID().toString(), "productId", q.q("productId"),
                    "highlight_text", str(t, "text"), "is_valid", valid, "match_percent", valid ? 100 : 0, "url", url, "userId", q.user()), null);
            JsonArray r = new JsonArray();
            r.add(u);
            return r;
        });
        on("POST " + V + "task/training", H5, q -> {
            JsonObject b = q.obj();
            String id = UUID.randomUUID().toString();
            JsonArray pre = new JsonArray();
            if (b.has("pre_tts_text")) for (JsonElement e : b.getAsJsonArray("pre_tts_text")) pre.add(o("text", str(e.getAsJsonObject(), "text"), "url", ""));
            add("voiceTasks", o("taskId", id, "userId", q.user(), "pid", q.q("productId"), "eventName", "training", "voiceId", id,
                    "customInfo", str(b, "customInfo"), "preTtsList", pre), null);
            return id;
        });
        on("POST " + V + "task/query", H5, q -> o("pid", q.q("productId"), "userId", q.user(), "taskList", where(arr("voiceTasks"), "userId", q.user(), "pid", q.q("productId"))));
        on("POST " + V + "task/update/custominfo", H5, q -> { need(find(arr("voiceTasks"), "taskId", q.q("taskId")), "task").add("customInfo", q.obj().get("customInfo")); return null; });
        on("POST " + V + "delete/timbre", H5, q -> remove(arr("voiceTasks"), "voiceId", ids(q.json(), "voiceId")));
    }

}
