/*
 * Holds the status fields that response classes inherit; getMsg and getMessage return the same msg
 * field.
 */
package com.jaltalor.platform.http.bean;

/**
 * 接口返回的公共部分：code 为 10000 表示成功
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * An unset code stays 0, which counts as failure.
     */
    public boolean isSuccess() {
        return code == 10000;
    }
}
