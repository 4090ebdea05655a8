/*
 * Collects subscriptions in a CompositeSubscription that is created on demand; destroySubscription
 * does exactly what removeSubscription does.
 */
package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

public class SimpleSubscriptionEnable implements SubscriptionEnable {
    private CompositeSubscription subscriptions;

    @Override
    public void addSubscription(Subscription subscription) {
        // An unsubscribed composite would unsubscribe anything added to it at once, so a fresh one
        // replaces it before the add.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /** 取消当前全部订阅，之后仍可添加 */
    public void removeSubscription() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        subscriptions = null;
    }

    public void destroySubscription() {
        removeSubscription();
    }
}
