/*
 * Covers the login dialog. A login check with nobody logged in opens it; the account path is tried
 * with a wrong then a right password, and the phone path with a texted code; the close icon leaves
 * it. openLogin clears the cached session, binds PlayerService, calls checkLogin from a plain
 * activity and builds LoginActivity from the intent that call records. logIn builds on openLogin
 * to sign the account in for other test classes. toast reads the latest toast's text for message
 * assertions.
 */
package com.jaltalor.platform.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.user.UserCache;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        login = openLogin();
    }

    /** A page that needs the user checks the login, which opens the login dialog when nobody is logged in. */
    static LoginActivity openLogin() throws Exception {
        PlatformStandIn.start();
        // With the session cleared, checkLogin finds nobody logged in, even after an earlier test
        // logged in, so it always reaches the login dialog.
        UserCache.getInstance().clearSession();
        // the player's service is there before the looper runs: an answer an earlier test left may bind it at once
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), Robolectric.setupService(PlayerService.class).onBind(null));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JaltalorPlatform.checkLogin(from, null);
        // The start is awaited rather than read at once, since checkLogin may record the started
        // activity only after the looper runs.
        StandIns.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Building from the recorded intent hands its extras to the dialog, as the system would on
        // a real start.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Logs the stand-in account in through the login dialog's account page. */
    public static void logIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_fast_login).performClick();
        // The account fields exist only after the quick-login click has switched pages, so the
        // wait keeps setText off a null view.
        StandIns.await(() -> login.findViewById(R.id.et_account) != null);
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("standin123");
        login.findViewById(R.id.btn_login).performClick();
        // The dialog finishing is the sign that login completed; logIn returns only after that, so
        // callers can rely on a stored session.
        StandIns.await(login::isFinishing);
    }

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void withoutTheVendorAppQuickLoginFallsBackToTheAccountWhichLogsIn() {
        login.findViewById(R.id.btn_fast_login).performClick();
        StandIns.await(() -> login.findViewById(R.id.et_account) != null);
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password leaves the dialog open with this error toast, and the retry then runs
        // on the same page with the correct password.
        StandIns.await(() -> "账号或密码错误".equals(toast()));

        ((TextView) login.findViewById(R.id.et_password)).setText("standin123");
        login.findViewById(R.id.btn_login).performClick();
        StandIns.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // RESULT_OK together with uid 7001 in the token cache shows the session was stored, not
        // only that the dialog closed.
        assertEquals("7001", UserCache.getInstance().getAccessTokenCache().getUid());
    }

    @Test
    public void thePhoneLogsInWithTheTextedCode() {
        login.findViewById(R.id.btn_phone_login).performClick();
        StandIns.await(() -> login.findViewById(R.id.et_phone_number) != null);
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        // the stand-in prints the code it would text
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures the server's printed output. Autoflush pushes each println into the buffer at
        // once, so the polling reader sees it.
        System.setOut(new PrintStream(printed, true));
        // The matcher starts on an empty input and is reset onto the growing output on each poll.
        // Once find succeeds, group(1) holds the digits typed below.
        Matcher code = Pattern.compile("SMS code for 13800000001: (\\d+)").matcher("");
        try {
            login.findViewById(R.id.btn_get_code).performClick();
            StandIns.await(() -> code.reset(printed.toString()).find());
        } finally {
            // Restores the real stream even when the wait throws, so later output is not swallowed
            // into the buffer.
            System.setOut(out);
        }
        // The code button turning disabled shows the page accepted the request before the code is
        // entered.
        StandIns.await(() -> !login.findViewById(R.id.btn_get_code).isEnabled());

        ((TextView) login.findViewById(R.id.et_valid_code)).setText(code.group(1));
        login.findViewById(R.id.btn_login).performClick();
        StandIns.await(login::isFinishing);
        assertEquals("7001", UserCache.getInstance().getAccessTokenCache().getUid());
        assertTrue(UserCache.getInstance().getAccessTokenCache().getAccessToken().length() > 0);
    }

    @Test
    public void theCloseIconLeavesWithNobodyLoggedIn() {
        ShellJobs.tap(login.findViewById(R.id.iv_close_mao));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // With the session cleared in openLogin, a null token cache after closing shows nobody was
        // logged in.
        assertNull(UserCache.getInstance().getAccessTokenCache());
    }

    /** The text of the app's latest toast, or null. */
    public static String toast() {
        // Looks the text up in the toast_text view of the toast's own layout, so only toasts built
        // with that view give text here.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
