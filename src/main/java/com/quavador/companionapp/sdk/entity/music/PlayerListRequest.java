/*
 * Holds one integer play count, read and written through a plain getter and setter.
 */
package com.quavador.companionapp.sdk.entity.music;

public class PlayerListRequest {
    private int play_count;

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
