/*
 * Base activity that inflates the subclass's layout in onCreate and collects subscriptions,
 * unsubscribing them all when the activity is destroyed.
 */
package com.jaltalor.platform.xiaoyaos.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

public abstract class BaseSubscriptionActivity extends Activity implements SubscriptionEnable {
    protected abstract int getLayoutId();

    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // The composite is created lazily on the first addSubscription.
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

    public void unsubscribeAll() {
        if (null != subscriptions && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
            // Reset to null so a later addSubscription starts a fresh composite. An empty or
            // never-created composite is left as it is.
            subscriptions = null;
        }
    }
}
