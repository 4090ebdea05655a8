/*
 * Receives the outcome of loading playable items: the list on success, or a failure without
 * details.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.player.audio.entity.Playable;

import java.util.List;

public interface PlayableListCallback {
    void onSuccess(List<Playable> playables);

    void onFailure();
}
