/*
 * Declares the one callback through which an object takes a Subscription to hold.
 */
package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Subscription;

public interface SubscriptionEnable {
    void addSubscription(Subscription subscription);
}
