/*
 * Answer of a call with no value: success, or an error id and message.
 */
package com.quavador.dca;

public interface Callback2 {
    void onSuccess();

    void onFailure(int errorId, String error);
}
