/*
 * Callback interface for the result or the error of a user-info query.
 */
package com.quavador.dui.account.user;

public interface UserListener {
    void onUserResult(QuavaDorUserInfo user);

    void onError(int error, String errorMsg);
}
