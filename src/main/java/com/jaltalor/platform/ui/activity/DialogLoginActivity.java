/*
 * Shows login as a transparent full-screen activity: onCreate loads LoginEntryFragment into the
 * content container, and later login steps are swapped in through replaceFragment. Tapping the
 * close icon, tapping the empty area, or pressing back all route to callUserCancel, which just
 * finishes. A successful login shows a toast and also finishes. Every finish suppresses the exit
 * transition, and page show and exit events are tracked in onResume and onPause.
 */
package com.jaltalor.platform.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.login.FragmentSwitcher;
import com.jaltalor.platform.ui.login.LoginEntryFragment;
import com.jaltalor.platform.ui.login.LoginSuccessCallback;
import com.jaltalor.platform.util.ToastUtils;

/**
 * <p class="detail">
 * 功能：弹窗登录 <br>
 * </p>
 */
public class DialogLoginActivity extends FragmentActivity implements LoginSuccessCallback, FragmentSwitcher {

    /**
     * Fragment most recently placed in the content container; it is removed explicitly before the
     * next one goes in.
     */
    private Fragment lastFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_login_dialog);
        StatusBarUtils.setFullScreen(this);
        // A transparent background with a match-parent window keeps the activity edge to edge,
        // with nothing painted behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first login fragment is not added to the back stack.
        replaceFragment(new LoginEntryFragment(), false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserCancel();
            }
        };
        findViewById(R.id.iv_close_mao).setOnClickListener(onClickListener);
        findViewById(R.id.view_empty_content).setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPageShow(TrackPage.LOGIN_PAGE_DIALOG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.LOGIN_PAGE_DIALOG);
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            fragmentTransaction.remove(lastFragment);
            lastFragment = null;
        }
        fragmentTransaction.replace(R.id.layout_login_content, fragment);
        fragmentTransaction.commit();
        // Recorded so the next replaceFragment call can remove it, even though the commit above
        // runs asynchronously.
        lastFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        callUserCancel();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // 无动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void callLoginSuccess(AccessToken accessToken, UserProfile userProfile) {
        ToastUtils.showToast("登录成功！");
        finish();
    }

    /**
     * Shared by the close icon, the empty area and back press; cancelling only closes the activity
     * and reports nothing to the login flow.
     */
    public void callUserCancel() {
        finish();
    }
}
