/*
 * Covers the user and baby profile pages after LoginActivityTest.logIn(). The first test
 * subscribes to album 2002 from its page and waits for event 513 as UserProfileActivity opens. It
 * then opens the subscriptions list from the profile, logs out, signs in again and unsubscribes.
 * The second test changes the baby's gender and checks the saved profile after back; the third
 * checks that picking an avatar from the album first asks for the storage permission. The helpers
 * open the album page through JumpProxyActivity and create a default baby before its page opens.
 * They also find a view by class or text, and lay out a view at a fixed size so its rows exist.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.BabyProfileDraft;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.activity.LoginActivityTest;
import com.jaltalor.platform.subscribe.BabyProfileCallback;
import com.jaltalor.platform.subscribe.BabyProfilePresenter;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivitiesTest {

    @After
    public void tearDown() {
        // Destroys PlayerManager after each test so its instance does not reach the next test.
        PlayerManager.destroy();
    }

    @Test
    public void theProfileShowsTheUserOpensTheirSubscriptionsAndLogsOut() throws Exception {
        LoginActivityTest.logIn();
        // an album subscribed on its page (its button shows the state the server gives)
        TextView subscribe = subscribeButton("2002");
        // "订阅" is the unsubscribed label, so the account starts without this album.
        StandIns.await(() -> "订阅".equals(subscribe.getText().toString()));
        subscribe.performClick();
        StandIns.await(() -> "已订阅".equals(LoginActivityTest.toast()));
        // the page asks for the profile again; its answer, posted as a VIP change, is to come before the test ends
        AtomicBoolean refreshed = new AtomicBoolean();
        // Subscribed before the profile page is built, so an event posted during its setup is not
        // missed; it is unsubscribed once it has fired.
        Subscription refresh = EventTracker.getInstance().observe(513, RxMessage.class).subscribe(message -> refreshed.set(true));
        // as the channel page's head opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // Passes the flag the way the channel page's head does, read from UserSession for the
        // application.
        intent.putExtra("supportVipShow", UserSession.getInstance(AppContext.getApplication()).isSupportVipShow());
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        StandIns.await(refreshed::get);
        refresh.unsubscribe();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A RecyclerView creates its rows only when measured and laid out; the row lookups below
        // need them.
        layout(list);
        assertEquals("小雅用户", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());

        list.findViewById(R.id.layout_like).performClick();
        // The subscriptions page is a JumpProxyActivity jump of type 3, read from the "jumpProxy"
        // extra.
        JumpParams subscriptions = (JumpParams) shadowOf(page).getNextStartedActivity().getSerializableExtra("jumpProxy");
        assertEquals(3, subscriptions.type);

        // The third row, index 2, logs out: the page finishes and UserCache no longer holds an
        // access token.
        list.getChildAt(2).performClick();
        assertTrue(page.isFinishing());
        assertNull(UserCache.getInstance().getAccessTokenCache());

        // signed in again, the album is still subscribed; unsubscribed, it leaves the account as it was
        LoginActivityTest.logIn();
        TextView again = subscribeButton("2002");
        // After the new sign-in the button reads "已订", the subscribed state from the server.
        StandIns.await(() -> "已订".equals(again.getText().toString()));
        again.performClick();
        StandIns.await(() -> "已取消订阅".equals(LoginActivityTest.toast()));
    }

    /** The subscribe button of the album's page, as a jump (type 1) opens it. */
    private static TextView subscribeButton(String albumId) {
        // Normal mode, so the jump opens the platform's own album page, which has the subscribe
        // button.
        JaltalorPlatform.setSDKMode(JaltalorPlatform.SDKMode.Normal); // the platform's own album pages
        // Type 1 is an album jump; its text field carries the album id.
        JumpParams album = new JumpParams(1);
        album.text = albumId;
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JumpProxyActivity.class).putExtra("jumpProxy", album)).setup().get();
        return page.findViewById(R.id.btn_subscription);
    }

    @Test
    public void aChangedBabyProfileIsSavedOnLeaving() throws Exception {
        // Starts from the baby created in openBabyProfile: name "宝贝", sex 1.
        BabyProfileActivity page = openBabyProfile();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        layout(list);
        View gender = list.getChildAt(4);
        // Sex 1 in the draft shows as "王子" in the fifth row, index 4.
        assertEquals("王子", ((TextView) gender.findViewById(R.id.tv_value)).getText().toString());
        gender.performClick();
        View decor = page.getWindow().getDecorView();
        ((NumberPicker) find(decor, NumberPicker.class)).setValue(1);
        find(decor, "确定").performClick();
        layout(list);
        assertEquals("公主", ((TextView) list.getChildAt(4).findViewById(R.id.tv_value)).getText().toString());

        page.onBackPressed();
        // Polled because leaving saves the profile before the page finishes.
        StandIns.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("2", UserCache.getInstance().getBabyInfo().getBabySex());
        assertEquals("宝贝", UserCache.getInstance().getBabyInfo().getBabyName());
    }

    @Test
    public void anAvatarFromTheAlbumAsksForTheStoragePermissionFirst() throws Exception {
        BabyProfileActivity page = openBabyProfile();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        layout(list);
        // Without the storage permission, "从相册中选择" shows a message dialog instead of opening the
        // picker.
        list.findViewById(R.id.iv_logo).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").performClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请前往“设置”打开“存储”权限", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // Confirming the message requests WRITE_EXTERNAL_STORAGE, which the shadow records.
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // Once granted, the same two taps start an ACTION_PICK intent.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewById(R.id.iv_logo).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
    }

    /** Logged in, with the default baby the channel page creates for a new user, as its head opens the baby's page. */
    private static BabyProfileActivity openBabyProfile() throws Exception {
        LoginActivityTest.logIn();
        // the channel page first creates the default baby, as its head does for a new user
        BabyProfileDraft draft = new BabyProfileDraft();
        draft.babyName = "宝贝";
        draft.babySex = 1;
        draft.babyParent = 1;
        draft.babyBirth = "2019-05-01";
        AtomicBoolean created = new AtomicBoolean();
        new BabyProfilePresenter(new SimpleSubscriptionEnable(), new BabyProfileCallback() {
            public void onSuccess(BabyInfo info) { created.set(true); }
            public void onFailure() { }
        }).createBabyProfile(draft);
        // Waits for onSuccess, so the baby exists before its page is opened.
        StandIns.await(created::get);

        return Robolectric.buildActivity(BabyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyProfileActivity.class)).setup().get();
    }

    /** The first view of the class, or the first text view showing the text. */
    private static View find(View view, Object what) {
        // A Class matches any instance of it; any other value is compared with a TextView's text
        // as a string. The search is depth-first in child order and ignores visibility, so the
        // first hit wins even inside hidden parents. Null means nothing matched.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void layout(View view) {
        // Exactly 480 by 1600 pixels, enough height for the rows the tests click.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
