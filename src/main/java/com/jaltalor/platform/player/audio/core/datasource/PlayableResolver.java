package com.jaltalor.platform.player.audio.core.datasource;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * Resolves Playables and calls back when resolving is completed.
 * 解析播放对象
 */
public interface PlayableResolver {
    /**
     * Resolves to a playable
     *
     * @param callback the completion callback
     */
    void resolve(Playable playable, ResolveCallback callback);
}
