/*
 * Carries a single play_count value, set and read through its accessors.
 */
package com.quavador.dca.entity.music;

public class PlayerListRequest {

    /**
     * play_count : 1
     */

private int play_count;
public int getPlay_count() {
    return play_count;
}

public void setPlay_count(int play_count) {
    this.play_count = play_count;
}
}
