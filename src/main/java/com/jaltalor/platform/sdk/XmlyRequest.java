/*
 * Handle to an SDK request that the caller can cancel.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 一次 SDK 请求，可取消
 */
@NotProguard
public interface XmlyRequest {
    void cancel();
}
