/*
 * Offers the first login choices: a quick login through QuickLoginHelper and a switch to phone
 * login. The helper is built on first use and then reused; it launches activities through this
 * fragment, whose onActivityResult forwards results back to it. A successful quick login stores
 * the token and profile, posts a login event and tells the host, while an unavailable quick login
 * falls back to the account-password screen.
 */
package com.jaltalor.platform.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.login.app.QuickLoginHelper;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * 说明：账号登录入口界面
 */

public class LoginEntryFragment extends Fragment implements SubscriptionEnable {

    private CompositeSubscription subscriptions;
    private QuickLoginHelper quickLoginHelper;
    /**
     * The button that started the quick login, kept so that a failure can enable it again.
     */
    private View quickLoginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.jaltalor_fragment_dialog_login_enter, null);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        final View fastLoginButton = rootView.findViewById(R.id.btn_fast_login);
        fastLoginButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startQuickLogin(fastLoginButton);
                // The button stays disabled while quick login runs; of the callbacks, only
                // onFailure enables it again.
                fastLoginButton.setEnabled(false);
                Tracker.onEvent(TrackElement.LOGIN_PAGE_BTN_APP_QUICK, null);
            }
        });

        View phoneLoginButton = rootView.findViewById(R.id.btn_phone_login);
        phoneLoginButton.setVisibility(View.VISIBLE);
        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof FragmentSwitcher) {
                    ((FragmentSwitcher) getActivity()).replaceFragment(new PhoneLoginFragment(), true);
                }
                Tracker.onEvent(TrackElement.LOGIN_PAGE_BTN_PHONE, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once startQuickLogin has created the helper; before that this
        // fragment ignores them.
        if (quickLoginHelper != null) {
            quickLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startQuickLogin(final View button) {
        quickLoginButton = button;
        if (quickLoginHelper == null) {
            // Built once, with the activity and this fragment; later taps reuse it and only call
            // startLogin again.
            quickLoginHelper = new QuickLoginHelper(getActivity(), new QuickLoginHelper.Callback() {
                @Override
                public void onSuccess(AccessToken accessToken, UserProfile profile) {
                    UserCache.getInstance().saveAccessToken(accessToken);
                    UserCache.getInstance().saveProfile(profile);
                    EventTracker.getInstance().post(1, new SdkMessage(1, null));
                    onLoginSuccess(accessToken, profile);
                }

                @Override
                public void onFailure(String errMsg) {
                    quickLoginButton.setEnabled(true);
                    Logger.infoValues("LoginTAG", "onLoginFailure()", errMsg);
                    ToastUtils.showToast(ResourceStrings.getMessageOrDefault(errMsg, "登录失败"));
                }

                @Override
                public void onUnavailable(String errMsg) {
                    // When quick login cannot be used, a message is shown, and a host that
                    // implements FragmentSwitcher switches to the account-password screen.
                    ToastUtils.showToast(ResourceStrings.getMessageOrDefault(errMsg, ResourceStrings.getString(R.string.jaltalor_tip_network_load_failure)));
                    if (getActivity() instanceof FragmentSwitcher) {
                        ((FragmentSwitcher) getActivity()).replaceFragment(new AccountLoginFragment(), true);
                    }
                }

                @Override
                public void startForResult(Intent intent, int requestCode) {
                    // Launching through the fragment sends the result to this fragment's
                    // onActivityResult, which hands it back to the helper.
                    startActivityForResult(intent, requestCode);
                }
            }, this);
        }
        quickLoginHelper.startLogin();
    }

    /**
     * Protected so a subclass can change what follows a login; by default a LoginSuccessCallback
     * host is told, otherwise the activity is finished after a toast.
     */
    protected void onLoginSuccess(AccessToken accessToken, UserProfile profile) {
        if (getActivity() instanceof LoginSuccessCallback) {
            ((LoginSuccessCallback) getActivity()).callLoginSuccess(accessToken, profile);
        } else {
            ToastUtils.showToast("登录成功");
            getActivity().finish();
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Created lazily on the first subscription, so it stays null if none is added.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Outstanding subscriptions are cancelled before the base class destroys the fragment.
        unsubscribeAll();
        super.onDestroy();
    }

    public void unsubscribeAll() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
