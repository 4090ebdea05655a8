package com.quavador.companionapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.RelevanceActivity;
import com.quavador.dca.entity.user.WeiXinUserBean;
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

/** Signing in through the login dialog, as the launch screen opens it, and linking a WeChat user to a phone, against the stand-in cloud. */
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

    @Test
    public void weChatUserIsLinkedToThePhoneGivenOnTheLinkPage() {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        String userId = GlobalInfo.getCurrentUserId();
        WeiXinUserBean weChat = new WeiXinUserBean(); // the user the WeChat sign-in fetched, handed to the link page
        weChat.setOpenid("wx-open-2");
        weChat.setNickname("Wei");
        RelevanceActivity link = Robolectric.buildActivity(RelevanceActivity.class,
                new Intent(app, RelevanceActivity.class).putExtra("WeiXinUserBean", weChat)).setup().get();
        ((TextView) link.findViewById(R.id.et_mobile_relevance)).setText("13800000077");
        link.findViewById(R.id.tv_get_verify).performClick();
        JsonObject store = StandIns.cloud().store();
        String[] code = new String[1];
        StandIns.await(() -> {
            synchronized (store) {
                JsonElement sent = store.getAsJsonObject("smsCodes").get("13800000077");
                return (code[0] = sent == null ? null : sent.getAsString()) != null;
            }
        });
        ((TextView) link.findViewById(R.id.et_verify_relevance)).setText(code[0]);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        link.findViewById(R.id.btn_mobile_relevance).performClick();
        StandIns.await(() -> {
            synchronized (store) {
                for (JsonElement u : store.getAsJsonArray("users"))
                    if (u.getAsJsonObject().has("openid") && "13800000077".equals(u.getAsJsonObject().get("phone").getAsString()))
                        return "wx-open-2 Wei".equals(u.getAsJsonObject().get("openid").getAsString() + " " + u.getAsJsonObject().get("nickName").getAsString());
                return false;
            }
        });
        StandIns.await(link::isFinishing); // signed in as the linked user, the page goes on to the main screen
        // the process and the cloud as they were: the seed's user signed in, the user made for the phone (the last one) gone
        ShellJobs.signIn();
        GlobalInfo.setCurrentUserId(userId);
        synchronized (store) {
            store.getAsJsonArray("users").remove(store.getAsJsonArray("users").size() - 1);
        }
    }

    /** A tap, a second after the last one (the dialog ignores quicker taps, by the wall clock). */
    private static void click(Dialog dialog, int id) {
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new AssertionError(e); }
        dialog.findViewById(id).performClick();
    }
}
