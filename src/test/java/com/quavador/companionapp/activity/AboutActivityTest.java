package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.stubs.StandIns;
import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.GlobalInfo;

/** The about page, as the drawer opens it, against the stand-in cloud: its agreement, and its version row (the cloud's version, when above the app's, is offered and its package downloaded). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /** The main screen is closed, but leaves its tab and device in the process; the next test starts as a new process does. */
    @After
    public void startAsANewProcess() {
        ShellJobs.closeMain();
        GlobalInfo.setCurrTag("home");
        GlobalInfo.clearAllDeviceInfo();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        StandIns.hostServices();
        ShellJobs.signIn();
        GlobalInfo.setUpgradeDataBean(null);
        ShellJobs.openMain(new Intent(app, MainActivity.class)); // it asks for the version a moment after it opens
        StandIns.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return GlobalInfo.getUpgradeDataBean() != null;
        });
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("1.0.1", ((TextView) about.get().findViewById(R.id.tv_about_version_msg)).getText().toString());
        about.get().findViewById(R.id.collect_about_version).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again (later tests' too) once the looper has run
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_ok).performClick(); // 立即更新, on Wi-Fi
        String url = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0)).getUri().toString();
        about.destroy(); // lets the download go, so that another can start
        assertTrue(url, url.startsWith(StandIns.baseUrl() + "/files/"));
        assertTrue(new URL(url).openStream().readAllBytes().length > 0);
        // an app at that version is told it has the newest
        UpgradeDataBean same = ShellJobs.await(r -> DcaSdk.getAppManager().checkAppVersion("V1.0.1", ShellJobs.callback(r)));
        assertEquals(0, same.getStatus());
    }

    @Test
    public void theUserAgreementOpensWithItsText() {
        ShellJobs.signIn();
        ARouter.getInstance().build("/companionapp/Activity/AboutActivity").navigation(); // the drawer's entry
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        Intent[] opened = new Intent[1];
        StandIns.await(() -> { // before the cloud's texts are in, the agreement opens with none
            about.findViewById(R.id.collect_about_user).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run
            opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return opened[0] != null && opened[0].getStringExtra("/companionapp/activity/WebViewActivity") != null;
        });
        WebView page = Robolectric.buildActivity(WebViewActivity.class, opened[0]).setup().get().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }
}
