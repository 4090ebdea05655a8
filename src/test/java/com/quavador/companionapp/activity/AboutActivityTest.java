package com.quavador.companionapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Router;

/** The about page, as the drawer opens it, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void theUserAgreementOpensWithItsText() {
        ShellJobs.signIn();
        Router.getInstance().build("/companionapp/Activity/AboutActivity").navigation(); // the drawer's entry
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, ShellJobs.nextStartedActivity()).setup().get();
        Intent[] opened = new Intent[1];
        StandIns.await(() -> { // before the cloud's texts are in, the agreement opens with none
            about.findViewById(R.id.collect_about_user).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run
            opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return opened[0] != null && opened[0].getStringExtra("/companionapp/activity/WebViewActivity") != null;
        });
        WebView page = Robolectric.buildActivity(WebViewActivity.class, opened[0]).setup().get().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }
}
