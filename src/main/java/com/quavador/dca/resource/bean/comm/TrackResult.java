/*
 * Bean holding a list of Track entries; the list stays null until set.
 */
package com.quavador.dca.resource.bean.comm;

import java.util.List;

public class TrackResult {

    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
