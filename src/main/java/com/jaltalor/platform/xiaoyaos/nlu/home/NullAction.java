/*
 * Executor that declines every NLU intent: execute returns false without invoking any callback
 * method, and setContext stores nothing because no context is ever used.
 */
package com.jaltalor.platform.xiaoyaos.nlu.home;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

public class NullAction implements NluExecutor {
    @Override
    public void setContext(HandlerContext context) {
        // do nothing
    } 

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        return false;
    }
}
