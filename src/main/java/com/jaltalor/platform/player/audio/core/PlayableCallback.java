package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayableCallback {
    void onSuccess(Playable playable);

    void onFailure(Exception e);
}
