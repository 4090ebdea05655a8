/*
 * Phone-number and SMS-code login screen. Text watchers enable the login button only while both
 * fields are non-empty. A presenter sends the code and performs the login, then reports back
 * through a callback. A successful code send starts a 60-second countdown that locks the "get
 * code" button. Subscriptions are collected in a lazily created composite that is cancelled in
 * onDestroy.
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
import com.jaltalor.platform.login.account.LoginPresenter;
import com.jaltalor.platform.login.text.SimpleTextWatcher;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

/**
 * 文件名：PhoneLoginFragment
 * 描述：手机验证码登录页面
 */
public class PhoneLoginFragment extends Fragment implements SubscriptionEnable {
    private TextView phoneInput;
    private TextView codeInput;
    private ImageView mobileIcon, codeIcon;
    private TextView loginButton;

    private CodeCountdownButton countdown;
    private Subscription countdownSubscription;

    private LoginPresenter loginPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.jaltalor_fragment_dialog_login_phone, null);
        initViews(view);
        initPresenter();
        return view;
    }

    private void initViews(View view) {
        phoneInput = (TextView) view.findViewById(R.id.et_phone_number);
        codeInput = (TextView) view.findViewById(R.id.et_valid_code);
        mobileIcon = (ImageView) view.findViewById(R.id.icon_mobile);
        codeIcon = (ImageView) view.findViewById(R.id.icon_code);
        loginButton = (TextView) view.findViewById(R.id.btn_login);
        TextView getCodeButton = (TextView) view.findViewById(R.id.btn_get_code);
        countdown = new CodeCountdownButton(getCodeButton);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });

        // Starts disabled because both fields are empty at first; the watchers below keep this in
        // sync.
        loginButton.setEnabled(false);

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked on every change, so clearing either one disables login
                // again.
                loginButton.setEnabled(!TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString()));
                if (!TextUtils.isEmpty(phoneInput.getText().toString()))
                    mobileIcon.setImageResource(R.mipmap.jaltalor_login_icon_mob_h);
                else
                    mobileIcon.setImageResource(R.mipmap.jaltalor_login_icon_mobl);
            }
        });

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
                if (!TextUtils.isEmpty(codeInput.getText().toString()))
                    codeIcon.setImageResource(R.mipmap.jaltalor_login_icon_yanzheng_h);
                else
                    codeIcon.setImageResource(R.mipmap.jaltalor_login_icon_yanzheng);
            }
        });

        // Tapping the right compound drawable clears the phone number
        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand drawable, and without one
                // the listener does nothing.
                Drawable drawable = phoneInput.getCompoundDrawables()[2];
                if (drawable == null) return false;
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                // Example: width 600, right padding 20, drawable width 40, so a release at x > 540
                // clears the field. Returning false lets the text view still handle the touch
                // normally.
                if (event.getX() > phoneInput.getWidth() - phoneInput.getPaddingRight() - drawable.getIntrinsicWidth())
                    phoneInput.setText("");
                return false;
            }
        });

        view.findViewById(R.id.tv_switch_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to account login only when the host activity can swap fragments, but
                // the click is tracked either way.
                if (getActivity() instanceof FragmentSwitcher)
                    ((FragmentSwitcher) getActivity()).replaceFragment(new AccountLoginFragment(), true);
                Tracker.trackElementClick(TrackElement.LOGIN_PAGE_BTN_PASSWORD, null);
            }
        });

    }

    private void initPresenter() {
        loginPresenter = new LoginPresenter(this, new LoginPresenter.LoginCallback() {
            @Override
            public void onCodeSent(String message) {
                showToast(message);
                startCountdown();
            }

            @Override
            public void onCodeFailed(String message) {
                showToast(message);
            }

            @Override
            public void onLoginSuccess(AccessToken accessToken, UserProfile userProfile) {
                // Token and profile are saved before notifying anyone, so listeners see a
                // logged-in cache.
                UserCache.getInstance().saveAccessToken(accessToken);
                UserCache.getInstance().saveProfile(userProfile);

                EventTracker.getInstance().post(1, new SdkMessage(1, null));

                // A host that implements the success callback takes over from here. Otherwise the
                // fragment shows a toast and finishes the activity itself.
                if (getActivity() instanceof LoginSuccessCallback) {
                    ((LoginSuccessCallback) getActivity()).callLoginSuccess(accessToken, userProfile);
                    return;
                }

                showToast("登录成功");
                getActivity().finish();
            }

            @Override
            public void onLoginFailed(String message) {
                showToast(message);
            }
        });
    }

    private void startCountdown() {
        // Disabling first shows the last stored seconds value (1 after a finished countdown) until
        // the first tick, which comes immediately, replaces it with 60.
        countdown.setSendEnabled(false);
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long time) {
                // Ticks run 0, 1, 2, and so on. Tick 0 shows 60, tick 59 shows 1, and tick 60
                // re-enables the button and ends the stream.
                if (time >= 60) {
                    countdown.setSendEnabled(true);
                    // The field is assigned only after subscribe returns, so it is null-checked in
                    // case a tick arrives first.
                    if (countdownSubscription != null)
                        countdownSubscription.unsubscribe();
                    return;
                }
                countdown.showCountdownText(60 - time.intValue());
            }
        });
        // Registers the countdown so that onDestroy stops it along with any other subscriptions.
        addSubscription(countdownSubscription);
    }

    /**
     * Validates the phone number first and then the code, focusing the first empty field; the
     * presenter is called only when both are present.
     */
    private void submitLogin() {
        String mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            phoneInput.requestFocus();
            showToast("请输入手机号");
            return;
        }

        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            codeInput.requestFocus();
            showToast("请输入验证码");
            return;
        }

        loginPresenter.login(mobile, code);
    }

    private void requestSmsCode() {
        String mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            phoneInput.requestFocus();
            showToast("请输入手机号");
            return;
        }

        loginPresenter.sendSmsCode(mobile);
    }

    private void showToast(String message) {
        // Passes the network-failure string as the default for getMessageOrDefault.
        ToastUtils.showToast(ResourceStrings.getMessageOrDefault(message, ResourceStrings.getString(R.string.jaltalor_tip_network_load_failure)));
    }

    /**
     * Wraps the "get code" button. The seconds field remembers the last displayed value so that
     * setSendEnabled(false) can redraw it.
     */
    public class CodeCountdownButton {
        private TextView button;
        private int seconds = 60;

        public CodeCountdownButton(TextView button) {
            this.button = button;
        }

        public void setSendEnabled(boolean enabled) {
            if (enabled) {
                button.setText("获取验证码");
                button.setEnabled(true);
                button.setTextColor(0xFFFE6031);
            } else {
                showCountdownText(seconds);
                button.setEnabled(false);
                button.setTextColor(0xBBAAAAAA);
            }
        }

        public void showCountdownText(int seconds) {
            this.seconds = seconds;
            button.setText(seconds + "s后重新获取");
        }
    }

    private CompositeSubscription subscriptions;

    @Override
    public void addSubscription(Subscription subscription) {
        // Created lazily on the first add.
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    public void unsubscribeAll() {
        // Does nothing when nothing was ever added or the composite is already empty.
        if (null == subscriptions || !subscriptions.hasSubscriptions())
            return;

        subscriptions.unsubscribe();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown before teardown so that ticks stop updating this fragment's views
        // after it is destroyed.
        unsubscribeAll();
        super.onDestroy();
    }
}
