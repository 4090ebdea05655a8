/*
 * Unchecked error for failed SDK requests, with an optional numeric code; the message-only
 * constructor leaves the code at 0, and getErrorMsg returns getMessage.
 */
package com.jaltalor.platform.sdk.exception;

/**
 * SDK 请求失败
 */
public class JaltalorException extends RuntimeException {
    private int code;

    public JaltalorException(String message) {
        super(message);
    }

    public JaltalorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
