/*
 * Runs the app from its launcher under Robolectric and prints what a user would see, without
 * asserting anything. The local servers start first and the install-time permissions are granted.
 * The login dialog is filled in if the launcher shows it. Each activity the app starts is then
 * built in turn until none comes. Finally each visible bottom tab of the last screen is clicked,
 * and the home tab's pages are selected one by one. Every screen is printed as one line of its
 * visible texts in tree order.
 */
package com.quavador.companionapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.quavador.companionapp.activity.LaunchActivity;
import com.quavador.companionapp.login.AccountDialog;
import com.quavador.stubs.StandIns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command ({@code mvn -q test -Dtest=StartApp}): the host's part only. Starts the stand-in
 * servers on 127.0.0.1, launches the manifest's launcher under Robolectric, follows the app's own navigation
 * (logging in with the stand-in's user when the app asks) and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The login typed into the dialog when the app asks for it.
     */
    private static final String USER = "13800000001";
    private static final String PASSWORD = "standin123";
    /**
     * Bottom tabs in the order they are tried; a tab missing from the layout or not visible is
     * skipped.
     */
    private static final int[] TABS = {R.id.ll_home, R.id.ll_device, R.id.ll_skill, R.id.ll_smart_home, R.id.ll_store};

    @Test
    public void start() throws Exception {
        // Both servers must answer before the launcher opens, since it calls them while starting.
        StandIns.start();
        PlatformStandIn.start();
        // granted at install on a device
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        StandIns.hostServices();

        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        // 300 ms of app time lets the launcher decide whether to show the login dialog.
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AccountDialog is filled in; when the user is already signed in, this step
        // is skipped.
        if (dialog instanceof AccountDialog && dialog.isShowing()) {
            print("AccountDialog", dialog.getWindow().getDecorView());
            ((TextView) dialog.findViewById(R.id.al_et_login_username)).setText(USER);
            ((TextView) dialog.findViewById(R.id.al_et_login_password)).setText(PASSWORD);
            ((CompoundButton) dialog.findViewById(R.id.cb)).setChecked(true);
            // The fields and the checkbox are set before the click, because the button's handler
            // reads them.
            dialog.findViewById(R.id.al_btn_account_login).performClick();
        }
        // Each pass builds the next started activity; screen ends as the last one reached, whose
        // tabs are clicked next.
        for (Activity next = follow(); next != null; next = follow()) {
            screen = next;
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            View skip = screen.findViewById(R.id.tv_welcome_not_add); // the first start's welcome: on to the main screen
            if (skip != null) skip.performClick();
        }
        for (int tab : TABS) {
            View view = screen.findViewById(tab);
            // Tabs shown only for some devices may be gone, and clicking those would print nothing
            // useful.
            if (view == null || view.getVisibility() != View.VISIBLE) continue;
            view.performClick();
            settle(1000);
            print(screen.getClass().getSimpleName() + " / " + screen.getResources().getResourceEntryName(tab),
                    screen.getWindow().getDecorView());
            // Only the home tab has a row of inner pages to walk.
            if (tab == R.id.ll_home) printHomePages(screen);
        }
    }

    /** Each content page of the home tab, as its row of tabs selects it. */
    private static void printHomePages(Activity screen) throws InterruptedException {
        TabLayout tabs = screen.findViewById(R.id.tab_fragment_main);
        ViewPager pager = screen.findViewById(R.id.home_fragment_viewpager);
        // Visibility is checked on every pass, so a row that hides after a selection ends the
        // walk.
        for (int i = 0; tabs.getVisibility() == View.VISIBLE && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle(1000);
            print(screen.getClass().getSimpleName() + " / ll_home / " + tabs.getTabAt(i).getText(),
                    ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView());
        }
    }

    /** Runs the app's main looper for about ms of its time while the stand-ins answer. */
    private static void settle(long ms) throws InterruptedException {
        // Steps of 20 ms advance the looper's clock and also sleep 20 ms of real time so server
        // threads can reply. For example, 1000 ms takes 50 steps, and 300 takes 15; a value that
        // is not a multiple of 20 rounds up.
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next screen the app starts, created and shown; null when none comes within 10 s. */
    @SuppressWarnings("unchecked")
    private static Activity follow() throws Exception {
        // Up to 100 tries of settle(100), about 10 s of app time, before giving up.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so an implicit intent without
            // a component is dropped and the wait goes on.
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The new screen gets a second to load its data before it is printed.
                settle(1000);
                return activity;
            }
            settle(100);
        }
        // When nothing follows, the last toast usually says why, so it is printed.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("(toast) " + toast);
        return null;
    }

    private static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the subtree is not walked.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each screen stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
