/*
 * Runs a task through Observable.create and passes its result to onResult on the main UI thread.
 * On error, only a warning is logged and onResult is not called. The subscription is not returned.
 */
package com.jaltalor.platform.ui.helper;

import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

/**
 * 在后台线程执行任务，结果交回主线程
 */
public class AsyncRunner {

    public static <T> void run(Func1<Void, T> task, final Action1<T> onResult) {
        Observable.create(task).subscribeOnMainUI(new CommonObserver<T>() {
            @Override
            public void onNext(T result) {
                onResult.call(result);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.warnValues("AsyncRunner", "run()", errorMsg);
            }
        });
    }
}
