package com.quavador.companionapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.activity.RelevanceActivity;
import com.quavador.companionapp.wxapi.WXEntryActivity;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GlobalInfo;
import unnamed.SpUtils;
import unnamed.WxApiManager;

/** Signing in through the login dialog, as the launch screen opens it, and through WeChat's answer to the callback screen (linking a new WeChat user to a phone), against the stand-in cloud. */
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
    public void eachWeChatUserLinksAPhoneThenSignsInStraightToItsOwnAccount() {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ShellJobs.signIn(); // and the router starts this application's screens
        String userId = GlobalInfo.getCurrentUserId();
        SpUtils.putValueForever(app, "first_open", false);
        Intent linkPage = answerWeChatSignIn(app, "wx-code"); // the stand-in's WeChat user has no phone yet
        assertEquals(MainActivity.class.getName(), link(linkPage, "13800000077").getComponent().getClassName());
        // linked now: the next WeChat sign-in goes straight to the main screen
        assertEquals(MainActivity.class.getName(), answerWeChatSignIn(app, "wx-code").getComponent().getClassName());
        String first = GlobalInfo.getCurrentUserId();
        // another WeChat user, with a code of its own, is not signed into that account: it links a phone and has an account of its own
        assertEquals(MainActivity.class.getName(), link(answerWeChatSignIn(app, "wx-code-2"), "13800000078").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), answerWeChatSignIn(app, "wx-code-2").getComponent().getClassName());
        assertNotEquals(first, GlobalInfo.getCurrentUserId());
        // the process and the cloud as they were: the seed's user signed in, the users made for the phones (the last two) and the second WeChat user gone
        ShellJobs.signIn();
        GlobalInfo.setCurrentUserId(userId);
        JsonObject store = StandIns.cloud().store();
        synchronized (store) {
            store.getAsJsonArray("users").remove(store.getAsJsonArray("users").size() - 1);
            store.getAsJsonArray("users").remove(store.getAsJsonArray("users").size() - 1);
            store.getAsJsonArray("wechat").remove(store.getAsJsonArray("wechat").size() - 1);
        }
    }

    /** Links the phone, with the SMS code the stand-in keeps for it, on the link page the callback screen opened; returns the screen it opens then. */
    private static Intent link(Intent linkPage, String phone) {
        assertEquals(RelevanceActivity.class.getName(), linkPage.getComponent().getClassName());
        RelevanceActivity link = Robolectric.buildActivity(RelevanceActivity.class, linkPage).setup().get();
        ((TextView) link.findViewById(R.id.et_mobile_relevance)).setText(phone);
        link.findViewById(R.id.tv_get_verify).performClick();
        JsonObject store = StandIns.cloud().store();
        String[] code = new String[1];
        StandIns.await(() -> {
            synchronized (store) {
                JsonElement sent = store.getAsJsonObject("smsCodes").get(phone);
                return (code[0] = sent == null ? null : sent.getAsString()) != null;
            }
        });
        ((TextView) link.findViewById(R.id.et_verify_relevance)).setText(code[0]);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        link.findViewById(R.id.btn_mobile_relevance).performClick();
        return ShellJobs.nextStartedActivity();
    }

    /** WeChat's answer to the app's sign-in request, sent as the WeChat app sends it (the user's code); returns the screen the callback screen opens. */
    private static Intent answerWeChatSignIn(AppApplication app, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WxApiManager.appId;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return ShellJobs.nextStartedActivity();
    }

    /** A tap, a second after the last one (the dialog ignores quicker taps, by the wall clock). */
    private static void click(Dialog dialog, int id) {
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new AssertionError(e); }
        dialog.findViewById(id).performClick();
    }
}
