/*
 * Adapts any rx.Subscription to this interface: one that already implements it is returned as it
 * is, otherwise a wrapper forwards unsubscribe and isUnsubscribed.
 */
package com.jaltalor.rxcore;

public interface Subscription extends rx.Subscription {

    static Subscription of(final rx.Subscription subscription) {
        if (subscription instanceof Subscription) return (Subscription) subscription;
        return new Subscription() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}
