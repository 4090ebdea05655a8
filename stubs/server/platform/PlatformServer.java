/*
 * Serves a JSON HTTP API on a loopback port, answering from one data file parsed in the
 * constructor. handle reads the query-string and form parameters and refuses any request without a
 * sign header (except /audio/ paths) with a code-0 envelope. It sends every reply it writes with
 * status 200 and turns a RuntimeException into a code-0 envelope carrying its message. route picks
 * the answer by exact path, mostly by copying fields of the albums, tracks, channels, columns and
 * subjects tables through the shared helpers find, albumOf, trackItem and payAlbum. Account state
 * lives only in memory, and subscriptions, histories and baby profiles are keyed by the uid that
 * the tokens map gives for an access token, so a client must log in and exchange its auth code at
 * /open/account/token before those paths see its data. audioUrl reads the bound port, so start
 * must run before any answer that includes a play URL.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the content platform's server, which can't be had here: one HTTP server on 127.0.0.1
 * answering the paths of com.jaltalor.platform.http.api.PlatformApi from stubs/server/platform/platform-data.json
 * (channels, albums, tracks and their play URLs). The app validation (a licence check) always refuses;
 * nothing is bought, so paid play URLs come only for the free (try-listen) tracks.
 * Each request must carry the client headers and a sign (HttpClientConfig); an unsigned one is refused.
 */
public class PlatformServer {

    private final JsonObject data;
    private HttpServer http;
    private final Gson gson = new Gson();
    /** Third-party user id bound to each access token. */
    private final Map<String, String> thirdUids = new HashMap<>();
    /** Play histories uploaded by each account (the uid its access token belongs to), newest last. */
    private final Map<String, JsonArray> histories = new HashMap<>();
    /** SMS codes sent to each mobile number. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Account uid of each auth code (login) and of each access token (after the exchange). */
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The baby profile saved by each account (uid). */
    private final Map<String, JsonObject> babies = new HashMap<>();
    /** Subscribed album ids per account (uid), newest last: a new sign-in's token finds them again. */
    private final Map<String, java.util.LinkedHashSet<String>> subscriptions = new HashMap<>();

    public PlatformServer(Path dataFile) throws IOException {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
    }

    /** Starts on a free port and returns the base URL, e.g. http://127.0.0.1:40123/ */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object body;
        try {
            Map<String, String> q = query(exchange);
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestHeaders().getFirst("sign") == null && !path.startsWith("/audio/")) {
                body = envelope(0, "签名错误", null);
            } else {
                body = route(path, q);
            }
        } catch (RuntimeException e) {
            body = envelope(0, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/open/app/validate":
                // licence check: always refused
                return envelope(0, "应用校验失败", null);
            case "/open/channel/list": {
                JsonObject figure = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(q.get("figure_id")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (!figure.has("appKey")) return envelope(0, "appKey 为空", null);
                JsonObject result = data.getAsJsonObject("config").deepCopy();
                result.add("list", data.get("channels"));
                return envelope(10000, "success", result);
            }
            case "/open/albums/browse": {
                // the headline album (My FM's top news) is browsed like any other
                JsonObject album = find("albums", q.get("album_id")) != null ? find("albums", q.get("album_id")) : find("headlines", q.get("album_id"));
                if (album == null) return envelope(0, "专辑不存在", null);
                return albumPage(album, q.get("sort"), Integer.parseInt(q.get("page")), 20, "album_id", "album_title");
            }
            case "/open/albums/audios": {
                // the album's tracks, 20 a page (the app asks for a page only); a URL only for the free ones
                JsonObject album = find("albums", q.get("album_id"));
                if (album == null) return envelope(0, "专辑不存在", null);
                JsonArray ids = album.getAsJsonArray("tracks");
                int page = Integer.parseInt(q.get("page"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) {
                    JsonObject track = find("tracks", ids.get(i).getAsString());
                    JsonObject item = new JsonObject();
                    item.add("identityId", track.get("id"));
                    item.addProperty("originId", track.get("id").getAsString());
                    item.add("name", track.get("title"));
                    item.add("duration", track.get("duration"));
                    item.add("artist", album.get("announcer"));
                    item.add("imgUrl", album.get("coverUrl"));
                    item.addProperty("playsCount", 0);
                    if (track.get("free").getAsBoolean()) item.addProperty("audioUrl", audioUrl(ids.get(i).getAsString()));
                    list.add(item);
                }
                JsonObject info = new JsonObject();
                info.add("identityId", album.get("id"));
                info.add("name", album.get("title"));
                info.add("description", album.get("intro"));
                info.add("imgUrl", album.get("coverUrl"));
                info.add("announcer", album.get("announcer"));
                JsonObject trackPage = new JsonObject();
                trackPage.addProperty("count", ids.size());
                trackPage.addProperty("pageNo", page);
                trackPage.addProperty("totalPage", Math.max(1, (ids.size() + 19) / 20));
                trackPage.add("list", list);
                JsonObject content = new JsonObject();
                content.add("album", info);
                content.add("page", trackPage);
                JsonObject result = new JsonObject();
                result.add("content", content);
                return envelope(10000, "success", result);
            }
            case "/open/categories":
                return data.get("categories");
            case "/open/metadata": {
                JsonElement metadata = data.getAsJsonObject("metadata").get(q.get("category_id"));
                return metadata == null ? new JsonArray() : metadata;
            }
            case "/open/metadata/albums":
                return metadataAlbums(q);
            case "/open/subscribe/check":
                return envelope(subscribed(q).contains(q.get("album_id")) ? 1 : 0, "", null);
            case "/open/subscribe/add": {
                java.util.Set<String> albums = subscribed(q);
                if (find("albums", q.get("album_id")) == null) return envelope(0, "专辑不存在", null);
                if (albums.size() >= data.get("subscriptionLimit").getAsInt()) return envelope(610306, "订阅太多，无法再订阅了~", null);
                albums.add(q.get("album_id"));
                return envelope(1, "订阅成功", null);
            }
            case "/open/subscribe/remove":
                return envelope(subscribed(q).remove(q.get("album_id")) ? 1 : 0, "", null);
            case "/open/subscribe/albums": {
                java.util.List<String> ids = new java.util.ArrayList<>(subscribed(q));
                java.util.Collections.reverse(ids);
                int page = Integer.parseInt(q.get("page"));
                int count = Integer.parseInt(q.get("count"));
                JsonArray albums = new JsonArray();
                for (int i = (page - 1) * count; i < Math.min(ids.size(), page * count); i++) albums.add(payAlbum(find("albums", ids.get(i))));
                JsonObject result = new JsonObject();
                result.addProperty("total_count", ids.size());
                result.addProperty("total_page", Math.max(1, (ids.size() + count - 1) / count));
                result.addProperty("current_page", page);
                result.add("albums", albums);
                return result;
            }
            case "/open/third_uid/bind":
                thirdUids.put(q.get("access_token"), q.get("third_uid"));
                return envelope(1, "绑定成功", null);
            case "/open/third_uid/unbind":
                return q.get("third_uid").equals(thirdUids.get(q.get("access_token")))
                        ? envelope(thirdUids.remove(q.get("access_token")) != null ? 1 : 0, "解绑成功", null)
                        : envelope(0, "没有绑定该用户", null);
            // the pay service: nothing is ever bought
            case "/open/pay/bought_albums":
                subscribed(q);
                return new JsonArray();
            case "/open/pay/album_bought_status": {
                subscribed(q);
                JsonArray status = new JsonArray();
                JsonObject album = new JsonObject();
                album.addProperty("id", Long.parseLong(q.get("album_id")));
                album.addProperty("has_bought", false);
                status.add(album);
                return status;
            }
            case "/open/pay/tracks_bought_status": {
                subscribed(q);
                JsonArray status = new JsonArray();
                JsonObject album = find("albums", q.get("album_id"));
                if (album != null) {
                    for (JsonElement id : album.getAsJsonArray("tracks")) {
                        JsonObject track = new JsonObject();
                        track.add("id", id);
                        track.addProperty("has_bought", false);
                        status.add(track);
                    }
                }
                return status;
            }
            case "/open/albums/guess_like": {
                // the most played albums, free ones only when asked
                q.put("page", "1");
                q.put("count", q.get("like_count"));
                q.put("paid", "true".equals(q.get("only_free")) ? "0" : "1");
                return search(q, false).get("albums");
            }
            case "/open/albums/relative":
                return related(q.get("album_id"));
            case "/open/tracks/relative": {
                // the other albums than the track's own
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("tracks")) {
                        if (id.getAsString().equals(q.get("track_id"))) return related(e.getAsJsonObject().get("id").getAsString());
                    }
                }
                return related(null);
            }
            case "/open/tracks/batch": {
                // the tracks by id, each with its album (free play URL only for free tracks)
                JsonArray list = new JsonArray();
                for (String id : q.get("ids").split(",")) {
                    JsonObject track = find("tracks", id);
                    JsonObject album = albumOf(id);
                    if (track == null || album == null) continue;
                    list.add(trackItem(album, track));
                }
                return list;
            }
            case "/open/tracks/related": {
                // the album's tracks after the given one (all of them when none is given)
                JsonObject album = find("albums", q.get("album_id"));
                JsonArray list = new JsonArray();
                if (album == null) return list;
                boolean after = q.get("track_id") == null;
                for (JsonElement id : album.getAsJsonArray("tracks")) {
                    if (after) list.add(trackItem(album, find("tracks", id.getAsString())));
                    after |= id.getAsString().equals(q.get("track_id"));
                }
                return list;
            }
            case "/open/baby/create":
            case "/open/baby/update": {
                // keeps the profile under the token's account; a new one gets an id, an update keeps it
                String token = q.get("access_token");
                if (token == null || token.isEmpty()) return envelope(0, "未登录", null);
                JsonObject baby = new JsonParser().parse(q.get("baby")).getAsJsonObject();
                JsonObject old = babies.get(tokens.get(token));
                baby.addProperty("identityId", old != null ? old.get("identityId").getAsLong() : 5000 + babies.size() + 1);
                for (String key : new String[]{"babySex", "babyParent"}) {
                    if (baby.has(key)) baby.addProperty(key, baby.get(key).getAsString());
                }
                babies.put(tokens.get(token), baby);
                JsonObject result = new JsonObject();
                result.add("entity", baby);
                return envelope(10000, "success", result);
            }
            case "/open/record/card_click":
            case "/open/record/navigation_click":
            case "/open/record/banner_click":
            case "/open/records/batch":
                // statistics: taken and not kept
                return envelope(10000, "success", null);
            case "/open/history/upload": {
                String token = q.get("access_token");
                if (token == null || token.isEmpty()) return envelope(0, "未登录", null);
                JsonArray list = histories.computeIfAbsent(tokens.get(token), t -> new JsonArray());
                for (JsonElement e : new JsonParser().parse(q.get("histories")).getAsJsonArray()) {
                    removeHistory(list, e.getAsJsonObject());
                    list.add(e);
                }
                return envelope(10000, "success", null);
            }
            case "/open/history/delete": {
                JsonArray list = histories.get(tokens.get(q.get("access_token")));
                for (JsonElement e : new JsonParser().parse(q.get("histories")).getAsJsonArray()) {
                    if (list != null) removeHistory(list, e.getAsJsonObject());
                }
                return envelope(10000, "success", null);
            }
            case "/open/history": {
                // newest first, each as a row with its album and track
                JsonArray items = new JsonArray();
                JsonArray list = histories.getOrDefault(tokens.get(q.get("access_token")), new JsonArray());
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject h = list.get(i).getAsJsonObject();
                    JsonObject album = find("albums", h.get("album_id").getAsString());
                    JsonObject track = find("tracks", h.get("track_id").getAsString());
                    if (album == null || track == null) continue;
                    JsonObject row = new JsonObject();
                    row.add("album_id", album.get("id"));
                    row.add("album_title", album.get("title"));
                    row.add("album_cover_url", album.get("coverUrl"));
                    row.add("track_id", track.get("id"));
                    row.add("track_title", track.get("title"));
                    row.add("duration", track.get("duration"));
                    row.add("played_secs", h.get("break_second"));
                    row.add("played_at", h.get("play_end_at"));
                    row.add("is_paid", album.get("paid"));
                    row.add("is_free", track.get("free"));
                    items.add(row);
                }
                JsonObject result = new JsonObject();
                result.add("items", items);
                return result;
            }
            case "/open/tracks/last_play": {
                // the page (of count) of the album that holds the track
                JsonObject album = find("albums", q.get("album_id"));
                if (album == null) return envelope(0, "专辑不存在", null);
                JsonArray ids = album.getAsJsonArray("tracks");
                int count = Integer.parseInt(q.get("count"));
                int index = 0;
                for (int i = 0; i < ids.size(); i++) if (ids.get(i).getAsString().equals(q.get("track_id"))) index = i;
                int page = index / count + 1;
                JsonArray tracks = new JsonArray();
                for (int i = (page - 1) * count; i < Math.min(ids.size(), page * count); i++) {
                    tracks.add(trackItem(album, find("tracks", ids.get(i).getAsString())));
                }
                JsonObject result = new JsonObject();
                result.addProperty("total_count", ids.size());
                result.addProperty("total_page", (ids.size() + count - 1) / count);
                result.addProperty("current_page", page);
                result.addProperty("page_size", count);
                result.add("tracks", tracks);
                return result;
            }
            case "/open/pay/tracks": {
                // nothing is bought: paid tracks come with a URL only when free to hear
                JsonArray list = new JsonArray();
                for (String id : q.get("ids").split(",")) {
                    JsonObject track = find("tracks", id);
                    JsonObject album = albumOf(id);
                    if (track == null || album == null) continue;
                    list.add(trackItem(album, track));
                }
                return list;
            }
            case "/open/pay/play_info": {
                JsonObject info = new JsonObject();
                JsonArray urls = playUrls(q.get("track_id"), true);
                if (urls.size() > 0) info.add("play_url_64", urls.get(0).getAsJsonObject().get("play_url_64"));
                return info;
            }
            case "/open/subject/categories": {
                JsonObject result = new JsonObject();
                result.add("categorys", data.get("subjectCategories"));
                return envelope(10000, "success", result);
            }
            case "/open/subject/category": {
                // the subjects of a category, each a list of albums (type 2)
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("subjects")) {
                    JsonObject subject = e.getAsJsonObject();
                    if (!subject.get("categoryId").getAsString().equals(q.get("category_id"))) continue;
                    JsonObject item = new JsonObject();
                    item.add("id", subject.get("id"));
                    item.add("name", subject.get("name"));
                    item.addProperty("type", 2);
                    item.addProperty("styleId", 0);
                    list.add(item);
                }
                JsonObject categoryPage = new JsonObject();
                categoryPage.addProperty("pageNo", 1);
                categoryPage.addProperty("totalPage", 1);
                categoryPage.add("list", list);
                JsonObject result = new JsonObject();
                result.add("page", categoryPage);
                return envelope(10000, "success", result);
            }
            case "/open/subject": {
                JsonObject subject = null;
                for (JsonElement e : data.getAsJsonArray("subjects"))
                    if (e.getAsJsonObject().get("id").getAsString().equals(q.get("subject_id"))) subject = e.getAsJsonObject();
                if (subject == null) return envelope(0, "专题不存在", null);
                JsonArray payAlbums = new JsonArray();
                for (JsonElement id : subject.getAsJsonArray("albums")) {
                    JsonObject album = find("albums", id.getAsString());
                    JsonObject item = new JsonObject();
                    item.add("title", album.get("title"));
                    item.add("description", album.get("intro"));
                    item.addProperty("albumId", id.getAsString());
                    item.add("imgPath", album.get("coverUrl"));
                    item.addProperty("isVip", 0);
                    payAlbums.add(item);
                }
                JsonObject entity = new JsonObject();
                entity.add("id", subject.get("id"));
                entity.add("name", subject.get("name"));
                entity.addProperty("type", 2);
                entity.add("payAlbums", payAlbums);
                JsonObject result = new JsonObject();
                result.add("entity", entity);
                return envelope(10000, "success", result);
            }
            case "/open/columns/batch": {
                // listen lists (columns): their header, then their albums or tracks page by page
                JsonArray columns = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("columns"))
                    if (java.util.Arrays.asList(q.get("ids").split(",")).contains(e.getAsJsonObject().get("id").getAsString())) columns.add(e);
                JsonObject group = new JsonObject();
                group.add("columns", columns);
                return group;
            }
            case "/open/columns/browse": {
                // a listen list holds albums or tracks, each with its kind; the page (of count) asked for
                JsonObject column = find("columns", q.get("id"));
                if (column == null) return envelope(0, "听单不存在", null);
                boolean ofTracks = column.has("tracks");
                JsonArray ids = column.getAsJsonArray(ofTracks ? "tracks" : "albums");
                int page = Integer.parseInt(q.get("page"));
                int count = Integer.parseInt(q.get("count"));
                JsonArray values = new JsonArray();
                for (int i = (page - 1) * count; i < Math.min(ids.size(), page * count); i++) {
                    String id = ids.get(i).getAsString();
                    JsonObject value = ofTracks ? trackItem(albumOf(id), find("tracks", id)) : payAlbum(find("albums", id));
                    value.addProperty("kind", ofTracks ? "track" : "album");
                    values.add(value);
                }
                JsonObject result = new JsonObject();
                result.addProperty("total_count", ids.size());
                result.addProperty("total_page", Math.max(1, (ids.size() + count - 1) / count));
                result.addProperty("current_page", page);
                result.add("values", values);
                return result;
            }
            case "/open/albums/category": {
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject album = e.getAsJsonObject();
                    if (!album.get("categoryId").getAsString().equals(q.get("category_id"))) continue;
                    JsonObject summary = new JsonObject();
                    summary.addProperty("originId", album.get("id").getAsString());
                    summary.addProperty("name", album.get("title").getAsString());
                    summary.add("imgUrl", album.get("coverUrl"));
                    summary.add("description", album.get("intro"));
                    summary.addProperty("audioCount", album.getAsJsonArray("tracks").size());
                    summary.add("playsCount", album.get("playCount"));
                    found.add(summary);
                }
                int page = Integer.parseInt(q.get("page"));
                int count = Integer.parseInt(q.get("count"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) list.add(found.get(i));
                JsonObject albumPage = new JsonObject();
                albumPage.addProperty("pageNo", page);
                albumPage.addProperty("totalPage", Math.max(1, (found.size() + count - 1) / count));
                albumPage.add("list", list);
                JsonObject result = new JsonObject();
                result.add("page", albumPage);
                return envelope(10000, "success", result);
            }
            case "/open/membership/products": {
                // the VIP products on sale; buying one goes through /open/pay/h5, which makes no order
                JsonObject info = new JsonObject();
                info.add("membership_infos", data.get("membership"));
                JsonObject products = new JsonObject();
                products.addProperty("ret", 1);
                products.add("info", info);
                return products;
            }
            case "/open/pay/h5": {
                // billing can't be had here: no order is ever made
                JsonObject order = new JsonObject();
                order.addProperty("url", q.get("fail_url"));
                return order;
            }
            case "/open/account/verify_code": {
                // printed instead of sent
                JsonObject account = account("account", q.get("mobile"));
                if (account == null) return envelope(0, "手机号未注册", null);
                String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                smsCodes.put(q.get("mobile"), code);
                System.out.println("[platform] SMS code for " + q.get("mobile") + ": " + code);
                return envelope(10000, "success", null);
            }
            case "/open/account/login_by_code": {
                JsonObject account = account("account", q.get("mobile"));
                if (account == null || !q.get("code").equals(smsCodes.remove(q.get("mobile")))) return envelope(1, "验证码错误", null);
                return authCode(account, 10000);
            }
            case "/open/account/login": {
                // the password comes as the hex MD5 the client computes
                JsonObject account = account("account", q.get("account"));
                if (account == null || !md5(account.get("password").getAsString()).equals(q.get("password"))) {
                    return envelope(1, "账号或密码错误", null);
                }
                return authCode(account, 0);
            }
            case "/open/account/token": {
                String uid = authCodes.remove(q.get("auth_code"));
                if (uid == null) return envelope(0, "授权码无效", null);
                String token = java.util.UUID.randomUUID().toString();
                tokens.put(token, uid);
                JsonObject result = new JsonObject();
                result.addProperty("access_token", token);
                result.addProperty("expires_in", 7200);
                result.addProperty("scope", "user");
                result.addProperty("uid", uid);
                return result;
            }
            case "/open/account/quick_login_params":
                // no other vendor's sign-in here: no app key is handed out
                return new JsonObject();
            case "/open/profile": {
                JsonObject account = account("uid", tokens.get(q.get("access_token")));
                if (account == null) return envelope(0, "未登录", null);
                JsonObject profile = new JsonObject();
                profile.add("id", account.get("uid"));
                profile.add("nickname", account.get("nickname"));
                profile.addProperty("vip", false);
                return profile;
            }
            case "/open/baby": {
                if (babies.containsKey(q.get("uid"))) {
                    JsonObject result = new JsonObject();
                    result.add("entity", babies.get(q.get("uid")));
                    return envelope(10000, "success", result);
                }
                return envelope(10000, "success", new JsonObject());
            }
            case "/open/pay/albums": {
                JsonArray list = new JsonArray();
                for (String id : q.get("ids").split(",")) {
                    JsonObject album = find("albums", id);
                    if (album != null) list.add(payAlbum(album));
                }
                return list;
            }
            case "/open/pay/albums/tracks": {
                JsonObject album = find("albums", q.get("album_id"));
                if (album == null) return envelope(0, "专辑不存在", null);
                return albumPage(album, q.get("sort"), Integer.parseInt(q.get("page")), Integer.parseInt(q.get("count")), null, null);
            }
            case "/open/search/hot_words": {
                JsonArray words = new JsonArray();
                for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("hotWords").entrySet()) {
                    words.addAll(category.getValue().getAsJsonArray());
                }
                return envelope(10000, "success", words);
            }
            case "/open/search/category_hot_words": {
                JsonArray words = new JsonArray();
                JsonElement category = data.getAsJsonObject("hotWords").get(q.get("category_id"));
                int count = Integer.parseInt(q.get("count"));
                for (int i = 0; category != null && i < Math.min(count, category.getAsJsonArray().size()); i++) {
                    JsonObject word = new JsonObject();
                    word.add("search_word", category.getAsJsonArray().get(i));
                    words.add(word);
                }
                return words;
            }
            case "/open/search/albums":
            case "/open/ranks/albums":
                return search(q, false);
            case "/open/search/tracks":
                return search(q, true);
            case "/open/burl/batch":
                return playUrls(q.get("ids"), false);
            case "/open/burl/paid/batch":
                return playUrls(q.get("ids"), true);
            case "/open/fm/channels": {
                // the FM channels are the content channels, in their order
                JsonArray fm = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("channels")) {
                    JsonObject channel = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("channelId", channel.get("id"));
                    item.add("channelName", channel.get("name"));
                    item.add("orderNum", channel.get("informationCardSort"));
                    fm.add(item);
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", 1);
                o.addProperty("msg", "success");
                o.add("data", fm);
                return o;
            }
            case "/open/fm/tracks": {
                // an FM channel (album_key) plays the free tracks of its albums: the main channel's are all, another's its linked category's
                JsonObject channel = find("channels", q.get("album_key"));
                JsonArray tracks = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject album = e.getAsJsonObject();
                    if (channel.get("isMain").getAsInt() != 1 && !album.get("categoryId").getAsString().equals(channel.get("linkAlbumCategoryId").getAsString())) continue;
                    for (JsonElement id : album.getAsJsonArray("tracks")) {
                        JsonObject track = find("tracks", id.getAsString());
                        if (track.get("free").getAsBoolean()) tracks.add(trackItem(album, track));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("tracks", tracks);
                o.addProperty("total_count", tracks.size());
                o.addProperty("total_page", 1);
                o.addProperty("current_page", 1);
                return o;
            }
            default:
                return envelope(0, "no such path " + path, null);
        }
    }

    /** One page of an album's tracks, with the album's own fields when idKey is given (album browse). */
    private JsonObject albumPage(JsonObject album, String sort, int page, int count, String idKey, String titleKey) {
        JsonArray ids = album.getAsJsonArray("tracks");
        int total = ids.size();
        JsonObject result = new JsonObject();
        if (idKey != null) {
            result.add(idKey, album.get("id"));
            result.add(titleKey, album.get("title"));
            result.add("album_intro", album.get("intro"));
            result.add("cover_url", album.get("coverUrl"));
            result.add("announcer", album.get("announcer"));
            result.add("play_count", album.get("playCount"));
        }
        result.addProperty("total_count", total);
        result.addProperty("total_page", Math.max(1, (total + count - 1) / count));
        result.addProperty("current_page", page);
        JsonArray tracks = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(total, page * count); i++) {
            int index = "desc".equals(sort) ? total - 1 - i : i;
            tracks.add(trackItem(album, find("tracks", ids.get(index).getAsString())));
        }
        result.add("tracks", tracks);
        return result;
    }

    /** A track as the browse, search and batch answers list it; only a free track comes with its play URL. */
    private JsonObject trackItem(JsonObject album, JsonObject track) {
        JsonObject item = new JsonObject();
        item.add("id", track.get("id"));
        item.add("track_title", track.get("title"));
        item.add("duration", track.get("duration"));
        item.add("is_free", track.get("free"));
        if (track.get("free").getAsBoolean()) item.addProperty("play_url_64", audioUrl(track.get("id").getAsString()));
        item.addProperty("play_count", 0);
        JsonObject announcer = new JsonObject();
        announcer.add("nickname", album.get("announcer"));
        item.add("announcer", announcer);
        JsonObject owner = new JsonObject();
        owner.add("id", album.get("id"));
        owner.add("album_title", album.get("title"));
        owner.add("cover_url_middle", album.get("coverUrl"));
        item.add("subordinated_album", owner);
        return item;
    }

    /**
     * Albums (or their tracks) whose title holds the keyword, most played first, 20 a page;
     * paid "0" leaves out paid albums and the tracks that are not free to hear. With no keyword
     * (a ranking) every album counts.
     */
    private JsonObject search(Map<String, String> q, boolean tracks) {
        String keyword = q.getOrDefault("q", "");
        boolean freeOnly = "0".equals(q.get("paid"));
        java.util.List<JsonObject> albums = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("albums")) albums.add(e.getAsJsonObject());
        albums.sort((a, b) -> Long.compare(b.get("playCount").getAsLong(), a.get("playCount").getAsLong()));
        JsonArray found = new JsonArray();
        for (JsonObject album : albums) {
            boolean paid = album.get("paid").getAsBoolean();
            if (!tracks) {
                if (album.get("title").getAsString().contains(keyword) && !(freeOnly && paid)) found.add(payAlbum(album));
                continue;
            }
            for (JsonElement id : album.getAsJsonArray("tracks")) {
                JsonObject track = find("tracks", id.getAsString());
                if (!track.get("title").getAsString().contains(keyword)) continue;
                if (freeOnly && paid && !track.get("free").getAsBoolean()) continue;
                found.add(trackItem(album, track));
            }
        }
        int page = Integer.parseInt(q.get("page"));
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) list.add(found.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total_count", found.size());
        result.addProperty("total_page", Math.max(1, (found.size() + count - 1) / count));
        result.addProperty("current_page", page);
        result.add(tracks ? "tracks" : "albums", list);
        return result;
    }

    private java.util.Set<String> subscribed(Map<String, String> q) {
        String token = q.get("access_token");
        if (token == null) throw new IllegalArgumentException("未登录");
        return subscriptions.computeIfAbsent(tokens.get(token), k -> new java.util.LinkedHashSet<>());
    }

    /** Albums of a category whose attributes match every "key:value;" filter, by play count when calc_dimension is 1. */
    private JsonObject metadataAlbums(Map<String, String> q) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (!album.get("categoryId").getAsString().equals(q.get("category_id"))) continue;
            boolean match = true;
            for (String filter : q.getOrDefault("metadata_attributes", "").split(";")) {
                String[] kv = filter.split(":", 2);
                if (kv.length == 2 && !(album.getAsJsonObject("attributes").has(kv[0])
                        && album.getAsJsonObject("attributes").get(kv[0]).getAsString().equals(kv[1]))) match = false;
            }
            if (match) found.add(album);
        }
        if ("1".equals(q.get("calc_dimension"))) found.sort((a, b) -> Long.compare(b.get("playCount").getAsLong(), a.get("playCount").getAsLong()));
        int page = Integer.parseInt(q.get("page"));
        int count = Integer.parseInt(q.get("count"));
        JsonArray albums = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) albums.add(payAlbum(found.get(i)));
        JsonObject result = new JsonObject();
        result.addProperty("total_count", found.size());
        result.addProperty("total_page", Math.max(1, (found.size() + count - 1) / count));
        result.addProperty("current_page", page);
        result.add("albums", albums);
        return result;
    }

    /** Every album but the given one counts as related. */
    private JsonObject related(String albumId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            if (!e.getAsJsonObject().get("id").getAsString().equals(albumId)) list.add(payAlbum(e.getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("reletive_albums", list);
        return result;
    }

    private JsonObject payAlbum(JsonObject album) {
        JsonObject item = new JsonObject();
        item.add("id", album.get("id"));
        item.add("album_title", album.get("title"));
        item.add("album_intro", album.get("intro"));
        item.add("cover_url_middle", album.get("coverUrl"));
        item.add("play_count", album.get("playCount"));
        item.addProperty("include_track_count", album.getAsJsonArray("tracks").size());
        item.add("is_paid", album.get("paid"));
        JsonObject announcer = new JsonObject();
        announcer.add("nickname", album.get("announcer"));
        item.add("announcer", announcer);
        JsonArray ids = album.getAsJsonArray("tracks");
        JsonObject last = new JsonObject();
        last.add("track_id", ids.get(ids.size() - 1));
        last.add("track_title", find("tracks", ids.get(ids.size() - 1).getAsString()).get("title"));
        last.add("updated_at", album.get("updatedAt"));
        item.add("last_uptrack", last);
        StringBuilder free = new StringBuilder();
        for (JsonElement id : album.getAsJsonArray("tracks")) {
            if (find("tracks", id.getAsString()).get("free").getAsBoolean()) free.append(free.length() == 0 ? "" : ",").append(id.getAsString());
        }
        item.addProperty("free_track_ids", free.toString());
        item.add("price_type_info", album.get("priceTypes"));
        return item;
    }

    private JsonArray playUrls(String ids, boolean paidRequest) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject track = find("tracks", id);
            if (track == null) continue;
            // nothing is bought: only free (try-listen) tracks get a URL
            if (paidRequest && !track.get("free").getAsBoolean()) continue;
            JsonObject urls = new JsonObject();
            urls.addProperty("id", id);
            urls.addProperty("play_url_64", audioUrl(id));
            list.add(urls);
        }
        return list;
    }

    /** Where this server serves a track's audio. */
    private String audioUrl(String id) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/audio/" + id + ".m4a";
    }

    private JsonObject account(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A successful login (with the success code its client checks): an auth code and the secret, to be exchanged for a token. */
    private JsonObject authCode(JsonObject account, int successCode) {
        String code = java.util.UUID.randomUUID().toString();
        authCodes.put(code, account.get("uid").getAsString());
        JsonObject o = envelope(successCode, "success", null);
        o.addProperty("auth_code", code);
        o.addProperty("secret", java.util.UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return new java.math.BigInteger(1, digest).toString(16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void removeHistory(JsonArray list, JsonObject history) {
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject h = list.get(i).getAsJsonObject();
            if (h.get("album_id").getAsString().equals(history.get("album_id").getAsString())
                    && h.get("track_id").getAsString().equals(history.get("track_id").getAsString())) list.remove(i);
        }
    }

    private JsonObject albumOf(String trackId) {
        for (JsonElement e : data.getAsJsonArray("albums")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("tracks")) {
                if (id.getAsString().equals(trackId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject find(String table, String id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject envelope(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((raw == null ? "" : raw) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
