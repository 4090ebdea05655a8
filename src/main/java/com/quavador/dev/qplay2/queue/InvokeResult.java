/*
 * Unchecked exception carrying an integer result code, which is also appended to or used as its
 * message.
 */
package com.quavador.dev.qplay2.queue;

public class InvokeResult extends RuntimeException {

    final int code;

    public InvokeResult(int code, Throwable e) {
        super(e.getMessage() + "#" + code, e);
        this.code = code;
    }

    public InvokeResult(int code) {
        super(String.valueOf(code));
        this.code = code;
    }
}
