/*
 * Generic account-service response with an integer code, a message and typed data; refreshToken
 * counts code 0 with non-null data as success.
 */
package com.quavador.dui.account.api.bean;

public class HttpResultUser<T> {

    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
