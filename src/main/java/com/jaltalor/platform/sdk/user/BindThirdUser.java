/*
 * Callback for binding a third-party user: a message string on success, otherwise the exception.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 绑定第三方用户
 */
@NotProguard
public interface BindThirdUser {

    interface BindThirdUserCallback {
        void onSuccess(String message);

        void onFailure(Exception e);
    }
}
