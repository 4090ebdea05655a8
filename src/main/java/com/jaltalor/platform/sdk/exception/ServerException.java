/*
 * JaltalorException for errors reported by the server; with only a message constructor, its code
 * stays 0.
 */
package com.jaltalor.platform.sdk.exception;

/**
 * 服务端返回的错误
 */
public class ServerException extends JaltalorException {
    public ServerException(String message) {
        super(message);
    }
}
