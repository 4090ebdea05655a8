/*
 * Runs the SDK's cloud calls end to end against the servers that StandIns starts, and checks what
 * a later call reads back after an earlier one changed it. Every call goes through ShellJobs.await
 * with a lambda that receives an AtomicReference. callback, callback2 or listener turn that
 * reference into the callback shape the SDK method takes. The servers start once per class. Before
 * every test the SDK is initialized, the user signs in and the current device id is set, in that
 * order, since sign-in goes through the initialized SDK.
 */
package com.quavador.dca;

import static com.quavador.companionapp.ShellJobs.await;
import static com.quavador.companionapp.ShellJobs.callback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.smartHome.SmartHomeManager;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the device-cloud SDK against the stand-in servers of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /**
     * Runs once for the whole class; StandIns keeps the servers up for the JVM's life, so later
     * test classes reuse them.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        // Init has to come first: StandIns.signIn logs in through the SDK's account client.
        DcaSdk.init(RuntimeEnvironment.getApplication());
        // The seed's first user signs in as 10001, and every call in the test then runs under that
        // user's token.
        assertEquals(10001, StandIns.signIn().getUserId());
        assertTrue(AccountManager.getInstance().isLogined());
        // Calls scoped to the current device go to speaker-01, the device name the device list
        // returns first.
        DcaSdk.setCurrentDeviceId("speaker-01");
    }

    @Test
    public void signedInUserListsBoundDevices() {
        // The assertions pin the server's answer for user 10001: two bound devices, with
        // speaker-01 first.
        List<DeviceBean> devices = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        assertEquals(2, devices.size());
        assertEquals("speaker-01", devices.get(0).getDeviceName());
    }



    @Test
    public void uploadedAvatarBecomesTheProfilePicture() throws Exception {
        // A small temp file is enough here, because nothing after the upload checks its content.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The URL returned by the upload is the value passed to updateHeadUrl, so the profile is
        // expected to echo exactly that URL.
        ImageUploadBean uploaded = await(r -> DcaSdk.getAppManager().uploadFile(photo, callback(r)));
        // callback2 stores "ok" only on success; a failure stores an AssertionError, which makes
        // this equality fail.
        assertEquals("ok", await(r -> DcaSdk.getUserManager().updateHeadUrl(uploaded.getUrl(), callback2(r))));
        UserInfo me = await(r -> DcaSdk.getUserManager().queryUserInfo(callback(r)));
        assertEquals(uploaded.getUrl(), me.getHead());
    }



    @Test
    public void renamedApplianceIsListedUnderItsNewName() throws Exception {
        SmartHomeManager smartHome = DcaSdk.getSmartHomeManager();
        // The type witness makes await's result a String so that startsWith compiles, because
        // inside assertTrue there is no target type to infer it from. Success is judged by the
        // "code body" text starting with 200.
        assertTrue(com.quavador.companionapp.ShellJobs.<String>await(r -> smartHome.updateApplianceAlias("ap1", "1001", "prod-speaker", "lamp", null, listener(r))).startsWith("200"));
        String listed = await(r -> smartHome.queryAllSmartHomeAppliance("prod-speaker", listener(r)));
        // substring(4) drops the "200 " that listener puts in front of the body (three digits and
        // a space). The renamed appliance is expected to be the first entry of result.appliances.
        assertEquals("lamp", new JSONObject(listed.substring(4)).getJSONObject("result").getJSONArray("appliances").getJSONObject(0).getString("alias"));
    }

    @Test
    public void hifiAlbumOnTheIndexOpensWithItsTracks() throws Exception {
        // The hifi calls need the installed package set up: a signing certificate, and the
        // manifest's content providers created.
        StandIns.hostPackage();
        IndexBean index = await(r -> DcaSdk.getHifiManager().getIndex(callback(r)));
        // The album id is taken from the first slider item of the first menu, so this test depends
        // on the order of the index.
        long albumId = index.getMenus().get(0).getSliderContent().get(0).getContentId();
        AlbumDetail album = await(r -> DcaSdk.getHifiManager().getAlbumDetail(String.valueOf(albumId), callback(r)));
        assertEquals("Rain Etude", album.getDisks().get(0).getMusics().get(0).getName());
    }

    /**
     * Adapts the reference to DcaListener. A result is stored as the status code, a space and the
     * body, e.g. "200 {...}"; an IOException is stored wrapped in an AssertionError.
     */
    static DcaListener listener(AtomicReference<Object> r) {
        return new DcaListener() {
            @Override public void onResult(int code, String body) { r.set(code + " " + body); }
            @Override public void onFailure(IOException e) { r.set(new AssertionError(e)); }
        };
    }

    /**
     * Adapts the reference to Callback2, which carries no payload. Success stores "ok"; failure
     * stores an AssertionError holding the code and the message.
     */
    static Callback2 callback2(AtomicReference<Object> r) {
        return new Callback2() {
            @Override public void onSuccess() { r.set("ok"); }
            @Override public void onFailure(int code, String message) { r.set(new AssertionError(code + " " + message)); }
        };
    }
}
