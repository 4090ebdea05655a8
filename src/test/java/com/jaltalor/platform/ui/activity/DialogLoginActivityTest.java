package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.user.UserCache;
import com.quavador.stubs.StandIns;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform's sign-in dialog: by SMS code and by password, each ends with the token kept. */
@RunWith(RobolectricTestRunner.class)
public class DialogLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        PlatformStandIn.start();
        StandIns.hostServices();
        UserCache.getInstance().clearSession();
    }

    @Test
    public void signInWithTheSmsCodeKeepsTheToken() {
        DialogLoginActivity login = phoneLoginPage();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            login.findViewById(R.id.btn_get_code).performClick();
            StandIns.await(() -> printed.toString().contains("SMS code for"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for 13800000001: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        ((TextView) login.findViewById(R.id.et_valid_code)).setText(code.group(1));
        login.findViewById(R.id.btn_login).performClick();
        StandIns.await(login::isFinishing);
        assertNotNull(UserCache.getAccessTokenString());
    }

    @Test
    public void signInWithThePasswordKeepsTheToken() {
        DialogLoginActivity login = phoneLoginPage();
        login.findViewById(R.id.tv_switch_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("standin123");
        login.findViewById(R.id.btn_login).performClick();
        StandIns.await(login::isFinishing);
        assertNotNull(UserCache.getAccessTokenString());
    }

    private static DialogLoginActivity phoneLoginPage() {
        DialogLoginActivity login = Robolectric.buildActivity(DialogLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_phone_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }
}
