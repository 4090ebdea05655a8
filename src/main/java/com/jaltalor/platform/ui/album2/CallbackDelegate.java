package com.jaltalor.platform.ui.album2;

import com.jaltalor.platform.subscribe.AlbumSubscribeHelper.SubscribeCallback;

/**
 * Forwards both results to the wrapped callback. Its subclasses override them to add toasts,
 * or to swap success and failure when unsubscribing.
 */
public class CallbackDelegate implements SubscribeCallback {
    private SubscribeCallback delegate;

    public CallbackDelegate(SubscribeCallback callback) {
        delegate = callback;
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public void onFailure(Exception e) {
        delegate.onFailure(e);
    }
}
