package com.jaltalor.platform.player.audio.core.datasource;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface ResolveCallback {
    /**
     * Success callback
     *
     * @param playable that was being resolved
     */
    void onSuccess(Playable playable);

    /**
     * Error callback
     *
     * @param ex exception that describes the error
     */
    void onError(Exception ex);
}
