package com.quavador.companionapp.module.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.companionapp.module.skill.activity.SkillsSearchActivity;
import com.quavador.dca.HttpConstants;
import com.quavador.stubs.StandIns;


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

    /** The user types into the search box and presses enter (Robolectric's activity tracks focus by hand). */
    private static void type(SkillsSearchActivity activity, String text) {
        activity.getEditInput().requestFocus();
        shadowOf(activity).setCurrentFocus(activity.getEditInput());
        activity.getEditInput().setText(text);
        activity.getEditInput().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchingASkillOpensItsResultsPage() {
        StandIns.signIn();
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class).setup().get();
        View history = activity.fgHistory();
        StandIns.await(() -> ((ViewGroup) history).getChildCount() > 0);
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
