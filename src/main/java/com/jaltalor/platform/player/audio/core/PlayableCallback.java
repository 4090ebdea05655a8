/*
 * Delivers a Playable asynchronously. Subclasses must implement onSuccess, while onFailure ignores
 * errors unless overridden.
 */
package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;

public abstract class PlayableCallback {
    public abstract void onSuccess(Playable playable);

    public void onFailure(Exception e) {
    }
}
