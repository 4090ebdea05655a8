/*
 * Unchecked exception type with a no-message and a message constructor, so callers need not
 * declare it.
 */
package com.jaltalor.platform.exception;

public class PlatformException extends RuntimeException {
    public PlatformException() {
    }

    public PlatformException(String msg) {
        super(msg);
    }
}
