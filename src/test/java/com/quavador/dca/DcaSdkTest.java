/*
 * Checks the SDK's plumbing below the managers: how it serializes JSON, how its HTTP client signs
 * requests and redirects their host, how errors and expired tokens reach the caller, and the MQTT
 * round trip with a speaker. It also checks the page links derived from the server, and what the
 * skill and smart-home web pages expose to JavaScript. setUp runs before every test and leaves the
 * SDK initialized, with the default app id, no device app id, and a signed-in user. The helpers
 * copy DcaSdk.getHttpClient() and add one interceptor that records or answers requests locally.
 * await runs the main looper until a Callback fires.
 */
package com.quavador.dca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.quavador.dca.device.DeviceApi;
import com.quavador.dca.device.DeviceManagerImpl;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.SerialJsonObject;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewParam;
import com.quavador.dca.web.skill.SkillTwoLevelActivity;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class DcaSdkTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test, not once. Besides starting the servers the first time, each
        // start puts a fresh speaker in reach of the app's audio, which Robolectric forgets
        // between tests.
        StandIns.start();
        DcaSdk.init(RuntimeEnvironment.getApplication());
        // These are the default id and secret used for signing. The device app id is cleared so
        // that only the test that sets one sees device signing.
        DcaSdk.setAppId("standin-app", "app-secret");
        DcaSdk.setDeviceAppId(null, null);
        StandIns.signIn();
    }

    @Test
    public void serialJsonObjectKeepsItsEntriesWhenSerialized() throws Exception {
        SerialJsonObject json = new SerialJsonObject();
        // Mixes a string, a number and a nested JSONObject, so the round trip also covers nested
        // values.
        json.put("deviceName", "speaker-01").put("volume", 30).put("state", new JSONObject().put("online", true));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The object is written and read back through Java serialization. Equal toString output
        // means every entry, nested ones included, came through.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(json);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(json.toString(), in.readObject().toString());
        }
    }

    @Test
    public void appCallsAreSignedWithTheDeviceOrTheDefaultAppId() throws Exception {
        // Once a device app id is set, device-status calls are expected to be signed with it
        // instead of the default one.
        DcaSdk.setDeviceAppId("device-app", "device-secret");
        // sent() returns the request as it is after the SDK's interceptors. So the app_id=x given
        // in the URL is expected to come back replaced by device-app.
        Request device = sent("https://app.example/mobile-app/api/device/status/get?app_id=x");
        assertEquals("device-app", device.url().queryParameter("apikey"));
        assertEquals("device-app", device.url().queryParameter("app_id"));
        String nonce = device.url().queryParameter("nonce");
        // The expected sig is HMAC-SHA1, keyed by the secret followed by "&", over the URL-encoded
        // text apikey=device-app&nonce=<nonce>, where "=" becomes %3D and "&" becomes %26. The
        // nonce is read back from the request, since it changes from call to call.
        assertEquals(hmacSha1("device-secret&", "apikey%3Ddevice-app%26nonce%3D" + nonce),
                device.url().queryParameter("sig"));

        // An app-level path keeps the default app id even while a device app id is set.
        Request upgrade = sent("https://app.example/mobile-app/api/app/versionUpgrade");
        assertEquals("standin-app", upgrade.url().queryParameter("apikey"));
        // The request's host and port are expected to point at the local server, while the
        // original host travels on in the Host header.
        assertEquals(StandIns.baseUrl(), "http://" + upgrade.url().host() + ":" + upgrade.url().port());
        assertEquals("app.example", upgrade.header("Host"));
    }

    @Test
    public void httpErrorsAndBadJsonReachTheCallerAsFailures() {
        // The device-status call needs a current device id to build its request.
        DcaSdk.setCurrentDeviceId("speaker-01");
        // A 500 reaches onFailure as "500 Server Error", which is the code plus the message
        // reply() gives that status.
        assertEquals("500 Server Error", await((Callback<DeviceStatus> cb) -> answering(500, "{}").getDeviceStatus(cb)));
        // A 200 whose body isn't JSON fails while the body is being converted. Only the -1 code
        // prefix is checked, because the rest of the message comes from the parser.
        String badJson = (String) await((Callback<DeviceStatus> cb) -> answering(200, "<html>").getDeviceStatus(cb));
        assertTrue(badJson, badJson.startsWith("-1 "));
    }

    @Test
    public void expiredTokenThatCannotBeRefreshedAsksForLogin() {
        Bundle login = new Bundle();
        login.putString("userId", "10001");
        login.putString("token", "token-10001");
        // Stores a token first, so the test can see it being cleared.
        AccountManager.getInstance().storeToken(login);
        AtomicReference<Boolean> asked = new AtomicReference<>(false);
        DcaSdk.setOnNeedLoginListener(() -> asked.set(true));
        // A 200 whose body carries code 401 is expected to count as an expired token: the SDK
        // calls the need-login listener and empties the stored token.
        await((Callback<DeviceStatus> cb) -> answering(200, "{\"code\":\"401\"}").getDeviceStatus(cb));
        // The need-login listener can fire after the callback has answered, so the looper keeps
        // running until it has.
        StandIns.await(asked::get);
        assertEquals("", AccountManager.getInstance().getAccessToken());
    }

    @Test
    public void pauseReachesTheSpeakerAndItsReportComesBackByMqtt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MQTT needs the app's services bound, and hostServices creates each service the manifest
        // declares.
        StandIns.hostServices();
        List<String> events = new CopyOnWriteArrayList<>();
        MqttManager mqtt = MqttManager.getInstance();
        mqtt.initMqtt(app);
        boolean linked = mqtt.isConnected(); // the app keeps its one link for the process: an earlier test may have left it up
        // A dynamic proxy records the name of every MqttListener method that is called, whatever
        // its signature. The conditional is only there so the lambda returns null after adding the
        // name.
        mqtt.registerListener((MqttListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MqttListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null));
        DcaSdk.setCurrentDeviceId("speaker-01");
        mqtt.connectAndSubscribe("app_speaker-01");
        // on connecting it asks the device's state over HTTP, which the speaker answers on its topic; a link already up is asked here
        long[] asked = {0};
        // On a link that was already up, connecting does not ask for the state again. So the loop
        // sends getDeviceState itself, at most once a second, until onDeviceInfo arrives.
        StandIns.await(() -> {
            if (linked && System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                DcaSdk.getDeviceManager().getDeviceState(done);
            }
            return events.contains("onDeviceInfo");
        });
        // Once the device info has arrived, a pause sent over HTTP is expected to come back as an
        // onPlayerPause report over MQTT.
        DcaSdk.getMediaCtrlManager().pause(done);
        StandIns.await(() -> events.contains("onPlayerPause"));
    }

    @Test
    public void pageLinksComeFromTheServerGivenToTheSetter() throws Exception {
        // The property is cleared so that a freshly loaded class can only learn the server from
        // the setter. The finally block puts the property back even when the assertion fails.
        String property = System.clearProperty(DcaSdk.SERVER_PROPERTY);
        try {
            DcaSdk.setServer(StandIns.baseUrl(), StandIns.brokerUri());
            // the links as a process that gives its server through the setter alone first makes them
            byte[] bytes = HttpConstants.class.getResourceAsStream("HttpConstants.class").readAllBytes();
            Class<?> links = new ClassLoader(HttpConstants.class.getClassLoader()) {
                Class<?> fresh() { return defineClass(HttpConstants.class.getName(), bytes, 0, bytes.length); }
            }.fresh();
            // The skill home link is expected to be the base URL followed by /h5/skill/.
            assertEquals(StandIns.baseUrl() + "/h5/skill/", links.getField("SKILL_HOME_WEB_URL").get(null));
        } finally {
            System.setProperty(DcaSdk.SERVER_PROPERTY, property);
        }
    }

    @Test
    public void skillPageOpensThroughTheSdksOwnResourceIds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillTwoLevelActivity.class)
                .putExtra(SkillTwoLevelActivity.PARAM_URL, HttpConstants.SKILL_UNINSTALL_URL);
        SkillTwoLevelActivity page = Robolectric.buildActivity(SkillTwoLevelActivity.class, intent).setup().get();
        // The lookup uses the SDK's own R, so the activity's layout must carry that id for the
        // view to be found.
        WebView webView = page.findViewById(R.id.webview);
        // The web view is expected to load exactly the URL that was passed in the PARAM_URL extra.
        assertEquals(HttpConstants.SKILL_UNINSTALL_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void skillPageGetsTheUsersTokenAndAPageOfAnotherHostNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillTwoLevelActivity.class)
                .putExtra(SkillTwoLevelActivity.PARAM_URL, HttpConstants.SKILL_UNINSTALL_URL);
        WebView webView = Robolectric.buildActivity(SkillTwoLevelActivity.class, intent).setup().get().findViewById(R.id.webview);
        // This is the object the page registered under the name "dca". Its methods are called by
        // reflection because only its runtime class is known here.
        Object js = shadowOf(webView).getJavascriptInterface("dca");
        Method token = js.getClass().getMethod("getToken"), userId = js.getClass().getMethod("getUserId");
        // setAccessible lets reflection call these methods even when their declaring class is not
        // public to this package.
        token.setAccessible(true);
        userId.setAccessible(true);
        // Reporting that a page on the skill URL's host has started is what lets the interface
        // hand out the token and the user id.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, HttpConstants.SKILL_UNINSTALL_URL, null);
        assertEquals(AccountManager.getInstance().getAccessToken(), token.invoke(js));
        assertEquals(AccountManager.getInstance().getUserId() + "", userId.invoke(js));

        // a page of another host, reached by a link from the skill's page, gets neither
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://elsewhere.example/", null);
        // After the client sees a page from another host start, both getters return empty strings.
        assertEquals("", token.invoke(js));
        assertEquals("", userId.invoke(js));
    }

    @Test
    public void smartHomeTabsOwnPageGetsTheUsersTokenAndAPageOfAnotherHostNone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment at once, so its view and the web view inside it exist before
        // the lookup.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, SmartHomeDeviceFragment.newInstance(new WebViewParam.Builder()
                .productId("product-01").webType(WebType.SMARTHOME_DEVICE_LIST).build())).commitNow();
        WebView webView = activity.findViewById(R.id.webview);
        Object js = shadowOf(webView).getJavascriptInterface("dca");
        Method token = js.getClass().getMethod("getToken"), userId = js.getClass().getMethod("getUserId");
        token.setAccessible(true);
        userId.setAccessible(true);
        // The page the fragment loaded itself is reported as started, so it passes the host check.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertEquals(AccountManager.getInstance().getAccessToken(), token.invoke(js));
        assertEquals(AccountManager.getInstance().getUserId() + "", userId.invoke(js));

        // a page of another host, reached by a link from the tab's page, gets neither
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://elsewhere.example/", null);
        // The tab follows the same rule as skill pages: a page from another host gets empty
        // strings.
        assertEquals("", token.invoke(js));
        assertEquals("", userId.invoke(js));
    }

    /** The request as it leaves the SDK's client, after its interceptors. */
    private static Request sent(String url) throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        // newBuilder keeps the SDK's interceptors and appends this one last. It therefore sees the
        // finished request, and it answers without any network call.
        OkHttpClient client = DcaSdk.getHttpClient().newBuilder().addInterceptor(chain -> {
            sent.set(chain.request());
            return reply(chain.request(), 200, "{}");
        }).build();
        // The response is closed to release its body.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return sent.get();
    }

    /** The app's DeviceManagerImpl over a server that answers every call with the given status and body. */
    private static DeviceManagerImpl answering(int code, String body) {
        OkHttpClient client = DcaSdk.getHttpClient().newBuilder()
                .addInterceptor(chain -> reply(chain.request(), code, body)).build();
        // This is a real DeviceManagerImpl over Retrofit with the Gson converter, so the error and
        // parse handling under test are the SDK's own.
        return new DeviceManagerImpl(new Retrofit.Builder().baseUrl(DcaConstants.APP_SERVER_BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(DeviceApi.class));
    }

    private static Response reply(Request request, int code, String body) {
        // Only 500 gets "Server Error" and every other code gets "OK"; the expected "500 Server
        // Error" text depends on this.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message(code == 500 ? "Server Error" : "OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    /**
     * Computes the expected sig: HMAC-SHA1 over UTF-8 bytes, encoded with the standard Base64
     * alphabet.
     */
    private static String hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
    }

    /** Runs the call and the main looper until the callback answers: its data, or "code message" on failure. */
    private static <T> Object await(Consumer<Callback<T>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T t) {
                // A success is wrapped in a one-element array, so a null result still ends the
                // wait and can be told apart from a failure string.
                result.set(new Object[]{t});
            }

            @Override
            public void onFailure(int errorId, String error) {
                result.set(errorId + " " + error);
            }
        });
        StandIns.await(() -> result.get() != null);
        Object r = result.get();
        // Unwraps a success; a failure is returned as its "code message" string.
        return r instanceof Object[] ? ((Object[]) r)[0] : r;
    }

    /**
     * Ignores its outcome, for calls whose effect the test watches through MQTT events instead.
     */
    private static final Callback2 done = new Callback2() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(int errorId, String error) {
        }
    };
}
