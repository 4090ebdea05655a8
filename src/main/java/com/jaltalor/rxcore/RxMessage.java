/*
 * Pairs an int code with an arbitrary payload and has no setters; the no-argument constructor
 * leaves the code at 0 and the payload null.
 */
package com.jaltalor.rxcore;

public class RxMessage {
    private int code;
    private Object object;

    public RxMessage() {
    }

    public RxMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
