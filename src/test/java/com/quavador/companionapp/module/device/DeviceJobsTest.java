package com.quavador.companionapp.module.device;

import static com.quavador.companionapp.ShellJobs.await;
import static com.quavador.companionapp.ShellJobs.callback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.BabyInformationActivityTest;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.device.activity.AddAlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmRepeatActivity;
import com.quavador.companionapp.module.device.activity.AvActivity;
import com.quavador.companionapp.module.device.activity.AvRecordActivity;
import com.quavador.companionapp.module.device.activity.BleSettingsActivity;
import com.quavador.companionapp.module.device.activity.NearWakeupActivity;
import com.quavador.companionapp.module.device.activity.ContactsEditActivity;
import com.quavador.companionapp.module.device.activity.ContactsInfoActivity;
import com.quavador.companionapp.module.device.activity.CustomAnswerActivity;
import com.quavador.companionapp.module.device.activity.RemindersActivity;
import com.quavador.companionapp.module.device.activity.WifiLinkActivity;
import com.quavador.companionapp.module.device.activity.network.PrepareConfigurationActivity;
import com.quavador.companionapp.module.device.activity.network.SearchDeviceActivity;
import com.quavador.companionapp.module.device.activity.network.ScanActivity;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity;
import com.quavador.companionapp.module.device.activity.network.SoundWavesNetActivity;
import com.quavador.companionapp.module.device.activity.network.SweepCodeBindingActivity;
import com.quavador.companionapp.module.device.activity.network.TVNetworkActivity;
import com.quavador.companionapp.module.device.activity.network.WiFiInputActivity;
import com.quavador.companionapp.module.device.activity.pay.OrderConfirmActivity;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.DialogueRecordsActivity;
import com.quavador.companionapp.module.device.activity.FamilyAddActivity;
import com.quavador.companionapp.module.device.activity.FamilyChatActivity;
import com.quavador.companionapp.module.device.activity.FamilyChatMessageActivity;
import com.quavador.companionapp.module.device.activity.FamilyContactsActivity;
import com.quavador.companionapp.module.device.activity.FamilyQrCodeInvitationActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.activity.InviteAppActivity;
import com.quavador.companionapp.module.device.activity.NewInviteContactActivity;
import com.quavador.companionapp.module.device.activity.RemindersAddActivity;
import com.quavador.companionapp.module.device.activity.quick.AudioSelActivity;
import com.quavador.companionapp.module.device.activity.quick.NewsSelActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickAddOperationActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickAudioActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickCreateActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickInstructionActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickMusicActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickNewsActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickReplyActivity;
import com.quavador.companionapp.module.device.activity.quick.QuickSmartHomeActivity;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.module.home.activity.tv.RemoteControlActivity;
import com.quavador.companionapp.module.home.activity.tv.TVDetailActivity;
import com.quavador.companionapp.module.home.activity.tv.TVMoreBatchActivity;
import com.quavador.companionapp.module.home.adapter.HomeContentAdapter;
import com.quavador.companionapp.module.home.fragment.ChildrenFragment;
import com.quavador.companionapp.module.home.fragment.HomeFragmentPagesTest;
import com.quavador.companionapp.module.home.fragment.HuibenFragment;
import com.quavador.companionapp.module.home.fragment.MeowXiaoXiuFragment;
import com.quavador.companionapp.module.home.fragment.MovieFragment;
import com.quavador.companionapp.module.home.fragment.PhonicFragment;
import com.quavador.companionapp.module.home.RemoteControlTest;
import com.quavador.companionapp.module.home.fragment.TVPlayFragment;
import com.quavador.companionapp.module.home.hifi.HifiFragment;
import com.quavador.companionapp.sdk.entity.device.SerialJsonObject;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.dui.account.api.bean.UserVerifyBean;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.tvui.UdpBean;
import com.quavador.stubs.StandIns;
import com.quavador.stubs.Tv;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.GlobalInfo;
import unnamed.RemoteClient;
import unnamed.RemoteCommandPackets;
import unnamed.SpUtils;
import unnamed.TvNetworkPresenter;

/** Jobs the device tab opens, against the stand-in cloud, broker and speaker of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    /** Signs in as the seeded user and selects the speaker, as the device tab does when its card shows. */
    @Before
    public void signInAndSelectSpeaker() throws Exception {
        // Runs before each test, so each one starts signed in with the first speaker current,
        // whatever the previous test changed.
        AppApplication app = AppApplication.getInstance();
        // INTERNET is granted before the first call that goes over the network.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        StandIns.hostServices();
        ShellJobs.signIn(); // with the user's info, and ARouter opening screens from this test's application
        // Fetched fresh each time, so an alias an earlier test gave the speaker is what the
        // selection holds. The id and the bean are set together to keep them in step.
        DeviceBean speaker = speaker();
        GlobalInfo.setCurrentDeviceId(speaker.getDeviceName());
        GlobalInfo.setCurrentDeviceBean(speaker);
    }

    @Test
    public void renamedDeviceShowsItsNewName() {
        // Opens the settings page as the speaker's card does, with the speaker's type set so the
        // page lists its rows.
        DeviceInfoActivity screen = settings();
        // The row is found by its label, so the test does not depend on the order of the rows.
        row(screen.findViewById(R.id.rl_device_info_settings), R.id.leftTv, "设备重命名").performClick();
        // The rename dialog is the newest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_common2_edit)).setText("Kitchen");
        dialog.findViewById(R.id.dialog_common2_right).performClick();
        // the title changes when the rename's answer is back on the main thread, which may come after the cloud lists it
        StandIns.await(() -> "Kitchen".equals(title(screen)));
        // The cloud must list the new alias too, not only the title.
        assertEquals("Kitchen", speaker().getDeviceAlias());
    }

    @Test
    public void emptyDeviceNameIsRefused() {
        String before = speaker().getDeviceAlias();
        DeviceInfoActivity screen = settings();
        row(screen.findViewById(R.id.rl_device_info_settings), R.id.leftTv, "设备重命名").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_common2_edit)).setText("  ");
        dialog.findViewById(R.id.dialog_common2_right).performClick();
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        // The alias in the cloud is unchanged.
        assertEquals(before, speaker().getDeviceAlias());
    }

    @Test
    public void contactAddedByPhoneIsListedOnceAndAcceptedByTheInvitedUser() {
        FamilyAddActivity add = familyAdd();
        ((EditText) add.findViewById(R.id.name_et)).setText("Grandpa");
        ((EditText) add.findViewById(R.id.relation_et)).setText("爷爷");
        ((EditText) add.findViewById(R.id.phone_et)).setText("1380000");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000009");
        add.findViewById(R.id.btn_add).performClick();
        // The page finishes once the cloud has added the contact.
        StandIns.await(add::isFinishing);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // A second page adding the same number must be refused. The refusal comes after a round
        // trip to the cloud, so the toast is awaited.
        FamilyAddActivity again = familyAdd();
        ((EditText) again.findViewById(R.id.name_et)).setText("Grandpa");
        ((EditText) again.findViewById(R.id.relation_et)).setText("爷爷");
        ((EditText) again.findViewById(R.id.phone_et)).setText("13800000009");
        again.findViewById(R.id.btn_add).performClick();
        StandIns.await(() -> "该好友已经添加过，无法重复添加".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests' too) once the looper has run

        // A fresh contacts screen loads the list from the cloud, so it includes the new contact.
        RecyclerView list = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        StandIns.await(() -> row(list, R.id.name, "Grandpa") != null);
        // Until the invited user accepts, the row shows the waiting label where the relation would
        // be.
        assertEquals("等待对方同意", ((TextView) row(list, R.id.name, "Grandpa").findViewById(R.id.relation)).getText().toString());
        // signed in by SMS as the number's user, Grandpa finds Lin's invitation (under Lin's name now) and accepts it
        String inviter = GlobalInfo.getCurrentUserInfo().getNickName();
        // signInBySms replaces the user info in GlobalInfo, which is why the inviter's nickname
        // was read just before.
        signInBySms("13800000009");
        NewInviteContactActivity invitations = invitations();
        RecyclerView invites = invitations.findViewById(R.id.recycler_view);
        StandIns.await(() -> row(invites, R.id.name, inviter) != null);
        // Invitations are listed under the inviter's nickname, so the row is found by it.
        row(invites, R.id.name, inviter).findViewById(R.id.btn_accept).performClick();
        // The empty view shows once no invitation is left to accept.
        StandIns.await(() -> invitations.findViewById(R.id.no_invite_layout).getVisibility() == View.VISIBLE);
        ShellJobs.signIn(); // Lin again, as the other tests find the user
        // With the invitation accepted, the seeded user's list shows the relation typed when the
        // contact was added.
        RecyclerView listed = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        StandIns.await(() -> row(listed, R.id.name, "Grandpa") != null);
        assertEquals("爷爷", ((TextView) row(listed, R.id.name, "Grandpa").findViewById(R.id.relation)).getText().toString());
    }

    /** Signs in by SMS code through the SDK, as the login dialog does, as the user of that number, and keeps the user's info. */
    private static void signInBySms(String phone) {
        UserVerifyBean verify = new UserVerifyBean();
        verify.setUserName(phone);
        verify.setType(1);
        // The callback stores true on success and the code with its message on failure, so the
        // wait ends on either answer.
        AtomicReference<Object> sent = new AtomicReference<>();
        DcaSdk.getAccountApiClient().getVerifyCode(verify, new Callback2() {
            @Override public void onSuccess() { sent.set(true); }
            @Override public void onFailure(int code, String message) { sent.set(code + " " + message); }
        });
        StandIns.await(() -> sent.get() != null);
        UserLoginBean login = new UserLoginBean();
        login.setUserName(phone);
        synchronized (StandIns.cloud().store()) {
            login.setSmsCode(StandIns.cloud().store().getAsJsonObject("smsCodes").get(phone).getAsString());
        }
        // The login is awaited before the user info is requested. The info then goes into
        // GlobalInfo, so screens built afterwards act as this user.
        await(r -> DcaSdk.getAccountApiClient().login(login, callback(r)));
        GlobalInfo.setCurrentUserInfo(await(r -> DcaSdk.getUserManager().queryUserInfo(callback(r))));
    }

    @Test
    public void contactWhoseNumberNoUserHasIsInvitedToTheApp() {
        FamilyAddActivity add = familyAdd();
        ((EditText) add.findViewById(R.id.name_et)).setText("Aunt Mei");
        ((EditText) add.findViewById(R.id.relation_et)).setText("阿姨");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000077");
        add.findViewById(R.id.btn_add).performClick();
        StandIns.await(add::isFinishing);
        // For a number without a user, the page opens the invitation to install the app; this is
        // checked through the next started intent.
        opened(InviteAppActivity.class);
    }

    @Test
    public void qrInvitationScannedOnTheMainScreenAddsTheInviterWhoAcceptsIt() throws Exception {
        // Kept to compare with the names that the add page and the other user's list show later.
        String lin = GlobalInfo.getCurrentUserInfo().getNickName();
        // The invitations the user already had; the new one is expected at this index.
        int invited = ShellJobs.<List<ContactsBean>>await(r -> DcaSdk.getUserManager().queryFriendsApply(callback(r))).size(); // Lin's invitations so far
        FamilyContactsActivity contacts = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get();
        // The contacts' add button opens a dialog, whose rows are checked by their labels before
        // one is tapped.
        ShellJobs.tap(contacts.findViewById(R.id.ll_alarm_clock_add));
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("扫码邀请家人", ((TextView) add.findViewById(R.id.dialog6_center)).getText().toString());
        assertEquals("取消", ((TextView) add.findViewById(R.id.dialog6_down)).getText().toString());
        ShellJobs.tap(add.findViewById(R.id.dialog6_center));
        ImageView code = opened(FamilyQrCodeInvitationActivity.class).findViewById(R.id.iv_qr_code);
        // The QR code is drawn asynchronously; the test waits until the image view holds a bitmap
        // it can save.
        StandIns.await(() -> code.getDrawable() instanceof BitmapDrawable);
        // Uncle Wei, signed in on a phone, scans Lin's code on the main screen: its picture, picked from the gallery
        signInBySms("13800000003");
        // Granted so that neither the main screen nor its scanner stops at a permission request.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA);
        // The main screen is closed in finally, so a failure here does not leave it open for later
        // tests.
        MainActivity main = ShellJobs.openMain(null);
        try {
            StandIns.await(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null); // its title takes clicks once the device list came
            Thread.sleep(1000); // the main screen takes no second click within a second (the last may be another test's)
            main.findViewById(R.id.iv_scan_icon).performClick();
            // The scan was started for a result, and the scanner is built from that request.
            ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
            scanner.findViewById(R.id.tv_scan_photo_album).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests' too) once the looper has run
            ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
            // The code's bitmap is written as a PNG into the scanner's cache, and the gallery's
            // answer points at that file.
            File picture = new File(scanner.getCacheDir(), "invitation.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The scanner receives the gallery's answer and sets its own result from the picture.
            shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            shadowOf(AppApplication.getInstance()).clearNextStartedActivities(); // the scan and the gallery, started for their results
            // The scanner's result goes back to the main screen as the answer to its scan request.
            shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            // The add page starts only after the main screen has handled the scan, so the start is
            // awaited.
            StandIns.await(() -> shadowOf(AppApplication.getInstance()).peekNextStartedActivity() != null);
            FamilyAddActivity inviter = opened(FamilyAddActivity.class);
            // The add page comes filled with the inviter's nickname and phone from the code; both
            // are joined into one string for a single assertion.
            assertEquals(lin + " 13800000001", ((EditText) inviter.findViewById(R.id.name_et)).getText() + " " + ((EditText) inviter.findViewById(R.id.phone_et)).getText());
            ((EditText) inviter.findViewById(R.id.relation_et)).setText("uncle"); // as the seed's invitation from him names it
            inviter.findViewById(R.id.btn_add).performClick();
            // The page finishing marks the invitation as sent.
            StandIns.await(inviter::isFinishing);
        } finally {
            ShellJobs.closeMain();
        }
        // Lin, signed in, finds Uncle Wei's invitation and accepts it: each lists the other, accepted
        ShellJobs.signIn();
        NewInviteContactActivity invitations = invitations();
        RecyclerView invites = invitations.findViewById(R.id.recycler_view);
        // The new invitation is expected after the earlier ones, at the index equal to their
        // count.
        StandIns.await(() -> invites.getChildCount() == invited + 1); // the new one comes last
        assertEquals("Uncle Wei", ((TextView) invites.getChildAt(invited).findViewById(R.id.name)).getText().toString());
        invites.getChildAt(invited).findViewById(R.id.btn_accept).performClick();
        // Either the empty view shows or the count drops back. While earlier invitations are still
        // listed, the empty view stays hidden, so both cases are accepted.
        StandIns.await(() -> invitations.findViewById(R.id.no_invite_layout).getVisibility() == View.VISIBLE || invites.getAdapter().getItemCount() == invited);
        // A fresh contacts list for each side: each must show the other with the relation the
        // invitation gave.
        RecyclerView lins = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        StandIns.await(() -> row(lins, R.id.name, "Uncle Wei") != null);
        assertEquals("uncle", ((TextView) row(lins, R.id.name, "Uncle Wei").findViewById(R.id.relation)).getText().toString());
        // Signed in as the invited side to check that user's list too.
        signInBySms("13800000003");
        RecyclerView uncleWeis = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        StandIns.await(() -> row(uncleWeis, R.id.name, lin) != null);
        assertEquals("uncle", ((TextView) row(uncleWeis, R.id.name, lin).findViewById(R.id.relation)).getText().toString());
        ShellJobs.signIn(); // Lin again, as the other tests find the user
    }

    @Test
    public void createdQuickInstructionIsListedAndARepeatedPhraseRefused() {
        QuickCreateActivity create = Robolectric.buildActivity(QuickCreateActivity.class).setup().get();
        // A phrase is added on the create screen.
        ShellJobs.tap(create.findViewById(R.id.ll_add_claim));
        Dialog claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.et_quick_create)).setText("bedtime");
        claim.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // The same phrase is typed again on the same screen.
        ShellJobs.tap(create.findViewById(R.id.ll_add_claim));
        claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.et_quick_create)).setText("bedtime");
        claim.findViewById(R.id.tv_save).performClick();
        // Read at once, without waiting: the page refuses a phrase it already holds by itself.
        assertEquals("该说法已存在", ShadowToast.getTextOfLatestToast());
        // The operation dialog's reply row opens the reply page, which is built from the intent it
        // started.
        ShellJobs.tap(create.findViewById(R.id.ll_add_operation));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reply).performClick();
        QuickReplyActivity reply = Robolectric.buildActivity(QuickReplyActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.et)).setText("Sleep well");
        // The reply page's save; the title button shares this id across these screens.
        ShellJobs.tap(reply.findViewById(R.id.ll_alarm_clock_add));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // Saves the instruction; the screen finishes once the cloud has stored it.
        ShellJobs.tap(create.findViewById(R.id.ll_alarm_clock_add));
        StandIns.await(create::isFinishing);
        QuickInstructionActivity instructions = Robolectric.buildActivity(QuickInstructionActivity.class).setup().get();
        RecyclerView list = instructions.findViewById(R.id.rl_quick_list);
        // The instruction must be listed by its phrase.
        StandIns.await(() -> row(list, R.id.tv_quick_list_title, "bedtime") != null);
        // another instruction with the phrase the first one has is refused
        ShellJobs.tap(instructions.findViewById(R.id.ll_alarm_clock_add));
        // Kept as a controller so the screen can be destroyed after the refusal.
        ActivityController<QuickCreateActivity> another = Robolectric.buildActivity(QuickCreateActivity.class, ShellJobs.nextStartedActivity()).setup();
        ShellJobs.tap(another.get().findViewById(R.id.ll_add_claim));
        claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.et_quick_create)).setText("bedtime");
        claim.findViewById(R.id.tv_save).performClick();
        // A reply page built on its own, filled in and saved before the instruction is saved.
        reply = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        ((EditText) reply.findViewById(R.id.et)).setText("Sweet dreams");
        ShellJobs.tap(reply.findViewById(R.id.ll_alarm_clock_add));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        ShellJobs.tap(another.get().findViewById(R.id.ll_alarm_clock_add));
        // This time the refusal comes after the save goes out, so the toast is awaited.
        StandIns.await(() -> "说法已存在".equals(ShadowToast.getTextOfLatestToast()));
        another.destroy(); // its phrase and reply go with it
        // editing the first one to add a phrase another instruction has is refused too, and not saved
        View bedtime = row(list, R.id.tv_quick_list_title, "bedtime");
        ShellJobs.tap(((ViewGroup) bedtime.findViewById(R.id.rl_quick_list_item)).getChildAt(2)); // its arrow, whose id the list sets to the row's place
        // The tapped arrow starts the create screen for editing, taken from the application's
        // started intents.
        ActivityController<QuickCreateActivity> edit = Robolectric.buildActivity(QuickCreateActivity.class, shadowOf(AppApplication.getInstance()).getNextStartedActivity()).setup();
        ShellJobs.tap(edit.get().findViewById(R.id.ll_add_claim));
        claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.et_quick_create)).setText("good morning");
        claim.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // The toast count before the save, so the wait accepts only a toast shown after it, not an
        // earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        ShellJobs.tap(edit.get().findViewById(R.id.ll_alarm_clock_add));
        StandIns.await(() -> ShadowToast.shownToastCount() > toasts && "说法已存在".equals(ShadowToast.getTextOfLatestToast()));
        edit.destroy();
        // Every stored instruction holding "bedtime" must hold that phrase alone: neither the
        // refused second instruction nor the refused edit added a phrase.
        synchronized (StandIns.cloud().store()) {
            for (JsonElement i : StandIns.cloud().store().getAsJsonArray("instructionsv2"))
                if (i.getAsJsonObject().getAsJsonArray("sentences").contains(new JsonPrimitive("bedtime")))
                    assertEquals("[\"bedtime\"]", i.getAsJsonObject().get("sentences").toString());
        }
    }

    @Test
    public void quickInstructionTakesAnActionFromEachActionScreen() {
        ActivityController<QuickCreateActivity> create = Robolectric.buildActivity(QuickCreateActivity.class).setup();
        ShellJobs.tap(create.get().findViewById(R.id.ll_add_claim));
        Dialog claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.et_quick_create)).setText("evening");
        claim.findViewById(R.id.tv_save).performClick();
        // Each action comes from its own screen, opened from the operation dialog's row.
        ActivityController<?> custom = action(create, R.id.ll_customize, QuickAddOperationActivity.class);
        ShellJobs.tap(choice(custom.get(), "音量调到50")); // one of its samples
        // Saved, and the create screen lists the action last.
        saved(create, custom, "音量调到50");
        ActivityController<?> music = action(create, R.id.ll_music, QuickMusicActivity.class);
        // Choosing to play by song shows the song field.
        ShellJobs.tap(music.get().findViewById(R.id.rb_song));
        ShellJobs.tap(music.get().findViewById(R.id.et_song)); // shown once 按歌曲 is chosen
        ((EditText) music.get().findViewById(R.id.et_song)).setText("Little Star");
        saved(create, music, "播放歌曲Little Star");
        ActivityController<?> news = action(create, R.id.ll_news, QuickNewsActivity.class);
        picked(news.get(), NewsSelActivity.class, "体育新闻");
        saved(create, news, "播放体育新闻");
        // reopened from its row, it is saved again as it stands
        ShellJobs.tap(row(create.get().findViewById(R.id.rl_quick_create), R.id.tv, "播放体育新闻").findViewById(R.id.rl_operate));
        Intent reopened = ShellJobs.nextStartedActivity();
        // Paused and stopped while the reopened screen covers it, as action() does for the other
        // screens.
        create.pause().stop();
        // Saved unchanged. The store below ends up with one 播放体育新闻, so saving a reopened action
        // replaces its entry instead of adding another.
        saved(create, Robolectric.buildActivity(QuickNewsActivity.class, reopened).setup(), "播放体育新闻");
        ActivityController<?> audio = action(create, R.id.ll_audio, QuickAudioActivity.class);
        picked(audio.get(), AudioSelActivity.class, "晚安故事");
        saved(create, audio, "播放晚安故事");
        ActivityController<?> home = action(create, R.id.ll_smarthome, QuickSmartHomeActivity.class);
        StandIns.await(() -> row(home.get().findViewById(R.id.recycler_view), R.id.tv_quick_add_item, "Living roomCeiling light") != null); // as the cloud lists it
        ((EditText) home.get().findViewById(R.id.et)).setText("打开客厅的灯");
        saved(create, home, "打开客厅的灯");
        // Saves the whole instruction; the screen finishes once the cloud has it.
        ShellJobs.tap(create.get().findViewById(R.id.ll_alarm_clock_add));
        StandIns.await(create.get()::isFinishing);
        create.destroy();
        // The commands of the instruction holding "evening", each as "type text", in stored order.
        List<String> stored = new ArrayList<>();
        synchronized (StandIns.cloud().store()) {
            for (JsonElement i : StandIns.cloud().store().getAsJsonArray("instructionsv2"))
                if (i.getAsJsonObject().getAsJsonArray("sentences").contains(new JsonPrimitive("evening")))
                    for (JsonElement c : i.getAsJsonObject().getAsJsonArray("commands"))
                        stored.add(c.getAsJsonObject().get("type").getAsString() + " " + c.getAsJsonObject().get("text").getAsString());
        }
        // Five commands in the order they were added, each of type operation.
        assertEquals(Arrays.asList("operation 音量调到50", "operation 播放歌曲Little Star", "operation 播放体育新闻", "operation 播放晚安故事",
                "operation 打开客厅的灯"), stored);
    }

    /** The action screen the operation dialog's row opens from the create screen, which the new screen covers. */
    private static ActivityController<?> action(ActivityController<QuickCreateActivity> create, int row, Class<? extends Activity> screen) {
        // Opens the operation dialog from the create screen, then taps the row for the wanted
        // action.
        ShellJobs.tap(create.get().findViewById(R.id.ll_add_operation));
        ShellJobs.tap(ShadowDialog.getLatestDialog().findViewById(row));
        Intent intent = ShellJobs.nextStartedActivity();
        // The row must start the expected screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The create screen is paused and stopped as the action screen covers it, so saved() can
        // bring it back with restart and resume.
        create.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Chooses the item in the list the screen opens from its row for a result, and hands it back. */
    private static void picked(Activity screen, Class<? extends Activity> list, String item) {
        // The type row opens the list for a result.
        ShellJobs.tap(screen.findViewById(R.id.rl_type));
        Intent intent = ShellJobs.nextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> choices = Robolectric.buildActivity(list, intent).setup();
        // Choosing an item must finish the list with its result.
        ShellJobs.tap(choice(choices.get(), item));
        assertTrue(choices.get().isFinishing());
        // The list's result is handed back to the action screen by hand, because Robolectric
        // records it but does not deliver it.
        shadowOf(screen).receiveResult(intent, shadowOf(choices.get()).getResultCode(), shadowOf(choices.get()).getResultIntent());
        choices.destroy();
        // The chosen item shows on the type row.
        assertEquals(item, ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Taps the action screen's 保存, which closes it, and goes back to the create screen, which lists the action last. */
    private static void saved(ActivityController<QuickCreateActivity> create, ActivityController<?> screen, String action) {
        // The action screen's save must close it.
        ShellJobs.tap(screen.get().findViewById(R.id.ll_alarm_clock_add));
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // Restarted and resumed, as when the user returns to the screen.
        create.restart().resume();
        RecyclerView listed = create.get().findViewById(R.id.rl_quick_create);
        // Scrolled to the end so the newest row is laid out, since row() sees only laid-out
        // children.
        listed.scrollToPosition(listed.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle(); // and ButterKnife takes the next click once the looper has run
        // The action text is the failure message, so a failure names the missing row.
        assertNotNull(action, row(listed, R.id.tv, action));
    }

    @Test
    @Config(qualifiers = "h800dp") // a screen tall enough for all the records with their cards
    public void dialogueRecordsShowWhatWasSaidToTheSpeaker() {
        // The tall screen set above lays out every record at once for the loop below.
        ActivityController<DialogueRecordsActivity> screen = Robolectric.buildActivity(DialogueRecordsActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        StandIns.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content);
            // Rows without a content view, such as cards, are skipped.
            if (content != null) shown.add(content.getText().toString());
        }
        screen.destroy(); // until then the screen asks for new records every 5 s, and toasts into later tests when none come
        // The shown texts are the failure message.
        assertTrue(shown.toString(), shown.contains("play the moon rabbit"));
    }

    @Test
    public void dialogueRecordsOfASpeakerWithNoneSayThereAreNone() {
        // Only this test makes the seed's second speaker current; the next test's setup selects
        // the first speaker again. This speaker has no dialogue records.
        List<DeviceBean> devices = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        DeviceBean quiet = devices.stream().filter(d -> "speaker-02".equals(d.getDeviceName())).findFirst().orElseThrow(AssertionError::new);
        GlobalInfo.setCurrentDeviceId(quiet.getDeviceName());
        GlobalInfo.setCurrentDeviceBean(quiet);
        ActivityController<DialogueRecordsActivity> screen = Robolectric.buildActivity(DialogueRecordsActivity.class).setup();
        View retry = screen.get().findViewById(R.id.btn_retry), none = screen.get().findViewById(R.id.ll_none_dialogue);
        // Hidden while the records load; the retry button is for failures only.
        assertFalse(retry.isShown()); // as the records load
        StandIns.await(none::isShown);
        ArrayList<View> said = new ArrayList<>();
        // The empty view must say so exactly once.
        none.findViewsWithText(said, "暂无对话记录", View.FIND_VIEWS_WITH_TEXT);
        screen.destroy(); // until then the screen asks for new records every 5 s, and toasts into later tests when none come
        assertEquals(1, said.size());
        // An empty answer is not treated as a failure.
        assertFalse(retry.isShown());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void dialogueRecordWithoutInputTextIsShownWithTheOthers() { // what the speaker said unasked has no inputText
        // A record with an nlg answer but no inputText, added to the speaker's dialogues.
        JsonArray dialogues = StandIns.cloud().store().getAsJsonArray("dialogues");
        JsonObject said = new JsonParser().parse("{\"deviceName\": \"speaker-01\", \"seqId\": \"s9\", \"dmOutput\": {\"dm\": {\"nlg\": \"Time for bed.\"}}}").getAsJsonObject();
        synchronized (StandIns.cloud().store()) { dialogues.add(said); }
        ActivityController<DialogueRecordsActivity> screen = Robolectric.buildActivity(DialogueRecordsActivity.class).setup();
        try {
            RecyclerView list = screen.get().findViewById(R.id.recyclerView);
            // The added record and an ordinary one must show together, so a record without
            // inputText does not stop the list.
            StandIns.await(() -> row(list, R.id.content, "Time for bed.") != null && row(list, R.id.content, "play the moon rabbit") != null);
        } finally {
            screen.destroy(); // until then the screen asks for new records every 5 s
            // Removed in finally, so later tests see the seed's records even if this test fails.
            synchronized (StandIns.cloud().store()) { dialogues.remove(said); }
        }
    }

    @Test
    public void addedAlarmIsListedWithItsNoteAndDeletedFromTheList() {
        ActivityController<AlarmClockActivity> list = Robolectric.buildActivity(AlarmClockActivity.class).setup();
        ShellJobs.tap(list.get().findViewById(R.id.ll_alarm_clock_add)); // the title's 添加
        // The list is paused while the add page covers it.
        list.pause();
        AddAlarmClockActivity screen = opened(AddAlarmClockActivity.class);
        TimePicker picker = screen.findViewById(R.id.time_picker_add_alarm);
        // 6:45 on the picker; the cloud stores it with seconds as 06:45:00, and the list shows
        // 06:45.
        picker.setHour(6);
        picker.setMinute(45);
        ShellJobs.tap(ShellJobs.scrolledTo(screen.findViewById(R.id.siv_clock_note))); // below the picker
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_common2_edit)).setText("Gym");
        ShellJobs.tap(note.findViewById(R.id.dialog_common2_right));
        SimpleItemView repeat = screen.findViewById(R.id.siv_clock_repeat);
        // Row 0 alone gives 周一.
        pickDays(screen, repeat, 0);
        assertEquals("周一", repeat.getRigthText());
        pickDays(screen, repeat, 5, 6); // the page opens again on the day chosen, and the weekend is added
        assertEquals("周一 周六 周日", repeat.getRigthText());
        ShellJobs.tap(screen.findViewById(R.id.tv_right)); // the title's 保存
        StandIns.await(screen::isFinishing);
        List<AlarmDateBean> alarms = await(r -> DcaSdk.getDeviceManager().getAlarmList(callback(r)));
        // The rows 0, 5 and 6 are stored as W1W6W7: each day is W followed by its row number plus
        // one.
        assertTrue(alarms.stream().anyMatch(a -> "06:45:00".equals(a.getTime()) && "Gym".equals(a.getEvent()) && "W1W6W7".equals(a.getRepeat())));

        // Resuming makes the list load again, now including the new alarm.
        list.resume();
        RecyclerView rows = list.get().findViewById(R.id.rl_alarm_list);
        StandIns.await(() -> row(rows, R.id.tv_time_alarm_list, "06:45") != null);
        assertEquals("周一 周六 周日", ((TextView) row(rows, R.id.tv_time_alarm_list, "06:45").findViewById(R.id.tv_repeat_clock)).getText().toString());
        ((ViewGroup) row(rows, R.id.tv_time_alarm_list, "06:45")).getChildAt(1).performClick(); // the row's delete menu
        StandIns.await(() -> row(rows, R.id.tv_time_alarm_list, "06:45") == null);
        // The alarm must be gone from the cloud too.
        list.pause().stop().destroy();
        alarms = await(r -> DcaSdk.getDeviceManager().getAlarmList(callback(r)));
        assertTrue(alarms.stream().noneMatch(a -> "06:45:00".equals(a.getTime())));
    }

    /** Taps 重复 on the add-alarm page, then the days' rows (0 = 周一) and 保存 on AlarmRepeatActivity, which hands its days back. */
    private static void pickDays(AddAlarmClockActivity screen, SimpleItemView repeat, int... days) {
        // The repeat row asks AlarmRepeatActivity for the days; its request is used to build that
        // page.
        ShellJobs.tap(ShellJobs.scrolledTo(repeat)); // 重复, which asks AlarmRepeatActivity for the days
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        ActivityController<AlarmRepeatActivity> page = Robolectric.buildActivity(AlarmRepeatActivity.class, asked.intent).setup();
        RecyclerView week = page.get().findViewById(R.id.rl_repeat_set);
        // Each tap toggles a day. The page opens with the days already chosen, so later calls add
        // to them.
        for (int day : days) ShellJobs.tap(week.getChildAt(day).findViewById(R.id.rl_control_group));
        ShellJobs.tap(page.get().findViewById(R.id.tv_right)); // its title's 保存
        assertTrue(page.get().isFinishing());
        // The page's result is handed back to the add page by hand.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        // Taken through its whole lifecycle so the page does not linger into the next call.
        page.pause().stop().destroy();
    }

    @Test
    public void addedReminderIsListedAndDeletedFromTheList() {
        ActivityController<RemindersActivity> list = Robolectric.buildActivity(RemindersActivity.class).setup();
        ShellJobs.tap(list.get().findViewById(R.id.ll_alarm_clock_add)); // the title's 添加
        // The list is paused while the add page covers it.
        list.pause();
        RemindersAddActivity screen = opened(RemindersAddActivity.class);
        ((EditText) screen.findViewById(R.id.et_add_reminders)).setText("Water the plants");
        RecyclerView times = screen.findViewById(R.id.rl_add_reminders);
        // The time options arrive asynchronously; at least two must be laid out before the second
        // is tapped.
        StandIns.await(() -> times.getChildCount() > 1);
        ShellJobs.tap(ShellJobs.scrolledTo(times.getChildAt(1)));
        ShellJobs.tap(screen.findViewById(R.id.ll_alarm_clock_add)); // the title's 保存
        // The reminder is saved once the page finishes.
        StandIns.await(screen::isFinishing);
        List<ScheduleDateBean> reminders = await(r -> DcaSdk.getDeviceManager().getScheduleList(callback(r)));
        assertTrue(reminders.stream().anyMatch(s -> "Water the plants".equals(s.getEvent())));

        list.resume();
        RecyclerView rows = list.get().findViewById(R.id.rl_reminders_list);
        StandIns.await(() -> row(rows, R.id.tv_event_reminder, "Water the plants") != null);
        // its date column: the day it was set for (yyyyMMdd), as today's or as that day's date
        String due = reminders.stream().filter(s -> "Water the plants".equals(s.getEvent())).findFirst().get().getDate();
        String day = due.substring(4, 6) + "月" + due.substring(6) + "日";
        // When that text equals today's date in the same pattern, the row shows the today string
        // instead.
        assertEquals(day.equals(new SimpleDateFormat("MM月dd日").format(new Date())) ? list.get().getString(R.string.today) : day,
                ((TextView) row(rows, R.id.tv_event_reminder, "Water the plants").findViewById(R.id.tv_date_reminder)).getText().toString());
        ((ViewGroup) row(rows, R.id.tv_event_reminder, "Water the plants")).getChildAt(1).performClick(); // the row's delete menu
        StandIns.await(() -> row(rows, R.id.tv_event_reminder, "Water the plants") == null);
        list.pause().stop().destroy();
        reminders = await(r -> DcaSdk.getDeviceManager().getScheduleList(callback(r)));
        assertTrue(reminders.stream().noneMatch(s -> "Water the plants".equals(s.getEvent())));
    }

    @Test
    public void repeatPickedForAReminderShowsOnItsRow() {
        RemindersAddActivity screen = Robolectric.buildActivity(RemindersAddActivity.class).setup().get();
        RecyclerView times = screen.findViewById(R.id.rl_add_reminders);
        // The wait is for five rows, since the fifth is the one tapped.
        StandIns.await(() -> times.getChildCount() > 4);
        ShellJobs.tap(ShellJobs.scrolledTo(times.getChildAt(4))); // 指定时间, which shows the repeat row
        SimpleItemView repeat = screen.findViewById(R.id.siv_add_reminders_repeat);
        ShellJobs.tap(ShellJobs.scrolledTo(repeat)); // below the time's picker
        // Turning the wheel by one step and then confirming with 确定 must put 每天 on the row.
        BabyInformationActivityTest.turn(repeatWheel(screen), 1);
        ShellJobs.tap(choice(screen, "确定"));
        assertEquals("每天", repeat.getRigthText());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // The row opens the wheel again, and 取消 closes it without a choice.
        ShellJobs.tap(repeat);
        assertNotNull(repeatWheel(screen));
        ShellJobs.tap(choice(screen, "取消"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests' too) once the looper has run
        // After cancelling, no wheel offering 每天 is left on screen.
        assertNull(repeatWheel(screen));
    }

    /** The shown picker wheel that offers 每天, or null. */
    private static NumberPicker repeatWheel(Activity screen) {
        // Collects every NumberPicker under the window and keeps the first whose displayed values
        // include 每天.
        return BabyInformationActivityTest.wheels(screen.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(w -> w.getDisplayedValues() != null && List.of(w.getDisplayedValues()).contains("每天")).findFirst().orElse(null);
    }

    @Test
    public void customAnswerAddedOnItsPageIsListed() throws IOException {
        CustomAnswerActivity screen = Robolectric.buildActivity(CustomAnswerActivity.class).setup().get();
        // Lets the page's load run, so the web view records its URL.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = screen.findViewById(R.id.ll_custom_answer_layout).findViewById(R.id.webview);
        // The shadow web view only records the URL, so the page is fetched with served() to check
        // what it holds.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/qa?") && url.contains("deviceId=speaker-01"));
        assertTrue(served(url, null).contains("<title>自定义问答</title>"));
        // With the page served, there is nothing to retry.
        assertFalse(screen.findViewById(R.id.btn_retry).isShown()); // the page is there: nothing to retry
        ShellJobs.tap(screen.findViewById(R.id.ll_alarm_clock_add));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests' too) once the looper has run
        // The add button loads the create page, for this user and speaker, in the same web view.
        String create = shadowOf(page).getLastLoadedUrl();
        assertTrue(create, create.contains("/h5/qa/create?userId=10001&") && create.contains("deviceId=speaker-01"));
        // the page's form, filled in and sent as the browser sends it
        String action = served(create, null).replaceAll("(?s).*action=\"([^\"]*)\".*", "$1");
        assertTrue(served(StandIns.baseUrl() + action, "question=Who+are+you&answer=Your+speaker").contains("Who are you - Your speaker"));
    }

    @Test
    public void familyChatOpensOnItsMessages() {
        FamilyChatActivity chats = Robolectric.buildActivity(FamilyChatActivity.class).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        // The chat is found by its title with the member count, as the list prints it.
        StandIns.await(() -> row(list, R.id.tv_simple_title, "Family（2)") != null);
        ShellJobs.tap(row(list, R.id.tv_simple_title, "Family（2)").findViewById(R.id.content_layout));
        // Tapping the chat starts the message screen, which is built from that intent.
        Intent opened = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(FamilyChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        FamilyChatMessageActivity chat = Robolectric.buildActivity(FamilyChatMessageActivity.class, opened).setup().get();
        ListView messages = chat.findViewById(R.id.id_listview);
        // Messages load asynchronously; an adapter holding at least one message is the sign they
        // arrived.
        StandIns.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
    }

    @Test
    public void bluetoothAndNearWakeupSwitchesReachTheSpeaker() {
        // The current states are read first, so the test flips whatever the cloud holds; it does
        // not set them back.
        DeviceBasicInfo before = basicInfo();
        BleSettingsActivity bluetooth = Robolectric.buildActivity(BleSettingsActivity.class,
                new Intent(AppApplication.getInstance(), BleSettingsActivity.class).putExtra("isBluetooth", before.isBluetooth())).setup().get();
        ((CompoundButton) bluetooth.findViewById(R.id.sbt_item)).toggle();
        NearWakeupActivity wakeup = Robolectric.buildActivity(NearWakeupActivity.class,
                new Intent(AppApplication.getInstance(), NearWakeupActivity.class).putExtra("isNearWakeup", before.isWakeUp())).setup().get();
        ((CompoundButton) wakeup.findViewById(R.id.sbt_item)).toggle();
        // Both switches must reach the speaker, as read back from the cloud.
        StandIns.await(() -> basicInfo().isBluetooth() != before.isBluetooth() && basicInfo().isWakeUp() != before.isWakeUp());
    }

    @Test
    public void pairingOverSoftApHandsTheWifiToTheSpeaker() {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GlobalInfo.setCurrentUserId("" + AccountManager.getInstance().getUserId()); // as the app's start keeps it
        // This type leads to the preparation page of the access-point pairing.
        pick("Smart speaker");
        opened(PrepareConfigurationActivity.class).findViewById(R.id.btn_start_match).performClick();
        WiFiInputActivity input = opened(WiFiInputActivity.class);
        // the row opens the list of the Wi-Fi networks the phone's scan finds
        ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));
        ScanResult home = new ScanResult();
        home.SSID = "Home-5G";
        wifi.setScanResults(List.of(home));
        // Tapping the network row opens the scan's list as a popup.
        ShellJobs.tap(input.findViewById(R.id.wifi_input_ll));
        // The list is the application's latest popup.
        PopupWindow networks = shadowOf(app).getLatestPopupWindow();
        assertEquals("Home-5G", ((TextView) ((ListView) networks.getContentView().findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tv)).getText().toString());
        networks.dismiss(); // backed out of, the name typed instead
        ((EditText) input.findViewById(R.id.tv_wifi_input_name)).setText("Home-5G");
        ((EditText) input.findViewById(R.id.et_input_psw)).setText("five-g-secret");
        // Submitting the network starts the device search.
        input.findViewById(R.id.btn_link_input).performClick();
        // the speaker's access point, as the phone's Wi-Fi scan finds it
        ScanResult ap = new ScanResult();
        ap.SSID = "QUAVADOR-DEVICE";
        wifi.setScanResults(List.of(ap));
        SearchDeviceActivity search = opened(SearchDeviceActivity.class);
        RecyclerView aps = search.findViewById(R.id.rl_device_scan);
        StandIns.await(() -> aps.getChildCount() > 0);
        ShellJobs.tap(aps.getChildAt(0).findViewById(0)); // the row's item view, which the adapter names by its position
        // the phone joins it
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("\"QUAVADOR-DEVICE\"");
        wifi.setConnectionInfo(connection);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        // Delivers the broadcast before continue is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_continue).performClick();
        WifiLinkActivity link = opened(WifiLinkActivity.class);
        // The link page hands the Wi-Fi to the speaker, finishes and starts the main screen.
        StandIns.await(link::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JsonObject added;
        // The newest device in the store is the one just paired; its player holds the network and
        // password it was given.
        synchronized (StandIns.cloud().store()) {
            JsonArray devices = StandIns.cloud().store().getAsJsonArray("devices");
            added = devices.get(devices.size() - 1).getAsJsonObject();
            JsonObject speaker = added.getAsJsonObject("player");
            assertEquals("Home-5G", speaker.get("wifiSsid").getAsString());
            assertEquals("five-g-secret", speaker.get("wifiPassword").getAsString());
            assertTrue(speaker.get("online").getAsBoolean());
        }
        // the device tab lists the new speaker among the user's
        String name = added.get("deviceName").getAsString();
        List<DeviceBean> devices = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        synchronized (StandIns.cloud().store()) { added.remove("userId"); } // unbound again, as the other tests find the user
        // Asserted after the unbinding, so a failure cannot leave the speaker bound.
        assertTrue(devices.stream().anyMatch(d -> name.equals(d.getDeviceName())));
    }

    @Test
    public void typesListedToAddStartPairingByQrCodeSoundWaveAndBluetooth() throws Exception {
        // Granted so that no pairing path stops at a location request.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        pick("QR-code speaker");
        // The QR-code type opens the binding screen directly.
        assertEquals(SweepCodeBindingActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        pick("Sound-wave speaker");
        opened(PrepareConfigurationActivity.class).findViewById(R.id.btn_start_match).performClick();
        WiFiInputActivity input = opened(WiFiInputActivity.class);
        ((EditText) input.findViewById(R.id.tv_wifi_input_name)).setText("Home-5G");
        ((EditText) input.findViewById(R.id.et_input_psw)).setText("five-g-secret");
        Thread.sleep(1000); // the page takes no second tap within a second (the last may be another test's)
        input.findViewById(R.id.btn_link_input).performClick();
        // Sound-wave pairing starts its own screen after the Wi-Fi input.
        assertEquals(SoundWavesNetActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        pick("Bluetooth speaker");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        opened(PrepareConfigurationActivity.class).findViewById(R.id.btn_start_match).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run, the next tests' too
        // Bluetooth pairing starts the device search after the preparation page.
        assertEquals(SearchDeviceActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeListedToAddWhoseConfigNamesNoPairingOpensNothing() {
        // A type whose productConfig is an empty object, so it names no pairing.
        JsonObject type = new JsonParser().parse("{\"deviceName\": \"Plain speaker\", \"appId\": \"standin-plain-app\", \"image\": \"\", "
                + "\"productType\": \"speaker\", \"productTypeCode\": \"prod-speaker-plain\", \"productConfig\": \"{}\"}").getAsJsonObject();
        synchronized (StandIns.cloud().store()) { StandIns.cloud().store().getAsJsonArray("deviceTypes").add(type); }
        try {
            pick("Plain speaker");
            // Tapping it starts nothing.
            assertNull(shadowOf(AppApplication.getInstance()).getNextStartedActivity());
        } finally {
            // Removed in finally, so later tests see the seed's types.
            synchronized (StandIns.cloud().store()) { StandIns.cloud().store().getAsJsonArray("deviceTypes").remove(type); }
        }
    }

    /** Taps the device type on the list of 添加新设备. */
    private static void pick(String deviceType) {
        // The 添加新设备 list, built fresh for each pick.
        SelectDeviceActivity select = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        ArrayList<View> types = new ArrayList<>();
        StandIns.await(() -> {
            // The types arrive from the cloud; the wait ends once any view shows the name.
            select.getWindow().getDecorView().findViewsWithText(types, deviceType, View.FIND_VIEWS_WITH_TEXT);
            return !types.isEmpty();
        });
        ShellJobs.tap((View) types.get(0).getParent()); // the type's row, which holds its name
    }

    @Test
    public void callRecordsWithTheSpeakerAreListed() {
        // The call screen's title button opens the call records.
        ShellJobs.tap(Robolectric.buildActivity(AvActivity.class).setup().get().findViewById(R.id.tv_right));
        RecyclerView list = opened(AvRecordActivity.class).findViewById(R.id.recycler_view);
        StandIns.await(() -> row(list, R.id.type, "视频通话") != null);
        // The missed video call shows its missed label.
        assertEquals("未接通", ((TextView) row(list, R.id.type, "视频通话").findViewById(R.id.miss_call_tv)).getText().toString());
    }

    @Test
    @Config(shadows = NimLogin.class)
    public void aVoiceCallWithTheSpeakerLogsInToNimWithTheUsersImAccount() {
        // The call asks for audio; granting it lets the call go on to log in.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO); // granted when the call asks
        // Cleared so that a login kept by an earlier run cannot end the wait.
        NimLogin.asked = null;
        Robolectric.buildActivity(AvActivity.class).setup().get().findViewById(R.id.iv_call).performClick();
        StandIns.await(() -> NimLogin.asked != null);
        JsonObject store = StandIns.cloud().store();
        synchronized (store) {
            // The first user in the store is the signed-in one; the call must log in with its IM
            // account id and token.
            JsonObject lin = store.getAsJsonArray("users").get(0).getAsJsonObject();
            assertEquals(lin.get("accId").getAsString(), NimLogin.asked.getAccount());
            assertEquals(lin.get("token").getAsString(), NimLogin.asked.getToken());
        }
    }

    /** NIM's client as the call reaches it: its core service and NIM's servers are not here, so the login it is asked for is kept, and answers nothing. */
    @Implements(NIMClient.class)
    public static class NimLogin {
        /**
         * Written by whichever thread logs in and read by the test's wait, hence volatile.
         */
        static volatile LoginInfo asked;

        @Implementation
        protected static <T> T getService(Class<T> service) {
            // Every service requested is a proxy. Any call on it is taken as the login, and its
            // first argument is kept as the LoginInfo.
            return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (auth, login, info) -> {
                asked = (LoginInfo) info[0];
                // The login answers with a future whose every method returns null, so no callback
                // ever fires.
                return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{AbortableFuture.class}, (future, call, args) -> null);
            }));
        }
    }

    @Test
    @Config(shadows = PayPage.class)
    public void paidContentOrderedFromTheDialogueStaysUnpaid() {
        ActivityController<DialogueRecordsActivity> records = Robolectric.buildActivity(DialogueRecordsActivity.class).setup();
        RecyclerView list = records.get().findViewById(R.id.recyclerView);
        // The paid album appears as a row of the dialogue records, with a pay button.
        StandIns.await(() -> row(list, R.id.album, "Bedtime Stories (album)") != null);
        row(list, R.id.album, "Bedtime Stories (album)").findViewById(R.id.payButton).performClick();
        records.destroy(); // until then the screen asks for new records every 5 s, and toasts into later tests when none come
        OrderConfirmActivity order = opened(OrderConfirmActivity.class);
        // The confirm page shows the price.
        assertEquals("9.9", ((TextView) order.findViewById(R.id.price)).getText().toString());
        JsonArray orders = StandIns.cloud().store().getAsJsonArray("orders");
        // The count before confirming; the new order is expected at this index.
        int before = orders.size();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        order.findViewById(R.id.confirmBtn).performClick();
        StandIns.await(() -> orders.size() > before);
        shadowOf(Looper.getMainLooper()).idle(); // the store may have the order before the looper ran: ButterKnife takes clicks again (later tests' too) once it has
        String orderId;
        synchronized (StandIns.cloud().store()) {
            JsonObject made = orders.get(before).getAsJsonObject();
            // Goods, speaker and status are joined for one assertion; the order must be stored
            // unpaid.
            assertEquals("7001 speaker-01 unpaid", made.get("goodsId").getAsString() + " " + made.get("deviceId").getAsString() + " " + made.get("status").getAsString());
            orderId = made.get("orderId").getAsString();
        }
        // the cloud's pay page for the order goes to the pay dialog's web view, which hands it to the payment app (not here): no result page
        StandIns.await(() -> PayPage.data != null && PayPage.data.contains(orderId));
        // The pay page names the order with its unpaid status.
        assertTrue(PayPage.data, PayPage.data.contains(orderId + ": unpaid"));
        // No result page is started.
        assertNull(shadowOf(AppApplication.getInstance()).getNextStartedActivity());
    }

    /** A web view given a page's content, as the pay dialog's is given the cloud's pay page: keeps the content. */
    @Implements(WebView.class)
    public static class PayPage extends ShadowWebView {
        /**
         * volatile for the same reason as NimLogin.asked.
         */
        static volatile String data;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The shadow still records the load as before; keeping the content is added on top for
            // the test.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            PayPage.data = data;
        }
    }

    @Test
    public void aTvFoundOnTheNetworkIsSignedInAsTheUserAndItsHomeTabWorksIt() throws Exception {
        // The remote link's state, the current device and the device list are kept so the finally
        // block can restore them.
        boolean open = RemoteClient.getInstance().getIsOpen();
        String device = GlobalInfo.getCurrentDeviceId();
        DeviceBean speaker = GlobalInfo.getCurrentDeviceBean();
        List<DeviceBean> devices = GlobalInfo.getDevList();
        SpUtils.putValueForever(AppApplication.getInstance(), "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the app's start keeps the device types, by which its device list knows a device's
        // Taken off the queue, so the type pick's start is the next intent.
        ShellJobs.nextStartedActivity(); // the main screen it opens
        pick("Smart TV");
        Intent intent = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(TVNetworkActivity.class.getName(), intent.getComponent().getClassName()); // the TV set-up
        ActivityController<TVNetworkActivity> screen = Robolectric.buildActivity(TVNetworkActivity.class, intent).setup();
        Tv tv = new Tv(StandIns.cloud(), "tv-01").start();
        ActivityController<TVMoreBatchActivity> batch = null;
        ActivityController<TVDetailActivity> detail = null;
        // Called inside each poll, so the TV keeps announcing until the screen lists it. The
        // checked IOException is wrapped because a BooleanSupplier cannot throw it.
        BooleanSupplier announced = () -> { // as a TV announces itself, again and again
            try {
                tv.announce();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return true;
        };
        try {
            RecyclerView list = screen.get().findViewById(R.id.rl_tv_network);
            // The && runs the announcement first on each poll, then checks the list.
            StandIns.await(() -> announced.getAsBoolean() && list.getChildCount() > 0);
            assertEquals("tv-01", ((TextView) list.getChildAt(0).findViewById(R.id.tvv_device_name)).getText().toString());
            list.getChildAt(0).performClick();
            // signed in as the user, the TV is to be named
            StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The TV must be signed in as the seeded user.
            assertEquals("10001", tv.userId);
            // The naming dialog offers the default name, which is confirmed as it stands.
            assertEquals(screen.get().getString(R.string.default_tv_name),
                    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_edit)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_right).performClick();
            // bound, the main screen's home tab has the TV's pages and the remote button
            shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN); // granted at install
            MainActivity main = ShellJobs.openMain(ShellJobs.nextStartedActivity());
            ViewPager[] pager = new ViewPager[1];
            // A one-element array lets the lambda keep the pager it found for use after the wait.
            StandIns.await(() -> (pager[0] = main.findViewById(R.id.home_fragment_viewpager)) != null && pager[0].getAdapter() != null && pager[0].getAdapter().getCount() > 0);
            List<Class<?>> pages = new ArrayList<>();
            for (int i = 0; i < pager[0].getAdapter().getCount(); i++) pages.add(((HomeContentAdapter) pager[0].getAdapter()).getItem(i).getClass());
            // The home pages the TV gives.
            assertEquals(List.of(MeowXiaoXiuFragment.class, TVPlayFragment.class, MovieFragment.class), pages);
            ArrayList<View> buttons = new ArrayList<>();
            // The remote button is found by its content description, and only a shown one is
            // tapped.
            main.getWindow().getDecorView().findViewsWithText(buttons, main.getString(R.string.float_remote_control), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            buttons.removeIf(button -> !button.isShown());
            buttons.get(0).performClick();
            // its keys reach the TV, on the link the home tab keeps to it
            RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class, ShellJobs.nextStartedActivity()).setup().get();
            // Waits until the remote link to the TV is open.
            StandIns.await(() -> announced.getAsBoolean() && RemoteClient.getInstance().clientIsOpen());
            // Taps home, enlarge twice, then back.
            for (int key : new int[]{R.id.iv_home_remote, R.id.iv_enlarge_remote, R.id.iv_enlarge_remote, R.id.iv_back_remote}) {
                remote.findViewById(key).performClick();
                shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
            }
            // Enlarge sends the volume-up packets, so the expected sequence is four packets in tap
            // order.
            List<String> keys = List.of(Arrays.toString(RemoteCommandPackets.homePackages()), Arrays.toString(RemoteCommandPackets.volumePlusPackages()),
                    Arrays.toString(RemoteCommandPackets.volumePlusPackages()), Arrays.toString(RemoteCommandPackets.backPackages()));
            // indexOfSubList finds the four packets as an unbroken run, in that order, anywhere in
            // what the TV received.
            StandIns.await(() -> Collections.indexOfSubList(tv.received.stream().map(Arrays::toString).collect(Collectors.toList()), keys) >= 0);
            // a show's page from the home tab's TV page: the episode tapped, then 立即播放 (the first), plays on the TV
            ShellJobs.tap(main.findViewById(R.id.home_fragment_Phonic));
            StandIns.await(() -> { // the pager slides to the page, frame by frame as the screen draws them
                // Advances the looper by one 16 ms frame and steps the pager's scroll.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                pager[0].computeScroll();
                // Scrolled by one page width, so the second page shows.
                return pager[0].getScrollX() == pager[0].getWidth();
            });
            // The Cartoons entry opens the batch screen.
            ShellJobs.tap(choice(main, "Cartoons"));
            batch = Robolectric.buildActivity(TVMoreBatchActivity.class, ShellJobs.nextStartedActivity()).setup();
            // clicked as HomeJobsTest clicks the grid's titles: the grid makes new views for its titles when it lays itself out
            // again (as covers come), at times during a touch
            choice(batch.get(), "Little Bear").performClick();
            detail = Robolectric.buildActivity(TVDetailActivity.class, ShellJobs.nextStartedActivity()).setup();
            RecyclerView episodes = detail.get().findViewById(R.id.home_activity_tv_detail_recycler);
            StandIns.await(() -> row(episodes, R.id.tv_selection_item, "2") != null);
            // A play message starts with 0x00 0x12, followed by a big-endian 4-byte length of the
            // JSON from byte 6 on. A 20-byte JSON makes a 26-byte message with 20 in the length
            // field.
            Supplier<List<String>> played = () -> tv.received.stream() // the play messages' videos: type 0x0012, a 4-byte length, the JSON
                    .filter(m -> m[0] == 0 && m[1] == 0x12 && ByteBuffer.wrap(m, 2, 4).getInt() == m.length - 6)
                    .map(m -> new JsonParser().parse(new String(m, 6, m.length - 6, StandardCharsets.UTF_8)).getAsJsonObject().get("videoId").getAsString())
                    .collect(Collectors.toList());
            ShellJobs.tap(row(episodes, R.id.tv_selection_item, "2"));
            // Episode 2 plays video 1012 alone.
            StandIns.await(() -> played.get().equals(List.of("1012")));
            ShellJobs.tap(detail.get().findViewById(R.id.ll_tv_detail_play));
            // The play button then adds 1011, the first episode.
            StandIns.await(() -> played.get().equals(List.of("1012", "1011")));
        } finally {
            // Cleanup order: the screens are closed first, then the main screen and the set-up
            // screen; the TV link and the binding are undone after.
            if (detail != null) detail.pause().stop().destroy();
            if (batch != null) batch.pause().stop().destroy();
            ShellJobs.closeMain();
            screen.destroy();
            // the TV link as the test found it, the TV unbound, the speaker current
            RemoteControlTest.linkEnded(tv, open);
            synchronized (StandIns.cloud().store()) {
                JsonArray bound = StandIns.cloud().store().getAsJsonArray("devices");
                // Walks backwards, so removing an entry does not shift the entries still to be
                // checked.
                for (int i = bound.size() - 1; i >= 0; i--) if ("tv-01".equals(bound.get(i).getAsJsonObject().get("deviceName").getAsString())) bound.remove(i);
            }
            // Clears the float flag.
            GlobalInfo.setShowFloat(false);
            GlobalInfo.setCurrentDeviceId(device);
            GlobalInfo.setCurrentDeviceBean(speaker);
            // devList is assigned directly.
            GlobalInfo.devList = devices;
        }
    }

    @Test
    public void speakerBoundByItsCodeIsListedUnderTheNameGivenWithItsTypesHomePages() throws Exception {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The seed's second speaker in the store. Its deviceInfo is kept because binding replaces
        // it, and it is put back afterwards.
        JsonObject speaker = null; // the seed's second speaker, which its code binds again
        synchronized (StandIns.cloud().store()) {
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if ("speaker-02".equals(d.getAsJsonObject().get("deviceName").getAsString())) speaker = d.getAsJsonObject();
        }
        JsonObject seedInfo = speaker.getAsJsonObject("deviceInfo");
        SpUtils.putValueForever(app, "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the app's start keeps the device types, by which its device list knows a device's
        ShellJobs.nextStartedActivity(); // the main screen it opens
        // 添加新设备: the QR-code speaker, whose type the binding names
        pick("QR-code speaker");
        SweepCodeBindingActivity binding = Robolectric.buildActivity(SweepCodeBindingActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        ShellJobs.tap(binding.findViewById(R.id.iv_sweep_scan));
        ShadowActivity.IntentForResult scan = shadowOf(binding).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's answer as it hands it back: a result type and the code's URL carrying
        // product, client and device ids.
        shadowOf(binding).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "https://speaker.example/bind?productId=prod-speaker&clientId=c1&deviceId=speaker-02"));
        // The naming dialog comes after the cloud answers.
        StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_common2_edit)).setText("Study");
        name.findViewById(R.id.dialog_common2_right).performClick();
        // The binding screen finishes and starts the main screen.
        StandIns.await(binding::isFinishing);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        PlatformStandIn.start(); // the platform's category embeds its page
        // The home tab's pages for the bound speaker's type.
        List<Class<?>> pages = HomeFragmentPagesTest.homePages(HomeFragmentPagesTest.openOnTheHomeTab(main));
        ShellJobs.closeMain();
        List<DeviceBean> devices = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        synchronized (StandIns.cloud().store()) { // its type as the other tests find it
            // Restored before asserting, so a failure cannot leave the changed info in place.
            speaker.add("deviceInfo", seedInfo);
        }
        assertTrue(devices.stream().anyMatch(d -> "speaker-02".equals(d.getDeviceName()) && "Study".equals(d.getDeviceAlias())));
        // The pages the bound type gives.
        assertEquals(List.of(ChildrenFragment.class, PhonicFragment.class, HuibenFragment.class, HifiFragment.class, ChannelFragment.class), pages);
    }

    @Test
    public void speakerBoundByItsCodeWithNoTypeChosenOpensTheMainScreen() {
        AppApplication app = AppApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The chosen type, kept so the finally block can restore it.
        StandardDeviceTypeBean chosen = GlobalInfo.getSelectDevic();
        JsonObject speaker = null; // the seed's second speaker, which its code binds again
        synchronized (StandIns.cloud().store()) {
            for (JsonElement d : StandIns.cloud().store().getAsJsonArray("devices"))
                if ("speaker-02".equals(d.getAsJsonObject().get("deviceName").getAsString())) speaker = d.getAsJsonObject();
        }
        JsonObject seedInfo = speaker.getAsJsonObject("deviceInfo");
        GlobalInfo.setSelectDevic(null); // the binding screen reached with no type chosen, as after the app's process was restarted
        try {
            SweepCodeBindingActivity binding = Robolectric.buildActivity(SweepCodeBindingActivity.class).setup().get();
            ShellJobs.tap(binding.findViewById(R.id.iv_sweep_scan));
            shadowOf(binding).receiveResult(shadowOf(binding).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                    .putExtra("result_string", "https://speaker.example/bind?productId=prod-speaker&clientId=c1&deviceId=speaker-02"));
            StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Accepts the name the dialog offers.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_right).performClick(); // named as the dialog offers
            StandIns.await(binding::isFinishing);
            // The main screen starts even with no type chosen.
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            synchronized (StandIns.cloud().store()) { // its type as the other tests find it
                speaker.add("deviceInfo", seedInfo);
            }
            GlobalInfo.setSelectDevic(chosen);
        }
    }

    @Test
    public void tvNamedWithNoTypeChosenIsBound() {
        StandardDeviceTypeBean chosen = GlobalInfo.getSelectDevic();
        GlobalInfo.setSelectDevic(null); // as the device settings' 电视联网 opens the TV set-up, with no type chosen
        List<DeviceBean> devices = GlobalInfo.getDevList();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter works without a view and finishes the given activity.
        TvNetworkPresenter presenter = new TvNetworkPresenter(null, screen);
        UdpBean tv = new UdpBean();
        tv.setDeviceid("tv-02");
        tv.setProductid("prod-tv");
        // getOAuth signs the TV in, and showDialog shows the naming dialog.
        presenter.getOAuth(tv); // the TV tapped in the list
        presenter.showDialog();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_right).performClick();
            // The activity finishes once the TV is bound.
            StandIns.await(screen::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            synchronized (StandIns.cloud().store()) {
                JsonArray bound = StandIns.cloud().store().getAsJsonArray("devices");
                // Backwards removal, as in the TV test.
                for (int i = bound.size() - 1; i >= 0; i--) if ("tv-02".equals(bound.get(i).getAsJsonObject().get("deviceName").getAsString())) bound.remove(i);
            }
            GlobalInfo.devList = devices;
            GlobalInfo.setSelectDevic(chosen);
        }
    }

    @Test
    public void serialJsonObjectKeepsItsEntriesWhenSerialized() throws Exception {
        SerialJsonObject json = new SerialJsonObject();
        // Includes a nested JSONObject value.
        json.put("deviceName", "speaker-01").put("volume", 30).put("state", new JSONObject().put("online", true));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serialized and read back; the string forms must match, nested entries included.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(json);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(json.toString(), in.readObject().toString());
        }
    }

    @Test
    public void contactRenamedOnItsPageShowsItsNewName() {
        FamilyContactsActivity contacts = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        StandIns.await(() -> row(list, R.id.name, "Grandma") != null);
        // Tapping the contact opens its info page.
        ShellJobs.tap(row(list, R.id.name, "Grandma").findViewById(R.id.contact_layout));
        ContactsInfoActivity info = opened(ContactsInfoActivity.class);
        // The info page's title button opens the editor for a result.
        ShellJobs.tap(info.findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        ContactsEditActivity editor = Robolectric.buildActivity(ContactsEditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.name_et)).setText("Granny");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        editor.findViewById(R.id.btn_save).performClick();
        StandIns.await(editor::isFinishing);
        // The editor's result is handed back by hand, and the info page shows the new name from
        // it.
        shadowOf(info).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Granny", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        synchronized (StandIns.cloud().store()) {
            // The first contact in the store is the renamed one.
            assertEquals("Granny", StandIns.cloud().store().getAsJsonArray("contacts").get(0).getAsJsonObject().get("nickname").getAsString());
        }
    }

    @Test
    public void aCheckedContactsRowReusedForAnotherShowsThatOnesCheck() {
        ARouter.getInstance().build("/device/activity/FamilyContactsActivity").withBoolean("IS_INVITE", true).navigation(); // as a new family chat opens it
        RecyclerView list = opened(FamilyContactsActivity.class).findViewById(R.id.recycler_view);
        // Both rows must be laid out before their holders are taken.
        StandIns.await(() -> row(list, R.id.relation, "grandmother") != null && row(list, R.id.relation, "本人") != null);
        RecyclerView.ViewHolder grandma = list.getChildViewHolder(row(list, R.id.relation, "grandmother"));
        CheckBox check = grandma.itemView.findViewById(R.id.contact_cb);
        // Tapping the row checks its box.
        grandma.itemView.findViewById(R.id.contact_layout).performClick();
        assertTrue(check.isChecked());
        // scrolled off, the row is bound to the user's own one, which is not checked
        list.getAdapter().bindViewHolder(grandma, list.getChildViewHolder(row(list, R.id.relation, "本人")).getAdapterPosition());
        assertFalse(check.isChecked());
    }

    @Test
    public void acceptedFamilyInvitationIsListedAmongTheContacts() {
        NewInviteContactActivity invitations = invitations();
        RecyclerView invites = invitations.findViewById(R.id.recycler_view);
        StandIns.await(() -> row(invites, R.id.name, "Uncle Wei") != null);
        row(invites, R.id.name, "Uncle Wei").findViewById(R.id.btn_accept).performClick();
        StandIns.await(() -> invitations.findViewById(R.id.no_invite_layout).getVisibility() == View.VISIBLE);
        // The accepted invitation's row is gone.
        assertNull(row(invites, R.id.name, "Uncle Wei")); // no 接受 left on the accepted invitation
        RecyclerView listed = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        StandIns.await(() -> row(listed, R.id.name, "Uncle Wei") != null);
        // the speaker's type, as binding it gave it: its pages have family chats
        List<DeviceTypeBean> types = await(r -> DcaSdk.getDeviceManager().getDeviceTypeList(callback(r)));
        // Sets the current speaker's type so the contact page offers chats.
        GlobalInfo.getCurrentDeviceBean().setStandardDeviceTypeBean(types.get(0).genStandardDeviceTypeBean());
        ShellJobs.tap(row(listed, R.id.name, "Uncle Wei").findViewById(R.id.contact_layout));
        ContactsInfoActivity contact = opened(ContactsInfoActivity.class);
        assertEquals("uncle", ((TextView) contact.findViewById(R.id.tv_rela)).getText().toString());
        // The title button is visible once the invitation is accepted.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.tv_right).getVisibility()); // accepted: not waiting for the other to agree
        // a chat with the contact is made with Uncle Wei as its member
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        contact.findViewById(R.id.btn_chat).performClick();
        // The newest chat is the one just made.
        JsonArray chats = StandIns.cloud().store().getAsJsonArray("chats");
        // The start of the message screen is awaited, since the chat is made in the cloud first.
        StandIns.await(() -> shadowOf(AppApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(FamilyChatMessageActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        synchronized (StandIns.cloud().store()) {
            // Name and member ids are joined for one assertion.
            assertEquals("Uncle Wei [\"10003\"]", chats.get(chats.size() - 1).getAsJsonObject().get("name").getAsString() + " " + chats.get(chats.size() - 1).getAsJsonObject().get("userIds"));
        }
    }

    /** The speaker's settings page as its card on the device tab opens it: the speaker with its type, whose settings page lists the rows. */
    private static DeviceInfoActivity settings() {
        DeviceBean speaker = speaker();
        List<DeviceTypeBean> types = await(r -> DcaSdk.getDeviceManager().getDeviceTypeList(callback(r)));
        speaker.setStandardDeviceTypeBean(types.get(0).genStandardDeviceTypeBean()); // the seed's speakers' type
        // The alias and the speaker bean go as extras, as the card passes them.
        ARouter.getInstance().build("/device/activity/DeviceInfoActivity")
                .withString("getDeviceName", speaker.getDeviceAlias()).withSerializable("PARAM_DEVCIE", speaker).navigation();
        return opened(DeviceInfoActivity.class);
    }

    /** The page to add a family member, as the family contacts' 添加 opens it: 添加家庭成员 in its dialog. */
    private static FamilyAddActivity familyAdd() {
        // Taps the contacts' add button, then the top row of its dialog.
        ShellJobs.tap(Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.ll_alarm_clock_add));
        ShellJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_up));
        return opened(FamilyAddActivity.class);
    }

    /** The new invitations, as the family contacts' invitations row opens them (under the list's top header). */
    private static NewInviteContactActivity invitations() {
        RecyclerView list = Robolectric.buildActivity(FamilyContactsActivity.class).setup().get().findViewById(R.id.recycler_view);
        // The row at adapter position 1 holds the invitations entry; the wait lasts until that
        // position is bound.
        StandIns.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        ShellJobs.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.invite_layout));
        return opened(NewInviteContactActivity.class);
    }

    /** The screen the last one started, opened with the intent it was given. */
    private static <T extends Activity> T opened(Class<T> screen) {
        // Takes the next intent from the application's queue, checks its class and builds the
        // screen from it.
        Intent intent = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the stand-in serves at the address, as a browser gets it: the page, or the answer to a form sent there. */
    private static String served(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With a form, setDoOutput makes HttpURLConnection send the body as a POST; without one,
        // the request is a GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A non-success answer throws from getInputStream.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static DeviceBasicInfo basicInfo() {
        // The current speaker's basic info, from the cloud.
        return await(r -> DcaSdk.getDeviceManager().getDeviceBasicInfo(callback(r)));
    }

    /** The shown row of the list whose text view has that text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // Nothing matches while the list itself is hidden; contentEquals compares the shown
            // text whatever CharSequence holds it.
            if (list.isShown() && view != null && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String title(Activity screen) {
        // The screen's title text.
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    /** The view a finger taps to choose the text the screen shows, once it shows it. */
    private static View choice(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        StandIns.await(() -> {
            // Cleared on each poll, so views found earlier do not linger.
            found.clear();
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Only views on screen count.
            found.removeIf(view -> !view.isShown());
            return !found.isEmpty();
        });
        // The first shown match. The loop after it climbs to the nearest ancestor with a click
        // listener, the view a finger would hit.
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The speaker as the stand-in cloud lists it now. */
    private static DeviceBean speaker() {
        // Queried fresh on each call; throws AssertionError if the seed's speaker is missing.
        List<DeviceBean> list = await(r -> DcaSdk.getDeviceManager().queryDevices(callback(r)));
        return list.stream().filter(d -> "speaker-01".equals(d.getDeviceName())).findFirst().orElseThrow(AssertionError::new);
    }
}
