/*
 * Takes an InfoProvider and redraws when told to; CurrentTrackWatcher drives both calls.
 */
package com.jaltalor.platform.util.playback;

public interface PlaybackView {
    void setInfoProvider(InfoProvider infoProvider);

    void notifyDataSetChanged();
}
