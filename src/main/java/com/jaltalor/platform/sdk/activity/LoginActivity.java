/*
 * Wraps the dialog login screen so that a caller who starts it through startActivityForResult gets
 * RESULT_OK when login succeeds. Cancellation is passed to the parent class unchanged.
 */
package com.jaltalor.platform.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.ui.activity.DialogLoginActivity;

public final class LoginActivity extends DialogLoginActivity {

    @Override
    public void callLoginSuccess(AccessToken accessToken, UserProfile userProfile) {
        // Set before delegating, so the result is already in place when the parent's success
        // handling runs.
        setResult(RESULT_OK);
        super.callLoginSuccess(accessToken, userProfile);
    }

    @Override
    public void callUserCancel() {
        super.callUserCancel();
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
