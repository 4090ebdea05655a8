/*
 * Keeps one process-wide login helper that wraps AccountManager. authorize opens an AccountDialog
 * and forwards its callbacks to the caller's listener. On completion it first stores the returned
 * bundle as the token and then reports success. unlogin clears the stored token, and isLogined and
 * getAccessToken read the login state back from the same AccountManager.
 */
package com.quavador.companionapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dui.account.AccountManager;

import unnamed.AppContext;

public class QuavaDorAuthGrant {
    /**
     * volatile makes the double-checked locking in getInstance work: other threads see either null
     * or a fully built instance.
     */
    private static volatile QuavaDorAuthGrant instance = null;
    private AccountManager accountManager;
    private AccountDialog accountDialog;
    public static String redirect_uri = "dui://callback";

    /**
     * Created lazily. The second null check inside the lock stops two threads that both saw null
     * from each building an instance.
     */
    public static QuavaDorAuthGrant getInstance() {
        if (instance == null) {
            synchronized (QuavaDorAuthGrant.class) {
                if (instance == null) {
                    instance = new QuavaDorAuthGrant();
                }
            }
        }
        return instance;
    }

    private QuavaDorAuthGrant() {
        // Runs only once, on the first getInstance call, and needs AppContext to be available by
        // then.
        initAccountManager(AppContext.get().getContext());
    }

    private void initAccountManager(Context context) {
        accountManager = AccountManager.getInstance();
    }

    /**
     * Errors and third-platform clicks pass straight through to listener. On completion the token
     * bundle is stored before listener.onComplete runs, so the caller is told only after the token
     * is saved.
     */
    public void authorize(Activity activity, final AccountDialog.AccountDialogListener listener, DialogInterface.OnDismissListener dismissListener) {
        showDialog(activity, new AccountDialog.QuavaDorDialogInnerListener() {

            @Override
            public void onError(AccountDialogError error) {
                Log.e("QuavaDorAuthGrant", "onError: " + error);
                listener.onError(error);
            }

            @Override
            public void onClickThirdPlatform(int platform) {
                listener.onClickThirdPlatform(platform);
            }

            @Override
            public void onComplete(Bundle values) {
                getAccountManager().storeToken(values);
                listener.onComplete();
            }
        }, dismissListener);
    }

    private void showDialog(Activity activity, final AccountDialog.QuavaDorDialogInnerListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Without the INTERNET permission only a toast appears. No dialog opens, so neither
        // listener nor dismissListener is called.
        if (activity.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "没有权限,应用需要访问互联网的权限", Toast.LENGTH_LONG).show();
        } else {
            // Each successful call creates a new dialog and replaces the previous reference in
            // accountDialog.
            accountDialog = new AccountDialog(activity, listener);
            accountDialog.setOnDismissListener(dismissListener);
            accountDialog.show();
        }
    }

    /**
     * 注销登录…
     */
    public void unlogin() {
        Log.i("QuavaDorAuthGrant", "unlogin");
        // The null check lets unlogin run even if accountManager was never assigned.
        if (accountManager != null) {
            accountManager.clearToken();
        }
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLogined() {
        return accountManager.isLogined();
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * 获取授权信息。
     */
    public String getAccessToken() {
        return accountManager.getAccessToken();
    }

}
