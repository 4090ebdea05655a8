/*
 * Shows a full-screen login dialog that switches between four panels (login, set a first password,
 * forgot password, reset password) by toggling their visibility, and sends each form to the
 * account API in DcaSdk. Every successful path (phone code, password, first-password setup or
 * skip, reset) ends in queryUserInfo, which finds or registers the profile and then calls
 * completeLogin. completeLogin saves the profile, hands the session tokens to the constructor's
 * listener and dismisses. currentUser and currentUserName carry the logged-in account between
 * those asynchronous steps, so they must be set before the step that reads them. One Handler
 * drives three independent 60-second resend countdowns.
 */
package com.quavador.companionapp.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserForgetPassword;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.dui.account.api.bean.UserSetPassword;
import com.quavador.dui.account.api.bean.UserVerifyBean;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.WxApiManager;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.InputUtils;
import unnamed.GlobalInfo;
import unnamed.NimLoginCache;
import unnamed.LogUtil;
import unnamed.CommonUtil;
import unnamed.SpUtils;

/**
 * 登录弹窗
 *
 */
public class AccountDialog extends Dialog implements View.OnClickListener {

    /**
     * Log tag used by both Log and LogUtil calls in this class.
     */
    private static final String TAG = "AccountDialog";

    /**
     * Gets the session bundle from completeLogin once login has finished.
     */
    private final QuavaDorDialogInnerListener listener;

    /**
     * The four top-level panels; each navigation path shows one and sets the other three to GONE,
     * so at most one is visible after any switch.
     */
    private LinearLayout loginLayout, improvePasswordLayout, forgetPasswordLayout, changePasswordLayout;
    private LinearLayout mobileLoginLayout, accountLoginLayout, forgetPasswordMobile, forgetPasswordEmail;
    private TextView gotoAccountText, gotoMobileText, forgetPasswordText,
            forgetPasswordMobileText, forgetPasswordEmailText, toForgetPasswordText;
    private EditText forgetPasswordEmailInput, forgetPasswordEmailVerifyInput;
    private EditText mobileInput, mobileVerifyCodeInput, passwordInput, usernameInput;
    private EditText newPasswordInput, confirmPasswordInput;
    private EditText mobileForgetPasswordInput, mobileVerifyCodeForgetPasswordInput;
    private Button mobileLoginButton, accountLoginButton, improvePasswordOkButton, confirmPasswordOkButton;
    private ImageView mobileClearIcon, usernameClearIcon, hidePasswordIcon, showPasswordIcon,
            improvePasswordBackIcon, profileBackIcon, resetPasswordBackIcon, weChatIcon;
    // 获取验证码
    private TextView mobileGetVerifyCode;
    private TextView mobileGetVerifyCodeForgetPassword;
    private TextView mobileGetVerifyCodeEmailForgetPassword;
    // 倒计时
    private TextView mobileCountdown;
    private TextView mobileCountdownForgetPassword;
    private TextView mobileCountdownEmailForgetPassword;
    // 用户信息
    private User currentUser;
    // 当前登录用户名
    private String currentUserName;
    // 用户协议
    private TextView agreement1, agreement2;
    /**
     * Box where the user accepts the user and privacy agreements; its listener copies its state
     * into isChecked.
     */
    private CheckBox checkBox;
    /**
     * Starts false, so password, phone-code and WeChat login are all refused until the box is
     * ticked.
     */
    private boolean isChecked;
    // 重置密码输入
    private EditText resetPasswordInput;
    /**
     * Confirmation of resetPasswordInput; both must match and be 7 to 20 characters before the
     * reset is sent.
     */
    private EditText newPasswordConfirmInput;

    private Button forgetPasswordMobileNext, forgetPasswordEmailNext;

    /**
     * The three message ids used by countdownHandler and removed by number (1, 2, 3) in dismiss,
     * so the values must stay in step with that method.
     */
    private static final int MSG_MOBILE_COUNTDOWN = 1;
    private static final int MSG_MOBILE_COUNTDOWN_FORGET_PASSWORD = 2;
    private static final int MSG_MOBILE_COUNTDOWN_EMAIL_FORGET_PASSWORD = 3;

    /**
     * Runs the resend countdowns once a second on the thread that created the dialog; the
     * remaining time lives only in each countdown TextView's text, not in a field.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch handles one countdown: login code, phone reset code or email reset code.
            if (msg.what == MSG_MOBILE_COUNTDOWN) {
                // Parses the current label by dropping the "s" suffix, e.g. "60s" becomes 60 and
                // is shown as "59s"; the label must always hold a number followed by "s".
                int preTime = Integer.parseInt(mobileCountdown.getText().toString().replace("s", ""));
                mobileCountdown.setText((preTime - 1) + "s");
                // When the count reaches zero (the label was "1s") the countdown is hidden and the
                // get-code button comes back with a "get again" label; otherwise the next tick is
                // queued one second later.
                if (preTime - 1 == 0) {
                    mobileCountdown.setVisibility(View.GONE);
                    mobileGetVerifyCode.setVisibility(View.VISIBLE);
                    mobileGetVerifyCode.setText("重新获取");
                } else {
                    // Each tick queues only the next one, so one code request gives exactly one
                    // chain of 60 ticks.
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN, 1000);
                }
            } else if (msg.what == MSG_MOBILE_COUNTDOWN_FORGET_PASSWORD) {
                int preTime = Integer.parseInt(mobileCountdownForgetPassword.getText().toString().replace("s", ""));
                mobileCountdownForgetPassword.setText((preTime - 1) + "s");
                if (preTime - 1 == 0) {
                    mobileCountdownForgetPassword.setVisibility(View.GONE);
                    mobileGetVerifyCodeForgetPassword.setVisibility(View.VISIBLE);
                    mobileGetVerifyCodeForgetPassword.setText("重新获取");
                } else {
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN_FORGET_PASSWORD, 1000);
                }
            } else if (msg.what == MSG_MOBILE_COUNTDOWN_EMAIL_FORGET_PASSWORD) {
                int preTime = Integer.parseInt(mobileCountdownEmailForgetPassword.getText().toString().replace("s", ""));
                mobileCountdownEmailForgetPassword.setText((preTime - 1) + "s");
                if (preTime - 1 == 0) {
                    mobileCountdownEmailForgetPassword.setVisibility(View.GONE);
                    mobileGetVerifyCodeEmailForgetPassword.setVisibility(View.VISIBLE);
                    mobileGetVerifyCodeEmailForgetPassword.setText("重新获取");
                } else {
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN_EMAIL_FORGET_PASSWORD, 1000);
                }
            }
            // Passes the message on to the base Handler after the countdown work.
            super.handleMessage(msg);
        }
    };

    /**
     * Listener contract with a third-party-platform hook, completion without data, and an error
     * report.
     */
    public interface AccountDialogListener {
        void onClickThirdPlatform(int type);

        void onComplete();

        void onError(AccountDialogError error);
    }

    /**
     * Type of the listener this dialog holds; completeLogin passes onComplete a Bundle with the
     * keys token, userId, rmemAuth and expire.
     */
    public interface QuavaDorDialogInnerListener {
        void onClickThirdPlatform(int type);

        void onComplete(Bundle bundle);

        void onError(AccountDialogError error);
    }

    /**
     * Listener contract for a third-party login result, reporting only completion or an error.
     */
    public interface AccountThirdPlatformListener {
        void onComplete();

        void onError(AccountDialogError error);
    }

    /**
     * Shared match-parent parameters so the inflated layout fills the translucent dialog window.
     */
    private static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Uses the platform translucent no-title theme, so the dialog shows as a full-screen overlay.
     */
    public AccountDialog(Context context, QuavaDorDialogInnerListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = listener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the progress dialog with a platform theme id and a loading message; the class
        // shows progress through loadingHud instead.
        progressDialog = new ProgressDialog(getContext(), 2);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("页面加载中...");
        // Must run before initViews, because the platform only accepts window features before
        // content is added and initViews calls addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();

        // Makes the back key step back through the panels instead of closing the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on key-up, so one press is not handled twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Reset panel goes back to forgot password; any other panel except login goes
                    // back to login. Both cases return true to consume the key.
                    if (changePasswordLayout.getVisibility() == View.VISIBLE) {
                        improvePasswordLayout.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.GONE);
                        forgetPasswordLayout.setVisibility(View.VISIBLE);
                        changePasswordLayout.setVisibility(View.GONE);
                        return true;
                    } else if (loginLayout.getVisibility() != View.VISIBLE) {
                        improvePasswordLayout.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                        forgetPasswordLayout.setVisibility(View.GONE);
                        changePasswordLayout.setVisibility(View.GONE);
                        return true;
                    }
                }

                // With the login panel showing, or for other keys, returning false lets the dialog
                // handle the key normally, e.g. closing on back.
                return false;
            }
        });
    }

    /**
     * Set in onCreate; nothing in this class shows it.
     */
    private ProgressDialog progressDialog;

    /**
     * Inflates the login layout, stores every view and sets this dialog as the click handler for
     * each tappable view, then attaches the layout to the window. onClick picks the action by
     * comparing the clicked view with these fields, so any new button must be stored here and
     * registered.
     */
    private void initViews() {
        // init view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.login, null);

        // Links that switch between the phone-code and account-password forms inside the login
        // panel.
        gotoAccountText = view.findViewById(R.id.ml_tv_goto_account);
        gotoAccountText.setOnClickListener(this);
        gotoMobileText = view.findViewById(R.id.al_tv_goto_mobile);
        gotoMobileText.setOnClickListener(this);
        // 手机号登录 layout
        mobileLoginLayout = view.findViewById(R.id.mobile_login_layout);
        // 账号登录 layout
        accountLoginLayout = view.findViewById(R.id.account_login_layout);

        mobileClearIcon = view.findViewById(R.id.ml_iv_mobile_clear);
        mobileClearIcon.setOnClickListener(this);
        mobileInput = view.findViewById(R.id.ml_et_mobile_login);
        // Shows the clear icon only while the phone field has text and hides it when the field
        // becomes empty.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is never negative, so the two branches cover every case.
                if (editable.length() > 0) {
                    mobileClearIcon.setVisibility(View.VISIBLE);
                } else if (editable.length() == 0) {
                    mobileClearIcon.setVisibility(View.GONE);
                }
            }
        });
        // Code field for phone login; onClick reads it when the login button is pressed.
        mobileVerifyCodeInput = view.findViewById(R.id.ml_et_verify_login);
        mobileLoginButton = view.findViewById(R.id.ml_btn_mobile_login);
        mobileLoginButton.setOnClickListener(this);
        mobileGetVerifyCode = view.findViewById(R.id.ml_tv_get_verify);
        mobileGetVerifyCode.setOnClickListener(this);
        showPasswordIcon = view.findViewById(R.id.al_login_show_icon);
        showPasswordIcon.setOnClickListener(this);
        hidePasswordIcon = view.findViewById(R.id.al_login_hide_icon);
        hidePasswordIcon.setOnClickListener(this);
        passwordInput = view.findViewById(R.id.al_et_login_password);
        accountLoginButton = view.findViewById(R.id.al_btn_account_login);
        accountLoginButton.setOnClickListener(this);
        usernameInput = view.findViewById(R.id.al_et_login_username);
        // usernameClearIcon is stored a few lines further down; that works because the watcher
        // only reads it after a text change, which cannot happen before initViews returns.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    usernameClearIcon.setVisibility(View.VISIBLE);
                } else if (editable.length() == 0) {
                    usernameClearIcon.setVisibility(View.GONE);
                }
            }
        });
        forgetPasswordText = view.findViewById(R.id.al_tv_forget_password);
        forgetPasswordText.setOnClickListener(this);
        // Must be stored before the user can type, since the username watcher above toggles it.
        usernameClearIcon = view.findViewById(R.id.al_login_clear2);
        usernameClearIcon.setOnClickListener(this);
        // Countdown label for the login code; countdownHandler reads and rewrites its "Ns" text.
        mobileCountdown = view.findViewById(R.id.ml_tv_time);
        // 完善密码
        improvePasswordLayout = view.findViewById(R.id.improve_password_layout);
        // 登录
        loginLayout = view.findViewById(R.id.login_layout);
        // Set-first-password panel, shown after a phone-code login by a new user.
        improvePasswordBackIcon = view.findViewById(R.id.ip_layout_back);
        improvePasswordBackIcon.setOnClickListener(this);
        newPasswordInput = view.findViewById(R.id.ip_password1);
        confirmPasswordInput = view.findViewById(R.id.ip_password2);
        improvePasswordOkButton = view.findViewById(R.id.ip_btn_password_ok);
        improvePasswordOkButton.setOnClickListener(this);
        toForgetPasswordText = view.findViewById(R.id.ip_tv_jump);
        toForgetPasswordText.setOnClickListener(this);

        // Forgot-password panel with an email form and a phone form; the two switch links toggle
        // which one is visible.
        forgetPasswordLayout = view.findViewById(R.id.forget_password_layout);
        forgetPasswordEmail = view.findViewById(R.id.email_forget_password);
        forgetPasswordMobile = view.findViewById(R.id.forget_password_mobile);
        forgetPasswordEmailText = view.findViewById(R.id.ef_goto_mobile_veri);
        forgetPasswordEmailText.setOnClickListener(this);
        forgetPasswordMobileText = view.findViewById(R.id.fp_goto_email_veri);
        forgetPasswordMobileText.setOnClickListener(this);
        profileBackIcon = view.findViewById(R.id.pi_layout_back);
        profileBackIcon.setOnClickListener(this);
        forgetPasswordMobileNext = view.findViewById(R.id.fp_btn_mobile_veri);
        forgetPasswordMobileNext.setOnClickListener(this);
        forgetPasswordEmailNext = view.findViewById(R.id.ef_btn_veri);
        forgetPasswordEmailNext.setOnClickListener(this);
        // Get-code buttons and countdown labels for the two reset forms; each button is hidden
        // while its countdown runs.
        mobileGetVerifyCodeForgetPassword = view.findViewById(R.id.fp_tv_get_verify_mobile);
        mobileGetVerifyCodeForgetPassword.setOnClickListener(this);
        mobileForgetPasswordInput = view.findViewById(R.id.fp_et_verify_mobile);
        mobileVerifyCodeForgetPasswordInput = view.findViewById(R.id.fp_et_verify);
        forgetPasswordEmailInput = view.findViewById(R.id.ef_et_email);
        forgetPasswordEmailVerifyInput = view.findViewById(R.id.ef_et_verify);
        mobileGetVerifyCodeEmailForgetPassword = view.findViewById(R.id.ef_tv_get_verify);
        mobileGetVerifyCodeEmailForgetPassword.setOnClickListener(this);
        // Countdown labels for the phone and email reset forms, driven by message ids 2 and 3.
        mobileCountdownForgetPassword = view.findViewById(R.id.fp_tv_time);
        mobileCountdownEmailForgetPassword = view.findViewById(R.id.ef_tv_time);

        // 重置密码
        changePasswordLayout = view.findViewById(R.id.change_password_layout);
        // Reset panel, shown only after validateForgetPasswordCode succeeds.
        resetPasswordBackIcon = view.findViewById(R.id.cp_layout_back);
        resetPasswordBackIcon.setOnClickListener(this);
        confirmPasswordOkButton = view.findViewById(R.id.cp_btn_password_ok);
        confirmPasswordOkButton.setOnClickListener(this);
        resetPasswordInput = view.findViewById(R.id.cp_password1);
        newPasswordConfirmInput = view.findViewById(R.id.cp_password2);

        // WeChat quick-login icon.
        weChatIcon = view.findViewById(R.id.iv_quick_wechat);
        weChatIcon.setOnClickListener(this);

        // Attaches the inflated tree at full size; the agreement links and checkbox are looked up
        // afterwards in the same tree.
        addContentView(view, fullScreenLayoutParams);

        //用户协议
        agreement1 = view.findViewById(R.id.agree_tv1);
        agreement1.setOnClickListener(this);
        agreement2 = view.findViewById(R.id.agree_tv2);
        agreement2.setOnClickListener(this);

        // Copies every check change into the isChecked field that the login branches test.
        checkBox = view.findViewById(R.id.cb);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d(TAG, "isChecked : " + isChecked);
            this.isChecked = isChecked;
        });

    }


    /**
     * HUD shown while network calls run; replaced on each showLoadingDialog call.
     */
    private KProgressHUD loadingHud;

    /**
     * Builds a new spinner HUD that the user can cancel and stores it in loadingHud; a null or
     * empty message gives a HUD with no label.
     */
    public void showLoadingDialog(String message) {
        loadingHud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        // TextUtils.isEmpty is true for both null and "", so showLoadingDialog(null) and
        // showLoadingDialog("") behave the same.
        if (!TextUtils.isEmpty(message)) {
            loadingHud.setLabel(message);
        }
        // Shows the HUD only if it is not already on screen.
        if (loadingHud != null && !loadingHud.isShowing()) {
            loadingHud.show();
        }
    }

    /**
     * Dismisses the HUD stored by the latest showLoadingDialog call and does nothing if none was
     * ever created.
     */
    public void dismissLoadingDialog() {
        if (loadingHud != null) {
            loadingHud.dismiss();
        }
    }

    /**
     * Sends each click to its action by comparing the view with the stored fields; only one branch
     * runs per click.
     */
    @Override
    public void onClick(View view) {
        // Clicks for which ScreenUtils.isFastClick() returns false are ignored entirely, including
        // panel switches.
        if (!ScreenUtils.isFastClick()) {
            return;
        }

        // region 账号/手机登录
        if (view == gotoAccountText) {// 切换到 账号登录
            // Switches forms inside the login panel only; the other panels are left as they are.
            mobileLoginLayout.setVisibility(View.GONE);
            accountLoginLayout.setVisibility(View.VISIBLE);
        } else if (view == gotoMobileText) {// 切换到 手机号登录
            mobileLoginLayout.setVisibility(View.VISIBLE);
            accountLoginLayout.setVisibility(View.GONE);
        } else if (view == mobileClearIcon) {// 清除手机号
            mobileInput.setText("");
        } else if (view == usernameClearIcon) {// 清除用户名
            usernameInput.setText("");
        } else if (view == agreement1 || view == agreement2) {
            // true opens the user agreement, false the privacy agreement.
            openAgreement(view == agreement1);
        } else if (view == mobileLoginButton) {// 手机号登录
            // 登录前必须同意协议
            if (!isChecked) {
                Toast.makeText(getContext(), "请先同意用户协议和隐私协议", Toast.LENGTH_LONG).show();
                return;
            }
            // Phone login checks, in order, the agreement, the number format (CommonUtil.isMobile)
            // and a non-empty code; the first failure shows a toast and stops.
            String mobile = mobileInput.getText().toString();
            String verify = mobileVerifyCodeInput.getText().toString();
            // The number is checked before the code, so an invalid number and an empty code report
            // only the number.
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // The code is only checked for being non-empty; the server decides whether it is
            // right.
            if (TextUtils.isEmpty(verify)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // Sends the number and code; the result decides between first-password setup and
            // completing login.
            loginWithMobileVerifyCode(mobile, verify);
        } else if (view == mobileGetVerifyCode) {// 获取手机验证码
            // A code is requested only for a number that passes CommonUtil.isMobile; no agreement
            // check is done here.
            final String mobile = mobileInput.getText().toString();
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // On success this starts the 60-second login countdown.
            sendMobileVerifyCode(mobile);
        } else if (view == showPasswordIcon) {// 显示明文
            // Changing the input type resets the cursor, so it is moved back to the end of the
            // text.
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Cursor goes back to the end after the input type change.
            passwordInput.setSelection(passwordInput.getText().length());
            showPasswordIcon.setVisibility(View.GONE);
            hidePasswordIcon.setVisibility(View.VISIBLE);
        } else if (view == hidePasswordIcon) {// 隐藏明文
            // Both flags are needed to return to masked text.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            hidePasswordIcon.setVisibility(View.GONE);
            showPasswordIcon.setVisibility(View.VISIBLE);
        } else if (view == accountLoginButton) {//  账号登录
            // 登录前必须同意协议
            if (!isChecked) {
                Toast.makeText(getContext(), "请先同意用户协议和隐私协议", Toast.LENGTH_LONG).show();
                return;
            }
            // Password login requires the agreement, a non-empty username and password, and a
            // username that passes CommonUtil.isMobile, so only phone numbers work as usernames
            // here.
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Either field empty gives the same "enter username or password" toast.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入用户名或密码", Toast.LENGTH_LONG).show();
                return;
            }
            // A username that is not a phone number, such as an email, is refused with the
            // phone-number toast.
            if (!CommonUtil.isMobile(username)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // Starts password login.
            loginWithPassword(username, password);
        } else if (view == forgetPasswordText) {// 忘记密码(账号登陆)
            // Opens the forgot-password panel showing whichever of its two forms was last visible.
            improvePasswordLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            forgetPasswordLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            // endregion
            // region 完善密码
        } else if (view == improvePasswordBackIcon) {// 返回
            // Back from first-password setup returns to login; currentUser keeps the new user.
            improvePasswordLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            forgetPasswordLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
        } else if (view == forgetPasswordEmailText) {// 手机验证忘记密码和邮箱验证忘记密码互相切换
            // The two links swap the email and phone reset forms; each hides one and shows the
            // other.
            forgetPasswordEmail.setVisibility(View.GONE);
            forgetPasswordMobile.setVisibility(View.VISIBLE);
        } else if (view == forgetPasswordMobileText) {
            forgetPasswordEmail.setVisibility(View.VISIBLE);
            forgetPasswordMobile.setVisibility(View.GONE);
        } else if (view == profileBackIcon) {// 返回
            improvePasswordLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            forgetPasswordLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
        } else if (view == improvePasswordOkButton) {// 完善密码  确定
            // First-password setup only requires two non-empty, equal entries; the 7 to 20 length
            // rule is applied only on the reset panel.
            String password1 = newPasswordInput.getText().toString();
            String password2 = confirmPasswordInput.getText().toString();
            if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }

            // String.equals compares exactly, so any difference in spaces or case fails.
            if (!password1.equals(password2)) {
                Toast.makeText(getContext(), "两次输入密码不一致", Toast.LENGTH_LONG).show();
                return;
            }
            // Needs currentUser, which the new-user branch of loginWithMobileVerifyCode sets
            // before this panel appears.
            setNewPassword(currentUser, password1);
            // endregion
            // region  获取验证码 下一步
        } else if (view == toForgetPasswordText) {
            // 跳过 首次用户
            queryCurrentUserInfo(currentUser);
        } else if (view == mobileGetVerifyCodeForgetPassword) {
            // The value read here is the phone number typed in the reset form, despite the
            // variable name.
            String verify = mobileForgetPasswordInput.getText().toString();
            if (!CommonUtil.isMobile(verify)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // Requests a type-2 code and on success starts countdown id 2.
            sendForgetMobileVerifyCode(verify);
        } else if (view == mobileGetVerifyCodeEmailForgetPassword) {
            // The email must pass CommonUtil.isEmail before a code is requested.
            String email = forgetPasswordEmailInput.getText().toString();
            if (!CommonUtil.isEmail(email)) {
                Toast.makeText(getContext(), "请输入正确的邮箱", Toast.LENGTH_LONG).show();
                return;
            }
            sendForgetEmailVerifyCode(email);

        } else if (view == forgetPasswordEmailNext) {// 邮箱验证 下一步
            // Checks the email first, then a non-empty code, then sends both to
            // validateForgetPasswordCode.
            String emailInput = forgetPasswordEmailInput.getText().toString();
            if (!CommonUtil.isEmail(emailInput)) {
                Toast.makeText(getContext(), "请输入正确的邮箱", Toast.LENGTH_LONG).show();
                return;
            }
            String verify = forgetPasswordEmailVerifyInput.getText().toString();
            if (TextUtils.isEmpty(verify)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // The email takes the username slot in the validation request.
            validateForgetPasswordCode(emailInput, verify);
        } else if (view == forgetPasswordMobileNext) {// 手机验证  下一步
            // Same flow as the email form, with the phone number in the username slot.
            String mobileInput = mobileForgetPasswordInput.getText().toString();
            if (!CommonUtil.isMobile(mobileInput)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            String verify = mobileVerifyCodeForgetPasswordInput.getText().toString();
            if (TextUtils.isEmpty(verify)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // On success this sets currentUser and opens the reset panel.
            validateForgetPasswordCode(mobileInput, verify);
            // endregion
            // region 重置密码
        } else if (view == resetPasswordBackIcon) {
            // Back from reset returns to the forgot-password panel, the same as the back key.
            improvePasswordLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            forgetPasswordLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
        } else if (view == confirmPasswordOkButton) {// 确定
            // Checks run in order: both fields filled, equal, then length. E.g. "abc1234" (7
            // characters) passes, "abc123" (6) and any 21-character entry are refused.
            String password1 = resetPasswordInput.getText().toString();
            String password2 = newPasswordConfirmInput.getText().toString();
            if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!password1.equals(password2)) {
                Toast.makeText(getContext(), "两次输入密码不一致", Toast.LENGTH_LONG).show();
                return;
            }

            // Both limits are inclusive: lengths 7 and 20 are accepted.
            if (password1.length() < 7 || password1.length() > 20) {
                Toast.makeText(getContext(), "密码长度必须在7～20位", Toast.LENGTH_LONG).show();
                return;
            }

            // Needs the currentUser returned by validateForgetPasswordCode; its token authorises
            // the change.
            setNewPassword(currentUser, password1);
            // endregion
            // region  微信登录
        } else if (view == weChatIcon) {
            //检查是否同意协议
            if (!isChecked) {
                Toast.makeText(getContext(), "请先同意用户协议和隐私协议", Toast.LENGTH_LONG).show();
                return;
            }
            // If WeChat is not installed the tap does nothing, with no message.
            if (!WxApiManager.getInstance().getWxApi().isWXAppInstalled()) {
                return;
            }
            // Builds a WeChat OpenSDK auth request asking for user-info scope; this method only
            // sends it and does not wait for a reply.
            final SendAuth.Req req = new SendAuth.Req();
            // Scope value sent in the auth request.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            // Sends the request through the app-wide WeChat API instance.
            WxApiManager.getInstance().getWxApi().sendReq(req);
        }
    }

    /**
     * Loads the about-us data, then opens the web page route with a title string and the chosen
     * agreement value.
     */
    private void openAgreement(boolean userProtocol) {
        // Empty message, so the HUD has no label; it is dismissed on both success and failure.
        showLoadingDialog("");
        // Both callbacks start by dismissing the HUD, so it never stays on screen after the call
        // returns.
        DcaSdk.getAppManager().loadAboutUsMsgData(new Callback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                dismissLoadingDialog();
                // A null result closes the HUD but opens nothing.
                if (aboutUsBean != null) {
                    Log.d(TAG, "getAboutUs aboutUsBean = " + aboutUsBean.toString());
                    if (userProtocol) {
                        // The agreement value is sent under a key equal to the route path;
                        // String.valueOf turns a null value into the text "null" instead of
                        // failing.
                        ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME",
                                getContext().getString(R.string.about_user)).withString("/companionapp/activity/WebViewActivity", String.valueOf(aboutUsBean.getUserProtocol())).navigation();
                    } else {
                        ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME",
                                getContext().getString(R.string.about_privacy)).withString("/companionapp/activity/WebViewActivity", String.valueOf(aboutUsBean.getSecrecyProtocol())).navigation();
                    }
                }
            }

            // Failure only logs; the user sees the HUD disappear with no message.
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadingDialog();
                Log.d(TAG, "getAboutUs errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
    }

    /**
     * 完善密码
     */
    private void showImprovePasswordLayout() {
        // Shows only the set-first-password panel.
        improvePasswordLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        forgetPasswordLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.GONE);
    }

    /**
     * 重置密码
     */
    private void showChangePasswordLayout() {
        // Shows only the reset panel; called after a reset code is accepted.
        improvePasswordLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        forgetPasswordLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取登录手机验证码
     *
     * @param verify
     */
    private void sendMobileVerifyCode(final String verify) {
        // The parameter holds the phone number despite its name; type 1 is the login code, while
        // the two reset requests use type 2.
        UserVerifyBean userVerifyBean = new UserVerifyBean();
        userVerifyBean.setUserName(verify);
        // Type 1 marks a login code.
        userVerifyBean.setType(1);

        // The request carries the number and the code type.
        DcaSdk.getAccountApiClient().getVerifyCode(userVerifyBean, new Callback2() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getLoginMobileVerifyCode success");
                // 计时 60s 可重发
                mobileCountdown.setText("60s");
                // Swaps the get-code button for the countdown, which starts at "60s" and counts
                // down through message id 1.
                mobileCountdown.setVisibility(View.VISIBLE);
                mobileGetVerifyCode.setVisibility(View.GONE);
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
                // Skips the countdown when dismiss has already cleared the handler, e.g. when the
                // reply arrives after the dialog closed.
                if (null != countdownHandler) {
                    // The first tick runs one second later, so "60s" is shown for a full second.
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN, 1000);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "getLoginMobileVerifyCode fail , " + errMsg);
                // Error text containing "No address" is replaced with a "weak network" message;
                // any other server text is shown as is.
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 手机验证码登录
     *
     * @param mobile
     * @param verification
     */
    private void loginWithMobileVerifyCode(final String mobile, String verification) {
        // Sends a login request with the SMS code instead of a password; the result splits new and
        // existing users.
        showLoadingDialog(null);
        UserLoginBean userLoginBean = new UserLoginBean();
        userLoginBean.setUserName(mobile);
        userLoginBean.setSmsCode(verification);
        // The HUD is dismissed first in both callbacks.
        DcaSdk.getAccountApiClient().login(userLoginBean, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                dismissLoadingDialog();
                // Set before queryCurrentUserInfo, which reads currentUserName as the nickname for
                // any registration.
                currentUserName = mobile;
                // A new user must set a password first; currentUser is kept so setNewPassword or
                // the skip link can continue the flow.
                if (user.isIsNewUser()) {
                    showImprovePasswordLayout();
                    currentUser = user;
                } else {
                    LogUtil.i(TAG, "loginWithMobileVerifyCode success ");
                    // Existing users go straight to the profile lookup.
                    queryCurrentUserInfo(user);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadingDialog();
                LogUtil.e(TAG, "loginWithMobileVerifyCode fail , " + errMsg);
                // Error text containing "length must be" is shown as a wrong-code message.
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                } else if (errMsg.contains("length must be")) {
                    errMsg = "验证码错误";
                }
                // Concatenating with "" shows the message as text in the toast.
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 账号密码登录
     *
     * @param username
     * @param password
     */
    private void loginWithPassword(final String username, String password) {
        // Logs in with username and password; a success always moves on to the profile lookup and
        // never to first-password setup.
        showLoadingDialog(null);
        UserLoginBean userLoginBean = new UserLoginBean();
        userLoginBean.setUserName(username);
        userLoginBean.setPassword(password);
        DcaSdk.getAccountApiClient().login(userLoginBean, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                LogUtil.i(TAG, "loginWithPassword success ");
                dismissLoadingDialog();
                // Stored before queryCurrentUserInfo, which reads it.
                currentUserName = username;
                // Profile lookup; it may register the user.
                queryCurrentUserInfo(user);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "loginWithPassword fail , " + errMsg);
                dismissLoadingDialog();
                // Same "No address" mapping as the other calls; other errors are shown as the
                // server sends them.
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 忘记密码   发送验证码
     *
     * @param mobile
     */
    private void sendForgetMobileVerifyCode(final String mobile) {
        // Reset code for a phone number, sent with type 2.
        UserVerifyBean userVerifyBean = new UserVerifyBean();
        userVerifyBean.setUserName(mobile);
        // Type 2 is shared with the email reset request; the username field holds the phone or the
        // email.
        userVerifyBean.setType(2);
        DcaSdk.getAccountApiClient().getVerifyCode(userVerifyBean, new Callback2() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getForgetPasswordMobileVerifyCode success");
                // 计时 60s 可重发
                mobileCountdownForgetPassword.setText("60s");
                // Starts countdown id 2 on the phone reset form, the same way as the login
                // countdown.
                mobileCountdownForgetPassword.setVisibility(View.VISIBLE);
                mobileGetVerifyCodeForgetPassword.setVisibility(View.GONE);
                // No countdown is queued once dismiss has cleared the handler.
                if (null != countdownHandler) {
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN_FORGET_PASSWORD, 1000);
                }
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "getForgetPasswordMobileVerifyCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 邮箱验证码
     *
     * @param email
     */
    private void sendForgetEmailVerifyCode(final String email) {
        // Reset code for an email address; it sets up the same request as the phone version with
        // the email in the username field.
        UserVerifyBean userVerifyBean = new UserVerifyBean();
        userVerifyBean.setUserName(email);
        // Type 2, same as the phone reset request.
        userVerifyBean.setType(2);
        DcaSdk.getAccountApiClient().getVerifyCode(userVerifyBean, new Callback2() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getForgetPasswordEmailVerifyCode success");
                // 计时 60s 可重发
                mobileCountdownEmailForgetPassword.setText("60s");
                mobileCountdownEmailForgetPassword.setVisibility(View.VISIBLE);
                mobileGetVerifyCodeEmailForgetPassword.setVisibility(View.GONE);
                if (null != countdownHandler) {
                    countdownHandler.sendEmptyMessageDelayed(MSG_MOBILE_COUNTDOWN_EMAIL_FORGET_PASSWORD, 1000);
                }
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "getForgetPasswordEmailVerifyCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * 校验验证码
     *
     * @param verify
     * @param code
     */
    private void validateForgetPasswordCode(final String verify, String code) {
        // Sends the phone or email plus code for checking; no HUD is shown during this call.
        UserForgetPassword userForgetPassword = new UserForgetPassword();
        userForgetPassword.setUserName(verify);
        userForgetPassword.setCode(code);
        // Success returns a User whose token later authorises setNewPassword.
        DcaSdk.getAccountApiClient().validateCode(userForgetPassword, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                Log.d(TAG, "validateCode success");
                // Both fields are stored before the reset panel opens, because its confirm button
                // and the later profile lookup read them.
                currentUser = user;
                currentUserName = verify;
                // Only a successful check opens the reset panel.
                showChangePasswordLayout();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "validateCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置新密码
     *
     * @param currentUser
     * @param password
     */
    private void setNewPassword(final User currentUser, String password) {
        // Sets the password using the user's token and id, then continues to the profile lookup.
        showLoadingDialog(null);
        UserSetPassword userSetPassword = new UserSetPassword();
        userSetPassword.setPassword(password);
        // currentUser must be non-null with a token; both callers ensure this by reaching the
        // panel only after a login or code check returned a User.
        userSetPassword.setToken(currentUser.getTOKEN().getValue());
        userSetPassword.setUserId(currentUser.getUserId() + "");
        // On failure the panel stays open so the user can try again.
        DcaSdk.getAccountApiClient().setPassword(userSetPassword, new Callback2() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                LogUtil.i(TAG, "setPassWord success ");
                // Continues with the same User whose token was just used.
                queryCurrentUserInfo(currentUser);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadingDialog();
                LogUtil.e(TAG, "setPassWord fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Public entry point; nickname, sex and headUrl are only used if the user has no profile yet
     * and must be registered.
     */
    public void queryUserInfo(User user, String nickname, String sex, String headUrl) {
        showLoadingDialog(null);
        // The lookup takes no user argument here; it returns the profile of the account being
        // logged in.
        DcaSdk.getUserManager().queryUserInfo(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                dismissLoadingDialog();
                // A null profile means none exists yet, so one is registered from the login name.
                if (info == null) {
                    LogUtil.e(TAG, "userInfo is null register nickname " + nickname + " , sex = " + sex + " , head = " + headUrl);
                    // Registers a profile, then completes login.
                    registerUser(user, nickname, sex, headUrl);
                } else {
                    LogUtil.e(TAG, "userInfo = " + info.toString());
                    // Existing profile: completion happens at once.
                    completeLogin(user, info);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadingDialog();
                LogUtil.e(TAG, "queryUserInfo errMsg = " + errMsg);
                // A failed lookup still completes login, with a null profile, so the tokens reach
                // the listener and nothing profile-based is saved.
                completeLogin(user, null);
            }
        });
    }

    /**
     * 注册用户
     *
     * @param currentUser 用户信息
     * @param nickname
     * @param sex
     * @param headUrl
     */
    private void registerUser(User currentUser, String nickname, String sex, String headUrl) {
        // Registers a profile named after the login name; on success it completes login, on
        // failure it shows the error and leaves the dialog open.
        showLoadingDialog(null);
        // The login name is sent as the mobile by default, e.g. a phone login sends the number as
        // both nickname and mobile.
        String mobile = nickname;
        // Names ending in ".com" are treated as email logins: the mobile is sent empty.
        if (nickname.endsWith(".com")) {
            mobile = "";
            // The nickname has this fixed suffix removed before registration.
            nickname = nickname.replace("@vendor.example", "");
        }
        // 注册
        DcaSdk.getUserManager().register(nickname, mobile, sex, headUrl, new Callback<UserInfo>() {
            // Login completes with the newly registered profile.
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadingDialog();
                Log.d(TAG, "onSuccess userInfo = " + userInfo.toString());
                completeLogin(currentUser, userInfo);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadingDialog();
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                // A 500 error also shows a "server error" toast after the server message.
                if (500 == errCode) {
                    ToastUtils.show(getContext(), "服务器错误");
                }
            }
        });
    }

    /**
     * Profile lookup named after the current login name, with empty sex and head values.
     */
    private void queryCurrentUserInfo(User currentUser) {
        // Needs currentUserName set first, or a null nickname would go to registerUser.
        queryUserInfo(currentUser, currentUserName, "", "");
    }

    /**
     * Saves the profile, hands the session to the listener and closes the dialog; it does nothing
     * when currentUser is null.
     */
    private void completeLogin(User currentUser, UserInfo userInfo) {
        // With a null user there is no token to report, so the dialog stays open.
        if (null != currentUser) {
            Bundle bundle = new Bundle();
            // Token, user id, remember-me auth value and expiry are all stored as strings, e.g. an
            // int expiry of 7200 becomes "7200".
            bundle.putString("token", currentUser.getTOKEN().getValue());
            bundle.putString("userId", currentUser.getUserId() + "");
            bundle.putString("rmemAuth", currentUser.getRmemauth().getValue());
            // The expiry is concatenated with "" to give a string.
            bundle.putString("expire", currentUser.getTOKEN().getExpire_in() + "");

            // Nickname and head are saved only when present; "nick_ame" is the stored key as
            // written.
            if (null != userInfo && null != userInfo.getNickName()) {
                SpUtils.putValue(getContext(), "nick_ame", userInfo.getNickName());
            }
            if (null != userInfo && null != userInfo.getHead()) {
                SpUtils.putValue(getContext(), "head", userInfo.getHead());
            }
            // Chat login details are saved only when both the account id and its token exist.
            if (null != userInfo && null != userInfo.getAccId() && userInfo.getToken() != null) {
                LoginInfo info = new LoginInfo(userInfo.getAccId(), userInfo.getToken());
                NimLoginCache.saveNimLoginInfo(getContext(), info);
            }

            // Stores the profile globally, including a null profile after a failed lookup.
            GlobalInfo.setCurrentUserInfo(userInfo);

            // The profile is also saved as Gson JSON; Gson gives the text "null" for a null
            // profile.
            Gson gson = new Gson();
            // Gson converts the profile to its JSON text before it is stored.
            String jsonString = gson.toJson(userInfo);
            SpUtils.putValue(getContext(), "userinfo", jsonString);
            // The listener is called before dismiss, while the dialog is still showing.
            listener.onComplete(bundle);
            // Dismissing also stops any running countdowns.
            dismiss();
        }
    }

    /**
     * Closes the dialog and then stops all three countdowns so no tick runs against the closed
     * views.
     */
    @Override
    public void dismiss() {
        // The base dialog is dismissed first.
        super.dismiss();
        // The null check makes a second dismiss do nothing.
        if (countdownHandler != null) {
            // Ids 1, 2 and 3 match the three MSG_MOBILE_COUNTDOWN constants.
            countdownHandler.removeMessages(1);
            countdownHandler.removeMessages(2);
            countdownHandler.removeMessages(3);
            // After this the send-code callbacks skip their countdowns because of their null
            // checks.
            countdownHandler = null;
        }
    }
}
