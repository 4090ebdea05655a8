/*
 * Follows the app's start path under Robolectric: a signed-out start that shows the login dialog,
 * a signed-in start that reaches the main screen and logs out again, and the splash ad that opens
 * its page. The local servers start once per class. Permissions, host services and the platform
 * server are set before each test. The main screen a test opened is destroyed after it through
 * ShellJobs.closeMain.
 */
package com.quavador.companionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jaltalor.platform.PlatformStandIn;
import com.quavador.companionapp.activity.AdDetailActivity;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.login.AccountDialog;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SpUtils;

/** The app's start: LaunchActivity, then the login dialog or the main screens. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // One server set for the whole class; the tests share its data.
        StandIns.start();
    }

    @Before
    public void installApp() throws Exception {
        // granted at install on a device
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        StandIns.hostServices();
        PlatformStandIn.start(); // the home tab embeds the platform's page
    }

    @After
    public void closeMain() {
        // Without this, the main screen stays on the app's event buses and reacts to the next
        // test's events.
        ShellJobs.closeMain();
    }

    @Test
    public void loggedOutStartAsksToLogIn() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // No sign-in has happened, so 300 ms of looper time is enough for the launcher to show the
        // login dialog.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccountDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loggedInWithBoundDeviceOpensMainAndLogoutGoesBackToStart() throws Exception {
        ShellJobs.signIn(); // also points ARouter, set up once a JVM, at this test's application
        // first_open is stored as false before the launch; the test then expects MainActivity as
        // the next started screen.
        SpUtils.putValueForever(AppApplication.getInstance(), "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // nextStartedActivity runs the looper until the splash countdown has started a screen.
        Intent next = ShellJobs.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = ShellJobs.openMain(next);
        StandIns.await(() -> { // the tabs come with the device list; the device type's tabs show half a second after it
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return main.getSupportFragmentManager().findFragmentByTag("home") != null && main.findViewById(R.id.ll_device).getVisibility() == View.VISIBLE;
        });

        // By the await above the tabs are shown, so this click reaches a visible tab.
        main.findViewById(R.id.ll_smart_home).performClick();
        ShadowLooper.idleMainLooper();
        // The smart-home page is a framework Fragment, so it is looked up through
        // getFragmentManager, not the support manager.
        assertTrue(main.getFragmentManager().findFragmentById(com.quavador.companionapp.module.smarthome.R.id.fl_smart_home) instanceof SmartHomeDeviceFragment);

        Thread.sleep(1000); // the main screen takes no second click within a second
        main.findViewById(R.id.drawer_login_out).performClick();
        // The confirm button of the logout dialog; the logout itself runs from this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_btnright).performClick();
        assertEquals(LaunchActivity.class.getName(), ShellJobs.nextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logout must clear the stored access token as well as return to LaunchActivity.
        assertTrue(TextUtils.isEmpty(AccountManager.getInstance().getAccessToken()));
    }

    @Test
    public void theSplashShowsTheAdWhichOpensItsPageWhenTapped() {
        ShellJobs.signIn();
        // Signed in, so the splash shows the ad instead of the login dialog.
        View ad = Robolectric.buildActivity(LaunchActivity.class).setup().get().findViewById(R.id.ad_view);
        StandIns.await(() -> { // shown once its picture is in
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ad.getVisibility() == View.VISIBLE;
        });
        // The click goes to the ad's image child, which holds the click handler.
        ad.findViewById(R.id.image).performClick();
        Intent next = ShellJobs.nextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), next.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(AdDetailActivity.class, next).setup().get().findViewById(R.id.webview);
        // The ad page must load the file served by the local cloud at its base URL.
        assertEquals(StandIns.baseUrl() + "/files/ad.html", shadowOf(page).getLastLoadedUrl());
    }
}
