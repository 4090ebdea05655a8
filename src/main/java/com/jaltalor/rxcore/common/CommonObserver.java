/*
 * Leaves onCompleted empty and reduces a Throwable to text: its message, or its toString when the
 * message is null.
 */
package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Observer;

/**
 * 只关心结果与错误信息的观察者
 */
public abstract class CommonObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    public abstract void onError(String errorMsg);
}
