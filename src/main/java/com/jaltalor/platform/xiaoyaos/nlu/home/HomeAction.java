/*
 * Opens a configured home activity in response to an NLU intent, using the context taken from the
 * HandlerContext passed to setContext.
 */
package com.jaltalor.platform.xiaoyaos.nlu.home;

import android.app.Activity;
import android.content.Intent;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluExecutor;

public class HomeAction implements NluExecutor {
    private HandlerContext host;
    /**
     * Static and shared by all instances. While it is null, every execute declines with false
     * before any callback fires.
     */
    public static Class<? extends Activity> homeActivity;

    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }

    @Override
    public boolean execute(NluIntent intent, NluResult result, NluCallback callback) {
        if (homeActivity == null) return false;
        // Callbacks run in a fixed order: start, launch, success, speech, then completion.
        callback.onActionStart();
        host.context.startActivity(new Intent(host.context, homeActivity));
        callback.onActionSuccess();
        callback.onSpeech("主页", 2);
        callback.onCompleted();
        return true;
    }
}
