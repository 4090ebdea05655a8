/*
 * Wraps an RxJava CompositeSubscription and forwards each call to it, so callers can gather RxJava
 * subscriptions under this library's Subscription type and cancel them all with one unsubscribe.
 */
package com.jaltalor.rxcore.subscriptions;

import com.jaltalor.rxcore.Subscription;

public class CompositeSubscription implements Subscription {
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public void add(rx.Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean hasSubscriptions() {
        return subscriptions.hasSubscriptions();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
