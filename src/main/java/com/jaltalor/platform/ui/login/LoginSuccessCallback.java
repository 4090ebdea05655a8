/*
 * Lets a host activity take over after a successful login, receiving the new token and user
 * profile.
 */
package com.jaltalor.platform.ui.login;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.user.UserProfile;

public interface LoginSuccessCallback {

    /**
     * 登录成功回调
     */
    void callLoginSuccess(AccessToken accessToken, UserProfile profile);
}
