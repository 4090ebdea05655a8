/*
 * Defines the contract for the voice-intent handlers in this package: setContext supplies shared
 * dependencies, then execute acts on a recognized intent, reports through NluCallback and returns
 * whether it handled it.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import android.content.Context;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * Title: NluExecutor<br/>
 */
public interface NluExecutor {

    /**
     * Holds the subscription holder and Android Context that are passed to handlers.
     */
    class HandlerContext {
        public final SubscriptionEnable subscription;
        public final Context context;

        public HandlerContext(SubscriptionEnable subscription, Context context) {
            this.subscription = subscription;
            this.context = context;
        }
    }

    void setContext(HandlerContext context);

    boolean execute(final NluIntent intent, final NluResult nlu, final NluCallback callback);
}
