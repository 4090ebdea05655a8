package com.quavador.dev.qplay2.queue;

import com.quavador.dev.qplay2.Callback;

/**
 * One call of the QPlay bridge: the method's name, its arguments and who gets the answer.
 */
public class Request<T> {

    private String method;
    private Object[] args;
    public Callback<T> callback;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }
}
