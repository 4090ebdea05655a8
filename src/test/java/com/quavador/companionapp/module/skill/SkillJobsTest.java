package com.quavador.companionapp.module.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.activity.MainActivity;
import com.quavador.companionapp.module.skill.activity.SkillTwoLevelActivity;
import com.quavador.companionapp.module.skill.activity.SkillsSearchActivity;
import com.quavador.dca.HttpConstants;
import com.quavador.dui.account.AccountManager;
import com.quavador.stubs.StandIns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.GlobalInfo;

/** The skill tab and skill search against the stand-in cloud. */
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
    public void searchingASkillOpensItsResultsPage() throws Exception {
        MainActivity main = (MainActivity) openSkillTab().getContext();
        Thread.sleep(1000); // the main screen takes no second click within a second
        main.findViewById(R.id.right_second_icon).performClick(); // the title's search, on the skill tab
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class, opened).setup().get();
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
    public void aSearchsResultsPageGetsTheUsersTokenAndAPageOfAnotherHostNone() throws Exception {
        ShellJobs.signIn();
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class).setup().get();
        type(activity, "weather");
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.web_layout)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        assertEquals(AccountManager.getInstance().getAccessToken(), bridge(page, "getToken"));
        assertEquals(GlobalInfo.getCurrentUserId(), bridge(page, "getUserId"));

        // a page of another host, reached by a link from the results, gets neither
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/", null);
        assertEquals("", bridge(page, "getToken"));
        assertEquals("", bridge(page, "getRefreshToken"));
        assertEquals("", bridge(page, "getUserId"));
    }

    @Test
    public void anEmptySearchOnlyAsksForText() {
        SkillsSearchActivity activity = Robolectric.buildActivity(SkillsSearchActivity.class).setup().get();
        type(activity, "");
        assertEquals(activity.getString(R.string.search_edit_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.web_layout).getVisibility() != View.VISIBLE);
    }

    /** The main screen is closed, but leaves its tab and device in the process; the next test starts as a new process does. */
    @After
    public void startAsANewProcess() {
        ShellJobs.closeMain();
        GlobalInfo.setCurrTag("home");
        GlobalInfo.clearAllDeviceInfo();
    }

    /** Signs in and opens the skill tab as the main screen does; returns its store page once the web engine started it. */
    private static WebView openSkillTab() throws Exception {
        // granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        StandIns.hostServices();
        ShellJobs.signIn();
        MainActivity main = ShellJobs.openMain(null);
        StandIns.await(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null); // the tabs take clicks once the device list came
        Thread.sleep(1000); // the main screen takes no second click within a second (the last may be another test's)
        main.findViewById(R.id.ll_skill).performClick();
        WebView page = main.getSupportFragmentManager().findFragmentByTag("skill").getView().findViewById(R.id.webview);
        StandIns.await(() -> shadowOf(page).getLastLoadedUrl() != null); // after the token is refreshed
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        return page;
    }

    /** What the page's script gets from the app's bridge "dca". */
    private static Object bridge(WebView page, String method, Object... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("dca");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError(method);
    }

    @Test
    public void skillTabShowsTheStandInsStorePageAndHandsItTheUsersToken() throws Exception {
        WebView page = openSkillTab();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandIns.baseUrl() + "/h5/skill/"));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Smart Home"));
        assertFalse(AccountManager.getInstance().getAccessToken().isEmpty());
        assertEquals(AccountManager.getInstance().getAccessToken(), bridge(page, "getToken"));

        // a page of another host, reached from the store, gets no token
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/", null);
        assertEquals("", bridge(page, "getToken"));
    }

    @Test
    public void aSkillOnTheStorePageOpensItsOwnPage() throws Exception {
        WebView page = openSkillTab();
        String skill = StandIns.baseUrl() + "/h5/skill/detail?skillId=1001";
        bridge(page, "openNewTab", skill);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SkillTwoLevelActivity.class.getName(), opened.getComponent().getClassName());
        SkillTwoLevelActivity skillPage = Robolectric.buildActivity(SkillTwoLevelActivity.class, opened).setup().get();
        assertEquals(skill, shadowOf((WebView) skillPage.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aSkillsOwnPageGetsTheUsersTokenAndAPageOfAnotherHostNone() throws Exception {
        bridge(openSkillTab(), "openNewTab", StandIns.baseUrl() + "/h5/skill/detail?skillId=1001");
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebView page = Robolectric.buildActivity(SkillTwoLevelActivity.class, opened).setup().get().findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        assertEquals(AccountManager.getInstance().getAccessToken(), bridge(page, "getToken"));
        assertEquals(GlobalInfo.getCurrentUserId(), bridge(page, "getUserId"));

        // a page of another host, reached by a link from the skill's page, gets neither
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/", null);
        assertEquals("", bridge(page, "getToken"));
        assertEquals("", bridge(page, "getUserId"));
    }

    @Test
    public void retryingAFailedStorePageWithoutANetworkAsksToCheckIt() throws Exception {
        WebView page = openSkillTab();
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        View root = (View) page.getParent();
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_service_layout).getVisibility());

        ConnectivityManager network = (ConnectivityManager) page.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // ButterKnife takes one click until the main looper runs; an earlier test's click may have left it shut
        Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.set(null, true);
        root.findViewById(R.id.btn_retry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_check_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_service_layout).getVisibility());
    }
}
