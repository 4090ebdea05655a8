package com.jaltalor.platform.util.playback;

public interface InfoProvider {

    /**
     * Returns Title on a playback status item.
     *
     * @return A String containing track name
     */
    String getTitle();

    boolean isTrackPlaying();
}
