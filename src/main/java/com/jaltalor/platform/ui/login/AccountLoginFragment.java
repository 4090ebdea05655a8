/*
 * Handles sign-in with an account name and password: it wires the input fields, enables the login
 * button only while both are filled, and hands the credentials to AccountLoginPresenter. On
 * success the token and profile are stored, a login event is posted, and the host activity is told
 * through LoginSuccessCallback or else closed after a toast. The fragment also holds subscriptions
 * for the presenter, creating the holder lazily and cancelling it in onDestroy.
 */
package com.jaltalor.platform.ui.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.common.widget.PasswordEditText;
import com.jaltalor.platform.login.account.AccountLoginPresenter;
import com.jaltalor.platform.login.text.SimpleTextWatcher;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * 说明：APP账号登录界面
 */
public class AccountLoginFragment extends Fragment implements SubscriptionEnable {

    private ImageView userIcon, passwordIcon;
    private TextView accountInput, loginButton;
    private PasswordEditText passwordInput;
    /**
     * Created in onCreateView right after the views are bound; attemptLogin relies on it being
     * set.
     */
    private AccountLoginPresenter loginPresenter;
    private CompositeSubscription subscriptions;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied.
        View rootView = inflater.inflate(R.layout.jaltalor_fragment_dialog_login_account, null);
        bindViews(rootView);
        initLoginCallback();
        return rootView;
    }

    private void bindViews(View view) {
        accountInput = (TextView) view.findViewById(R.id.et_account);
        passwordInput = (PasswordEditText) view.findViewById(R.id.et_password);

        userIcon = (ImageView) view.findViewById(R.id.icon_user);
        passwordIcon = (ImageView) view.findViewById(R.id.icon_pwd);

        loginButton = (TextView) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        // The button starts disabled and the password toggle hidden; the text watchers below keep
        // both in step with the fields.
        loginButton.setEnabled(false);
        passwordInput.updateToggle(false, false);

        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(accountInput.getText().toString())) {
                    userIcon.setImageResource(R.mipmap.jaltalor_login_icon_user_h);
                } else {
                    userIcon.setImageResource(R.mipmap.jaltalor_login_icon_user_n);
                }
                // The button is enabled only while both fields are non-empty; the password watcher
                // runs the same check, so editing either field updates it.
                loginButton.setEnabled(!TextUtils.isEmpty(accountInput.getText().toString())
                        && !TextUtils.isEmpty(passwordInput.getText().toString()));
            }
        });

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                loginButton.setEnabled(!TextUtils.isEmpty(accountInput.getText().toString())
                        && !TextUtils.isEmpty(passwordInput.getText().toString()));
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordIcon.setImageResource(R.mipmap.jaltalor_login_icon_mima_h);
                    // The visibility toggle is shown only while there is password text, and the
                    // current shown or hidden state is kept.
                    passwordInput.updateToggle(true, passwordInput.isPasswordVisible());
                } else {
                    passwordIcon.setImageResource(R.mipmap.jaltalor_login_icon_mima_n);
                    passwordInput.updateToggle(false, passwordInput.isPasswordVisible());
                }
            }
        });

        // Works as a clear button: index 2 of getCompoundDrawables is the right-hand drawable, and
        // a finger lift past its left edge empties the field. With width 600, right padding 20 and
        // an icon 40 wide, any x above 540 clears it. Returning false lets the field still handle
        // the touch as usual.
        accountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                Drawable drawableRight = accountInput.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawableRight == null) return false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() > accountInput.getWidth() - accountInput.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                        accountInput.setText("");
                    }
                }
                return false;
            }
        });

        View switchLoginView = view.findViewById(R.id.tv_switch_login);
        switchLoginView.setVisibility(View.VISIBLE);
        switchLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching needs a host activity that implements FragmentSwitcher; otherwise only
                // the tracking event is sent.
                if (getActivity() instanceof FragmentSwitcher) {
                    ((FragmentSwitcher) getActivity()).replaceFragment(new PhoneLoginFragment(), true);
                }
                Tracker.onEvent(TrackElement.LOGIN_PAGE_BTN_PHONE, null);
            }
        });
    }

    private void initLoginCallback() {
        // The presenter gets this fragment, which implements SubscriptionEnable, together with the
        // result callback.
        loginPresenter = new AccountLoginPresenter(this, new AccountLoginPresenter.Callback() {
            @Override
            public void onSuccess(AccessToken accessToken, UserProfile profile) {
                // The token and profile are saved and the event posted before the host is told, so
                // the host sees the stored session.
                UserCache.getInstance().saveAccessToken(accessToken);
                UserCache.getInstance().saveProfile(profile);
                EventTracker.getInstance().post(1, new SdkMessage(1, null));
                // A host implementing LoginSuccessCallback decides what happens next; any other
                // host is finished after a success toast.
                if (getActivity() instanceof LoginSuccessCallback) {
                    ((LoginSuccessCallback) getActivity()).callLoginSuccess(accessToken, profile);
                } else {
                    showToast("登录成功");
                    getActivity().finish();
                }
            }

            @Override
            public void onMessage(String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onFailure(String errMsg) {
                // The raw failure text is only logged; the user sees a fixed failure message.
                Logger.warnValues("AccountApi", "onLoginFailure()", errMsg);
                showToast("登录失败");
            }
        });
    }

    /**
     * Checks both fields again even though the button is disabled while either is empty, focusing
     * the first empty one and returning before the presenter is called.
     */
    private void attemptLogin() {
        String account = accountInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            accountInput.requestFocus();
            showToast("请输入账号");
            return;
        }
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            showToast("请输入密码");
            return;
        }
        loginPresenter.login(account, password);
    }

    private void showToast(String message) {
        // Every message goes through getMessageOrDefault with the network-failure string as the
        // fallback.
        ToastUtils.showToast(ResourceStrings.getMessageOrDefault(message, ResourceStrings.getString(R.string.jaltalor_tip_network_load_failure)));
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // The holder is created on the first subscription, so it stays null if the presenter never
        // subscribes.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Pending subscriptions are cancelled before the base class tears the fragment down.
        unsubscribeAll();
        super.onDestroy();
    }

    public void unsubscribeAll() {
        // Does nothing when no subscription was ever added or none remain.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
