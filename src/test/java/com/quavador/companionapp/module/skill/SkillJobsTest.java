package com.quavador.companionapp.module.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.companionapp.module.skill.activity.SkillsSearchActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.stubs.StandIns;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Skill search against the stand-in cloud: the user's history, a search, and an empty search. */
@RunWith(RobolectricTestRunner.class)
public class SkillJobsTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static void signIn() {
        UserLoginBean login = new UserLoginBean();
        login.setUserName("13800000001");
        login.setPassword("standin123");
        AtomicReference<Object> r = new AtomicReference<>();
        DcaSdk.getAccountApiClient().login(login, new Callback<User>() {
            @Override public void onSuccess(User u) { r.set(u); }
            @Override public void onFailure(int code, String msg) { r.set(msg); }
        });
        idleUntil(() -> r.get() != null);
    }

    /** The user types into the search box and presses enter (Robolectric's activity tracks focus by hand). */
    private static void type(SkillsSearchActivity activity, String text) {
        activity.getEditInput().requestFocus();
        shadowOf(activity).setCurrentFocus(activity.getEditInput());
        activity.getEditInput().setText(text);
        activity.getEditInput().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchingASkillOpensItsResultsPage() {
        signIn();
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class).setup().get();
        View history = activity.fgHistory();
        idleUntil(() -> ((ViewGroup) history).getChildCount() > 0);
        assertEquals(2, ((ViewGroup) history).getChildCount());

        type(activity, "weather");
        View web = activity.findViewById(R.id.web_layout);
        assertEquals(View.VISIBLE, web.getVisibility());
        WebView page = (WebView) ((ViewGroup) web).getChildAt(0);
        assertEquals(HttpConstants.SKILL_HOME_WEB_URL + "searchSkill?q=weather", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anEmptySearchOnlyAsksForText() {
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class).setup().get();
        type(activity, "");
        assertEquals(activity.getString(R.string.search_edit_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.web_layout).getVisibility() != View.VISIBLE);
    }
}
