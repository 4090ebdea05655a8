package com.quavador.companionapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GlobalInfo;

/** Signing in through the login dialog, as the launch screen opens it, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void passwordLoginSignsInAndLoadsTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // granted at install, as the manifest asks
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AtomicBoolean completed = new AtomicBoolean();
        QuavaDorAuthGrant.getInstance().authorize(activity, new AccountDialog.AccountDialogListener() {
            @Override public void onClickThirdPlatform(int type) { }
            @Override public void onComplete() { completed.set(true); }
            @Override public void onError(AccountDialogError error) { }
        }, null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog, R.id.ml_tv_goto_account);
        ((TextView) dialog.findViewById(R.id.al_et_login_username)).setText("13800000001");
        ((TextView) dialog.findViewById(R.id.al_et_login_password)).setText("standin123");
        ((CheckBox) dialog.findViewById(R.id.cb)).setChecked(true);
        click(dialog, R.id.al_btn_account_login);
        StandIns.await(completed::get);

        assertTrue(AccountManager.getInstance().isLogined());
        assertEquals("13800000001", String.valueOf(GlobalInfo.getCurrentUserInfo().getPhone()));
        assertFalse(dialog.isShowing());
    }

    /** A tap, a second after the last one (the dialog ignores quicker taps, by the wall clock). */
    private static void click(Dialog dialog, int id) {
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new AssertionError(e); }
        dialog.findViewById(id).performClick();
    }
}
