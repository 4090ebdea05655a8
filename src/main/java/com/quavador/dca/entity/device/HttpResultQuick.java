/*
 * Generic response wrapper that pairs a payload of type T with an integer error id and a message,
 * with plain accessors and no other logic.
 */
package com.quavador.dca.entity.device;

public class HttpResultQuick<T> {

    private int errId;
    /**
     * When read with Gson, T must be supplied through a TypeToken, or an object payload comes back
     * as a map.
     */
    private T result;
    private String errMsg;

    public int getErrId() {
        return errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getResult() {
        return result;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "HttpResultQuick{" +
                "errId=" + errId +
                ", result=" + result +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
