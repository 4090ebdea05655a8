package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the nickname on its page reaches the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNameActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        ShellJobs.startStandIns();
    }

    @Before
    public void signIn() {
        ShellJobs.signIn();
    }

    @Test
    public void savedNicknameIsTheUsersNewName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class).putExtra("NICK_NAME", "Lin");
        ChangeUserNameActivity activity = Robolectric.buildActivity(ChangeUserNameActivity.class, intent).setup().get();
        assertEquals("Lin", activity.etName().getText().toString());

        activity.etName().setText("  Lina ");
        activity.findViewById(R.id.tv_right).performClick();
        ShellJobs.loopUntil(activity::isFinishing);

        UserInfo me = ShellJobs.await(r -> DcaSdk.getUserManager().queryUserInfo(ShellJobs.callback(r)));
        assertEquals("Lina", me.getNickName());
    }
}
