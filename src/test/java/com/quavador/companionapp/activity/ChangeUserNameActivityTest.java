package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The nickname and the sex, changed from the profile page, reach the cloud and show on the profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNameActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        ShellJobs.signIn();
    }

    @Test
    public void changedNicknameIsSavedAndShownOnTheProfile() {
        String before = ShellJobs.<UserInfo>await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r))).getNickName();
        ActivityController<BasicInfoActivity> profile = Robolectric.buildActivity(BasicInfoActivity.class).setup();
        TextView shownName = profile.get().findViewById(R.id.tv_username);
        assertEquals(before, shownName.getText().toString());

        profile.get().findViewById(R.id.ll_username).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeUserNameActivity.class.getName(), next.getComponent().getClassName());
        profile.pause();
        ChangeUserNameActivity page = Robolectric.buildActivity(ChangeUserNameActivity.class, next).setup().get();
        assertEquals(before, page.etName().getText().toString());
        page.etName().setText("  " + before + "!  ");
        page.findViewById(R.id.tv_right).performClick();
        StandIns.await(page::isFinishing);
        profile.resume();

        UserInfo me = ShellJobs.await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r)));
        assertEquals(before + "!", me.getNickName());
        assertEquals(before + "!", shownName.getText().toString());
    }

    @Test
    public void changedSexIsReadBackAsTheNumberTheProfileShows() {
        BasicInfoActivity profile = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_up).performClick(); // 男, the seed's user being 女
        StandIns.await(() -> "男".contentEquals(((TextView) profile.findViewById(R.id.tv_sex)).getText()));
        UserInfo me = ShellJobs.await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r)));
        synchronized (StandIns.cloud().store()) { // the seed's 女 again, for the tests after this one
            StandIns.cloud().store().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("sex", 1);
        }
        assertEquals(0, me.getSex());
    }
}
