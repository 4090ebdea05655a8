/*
 * Answer of an asynchronous call: its value, or an error id and message.
 */
package com.quavador.dca;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(int errorId, String error);
}
