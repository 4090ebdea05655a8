/*
 * Exception carrying the fixed error code 610306 and the subscription-limit message.
 */
package com.jaltalor.platform.sdk.exception;

/**
 * 订阅太多异常
 */
public class SubscriptionLimitException extends JaltalorException {

    public SubscriptionLimitException() {
        super(610306, "订阅太多，无法再订阅了~");
    }
}
