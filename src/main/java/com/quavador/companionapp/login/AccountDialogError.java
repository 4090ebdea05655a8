package com.quavador.companionapp.login;

/**
 * A failed login, as handed to the login listeners' onError: the error code and its message.
 */
public class AccountDialogError {

    private final int errorCode;
    private final String errorMessage;

    public AccountDialogError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AccountDialogError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
