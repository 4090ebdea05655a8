/*
 * Callback for refreshToken: success, or an error code with its message.
 */
package com.quavador.dui.account;

public interface RefreshTokenListener {
    void onSuccess();

    void onError(int errorCode, String error);
}
