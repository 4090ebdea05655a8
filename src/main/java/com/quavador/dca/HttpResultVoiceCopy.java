/*
 * Response envelope with code, message and result; it differs from HttpResultStore only in naming
 * the text field message rather than msg.
 */
package com.quavador.dca;

public class HttpResultVoiceCopy<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
