/*
 * Empty PlayerListener callbacks, so subclasses override only the events they need. onTrackStart
 * and onTrackCompletion return true, and the other methods do nothing.
 */
package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;

public abstract class PlayerListenerAdapter  implements PlayerListener {
    @Override
    public boolean onTrackStart() {
        return true;
    }

    @Override
    public void onTrackChanged(Playable newPlayable, boolean cause) {

    }

    @Override
    public void onTrackProgress(int bufferedPercent, int position) {

    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackStop() {

    }

    @Override
    public boolean onTrackCompletion() {
        return true;
    }

    @Override
    public void onTrackPause() {

    }

    @Override
    public void onTrackStreamError(int errorWhat, int extra) {

    }

    @Override
    public void onListCompletion() {

    }
}
